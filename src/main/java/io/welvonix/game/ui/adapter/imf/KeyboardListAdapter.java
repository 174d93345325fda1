/*
 * Shows a list of keyboard entries in a RecyclerView and takes each row's layout from the entry's
 * own keyboard_type, so the data list alone decides which rows are section titles, add buttons,
 * banners or keyboards. onCreateViewHolder inflates the layout for that type and onBindViewHolder
 * fills it in. Keyboard rows are marked when their id matches the one stored under the
 * "keyboardid" preference. Tapping a keyboard row opens EditKeyboardActivity with that keyboard's
 * id. Delete, edit, add and banner setup are handed to listeners that the owner registers through
 * the three setters.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.Banner;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.ui.activity.EditKeyboardActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.DisplayUtils;

import java.util.List;

public class KeyboardListAdapter extends RecyclerView.Adapter {
    /**
     * These values are compared against each item's keyboard_type; 9 to 11 mark rows that are not
     * keyboards, namely the section title, the add button and the banner.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_REC = 1;
    public static final int VIEW_TYPE_MINE = 2;
    public static final int VIEW_TYPE_RESERVED_3 = 3;
    public static final int VIEW_TYPE_RESERVED_4 = 4;
    public static final int VIEW_TYPE_TITLE = 9;
    public static final int VIEW_TYPE_ADD = 10;
    public static final int VIEW_TYPE_BANNER = 11;

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list the caller passed in, so later changes by the caller appear after a
     * RecyclerView notify call; a null list gives zero rows in getItemCount.
     */
    private List<FKeyboardInfo> items;

    public KeyboardListAdapter(Context context, List<FKeyboardInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView adds the view itself, while parent
     * still supplies the layout params for the row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_DEFAULT:
                view = inflater.inflate(R.layout.keyboard_list_default_item, parent,false);
                break;
            case VIEW_TYPE_REC:
                view = inflater.inflate(R.layout.keyboard_list_rec_item, parent,false);
                break;
            case VIEW_TYPE_MINE:
                view = inflater.inflate(R.layout.keyboard_list_mine_item,parent,false);
                break;
            case VIEW_TYPE_TITLE:
                view = inflater.inflate(R.layout.keyboard_list_type_item,parent,false);
                break;
            case VIEW_TYPE_ADD:
                view = inflater.inflate(R.layout.keyboard_list_add_item,parent,false);
                break;
            case VIEW_TYPE_BANNER:
                view = inflater.inflate(R.layout.keyboard_list_banner_item,parent,false);
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder h = (BaseViewHolder) holder;
        // Open-detail, delete and edit clicks read getAdapterPosition at click time, so a list
        // changed without a rebind still resolves the tapped row. It can be NO_POSITION (-1)
        // while a row is animating out.
        final int adapterPosition = h.getAdapterPosition();
        switch (h.getItemViewType()) {
            case VIEW_TYPE_DEFAULT:
                h.setText(R.id.keyboard_list_item_default_content, items.get(position).getName());
                // The same image slot shows either the selected-keyboard mark or a right arrow;
                // see bindSelectIcon.
                bindSelectIcon(adapterPosition, h, R.id.keyboard_mine_select);
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = h.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        Intent intent = new Intent(context,EditKeyboardActivity.class);
                        // The keyboard id is passed to the edit screen under the extra key
                        // keyboard.detail.activity.id; the rec and mine rows below use the same
                        // key.
                        intent.putExtra("keyboard.detail.activity.id", items.get(pos).getId());
                        context.startActivity(intent);
                    }
                });
                break;
            case VIEW_TYPE_REC:
                bindSelectIcon(adapterPosition, h, R.id.keyboard_list_item_select);
                h.setText(R.id.keyboard_list_rec_item_content, items.get(position).getName());
                h.setText(R.id.keyboard_list_item_rec_describe,items.get(position).getDescription());
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = h.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        Intent intent = new Intent(context,EditKeyboardActivity.class);
                        intent.putExtra("keyboard.detail.activity.id", items.get(pos).getId());
                        context.startActivity(intent);
                    }
                });
                break;
            case VIEW_TYPE_MINE:
                h.setText(R.id.keyboard_mine_item_content,items.get(position).getName());
                bindSelectIcon(adapterPosition, h, R.id.keyboard_mine_select);
                // Mine rows put the open-detail click on the keyboard_list_mine_item_layout view
                // rather than on itemView, and the delete and edit views get separate listeners.
                h.getView(R.id.keyboard_list_mine_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = h.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        Intent intent = new Intent(context,EditKeyboardActivity.class);
                        intent.putExtra("keyboard.detail.activity.id", items.get(pos).getId());
                        context.startActivity(intent);
                    }
                });
                h.getView(R.id.keyboard_mine_item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete and edit only report the current adapter position. Removing or
                        // changing the item and refreshing the list are left to the SlideListener,
                        // which must be set before these views are tapped.
                        slideListener.onDelete(h.getAdapterPosition());
                    }
                });
                h.getView(R.id.keyboard_mine_item_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slideListener.onEdit(h.getAdapterPosition());
                    }
                });
                break;
            case VIEW_TYPE_TITLE:
                // Title rows use the item's name as the heading text and get no click handling.
                h.setText(R.id.keyboard_list_item_type_content,items.get(position).getName());
                break;
            case VIEW_TYPE_ADD:
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whatever the add row does is decided entirely by the AddClickListener,
                        // so it must be registered before this row can be tapped.
                        addClickListener.onAddClick();
                    }
                });
                break;
            case VIEW_TYPE_BANNER:
                Banner banner = (Banner) h.getView(R.id.keyboard_banner_item_content);
                LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                // Keeps the banner at a 750:256 width-to-height ratio with integer math. For
                // example, a 1080 px wide screen gives 1080 * 256 / 750 = 368 px of height, with
                // the fraction dropped.
                bannerParams.height = DisplayUtils.getScreenWidth(context) * 256 / 750;
                bannerParams.width = DisplayUtils.getScreenWidth(context);
                banner.setLayoutParams(bannerParams);
                // Banner content is left to the listener. It runs on every bind of this row, so
                // the same Banner may be handed over again whenever the row is rebound.
                bannerListener.onBannerReady((Banner) h.getView(R.id.keyboard_banner_item_content));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's keyboard_type unchanged, so each value must be one of the VIEW_TYPE
        // constants that onCreateViewHolder inflates a layout for.
        return items.get(position).getKeyboard_type();
    }

    /**
     * Compares the item's id with the id saved under the "keyboardid" preference. A match loads
     * keyboard_select and anything else loads arrow_right into the ImageView found by resourceId.
     * Because equals is called on getId, every keyboard row needs a non-null id.
     */
    private void bindSelectIcon(int position,BaseViewHolder helper,int resourceId) {
        if (items.get(position).getId().equals(PreferenceUtils.getString("keyboardid",""))) {
            ImageLoader2.loadResourceImageWithContext(context, R.mipmap.keyboard_select, (ImageView) helper.getView(resourceId));
        } else {
            ImageLoader2.loadResourceImageWithContext(context, R.mipmap.arrow_right, (ImageView) helper.getView(resourceId));
        }
    }

    //滑动删除监听器
    public interface SlideListener {
        /**
         * Both methods receive the holder's adapter position read at tap time, not the position
         * used when the row was bound.
         */
        void onDelete(int position);
        void onEdit(int position);
    }

    private SlideListener slideListener;

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    //添加点击监听器
    public interface AddClickListener {
        void onAddClick();
    }
    private AddClickListener addClickListener;

    public void setOnAddClickListener(AddClickListener listener) {
        this.addClickListener = listener;
    }

    //设置banner
    public interface BannerListener {
        /**
         * Called from onBindViewHolder with the banner already sized to the screen width, so the
         * listener only needs to fill in the content.
         */
        void onBannerReady(Banner banner);
    }
    private BannerListener bannerListener;

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
