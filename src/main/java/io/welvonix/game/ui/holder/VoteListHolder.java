/*
 * Binds a VoteInfo's user into a follow-style list row: a circular avatar, the trimmed name and an
 * optional description, with the follow control hidden. Tapping the avatar or the name opens that
 * user's page unless the user's roles include 0.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.weight.FollowView;

public class VoteListHolder extends BaseRVHolder<VoteInfo> {
    @Bind(R.id.follow_avatar_iv)
    ImageView followAvatarIv;
    @Bind(R.id.follow_avatar_fl)
    FrameLayout followAvatarFl;
    @Bind(R.id.follow_name_tv)
    TextView followNameTv;
    @Bind(R.id.follow_fv)
    FollowView followFv;
    @Bind(R.id.follow_des_tv)
    TextView followDesTv;

    public VoteListHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_follow);
    }

    @Override
    public void onBindItem(VoteInfo item) {
        // The row uses the follow layout, so its follow control is hidden in this list.
        followFv.setVisibility(View.GONE);
        ImageLoader2.loadCircleImageWithContext(context, item.user.avatar_url, followAvatarIv);
        // trimOrEmpty plus the "" prefix keep a missing name from showing as text.
        followNameTv.setText("" + StringUtils2.trimOrEmpty(item.user.name));
        // A blank description hides its line rather than leaving an empty gap.
        if (StringUtils2.isBlank(item.user.description)) {
            followDesTv.setVisibility(View.GONE);
        } else {
            followDesTv.setVisibility(View.VISIBLE);
            followDesTv.setText(StringUtils2.trimOrEmpty(item.user.description));
        }
    }

    @OnClick({R.id.follow_avatar_fl, R.id.follow_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_avatar_fl:
            case R.id.follow_name_tv:
                // Both ids share this branch. A user whose roles list contains 0 is not opened.
                if (!data.user.roles.contains(0)) {
                    Navigator.openUserPage(context, data.user.id);
                }
                break;
        }
    }
}
