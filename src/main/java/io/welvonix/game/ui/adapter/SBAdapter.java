/*
 * Shows a list of image URLs as rounded pictures, one single-layout row per URL, inside a
 * RecyclerView. Tapping any picture opens the sharp page for the `source` given to the
 * constructor, with the argument 1. Which picture was tapped does not change the page that opens.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.Navigator;

import java.util.List;

public class SBAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private LayoutInflater inflater;
    private String source;

    public SBAdapter(Context context, List<String> items, String source) {
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, wrapped in the library's BaseViewHolder so that children
        // can be looked up by id with getView.
        return new BaseViewHolder(inflater.inflate(R.layout.item_sharp_pic_1, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 0, which matches the single layout built in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // The URL at this position is drawn into the row's image view with a corner radius of 8.
        ImageLoader2.loadRoundedImageWithRadius(items.get(position), (ImageView) baseViewHolder.getView(R.id.sharp_pic_iv),8);
        baseViewHolder.getView(R.id.sharp_pic_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is never passed on, so every row opens the same page for `source`
                // and 1.
                Navigator.openSharpPage(view.getContext(), source, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing when the RecyclerView asks for the
        // count.
        return items != null ? items.size() : 0;
    }
}
