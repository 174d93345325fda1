/*
 * Shows GameTag entries in three layouts. A tag with a non-empty icons string gets the
 * three-holder, which can show one or two icon-and-name pairs. Other items take the base view
 * type: createHolder maps 2 to the icon-and-name two-holder and any other value to the
 * value-and-key one-holder. Every holder sets its click listener once in its constructor and reads
 * `data` only when clicked, so a tap always opens the user page of the item bound at that moment.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameTag;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;

import java.util.List;

public class SharpHorDesAdapter extends BaseRVAdapter {
    public SharpHorDesAdapter(Context context, List<BaseModel> items) {
        super(context, items);
    }

    /**
     * createHolder maps view type 1 to SharpDesThreeHolder, not SharpDesOneHolder.
     */
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder baseRVHolder;
        switch (viewType) {
            case TYPE_ONE:
                baseRVHolder = new SharpDesThreeHolder(context, parent);
                break;
            case TYPE_TWO:
                baseRVHolder = new SharpDesTwoHolder(context, parent);
                break;
            default:
                baseRVHolder = new SharpDesOneHolder(context, parent);
        }
        return baseRVHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof GameTag) {
            GameTag gameTag = (GameTag) item;
            // TextUtils.isEmpty treats both null and "" as empty, so only tags with real icon text
            // reach the three-holder.
            if (!TextUtils.isEmpty(gameTag.icons)) {
                return TYPE_ONE;
            }
        }
        return super.getItemViewType(position);
    }

    class SharpDesOneHolder extends BaseRVHolder<GameTag> {
        @Bind(R.id.value_tv)
        TextView valueTv;
        @Bind(R.id.key_tv)
        TextView keyTv;

        public SharpDesOneHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.item_sharp_des_one);
            // `data` is resolved when the click happens, not here, so the listener follows
            // whatever item is later bound to this recycled holder.
            itemView.setOnClickListener(v -> Navigator.openUserPage(context, data._userId));
        }

        @Override
        public void onBindItem(GameTag gameTag) {
            // The DIN font is created from the app's assets on each bind and applied to the value
            // text only, so keyTv keeps its layout font. createFromAsset throws if the file is
            // missing from assets.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
            valueTv.setTypeface(typeface);
            valueTv.setText(gameTag.value);
            keyTv.setText(gameTag.name);
        }
    }

    class SharpDesTwoHolder extends BaseRVHolder<GameTag> {
        @Bind(R.id.value_iv)
        ImageView valueIv;
        @Bind(R.id.name_tv)
        TextView nameTv;

        public SharpDesTwoHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.item_sharp_des_two);
            itemView.setOnClickListener(v -> Navigator.openUserPage(context, data._userId));
        }

        @Override
        public void onBindItem(GameTag gameTag) {
            // icons is used as one image URL here, and the label shows the tag's value rather than
            // its name.
            ImageLoader2.loadImageWithContext(context, gameTag.icons, valueIv);
            nameTv.setText(gameTag.value);
        }
    }

    class SharpDesThreeHolder extends BaseRVHolder<GameTag> {
        @Bind(R.id.value_1_iv)
        ImageView value1Iv;
        @Bind(R.id.name_1_tv)
        TextView name1Tv;

        @Bind(R.id.value_2_iv)
        ImageView value2Iv;
        @Bind(R.id.name_2_tv)
        TextView name2Tv;
        @Bind(R.id.pic_2_ll)
        LinearLayout pic2Ll;

        public SharpDesThreeHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.item_sharp_des_three);
            itemView.setOnClickListener(v -> Navigator.openUserPage(context, data._userId));
        }

        @Override
        public void onBindItem(GameTag gameTag) {
            // icons and value may each hold two entries separated by '~'
            if (gameTag.icons.contains("~") && gameTag.value.contains("~")) {
                pic2Ll.setVisibility(View.VISIBLE);
                // The split point is the first '~'. For example, "ab~cd" gives index 2 and "abcd"
                // after removal, so substring(0,2) is "ab" and substring(2) is "cd". With more
                // tildes, all of them are removed: "a~b~c" gives "a" and "bc".
                int index = gameTag.icons.indexOf("~");
                String icons = gameTag.icons.replace("~", "");
                ImageLoader2.loadImageWithContext(context, icons.substring(0, index), value1Iv);
                ImageLoader2.loadImageWithContext(context, icons.substring(index), value2Iv);
                // The value string is split the same way, using its own first '~' position.
                int index1 = gameTag.value.indexOf("~");
                String values = gameTag.value.replace("~", "");
                name1Tv.setText(values.substring(0, index1));
                name2Tv.setText(values.substring(index1));
            } else {
                // pic2Ll must be set on every bind, because a recycled holder may still show the
                // second pair from an earlier two-entry tag. GONE also frees the space that pair
                // takes up.
                pic2Ll.setVisibility(View.GONE);
                ImageLoader2.loadImageWithContext(context, gameTag.icons, value1Iv);
                name1Tv.setText(gameTag.value);
            }
        }
    }
}
