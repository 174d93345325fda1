/*
 * Shows the user's profile page: header, counters, tags, played games and a game stats list, with
 * a signed-out layout when there is no session. MinePresenter does the loading and calls back
 * through the MineView methods, which copy results into fields and views. onCreate starts the
 * first loads, onStart builds the lists and the scroll handling, and onResume refetches the user
 * unless a background change just happened. EventBus handlers react to sign-in, sign-out,
 * background, tag and game events on the main thread by reloading the matching data.
 */
package io.welvonix.game.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logger.util.Logger;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.view.MineView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.entity.tag.Tags;
import io.welvonix.game.model.event.BgEvent;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.TagEvent;
import io.welvonix.game.ui.presenter.MinePresenter;
import io.welvonix.game.ui.activity.GameListActivity;
import io.welvonix.game.ui.activity.MineCommentActivity;
import io.welvonix.game.ui.activity.MineFeedListActivity;
import io.welvonix.game.ui.activity.ProfileEditActivity;
import io.welvonix.game.ui.activity.SBEditProfileActivity;
import io.welvonix.game.ui.activity.SettingActivity;
import io.welvonix.game.ui.activity.tag.AllTagActivity;
import io.welvonix.game.ui.adapter.GameListAdapter;
import io.welvonix.game.ui.adapter.GamePlayedAdapter;
import io.welvonix.game.ui.adapter.tag.TagAdapter3;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements MineView {

    @Bind(R.id.fragment_mine_new_gray_cover_v)
    View mGrayCoverV;
    @Bind(R.id.fragment_mine_new_title_text)
    TextView mTitleText;
    @Bind(R.id.fragment_mine_new_title_right)
    ImageView mTitleRight;
    @Bind(R.id.fragment_mine_new_scroller)
    NestedScrollView mScroll;
    @Bind(R.id.fragment_mine_new_personal_bg_iv)
    ImageView mPersonalBgIv;
    @Bind(R.id.fragment_mine_new_title_l)
    RelativeLayout mTitleL;
    @Bind(R.id.fragment_mine_new_avatar_iv)
    ImageView mAvatarIv;
    @Bind(R.id.fragment_mine_new_name_tv)
    TextView mNameTv;
    @Bind(R.id.fragment_mine_new_id_tv)
    TextView mId;
    @Bind(R.id.fragment_mine_new_loc_tv)
    TextView mLocTv;
    @Bind(R.id.fragment_mine_new_age_tv)
    TextView mAgeTv;
    @Bind(R.id.fragment_mine_new_xingzuo_tv)
    TextView mXingzuoTv;
    @Bind(R.id.fragment_mine_new_sign_tv)
    TextView mSignTv;
    @Bind(R.id.fragment_mine_new_login_info_l)
    LinearLayout mLoginInfoL;
    @Bind(R.id.fragment_mine_new_default_avatar_iv)
    ImageView mDefaultAvatarIv;
    @Bind(R.id.fragment_mine_new_exit_info_l)
    LinearLayout mExitInfoL;
    @Bind(R.id.fragment_mine_new_person_exhibition_l)
    RelativeLayout mPersonExhibitionL;
    @Bind(R.id.fragment_mine_new_info_tips_l)
    LinearLayout mInfoTipsL;
    @Bind(R.id.fragment_mine_new_follow_count_tv)
    TextView mFollowCountTv;
    @Bind(R.id.fragment_mine_new_fans_count_tv)
    TextView mFansCountTv;
    @Bind(R.id.fragment_mine_new_publish_l)
    LinearLayout mPublishL;
    @Bind(R.id.fragment_mine_new_comment_l)
    LinearLayout mCommentL;
    @Bind(R.id.fragment_mine_new_collect_l)
    LinearLayout mCollectL;
    @Bind(R.id.fragment_mine_new_add_game_tv)
    TextView mAddGameTv;
    /**
     * Handed to playedAdapter in onStart and later changed in place by showPlayedGames and m().
     * The adapter and this field must keep referring to the same list, so never reassign it after
     * onStart.
     */
    private List<GameInfo> playedGames;
    private GamePlayedAdapter playedAdapter;
    /**
     * Shared in the same way with gameListAdapter. showGameInfos, onGameInfoUpdated, onClear and
     * addGameStat edit it in place and then notify the adapter.
     */
    private List<GameInfo> gameInfos;
    private GameListAdapter gameListAdapter;
    @Bind(R.id.fragment_mine_new_played_game_rv)
    RecyclerView mGamePlayedRv;
    @Bind(R.id.fragment_mine_new_game_info_rv)
    RecyclerView mGameInfoRv;
    @Bind(R.id.fragment_mine_new_tag_num_tv)
    TextView mTagNumTv;
    @Bind(R.id.fragment_mine_new_tag_des_tv)
    TextView mTagDesTv;

    @Override public void showImageUrls(List<String> imageUrls) {

    }

    @Override public void onMessage(String str) {

    }

    /**
     * Called by BaseFragment to get mPresenter. Every use below casts mPresenter back to
     * MinePresenter.
     */
    @Override protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    /**
     * Set to false only by bgChange. The next onResume then skips one getUserInfo and sets it back
     * to true, so the newly loaded background is not replaced by a refetch.
     */
    private boolean shouldRefresh = true;
    /**
     * Taken from the title bar's layout params in onStart. updateTitleBar divides by it to turn
     * scroll distance into opacity.
     */
    private int titleBarHeight;
    @Bind(R.id.fragment_mine_new_tag_tf)
    TagFlowLayout mTagTF;
    private List<TagChildren> tagChildren;

    /**
     * Starts the game list, played games and tag loads as soon as the fragment is created. The two
     * lists are built here, before onStart hands them to the adapters.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MinePresenter) mPresenter).loadGameInfos();
        ((MinePresenter) mPresenter).loadPlayedGames();
        ((MinePresenter) mPresenter).loadUserTags(UserSession.getUserId());
        gameInfos = new ArrayList<>();
        playedGames = new ArrayList<>();
    }

    /**
     * Null until the first showUserInfo. The follow and fans handlers do nothing until it has
     * loaded.
     */
    private PostUser postUser;

    /**
     * Runs on every start, not only the first. It resizes the banner, reinstalls the scroll
     * listener, rebuilds both adapters around the same lists and resets the view for a signed-out
     * user.
     */
    @Override public void onStart() {
        super.onStart();
        // Sets played-games versus add-game visibility from login state alone, before any data has
        // arrived.
        n();
        //设置高度
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) mPersonExhibitionL.getLayoutParams();
        int width = DisplayUtils.getScreenWidth(mContext);
        // Keeps the banner at a 375:189 aspect ratio of the screen width in integer pixels. For
        // example, 1080 wide gives 1080 * 189 / 375 = 544 high.
        pp.height = width * 189 / 375;
        mPersonExhibitionL.setLayoutParams(pp);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleL.getLayoutParams();
        // Uses the height declared in the layout params, so the fade range equals the title bar's
        // layout height.
        titleBarHeight = lp.height;
        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                                 int oldScrollY) {
                updateTitleBar(scrollY);
            }
        });

        // Five played games per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mGamePlayedRv.setLayoutManager(manager);
        playedAdapter = new GamePlayedAdapter(mContext, playedGames);
        mGamePlayedRv.setAdapter(playedAdapter);

        final LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        llManager.setSmoothScrollbarEnabled(true);
        llManager.setAutoMeasureEnabled(true);
        mGameInfoRv.setLayoutManager(llManager);
        mGameInfoRv.setHasFixedSize(true);
        // Nested scrolling is turned off so the list lays out inside mScroll and the outer
        // NestedScrollView handles the scrolling and the title fade.
        mGameInfoRv.setNestedScrollingEnabled(false);
        gameListAdapter = new GameListAdapter(mContext, gameInfos, true);
        mGameInfoRv.setAdapter(gameListAdapter);

        gameListAdapter.setOnGameActionListener(new GameListAdapter.OnGameActionListener() {
            // Asks the presenter to refresh one game and shows a loading dialog. onGameInfoUpdated
            // dismisses that dialog when the result comes back.
            @Override public void onUpdate(String id) {
                ((MinePresenter) mPresenter).updateGame(id);
                MineFragment.this.showLoadingDialog("更新中...");
            }

            // Clears the stats locally at once instead of waiting for the presenter, so the row
            // empties immediately. Each entry whose id matches is cleared and triggers a refresh.
            @Override public void onClear(String id) {
                ((MinePresenter) mPresenter).deleteGameStats(id);
                for (int i = 0; i < gameInfos.size(); i++) {
                    if (id.equals(gameInfos.get(i).id)) {
                        gameInfos.get(i).game_stats.clear();
                        gameListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A signed-out start resets the counters, tags and played games to their empty state
        // through m().
        if (!UserSession.isLoggedIn()) {
            m();
        }

        // empty listeners keep clicks on the profile texts from reaching the views below
        mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        mId.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        mLocTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        mAgeTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        mXingzuoTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        mSignTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
    }

    /**
     * Fades the title bar from clear to opaque white as the page scrolls and switches the gear
     * icon and title at the midpoint. With titleBarHeight 150: scrollY 60 gives 102, so the white
     * gear, no title and alpha 102. scrollY 100 gives 170, so the black gear and the user's name.
     * scrollY 300 gives 510, capped to 255, fully opaque.
     */
    private void updateTitleBar(int scrollY) {
        int progress = scrollY * 255 / titleBarHeight;
        if (progress > 255) {
            progress = 255;
        }

        if (progress > 120) {
            mTitleRight.setImageResource(R.mipmap.setting_gear_black);

            // The name appears only when there is a user id and a loaded, non-empty name.
            // Otherwise the title stays blank even past the threshold.
            if (TextUtils.isEmpty(UserSession.getUserId()) || postUser == null || postUser.name == null || postUser.name.isEmpty()) {
                mTitleText.setText("");
            } else {
                mTitleText.setText(postUser.name);
            }

        } else {
            mTitleRight.setImageResource(R.mipmap.setting_gear_white);
            mTitleText.setText("");
        }
        // Alpha is progress and the colour stays white, so only the opacity changes.
        int argb = Color.argb(progress, 255, 255, 255);
        mTitleL.setBackgroundColor(argb);
    }

    @OnClick({ R.id.fragment_mine_new_title_right, R.id.follow_follow_ll, R.id.follow_fans_ll,
            R.id.fragment_mine_new_tip_cancel_iv, R.id.fragment_mine_new_tag_des_tv, R.id.fragment_mine_new_tag_ly, R.id.fragment_mine_new_add_played_game_tv,
            R.id.fragment_mine_new_publish_l, R.id.fragment_mine_new_comment_l, R.id.fragment_mine_new_collect_l,
            R.id.fragment_mine_new_add_game_tv, R.id.fragment_mine_new_default_avatar_iv, R.id.fragment_mine_new_arrow_right,
            R.id.fragment_mine_new_info_tips_l, R.id.fragment_mine_new_avatar_iv, R.id.fragment_mine_new_personal_bg_iv,
            R.id.fragment_mine_new_follow_fans_l })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_new_title_right:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.fragment_mine_new_avatar_iv:
            case R.id.fragment_mine_new_arrow_right:
                if (UserSession.requireLogin(mContext)) {
                    Intent intent = new Intent(getContext(), SBEditProfileActivity.class);
                    // postUser may still be null if showUserInfo has not run yet. The extra is
                    // passed as it is.
                    intent.putExtra("user_info", postUser);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_new_add_played_game_tv:
            case R.id.fragment_mine_new_add_game_tv:
                if (UserSession.requireLogin(mContext)) {
                    startActivity(new Intent(getActivity(), GameListActivity.class));
                }
                break;
            case R.id.fragment_mine_new_default_avatar_iv:
                // Only requireLogin is called here and its result is ignored. The default avatar
                // shows in the signed-out layout.
                UserSession.requireLogin(mContext);
                break;
            case R.id.fragment_mine_new_publish_l:
                if (UserSession.requireLogin(mContext)) {
                    Intent feedIntent = new Intent(getActivity(), MineFeedListActivity.class);
                    // The same list screen serves published posts and collections. The int extra
                    // picks between them: 0 here, 1 for collect below.
                    feedIntent.putExtra("io.welvonix.game.ui.activity.mine.feed.list", 0);
                    startActivity(feedIntent);
                }
                break;
            case R.id.fragment_mine_new_comment_l:
                if (UserSession.requireLogin(mContext)) {
                    startActivity(new Intent(getActivity(), MineCommentActivity.class));
                }
                break;
            case R.id.fragment_mine_new_collect_l:
                if (UserSession.requireLogin(mContext)) {
                    Intent intent = new Intent(getActivity(), MineFeedListActivity.class);
                    intent.putExtra("io.welvonix.game.ui.activity.mine.feed.list", 1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_new_info_tips_l:
                if (UserSession.requireLogin(mContext)) {
                    Intent intent = new Intent(getContext(), SBEditProfileActivity.class);
                    intent.putExtra("user_info", postUser);
                    SensorsTracker.trackEditPersonal(mContext, "profile_tips");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_new_tip_cancel_iv:
                // Hides the profile tip only until the next showUserInfo, which sets it again from
                // postUser.comprehensive.
                mInfoTipsL.setVisibility(View.GONE);
                break;
            case R.id.follow_follow_ll:
                // Unlike the other branches, these two also need postUser, because the list is
                // opened for postUser.id. The last argument picks follows (0) or fans (1).
                if (UserSession.requireLogin(mContext) && postUser != null) {
                    Navigator.openFollowList(mContext, postUser.id, 0);
                }
                break;
            case R.id.follow_fans_ll:
                if (UserSession.requireLogin(mContext) && postUser != null) {
                    Navigator.openFollowList(mContext, postUser.id, 1);
                }
                break;
            case R.id.fragment_mine_new_personal_bg_iv:
                if (UserSession.requireLogin(mContext)) {
                    Intent introduceIntent = new Intent(mContext, ProfileEditActivity.class);
                    // Type 4 is the value this screen passes to ProfileEditActivity, together with
                    // the current user under the.user.
                    introduceIntent.putExtra("type", 4);
                    introduceIntent.putExtra("the.user", postUser);
                    startActivity(introduceIntent);
                }
                break;
            case R.id.fragment_mine_new_tag_des_tv:
            case R.id.fragment_mine_new_tag_ly:
                if (UserSession.requireLogin(mContext)) {
                    SensorsTracker.trackPvAddLabel(mContext);
                    Intent intent = new Intent(mContext, AllTagActivity.class);
                    // tagChildren is whatever showUserTags last stored and stays null until then.
                    intent.putExtra("userTags", new Tags(tagChildren));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Signed in: refetch the profile unless bgChange has just set shouldRefresh to false, in which
     * case only reset the flag. Signed out: show the default background and the signed-out layout.
     */
    @Override public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            if (shouldRefresh) {
                loadUserInfo();
            } else {
                shouldRefresh = true;
            }
        } else {
            ImageLoader2.loadResourceImageWithContext(mContext, R.mipmap.personal_default_background, mPersonalBgIv);
            mLoginInfoL.setVisibility(View.GONE);
            mExitInfoL.setVisibility(View.VISIBLE);
        }
        // Keeps the title bar in step with the current scroll position after returning to this
        // screen.
        updateTitleBar(mScroll.getScrollY());
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_mine_new_version;
    }

    @Override public void loadData() {
        Logger.log("loadData");
    }

    private void loadUserInfo() {
        ((MinePresenter) mPresenter).getUserInfo();
    }

    /**
     * Presenter callback with the loaded user. It stores postUser for the title bar and the click
     * handlers, then requests follow and fan counts for that id.
     */
    @Override public void showUserInfo(PostUser postUser) {
        MineFragment.this.postUser = postUser;

        ((MinePresenter) mPresenter).loadUserStats(postUser.id);

        // comprehensive true hides the prompt to complete the profile; false shows it.
        if (postUser.comprehensive) {
            mInfoTipsL.setVisibility(View.GONE);
        } else {
            mInfoTipsL.setVisibility(View.VISIBLE);
        }

        mLoginInfoL.setVisibility(View.VISIBLE);
        mExitInfoL.setVisibility(View.GONE);

        // The banner uses only the first cover URL.
        ImageLoader2.loadImageWithContext(mContext, postUser.cover_urls[0], mPersonalBgIv);
        ImageLoader2.loadCircleImage(postUser.avatar_url, mAvatarIv);
        mNameTv.setText(postUser.name);
        // A uid of 0 hides the ID line.
        if (postUser.uid != 0) {
            mId.setText("用户ID：" + postUser.uid);
        } else {
            mId.setVisibility(View.GONE);
        }
        if (postUser.location != null) {
            mLocTv.setVisibility(View.VISIBLE);
            mLocTv.setText(postUser.location.city);
        } else {
            mLocTv.setVisibility(View.GONE);
        }
        if (postUser.age != 0) {
            mAgeTv.setVisibility(View.VISIBLE);
            mAgeTv.setText(postUser.age + "岁");
        } else {
            mAgeTv.setVisibility(View.GONE);
        }
        if (postUser.constellation != null && !postUser.constellation.isEmpty()) {
            mXingzuoTv.setVisibility(View.VISIBLE);
            mXingzuoTv.setText(postUser.constellation);
        } else {
            mXingzuoTv.setVisibility(View.GONE);
        }
        if (postUser.description != null && !postUser.description.isEmpty()) {
            mSignTv.setText(postUser.description);
        } else {
            mSignTv.setText("");
        }

        int iconSize;
        // gender 1 gets the man icon; any other value gets the lady icon.
        if (postUser.gender == 1) {
            iconSize = R.mipmap.man_20;
        } else {
            iconSize = R.mipmap.lady_20;
        }

        Drawable image = getResources().getDrawable(iconSize);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon has zero size.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        mNameTv.setCompoundDrawables(null, null, image, null);
        // Saves the completeness flag in the session for use outside this fragment.
        UserSession.setComprehensive(postUser.comprehensive);
    }

    /**
     * Replaces the contents of the list the adapter holds in place, rather than swapping in the
     * new list object.
     */
    @Override public void showGameInfos(List<GameInfo> gameInfos) {
        this.gameInfos.clear();
        this.gameInfos.addAll(gameInfos);
        gameListAdapter.notifyDataSetChanged();
    }

    /**
     * After the in-place copy, visibility follows the result: with at least one game the grid
     * shows, with none the add-game prompt shows.
     */
    @Override public void showPlayedGames(List<GameInfo> playedGames) {
        this.playedGames.clear();
        this.playedGames.addAll(playedGames);
        if (playedGames.size() > 0) {
            mGamePlayedRv.setVisibility(View.VISIBLE);
            mAddGameTv.setVisibility(View.GONE);
        } else {
            mGamePlayedRv.setVisibility(View.GONE);
            mAddGameTv.setVisibility(View.VISIBLE);
        }

        playedAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading dialog started by onUpdate. Each entry with the same GameInfo id is
     * replaced at its own index, so the row keeps its position.
     */
    @Override public void onGameInfoUpdated(GameInfo gameInfo) {
        dismissLoadingDialog();
        for (int i = 0; i < gameInfos.size(); i++) {
            if (gameInfo.id.equals(gameInfos.get(i).id)) {
                gameInfos.remove(i);
                gameInfos.add(i, gameInfo);
                gameListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override public void onAction(int type) {

    }

    @Override public void showFansCount(int count) {
        // The count is turned into a String first, because setText with an int would be read as a
        // resource id.
        mFansCountTv.setText(count + "");
    }

    @Override public void showFollowCount(int count) {
        mFollowCountTv.setText(count + "");
    }

    /**
     * Stores the tags for the tag screen's click branch. An empty list shows the add-tag prompt;
     * otherwise a new TagAdapter3 is set on each call.
     */
    @Override public void showUserTags(List<TagChildren> tagChildren) {
        mTagNumTv.setText(tagChildren.size() + "");
        MineFragment.this.tagChildren = tagChildren;
        if (tagChildren.size() == 0) {
            mTagDesTv.setVisibility(View.VISIBLE);
            mTagTF.setVisibility(View.GONE);
        } else {
            mTagDesTv.setVisibility(View.GONE);
            mTagTF.setVisibility(View.VISIBLE);
            mTagTF.setAdapter(new TagAdapter3(tagChildren, mContext));
        }
    }

    @Override protected void initView() {
        super.initView();
    }

    /**
     * loginOut and loginIn both subscribe to LoginEvent, so each event reaches both. Each one acts
     * only on its own intent string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginEvent event) {
        if (event.intent.equals("io.welvonix.game.model.event.login.event.OUT")) {
            m();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginIn(LoginEvent event) {
        // After sign-in, reloads the profile, counts, game list, played games and tags for the new
        // session.
        if (event.intent.equals("io.welvonix.game.model.event.login.event.IN")) {
            ((MinePresenter) mPresenter).getUserInfo();
            ((MinePresenter) mPresenter).loadUserStats(UserSession.getUserId());
            ((MinePresenter) mPresenter).loadGameInfos();
            ((MinePresenter) mPresenter).loadPlayedGames();
            ((MinePresenter) mPresenter).loadUserTags(UserSession.getUserId());
        }
    }

    /**
     * Shows a new background at once. Setting shouldRefresh to false stops the next onResume from
     * refetching the profile, which would reload the banner from postUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bgChange(BgEvent event) {
        if (event.bgAvatar != null && !event.bgAvatar.isEmpty()) {
            ImageLoader2.loadImageWithContext(mContext, event.bgAvatar, mPersonalBgIv);
            shouldRefresh = false;
        }
    }

    /**
     * Any tag change reloads the user's tags from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagEvent event) {
        ((MinePresenter) mPresenter).loadUserTags(UserSession.getUserId());
    }

    /**
     * Resets the page to the signed-out state. It is used on sign-out and on a signed-out onStart.
     * It clears the played games and tag display but still reloads the game list.
     */
    private void m() {
        mLoginInfoL.setVisibility(View.GONE);
        mExitInfoL.setVisibility(View.VISIBLE);
        mFollowCountTv.setText("0");
        mFansCountTv.setText("0");
        mSignTv.setText("");
        mNameTv.setCompoundDrawables(null, null, null, null);
        ((MinePresenter) mPresenter).loadGameInfos();
        playedGames.clear();
        playedAdapter.notifyDataSetChanged();
        // Runs after the list is cleared. While signed out this hides the grid and shows the
        // add-game prompt.
        n();
        mInfoTipsL.setVisibility(View.GONE);
        mTagDesTv.setVisibility(View.VISIBLE);
        mTagTF.setVisibility(View.GONE);
        mTagNumTv.setText("0");
    }

    /**
     * Chooses played-games grid versus add-game prompt from login state only. showPlayedGames
     * refines this by result size.
     */
    private void n() {
        if (UserSession.isLoggedIn()) {
            mGamePlayedRv.setVisibility(View.VISIBLE);
            mAddGameTv.setVisibility(View.GONE);
        } else {
            mGamePlayedRv.setVisibility(View.GONE);
            mAddGameTv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGameStat(GameEvent event) {
        // Switches on the event's intent string.
        switch (event.intent) {
            case "io.welvonix.game.model.event.GameEvent.addGameSuccess":
            case "io.welvonix.game.model.event.GameEvent.updateGameSuccess":
                for (int i = 0; i < gameInfos.size(); i++) {
                    // Matches on the nested game.id, not on GameInfo.id as onGameInfoUpdated does.
                    // Each matching row is replaced in place before the full list is reloaded from
                    // the presenter.
                    if (gameInfos.get(i).game.id.equals(event.info.game.id)) {
                        gameInfos.remove(i);
                        gameInfos.add(i, event.info);
                        gameListAdapter.notifyDataSetChanged();
                    }
                }
                ((MinePresenter) mPresenter).loadGameInfos();
                break;
            case "io.welvonix.game.model.event.GameEvent.gameListFresh":
                ((MinePresenter) mPresenter).loadPlayedGames();
                break;
        }
    }

    @Override protected void initData(Bundle state) {
        super.initData(state);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone. Any later callback that touches views
        // would meet null fields.
        ButterKnife.unbind(this);
    }
}
