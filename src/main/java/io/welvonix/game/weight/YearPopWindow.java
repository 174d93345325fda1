/*
 * A popup lists the numbers 1 to 100 in a vertical RecyclerView. setContentView builds everything:
 * given null, it inflates view_year and finds the list. It then installs a new adapter of
 * YearModel items, each shown by a YearHolder as plain text.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

import java.util.ArrayList;
import java.util.List;

public class YearPopWindow extends PopupWindow {

    protected Context context;
    private View rootView;
    RecyclerView recyclerView;

    public YearPopWindow(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void setContentView(View contentView) {
        if (contentView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_year, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.year_rv);
        }
        super.setContentView(rootView);
        List<BaseModel> list = new ArrayList<BaseModel>();
        // The loop runs from 1 to 100 inclusive, giving 100 items that start at 1.
        for (int i = 1; i <= 100; i++) {

            YearModel yearModel = new YearModel();
            yearModel.year = i;
            list.add(yearModel);
        }

        YearAdapter adapter = new YearAdapter(context, list);
        // Every call sets a new layout manager and adapter, replacing any earlier ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    class YearModel extends BaseModel {

        public int year;
    }

    class YearAdapter extends BaseRVAdapter {

        public YearAdapter(Context ctx, List<BaseModel> list) {
            super(ctx, list);
        }

        @Override
        protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same holder, inflated from item_year under the given
            // parent.
            return new YearHolder(context,parent);
        }
    }

    class YearHolder extends BaseRVHolder<YearModel> {
        @Bind(R.id.year_tv)
        TextView yearTv;

        public YearHolder(Context ctx, ViewGroup parent) {
            super(ctx, parent, R.layout.item_year);
        }

        @Override
        public void onBindItem(YearModel item) {

            // Concatenating with "" turns the int into text, so the CharSequence overload is used
            // rather than the int overload that reads a resource id. Year 7 shows as "7".
            yearTv.setText("" + item.year);
        }
    }


}
