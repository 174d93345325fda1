/*
 * Base view holder. It inflates the given layout without attaching it to the parent and binds
 * ButterKnife fields against the item view. On each bind it records the data and adapter position,
 * then calls onBindItem.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseRVHolder<D> extends RecyclerView.ViewHolder {

    protected D data;
    protected Context context;

    protected int position;

    public BaseRVHolder(Context context, ViewGroup parent, int layout) {
        this(context, LayoutInflater.from(context).inflate(layout, parent, false));
    }

    public BaseRVHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
        this.context = context;

    }

    public abstract void onBindItem(D data);

    /**
     * Data and position are stored before onBindItem runs. Any exception that onBindItem throws is
     * caught and not rethrown.
     */
    public void bindData(D data, int position) {
        this.data = data;
        this.position = position;
        try {
            onBindItem(data);
        }catch (Exception e){}
    }
}
