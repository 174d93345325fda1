/*
 * A bottom-sheet dialog edits two to four vote options. Inputs 1 and 2 always show, while rows 3
 * and 4 sit in frames switched between GONE and VISIBLE by the add and delete controls. That
 * visibility decides which inputs collectItems reads. On enter, the visible inputs are validated
 * and passed to the listener from setListener as a list of Vote objects, and the dialog is then
 * cancelled.
 */
package io.welvonix.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.utils.InputWatcher;
import io.welvonix.game.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class VoteDialog extends Dialog {


    /**
     * Null until setListener is called, and while null the enter control does nothing.
     */
    private VoteSubmitListener listener;

    @Bind(R.id.vote_close_tv)
    TextView voteCloseTv;
    @Bind(R.id.vote_title_tv)
    TextView voteTitleTv;
    @Bind(R.id.item_1_et)
    public EditText item1Et;
    @Bind(R.id.item_2_et)
    EditText item2Et;
    @Bind(R.id.item_3_et)
    EditText item3Et;
    @Bind(R.id.vote_3_fl)
    FrameLayout vote3Fl;
    @Bind(R.id.item_4_et)
    EditText item4Et;
    @Bind(R.id.vote_4_fl)
    FrameLayout vote4Fl;
    @Bind(R.id.vote_add_tv)
    TextView voteAddTv;
    @Bind(R.id.vote_add_ll)
    LinearLayout voteAddLl;
    @Bind(R.id.vote_enter_tv)
    TextView voteEnterTv;
    @Bind(R.id.item_delete_3_iv)
    ImageView itemDelete3Iv;
    @Bind(R.id.item_delete_4_iv)
    ImageView itemDelete4Iv;


    public VoteDialog(@NonNull Context context) {
        super(context, R.style.share_key);
        View v = getLayoutInflater().inflate(R.layout.view_publish_vote, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // screen size
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        // the submit button is only enabled while the watched inputs are all filled
        new InputWatcher() {
            @Override
            public void onEmptyCountChanged(int emptyCount) {
                // Only inputs 1 and 2 are watched, so rows 3 and 4 are checked for emptiness only
                // at submit time.
                if (emptyCount == 0) {
                    voteEnterTv.setClickable(true);
                    voteEnterTv.setTextColor(GameApp.getColorById(R.color.global_text_black));
                } else {
                    voteEnterTv.setClickable(false);
                    voteEnterTv.setTextColor(GameApp.getColorById(R.color.txt_des));
                }
            }
        }
                .watchEditText(item1Et)
                .watchEditText(item2Et);
    }


    /**
     * Hides rows 3 and 4, then fills from the list size. Cases fall through, so size 4 fills and
     * shows row 4, then row 3, then inputs 2 and 1. With 3 votes, row 4 stays hidden and inputs 3,
     * 2 and 1 get the text. Other sizes leave the text untouched with rows 3 and 4 hidden, and a
     * null list changes nothing.
     */
    public void fillItems(List<Vote> votes) {
        if (votes != null) {
            vote4Fl.setVisibility(View.GONE);
            vote3Fl.setVisibility(View.GONE);
            switch (votes.size()) {
                case 4:
                    item4Et.setText(votes.get(3).content);
                    vote4Fl.setVisibility(View.VISIBLE);
                case 3:
                    item3Et.setText(votes.get(2).content);
                    vote3Fl.setVisibility(View.VISIBLE);
                case 2:
                    item2Et.setText(votes.get(1).content);
                    item1Et.setText(votes.get(0).content);
                    break;
                default:
                    break;
            }
        }

    }

    @OnClick({R.id.vote_add_tv, R.id.vote_add_ll, R.id.vote_close_tv,R.id.vote_enter_tv,R.id.item_delete_3_iv,R.id.item_delete_4_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vote_add_tv:
            case R.id.vote_add_ll:
                // Add reveals row 3 first, then row 4, and shows a toast once both are visible. If
                // row 3 was deleted while row 4 shows, the next add brings back row 3.
                if (vote3Fl.getVisibility() == View.GONE) {
                    vote3Fl.setVisibility(View.VISIBLE);
                } else if( vote4Fl.getVisibility() == View.GONE){
                    vote4Fl.setVisibility(View.VISIBLE);
                } else if ( vote4Fl.getVisibility() == View.VISIBLE){
                    UiUtils.showToast("\u6700\u591a\u53ea\u80fd\u6709\u56db\u4e2a\u9009\u9879");
                }
                break;
            case R.id.vote_close_tv:
                this.cancel();
                break;
            case R.id.vote_enter_tv:
                // With no listener, enter neither validates nor closes the dialog.
                if(listener!=null){
                    Vector<Vote> votes=new Vector<>();
                    // Inputs are read in order 1 to 4. The list reaches the listener, and the
                    // dialog closes, only if collectItems returns true.
                    if(collectItems(votes, item1Et,item2Et, item3Et,item4Et)){
                        listener.onItemsSubmitted(votes);
                        this.cancel();
                    }
                }
                break;
            case R.id.item_delete_3_iv:
                // Clearing the text as well means a later add shows an empty row rather than old
                // input.
                item3Et.setText("");
                vote3Fl.setVisibility(View.GONE);
                break;
            case R.id.item_delete_4_iv:
                item4Et.setText("");
                vote4Fl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Skips inputs whose direct parent is GONE and trims the rest. It stops at the first empty or
     * repeated value, showing a toast and focusing that input. Repeats are detected by the trimmed
     * text as a map key, so "Red" and " Red " clash. For example, visible inputs "Red" and "Blue"
     * add two Votes and return true.
     */
    private boolean collectItems(List<Vote> items, EditText... ets) {
        HashMap<String,String> detect=new HashMap<>();
        for (EditText et : ets) {
            ViewGroup view = (ViewGroup) et.getParent();
            // An input with a null parent is not skipped and is still validated.
            if(view!=null&&view.getVisibility()==View.GONE){
                continue;
            }
            String content = et.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UiUtils.showToast("\u8f93\u5165\u7684\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                et.requestFocus();
                return false;
            }
            if(detect.containsKey(content)){
                UiUtils.showToast("\u8bf7\u586b\u5199\u4e0d\u4e00\u6837\u7684\u9009\u9879\u54df\uff5e");
                et.requestFocus();
                return false;
            }
            Vote v = new Vote();
            v.content = content;
            items.add(v);
            detect.put(content,"");
        }
        // Fewer than two collected items returns false with no toast, leaving the dialog open.
        if (items != null && items.size() < 2) {
            return false;
        } else {
            detect.clear();
            return true;
        }
    }

    public void setListener(VoteSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the collected options in input order.
     */
    public interface VoteSubmitListener {
        void onItemsSubmitted(List<Vote> items);
    }
}
