/*
 * Shows one user as a list row with avatar, name with gender icon, ID and a short description, and
 * opens that user's profile on tap. onBindItem does all the work from a PostUser. It follows the
 * same name, ID and icon steps as the follow-button row, but adds a description and has no follow
 * control.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

public class PersonHolder extends BaseRVHolder<PostUser> {

    @Bind(R.id.search_avatar_iv)
    ImageView mAvatarIv;

    @Bind(R.id.search_avatar_fl)
    FrameLayout mAvatarFl;
    @Bind(R.id.search_name_tv)
    TextView mNameTv;
    @Bind(R.id.search_id_tv)
    TextView mIdTv;
    @Bind(R.id.search_des_tv)
    TextView mDesTv;

    public PersonHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_person);
    }

    @Override
    public void onBindItem(PostUser hotUser) {
        ImageLoader2.loadRoundedImageDefault(hotUser.avatar_url, mAvatarIv);
        if (hotUser.highlight != null && hotUser.highlight.name != null && hotUser.highlight.name.length > 0) {
            mNameTv.setText(Html.fromHtml(hotUser.highlight.name[0]));
        } else if (TextUtils.isEmpty(hotUser.name)) {
            mNameTv.setText("");
        } else {
            mNameTv.setText("" + hotUser.name.trim());
        }
        String myId = GlobalState.getCurrentUid();

        // A uid of 0 leaves the ID text untouched. Otherwise the current user's own ID has its
        // digits coloured from index 3 on, such as " 42" in "ID: 42", and other users' IDs are
        // shown in gray.
        if (hotUser.uid != 0) {
            String id = "ID: " + hotUser.uid;
            if (myId != null && myId.equals(hotUser.uid + "")) {
                SpannableString spannableString = new SpannableString(id);
                spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor2(R.color.colorPrimary)),
                        3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mIdTv.setText(spannableString);
            } else {
                mIdTv.setTextColor(UiUtils.getColor2(R.color.text_gray_9b));
                mIdTv.setText(id);
            }
        }
        // A null or empty description falls back to a default string resource; any other
        // description is trimmed.
        if (TextUtils.isEmpty(hotUser.description)) {
            mDesTv.setText(UiUtils.getString3(R.string.default_user_description));
        } else {
            mDesTv.setText("" + hotUser.description.trim());
        }

        // Gender 1 selects the male icon and any other value the female one. Bounds must be set
        // because setCompoundDrawables uses them as given.
        Drawable drawable = GameApp.getDrawableById(hotUser.gender == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNameTv.setCompoundDrawables(null, null, drawable, null);
        // Set anew on each bind; it records the profile view with the source "search".
        itemView.setOnClickListener(v -> {
            Navigator.openUserProfile(context, hotUser.id);
            SensorsTracker.trackPvOtherProfile(context, hotUser.id, "search");
        });
    }
}
