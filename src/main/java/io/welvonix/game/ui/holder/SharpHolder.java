/*
 * Binds one user row: avatar, name with a gender icon, optional reason text, description, active
 * time slots and status, plus three nested horizontal lists for stat tags, games and posts.
 * onBindItem fills the fixed views first and wires the row and chat-button clicks. It then calls
 * loadDescTags, loadGames and loadPosts, each of which either builds a fresh layout manager and
 * adapter or hides its list. The three nested lists share one recycled view pool passed in by the
 * caller. Every optional view is shown or hidden on each bind, because a reused holder may still
 * show the previous row's state.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameTag;
import io.welvonix.game.model.entity.Sharp;
import io.welvonix.game.ui.adapter.SharpHorAdapter;
import io.welvonix.game.ui.adapter.SharpHorDesAdapter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.HorRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SharpHolder extends BaseRVHolder<Sharp> {


    @Bind(R.id.sharp_open_time_tv)
    TextView sharpOpenTimeTv;
    @Bind(R.id.sharp_avatar_iv)
    ImageView sharpAvatarIv;
    @Bind(R.id.sharp_avatar_fl)
    FrameLayout sharpAvatarFl;
    @Bind(R.id.sharp_user_name_tv)
    TextView sharpUserNameTv;
    @Bind(R.id.sharp_chat_iv)
    ImageView sharpChatIv;
    @Bind(R.id.pos_1)
    RelativeLayout pos1;
    @Bind(R.id.sharp_reason_tv)
    TextView sharpReasonTv;
    @Bind(R.id.sharp_voice_flag_tv)
    TextView sharpVoiceFlagTv;
    @Bind(R.id.sharp_online_time_tv)
    TextView sharpOnlineTimeTv;
    @Bind(R.id.user_des_tv)
    TextView userDesTv;
    @Bind(R.id.des_container_rv)
    RecyclerView desContainerRv;
    @Bind(R.id.pos_2)
    LinearLayout pos2;
    @Bind(R.id.sharp_game_rv)
    HorRecyclerView sharpGameRv;
    @Bind(R.id.sharp_content_rv)
    HorRecyclerView sharpContentRv;

    /**
     * The nested lists are used right after super, so their fields must already be bound by then.
     * Handing all three the same pool from the outer adapter gives every row one shared cache of
     * child views.
     */
    public SharpHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool pool) {
        super(context, parent, R.layout.item_sharp);
        // init recycler view pool
        sharpContentRv.setRecycledViewPool(pool);
        sharpGameRv.setRecycledViewPool(pool);
        desContainerRv.setRecycledViewPool(pool);
    }

    @Override
    public void onBindItem(Sharp data) {

        ImageLoader2.loadCircleImageWithContext(context, data.user.avatar_url, sharpAvatarIv);
        // Gender 1 picks the male icon; any other value, including 0, picks the female one.
        Drawable drawable = GameApp.getDrawableById(data.user.gender == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first. For example, a 40x40 icon gets bounds 0,0,40,40.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sharpUserNameTv.setCompoundDrawables(null, null, drawable, null);
        sharpUserNameTv.setText(StringUtils2.trimOrEmpty(data.user.name));
        sharpVoiceFlagTv.setVisibility(data.user.voice_permitted ? View.VISIBLE : View.GONE);

        // Both branches set visibility, so a reused row does not keep the previous user's reason.
        if (StringUtils2.isBlank(data.for_recommendation)) {
            sharpReasonTv.setVisibility(View.GONE);
        } else {
            sharpReasonTv.setVisibility(View.VISIBLE);
            sharpReasonTv.setText(data.for_recommendation);
        }

        if (StringUtils2.isBlank(data.user.description)) {
            userDesTv.setVisibility(View.GONE);
        } else {
            userDesTv.setVisibility(View.VISIBLE);
            userDesTv.setText(StringUtils2.trimOrEmpty(data.user.description));
        }
        // Slots are shown only for a non-null, non-empty list; CountFormatter turns that list into
        // the displayed text.
        if (data.user.active_times != null && data.user.active_times.size() > 0) {
            sharpOnlineTimeTv.setVisibility(View.VISIBLE);
            sharpOnlineTimeTv.setText(CountFormatter.formatTimeSlots(data.user.active_times));
        } else {
            sharpOnlineTimeTv.setVisibility(View.GONE);
        }

        if (StringUtils2.isBlank(data.user.active_status_str)) {
            sharpOpenTimeTv.setVisibility(View.GONE);
        } else {
            sharpOpenTimeTv.setVisibility(View.VISIBLE);
            sharpOpenTimeTv.setText(data.user.active_status_str);
        }
        // This listener reads this.data when clicked, so it follows whichever item the holder was
        // last bound to. It is replaced on every bind.
        itemView.setOnClickListener(view -> {
            Navigator.openUserProfile(context, this.data.user.id, 1);

        });
        // Tracking and navigation both run only when requireLogin returns true. This lambda
        // captures the data argument of this particular bind.
        sharpChatIv.setOnClickListener(view -> {
            if (UserSession.requireLogin(context)) {
                SensorsTracker.trackSayHi(context, GlobalState.getSecondString());
                Navigator.openChat(context, data.user.id, data.user.name, 0);
            }
        });



        loadDescTags();
        loadGames();
        loadPosts();

    }

    /**
     * Only the first stats entry is used. Each of its tags is stamped with the row's user id, then
     * any tag with a blank icons, name, value or key is dropped. For example, three tags where one
     * has an empty value yield a two-item list. If no tag survives, the list is hidden, just as
     * when the stats are missing.
     */
    private void loadDescTags() {

        // Both the outer list and game_stats of the first entry are null-checked.
        if (this.data.stats != null && this.data.stats.size() > 0 && this.data.stats.get(0).game_stats != null && this.data.stats.get(0).game_stats.size() > 0) {

            List<BaseModel> desList = new ArrayList<>();
            for (GameTag gameTag : this.data.stats.get(0).game_stats) {
                // The id is stamped before the blank check, so tags that are skipped are modified
                // too.
                gameTag._userId = this.data.user.id;
                if (StringUtils2.isBlank(gameTag.icons) || StringUtils2.isBlank(gameTag.name) || StringUtils2.isBlank(gameTag.value) || StringUtils2.isBlank(gameTag.key)) {
                    continue;
                }
                desList.add(gameTag);
            }
            if (desList.size() > 0) {
                desContainerRv.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and adapter are created on each bind instead of
                // updating the previous adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                desContainerRv.setLayoutManager(layoutManager);
                SharpHorDesAdapter sharpHorDesAdapter = new SharpHorDesAdapter(context, desList);
                desContainerRv.setAdapter(sharpHorDesAdapter);
            } else {
                desContainerRv.setVisibility(View.GONE);
            }

        } else {
            desContainerRv.setVisibility(View.GONE);
        }


    }

    /**
     * Posts are copied into a List<BaseModel> because the adapter takes that element type. The
     * list is hidden when posts is null or empty.
     */
    private void loadPosts() {
        if (data.posts != null && data.posts.size() > 0) {

            sharpContentRv.setVisibility(View.VISIBLE);
            List<BaseModel> list = new ArrayList<>();
            list.addAll(data.posts);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            sharpContentRv.setLayoutManager(layoutManager);
            SharpHorAdapter adapter = new SharpHorAdapter(context, list, 0);
            sharpContentRv.setAdapter(adapter);

        } else {
            sharpContentRv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the first four games in a four-column grid, so they fit in one row; six games,
     * for example, give four tiles. Each game gets the row's user id so its tile can open this
     * user's page.
     */
    private void loadGames() {
        if (data.user.user_games != null && data.user.user_games.size() > 0) {
            List<BaseModel> gameList = new ArrayList<>();
            sharpGameRv.setVisibility(View.VISIBLE);
            sharpGameRv.setLayoutManager(new GridLayoutManager(context, 4));
            for (int i = 0; i < 4 && i < data.user.user_games.size(); i++) {
                GameInfo gameInfo = data.user.user_games.get(i);
                gameInfo._userId = data.user.id;
                gameList.add(gameInfo);
            }
            SharpHorGameAdapter adapter = new SharpHorGameAdapter(context, gameList);
            sharpGameRv.setAdapter(adapter);

        } else {
            sharpGameRv.setVisibility(View.GONE);
        }
    }




}
