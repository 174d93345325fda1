/*
 * Renders user statements with avatar, name, text, date and an action control whose form depends
 * on batchMode, which is fixed at construction. Outside batch mode only a text label shows the
 * item's inclusion status. In batch mode an image button is added: items with _batchOperation 0
 * get an include button and the others a select checkbox. Clicks go to the OperationListener set
 * through setOperationListener. The adapter changes no item itself, so the caller must update the
 * item and redraw before a change shows.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KeyboardDesAdapter extends BaseQuickAdapter<KeyboardNewStatement, BaseViewHolder> {

    private Context context;
    private boolean batchMode;
    /**
     * Holds the same list reference that was passed to the constructor.
     */
    List<KeyboardNewStatement> statements;

    public KeyboardDesAdapter(int layoutResId, Context context, List<KeyboardNewStatement> data, boolean batchMode) {
        super(layoutResId, data);
        this.context = context;
        this.statements = data;
        this.batchMode = batchMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyboardNewStatement item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, KeyboardNewStatement item) {
        ImageView avatar = holder.getView(R.id.item_keyboard_des_avatar_iv);
        ImageLoader2.loadCircleImageFade(item.user.avatar_url, avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile(context, item.user.id);
            }
        });

        holder.setText(R.id.item_keyboard_des_name_tv, item.user.name);
        holder.setText(R.id.item_keyboard_des_content_tv, item.content);
        // created_at is treated as seconds and scaled to milliseconds, then formatted as
        // year-month-day in the default time zone.
        holder.setText(R.id.item_keyboard_des_time_tv, new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.created_at * 1000L)));

        TextView btn = holder.getView(R.id.item_keyboard_des_button_tv);
        ImageView btnImg = holder.getView(R.id.item_keyboard_des_button_iv);

        if (batchMode){
            btnImg.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            // The cast requires the image's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnImg.getLayoutParams();
            // _batchOperation 0 offers the item for inclusion with a 44x24 dp button; 1 and 2 are
            // the unselected and selected checkbox at 22x22 dp.
            if (item._batchOperation == 0){
                layoutParams.width = UiUtils.dpToPx(44);
                layoutParams.height = UiUtils.dpToPx(24);
                btnImg.setLayoutParams(layoutParams);
                // Status 0 shows the include action and 1 or 2 the included state; any other
                // status leaves the image and label as the recycled row had them.
                if (item.status == 0) {
                    ImageLoader2.loadResourceImageFade(R.mipmap.item_keyboard_des_include, btnImg);
                    btn.setText(R.string.keyboard_include_action);
                } else if (item.status == 1 || item.status == 2) {
                    ImageLoader2.loadResourceImageFade(R.mipmap.item_keyboard_des_un_include, btnImg);
                    btn.setText(R.string.keyboard_include);
                }
                btnImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is read again at click time, so tapping an item that is already
                        // included reports nothing.
                        if (item.status == 0) {
                            operationListener.onIncludeClick(item.id);
                        }
                    }
                });
            }else {
                layoutParams.width = UiUtils.dpToPx(22);
                layoutParams.height = UiUtils.dpToPx(22);
                btnImg.setLayoutParams(layoutParams);
                // A tap reports the state the checkbox should move to, so 1 requests 2 and 2
                // requests 1. Values other than 1 or 2 get the smaller size but no image, text or
                // listener.
                if (item._batchOperation == 1){
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_des_batch_unselect, btnImg);
                    btn.setText(R.string.word_select);
                    btnImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            operationListener.onBatchSelect(item.id,  2);
                        }
                    });
                }else if (item._batchOperation == 2){
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_des_batch_select, btnImg);
                    btn.setText(R.string.word_selected);
                    btnImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            operationListener.onBatchSelect(item.id,  1);
                        }
                    });
                }
            }
        }else {
            // The image is removed from layout and only the label shows status; here status 0
            // shows keyboard_un_include and not the include action string.
            btnImg.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);

            if (item.status == 0) {
                btn.setText(R.string.keyboard_un_include);
            } else if (item.status == 1 || item.status == 2) {
                btn.setText(R.string.keyboard_include);
            }
        }
    }

    /**
     * Must be set before any include or batch tap, since the click handlers call it directly.
     */
    private OperationListener operationListener;

    public interface OperationListener {
        void onIncludeClick(String id);
        /**
         * checked is the requested new state, 2 for selected and 1 for unselected.
         */
        void onBatchSelect(String id, int checked);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
