/*
 * Displays a keyboard description. The constructor inflates a layout into this LinearLayout and
 * binds its TextViews through ButterKnife, and fillDetail then copies data from the first category
 * of an FKeyboardDetail into them. That category's session names fill the second row, the contents
 * of its first session fill the third row, and the statements of that session's first content fill
 * items 1 and 2. The detail's name goes to the title. Each filled slot is made visible, while
 * slots beyond the list lengths are neither hidden nor cleared, so their text from an earlier call
 * stays.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardStatement;

import java.util.List;

public class MyKeyBoardView extends LinearLayout {
    /**
     * Fields stay package-private because the generated binder assigns them directly; making them
     * private would break binding.
     */
    @Bind(R.id.keyboard_title_tv)
    TextView keyboardTitleTv;
    @Bind(R.id.keyboard_item_1_tv)
    TextView keyboardItem1Tv;
    @Bind(R.id.keyboard_item_2_tv)
    TextView keyboardItem2Tv;
    @Bind(R.id.keyboard_item_11_tv)
    TextView keyboardItem11Tv;
    @Bind(R.id.keyboard_item_12_tv)
    TextView keyboardItem12Tv;
    @Bind(R.id.keyboard_item_13_tv)
    TextView keyboardItem13Tv;
    @Bind(R.id.keyboard_item_21_tv)
    TextView keyboardItem21Tv;
    @Bind(R.id.keyboard_item_22_tv)
    TextView keyboardItem22Tv;
    @Bind(R.id.keyboard_item_23_tv)
    TextView keyboardItem23Tv;
    @Bind(R.id.keyboard_item_24_tv)
    TextView keyboardItem24Tv;
    @Bind(R.id.keyboard_item_25_tv)
    TextView keyboardItem25Tv;
    @Bind(R.id.keyboard_item_26_tv)
    TextView keyboardItem26Tv;
    @Bind(R.id.keyboard_item_31_tv)
    TextView keyboardItem31Tv;
    @Bind(R.id.keyboard_item_32_tv)
    TextView keyboardItem32Tv;
    @Bind(R.id.keyboard_item_33_tv)
    TextView keyboardItem33Tv;
    @Bind(R.id.keyboard_item_34_tv)
    TextView keyboardItem34Tv;
    @Bind(R.id.keyboard_item_35_tv)
    TextView keyboardItem35Tv;
    @Bind(R.id.keyboard_item_36_tv)
    TextView keyboardItem36Tv;

    public MyKeyBoardView(Context context) {
        this(context, null);
    }

    public MyKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the inflate-and-bind step runs on every creation
     * path.
     */
    public MyKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout as children, and the returned view is
        // searched for the ids. A missing id fails here rather than at fill time.
        ButterKnife.bind(this,View.inflate(getContext(), R.layout.view_key_board, this));
    }

    public void fillDetail(FKeyboardDetail detail){
        TextView[] keyboardTv_11_12 = new TextView[]{keyboardItem1Tv, keyboardItem2Tv};
        // These arrays cap how much is shown: six session names, six contents and two statements.
        // Items 11 to 13 are never filled here.
        TextView[] keyboardTv2 = new TextView[]{keyboardItem21Tv, keyboardItem22Tv, keyboardItem23Tv, keyboardItem24Tv, keyboardItem25Tv, keyboardItem26Tv};
        TextView[] keyboardTv3 = new TextView[]{keyboardItem31Tv, keyboardItem32Tv, keyboardItem33Tv, keyboardItem34Tv, keyboardItem35Tv, keyboardItem36Tv};
        try {
            // Bounded by both the session count and the array length. For example, 8 sessions fill
            // all six slots, while 3 sessions fill only items 21 to 23.
            for (int i = 0; i < detail.getCategories().get(0).getSessions().size() && i < keyboardTv2.length; i ++) {
                keyboardTv2[i].setVisibility(View.VISIBLE);
                keyboardTv2[i].setText(detail.getCategories().get(0).getSessions().get(i).getName());
            }
            FKeyboardSession session = null;
            // A session is chosen only when the first category has at least one session. Otherwise
            // session stays null and the next two steps are skipped.
            if (detail != null && detail.getCategories() != null && detail.getCategories().size() > 0 && detail.getCategories().get(0).getSessions() != null && detail.getCategories().get(0).getSessions().size() > 0) {
                session = detail.getCategories().get(0).getSessions().get(0);
                for (int j = 0; j < session.getContents().size() && j < keyboardTv3.length; j ++) {
                    keyboardTv3[j].setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the value into a String, so a null text shows as
                    // "null".
                    keyboardTv3[j].setText(session.getContents().get(j).getText() + "");
                }
            }
            // Statements come only from the first content of the chosen session.
            if (session != null && session.getContents() != null && session.getContents().size()>0 &&session.getContents().get(0).getStatements()!=null) {
                List<FKeyboardStatement> statements = session.getContents().get(0).getStatements();
                if (statements != null) {
                    for (int j = 0; j < statements.size() && j < keyboardTv_11_12.length; j++) {
                        keyboardTv_11_12[j].setVisibility(View.VISIBLE);
                        keyboardTv_11_12[j].setText(statements.get(j).getText() + "");
                    }
                }
            }
            // Set last, so the title changes only when every step above finishes without throwing.
            keyboardTitleTv.setText(detail.getName() + "");
        }catch (Exception e){

        }
    }
}
