/*
 * Fills one browsing-history row from a PostUser and opens that user's profile on tap. onBindItem
 * hides a view whenever its data is absent or blank. The visit count, and the label the click is
 * tracked under, both depend on GlobalState.getHistoryType(), which is read again on each bind and
 * each click.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;

public class HistoryHolder extends BaseRVHolder<PostUser> {

    @Bind(R.id.history_user_name_tv)
    TextView historyUserNameTv;

    @Bind(R.id.history_user_game_tv)
    TextView historyUserGameTv;

    @Bind(R.id.history_time_tv)
    TextView historyTimeTv;

    @Bind(R.id.history_count_tv)
    TextView historyCountTv;

    @Bind(R.id.history_user_avatar_iv)
    ImageView historyUserAvatarIv;

    @Bind(R.id.history_user_age_tv)
    TextView historyUserAgeTv;

    @Bind(R.id.history_user_city_tv)
    TextView historyUserCityTv;

    @Bind(R.id.history_user_constellation_tv)
    TextView historyUserConstellationTv;

    /**
     * Passes item_history to the base holder; context and itemView used below come from that base
     * class.
     */
    public HistoryHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_history);

    }

    @Override
    public void onBindItem(final PostUser postUser) {
        ImageLoader2.loadRoundedImageWithRadius(postUser.avatar_url, historyUserAvatarIv, 8);
        if (!StringUtils2.isBlank(postUser.name)) {
            historyUserNameTv.setVisibility(View.VISIBLE);
            historyUserNameTv.setText(StringUtils2.trimOrEmpty(postUser.name));
        } else {
            historyUserNameTv.setVisibility(View.GONE);
        }

        // Only gender 1 gets the blue badge and, below, the male icon; every other value,
        // including 0, falls to pink and female.
        int res = (postUser.gender == 1) ? R.drawable.bg_12_blue : R.drawable.bg_12_pink;
        historyUserAgeTv.setBackground(UiUtils.getDrawable(res));

        Drawable icon = GameApp.getDrawableById((postUser.gender == 1) ? R.mipmap.male_10 : R.mipmap.female_10);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without this the icon would not show.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        historyUserAgeTv.setCompoundDrawables(icon, null, null, null);

        // Age 0 still shows as "0"; a negative age clears the text but leaves the coloured badge
        // and icon visible.
        if (postUser.age >= 0) {
            historyUserAgeTv.setText(postUser.age + "");

        } else {
            historyUserAgeTv.setText("");
        }

        // The city view is shown whenever location exists, even if its city is null or empty.
        if (postUser.location != null) {
            historyUserCityTv.setVisibility(View.VISIBLE);
            historyUserCityTv.setText(postUser.location.city);
        } else {
            historyUserCityTv.setVisibility(View.GONE);
        }


        if (StringUtils2.isBlank(postUser.constellation)) {
            historyUserConstellationTv.setVisibility(View.GONE);
        } else {
            historyUserConstellationTv.setText(postUser.constellation);
            historyUserConstellationTv.setVisibility(View.VISIBLE);
        }

        if (postUser.games == null) {
            historyUserGameTv.setVisibility(View.GONE);
        } else {
            historyUserGameTv.setVisibility(View.VISIBLE);
            String content = "";
            // Joins names with a full-width comma, so [A, B, C] becomes "A，B，C"; an empty list
            // leaves the view visible with empty text.
            for (int i = 0; i < postUser.games.size(); i++) {
                if (i != 0) {
                    content += "，";
                }
                content += postUser.games.get(i);
            }

            historyUserGameTv.setText(content);
        }


        // browse_time is scaled by 1000, e.g. 1500 becomes 1,500,000; the long literal keeps the
        // product from overflowing if browse_time is an int.
        historyTimeTv.setText(TimeUtils.formatRelativeTime(postUser.browse_time * 1000L));

        // Shown only in history type 0, tracked as recently_visited below, and only for a positive
        // visitor_num; 3 shows as 第3次来访.
        if (GlobalState.getHistoryType() == 0 && postUser.visitor_num > 0) {
            historyCountTv.setText("第" + postUser.visitor_num + "次来访");
            historyCountTv.setVisibility(View.VISIBLE);
        } else {
            historyCountTv.setVisibility(View.GONE);
        }

        // The listener reads data.id at tap time rather than the captured postUser.
        itemView.setOnClickListener(v -> {
            Navigator.openUserProfile(context, data.id);
            SensorsTracker.trackPvOtherProfile(context, data.id, GlobalState.getHistoryType() == 0 ? "recently_visited" : "footprint");
        });
    }

}
