/*
 * Shows a list of keyboard entries in a RecyclerView using two row layouts, picked by each item's
 * itemType. Type 0 is a normal row with name, description, rounded icon and a check mark. Any
 * other type is an add row, with a button that opens the system input method picker and a text
 * that forwards to the click listener. Background and text color overrides live in fields and are
 * reapplied on every bind, and each setter rebinds all rows through notifyDataSetChanged.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import io.welvonix.game.R;
import io.welvonix.game.app.application.GameApplication;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;

import java.util.List;

//这个adapter用的话，需要设置OnclickListener
public class KeyboardSwitchAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Held by reference, so changes the caller makes to this list appear only after a notify call.
     */
    private List<LuckyKeyboardInfo> items;

    private LayoutInflater inflater;

    private ItemClickListener itemClickListener;
    private Drawable itemBackground = null;
    /**
     * -1 means no override, and the layout's own color stays.
     */
    private int descTextColor = -1;
    private int nameTextColor = -1;

    /**
     * Receives an adapter position; add rows and normal rows both report through this one method.
     */
    public interface ItemClickListener {
        void onItemClick2(int position);
    }

    public KeyboardSwitchAdapter(Context context, List<LuckyKeyboardInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Type 0 inflates the normal row; every other type value gets the add row.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.keyboard_switch_normal_item, parent, false);
            viewHolder = new BaseViewHolder(itemView);
        } else {
            View itemview2 = inflater.inflate(R.layout.keyboard_switch_add_item, parent, false);
            viewHolder = new BaseViewHolder(itemview2);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder.getItemViewType() == 0) {
            baseViewHolder.setText(R.id.switch_name_tv, items.get(position).name);
            baseViewHolder.setText(R.id.switch_des_tv, items.get(position).description);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.switch_icon_iv);
            ImageLoader2.loadRoundedImage(context,items.get(position).icon,imageView,3,R.mipmap.icon_keyboard_default);
            ImageView iconView = (ImageView) baseViewHolder.getView(R.id.switch_choose_iv);
            // The check mark is shown only when the item's id equals the string stored under this
            // preference key. It is checked on each bind, so when that id changes the check mark
            // moves only once rows are rebound, for example through notifyDataSetChanged.
            if (TextUtils.equals(items.get(position).id, PreferenceUtils.getString("keyboardid_v1.5.0", ""))) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
           if(nameTextColor != -1){
               baseViewHolder.setTextColor(R.id.switch_name_tv , nameTextColor);
           }

            if(descTextColor != -1){
                baseViewHolder.setTextColor(R.id.switch_des_tv , descTextColor);
            }

        }
        // Looked up for both row types, so both layouts need a view with this id for the
        // background override to apply.
        View layout = ((BaseViewHolder) holder).getView(R.id.keyboard_switch_item_ll);
        if(itemBackground!=null){
            layout.setBackground(itemBackground);
        }

        if (baseViewHolder.getItemViewType() == 0) {
            // getAdapterPosition is read at click time, so the index reflects inserts or removals
            // made since binding. It is RecyclerView.NO_POSITION (-1) if the row is no longer in
            // the adapter.
            baseViewHolder.itemView.setOnClickListener(view -> itemClickListener.onItemClick2(baseViewHolder.getAdapterPosition()));
        } else {
            (baseViewHolder.itemView.findViewById(R.id.keyboard_switch_keyboard_switch_iv)).setOnClickListener(view -> {
                SensorsTracker.trackClickGlobe();
                // The application context is enough to reach the system service, and the picker is
                // skipped if the lookup returns null.
                InputMethodManager imeManager = (InputMethodManager) GameApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                }
            });
            (baseViewHolder.itemView.findViewById(R.id.keyboard_switch_keyboard_show_more_tv)).setOnClickListener(view -> {
                // Unlike normal rows, this passes the position captured when the row was bound.
                itemClickListener.onItemClick2(position);
            });
        }
    }

    public  void setItemBackground(Drawable drawable){
        itemBackground = drawable;
        // The same Drawable instance is set on every row's layout.
        this.notifyDataSetChanged();
    }

    public void  setTextColors(int nameTextColor , int descTextColor){
        this.nameTextColor = nameTextColor;
        this.descTextColor = descTextColor;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so the list is non-null here; itemType 0
        // selects the normal layout.
        return items.get(position).itemType;
    }

    public void setOnclickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
