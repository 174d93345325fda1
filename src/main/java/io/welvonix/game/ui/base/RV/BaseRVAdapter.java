/*
 * Adapter over one mutable list of models in which a single FoodModel entry, kept last, stands for
 * the footer row. getItemViewType maps that entry to TYPE_FOOD, and obtainHolder then returns the
 * one footer holder the helpers registered; every other view type goes to the subclass's
 * createHolder. The mutators only change the list. Apart from removeItem, callers must send the
 * change notification themselves.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRVAdapter extends RecyclerView.Adapter {
    // view type of the footer item (a FoodModel)
    public static final int TYPE_FOOD = 0x2712;

    /**
     * Set by addFooter or addItemWithFooter and never cleared, so it stays set after clearItems.
     * Its presence is what makes appendItems and addItemBeforeFooter insert ahead of the last
     * item.
     */
    private BaseRVHolder footerHolder;

    protected Context context;
    protected List items;

    public BaseRVAdapter(Context context){
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes made through either
     * reference are seen by both.
     */
    public BaseRVAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return obtainHolder(parent, viewType);
    }

    public BaseRVHolder obtainHolder(ViewGroup parent, int viewType) {
        // Every TYPE_FOOD request returns this same holder instance instead of creating a new one.
        if (null != footerHolder && viewType == TYPE_FOOD) {
            return footerHolder;
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRVHolder) holder, position);
    }

    public void bindHolder(BaseRVHolder holder, int position) {
        holder.bindData(items.get(position), position);

    }

    protected abstract BaseRVHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof FoodModel) {
            return TYPE_FOOD;
        }
        // Other items fall back to RecyclerView's default view type, 0, so a subclass that uses
        // several types must override this.
        return super.getItemViewType(position);
    }

    public void appendItems(Collection<BaseModel> items) {
        if (null == items) {
            return;
        }
        // keep the footer as the last item
        int end = this.items.size();
        // Example: with [a, b, footer], end becomes 2 and the new items land before the footer as
        // [a, b, x, y, footer]. With no footer registered, or an empty list, they go at the end.
        if (null != footerHolder && end > 0) --end;
        this.items.addAll(end, items);
    }

    public void prependItems(Collection<BaseModel> items) {
        if (null == items) {
            return;
        }
        // Items go in at index 0 in the collection's iteration order, with no footer check needed
        // at the front.
        this.items.addAll(0, items);
    }

    public void prependItem(BaseModel item) {
        if (null == item) {
            return;
        }
        this.items.add(0, item);
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * Appends item as the last entry and registers holder for TYPE_FOOD. The helpers pass their
     * FoodModel here, so that item becomes the footer row.
     */
    public void addItemWithFooter(BaseModel item, BaseRVHolder holder) {
        this.items.add(item);
        footerHolder = holder;
    }

    /**
     * Appends a fresh FoodModel as the footer row, so any later appendItems goes ahead of it.
     */
    public void addFooter(BaseRVHolder holder) {
        this.items.add(new FoodModel());
        footerHolder = holder;
    }

    /**
     * Uses the raw index with no footer adjustment: an index equal to the size puts the item after
     * the footer.
     */
    public void insertItem(int index, BaseModel item) {
        this.items.add(index, item);
    }

    public void addItemBeforeFooter(BaseModel el) {
        if (items == null) return;
        if (footerHolder == null) {
            items.add(el);
        } else {
            // With a footer registered, the last entry is taken to be the footer, so el goes just
            // ahead of it. An empty list simply receives el.
            if (items.size() > 0) {
                items.add(items.size() - 1, el);
            } else {
                items.add(el);
            }
        }
    }

    public Object getItem(int index) {
        // Returns null rather than failing for an index at or past the end.
        if (null == this.items || this.items.size() <= index) {
            return null;
        }
        return this.items.get(index);
    }

    public void removeItem(int index) {
        if (null == this.items || this.items.size() <= index) {
            return;
        }
        this.items.remove(index);
        // Unlike the other mutators, this one notifies the whole data set itself.
        notifyDataSetChanged();
    }
}
