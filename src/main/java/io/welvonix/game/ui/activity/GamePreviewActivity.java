/*
 * Shows one game from a user's profile: picture, name, grade, voice setting, active times and
 * description. The game and the owner's user id come from the intent. A swipe-to-refresh helper
 * starts each load, onRefreshRequested asks the presenter, and the presenter answers through
 * showValue or showError, both of which end the refresh. The loaded GameInfo is kept for the edit
 * button, which only the owner sees, and an add-game event for this game triggers a reload.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.SwipeHelper;
import io.welvonix.game.ui.presenter.GameListPresenter;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.ValueView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * GamePreviewActivity
 * 个人主页 游戏预览界面
 */
public class GamePreviewActivity extends BaseActivity implements ValueView<GameInfo>, SwipeHelper.RefreshCallback {
    /**
     * Intent extra keys for the Game to show, the profile owner's id, and whether the screen was
     * opened from the viewer's own profile.
     */
    public final static String GAME_EXTRA_KEY = "io.welvonix.game.ui.activity.GamePreviewActivity.game";
    public final static String USER_ID_EXTRA_KEY = "io.welvonix.game.ui.activity.GamePreviewActivity.user.id";
    public final static String LOOK_SELF_EXTRA_KEY = "io.welvonix.game.ui.activity.GamePreviewActivity.look.self";
    @Bind(R.id.preview_game_edit_tv)
    TextView previewGameEditTv;
    @Bind(R.id.preview_game_iv)
    ImageView previewGameIv;
    @Bind(R.id.preview_game_name_tv)
    TextView previewGameNameTv;
    @Bind(R.id.preview_game_grade_tv)
    TextView previewGameGradeTv;
    @Bind(R.id.preview_game_voice_tv)
    TextView previewGameVoiceTv;
    @Bind(R.id.preview_game_online_time_tv)
    TextView previewGameOnlineTimeTv;
    @Bind(R.id.preview_game_des_tv)
    TextView previewGameDesTv;
    @Bind(R.id.preview_game_srl)
    SwipeRefreshLayout previewGameSrl;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;
    @Bind(R.id.standard_title_text)
    TextView standardTitleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    private Game game;
    private String userId;
    /**
     * The only presenter this screen uses, created in onPreInit and handed to the base class
     * through addPresenter.
     */
    private GameListPresenter presenter4;
    /**
     * Null until the first successful load.
     */
    private GameInfo gameInfo;
    private SwipeHelper swipeHelper;
    private String gameId;
    private String gameName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_preview;
    }


    @Override
    protected void onPreInit() {
        super.onPreInit();
        this.presenter4 = new GameListPresenter(this);
        addPresenter(presenter4);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both extras are required; a missing game or user id throws on the next dereference.
        game = (Game) getIntent().getSerializableExtra(GAME_EXTRA_KEY);
        userId = getIntent().getStringExtra(USER_ID_EXTRA_KEY);
        gameId = game.id;
        gameName = game.name;
        setTitle2(gameName,"");
        // The edit button appears only when the profile owner matches the session's user id.
        previewGameEditTv.setVisibility(userId.equals(UserSession.getUserId()) ? View.VISIBLE : View.GONE);
        swipeHelper = new SwipeHelper(previewGameSrl, this);
        // Starts the first load as soon as the screen is set up.
        swipeHelper.onRefresh();

        // Without the look-self extra, the view is tracked as coming from another user's profile.
        SensorsTracker.trackPvGameInfo(game.pinyin,getIntent().getBooleanExtra(LOOK_SELF_EXTRA_KEY,
                false)?"my_portrait":"other_profile",userId);
    }

    @Override
    public void onRefreshRequested() {
        // Loads this user's entry for this one game.
        presenter4.searchGames(gameId,userId);
    }

    @Override
    public void showError(String message) {
        swipeHelper.finishRefresh(true);
        UiUtils.showToast(message);
    }

    @Override
    public void showValue(GameInfo data) {
        swipeHelper.finishRefresh(true);
        gameInfo = data;
        contentLl.setVisibility(View.VISIBLE);
        // Only the first uploaded image is shown; with none, the image view keeps its previous
        // content.
        if(data.game_data.upload_urls!=null && !data.game_data.upload_urls.isEmpty()){
            ImageLoader2.loadImagePlain(data.game_data.upload_urls.get(0),previewGameIv);
        }
        // The name comes from the intent's game, not from the loaded data.
        previewGameNameTv.setText(gameName);

        // Voice permission decides whether the voice label shows and which of two format strings
        // wraps the active time slots.
        if(data.voice_permitted) {
            previewGameVoiceTv.setVisibility(View.VISIBLE);
            previewGameOnlineTimeTv.setText(String.format(GameApp.getStringById(R.string.empty_time), CountFormatter.formatTimeSlots(data.active_times)));
        } else {
            previewGameVoiceTv.setVisibility(View.GONE);
            previewGameOnlineTimeTv.setText(String.format(GameApp.getStringById(R.string.empty_time_1), CountFormatter.formatTimeSlots(data.active_times)));
        }
        if (StringUtils2.isBlank(data.description)) {
            previewGameDesTv.setVisibility(View.GONE);
        } else {
            previewGameDesTv.setVisibility(View.VISIBLE);
            previewGameDesTv.setText(data.description);
        }

        // The grade row is hidden both when there are no stats and when the stats give a blank
        // division text.
        if(data.game_stats!=null&&data.game_stats.size()>0){
            String gradeText = CountFormatter.getDivision(data.game_stats);
            if (StringUtils2.isBlank(gradeText)){
                previewGameGradeTv.setVisibility(View.GONE);
            } else {
                previewGameGradeTv.setVisibility(View.VISIBLE);
                previewGameGradeTv.setText(gradeText);
            }
        } else {
            previewGameGradeTv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGame(GameEvent gameEvent){
     switch (gameEvent.intent){
         case "io.welvonix.game.model.event.GameEvent.addGameSuccess":
             // Only recommended additions of this same game cause a reload; the null check covers
             // events that arrive before initListeners builds the helper.
             if (gameEvent.isRecommend && gameId.equals(gameEvent.info.game.id) && swipeHelper != null){
                 swipeHelper.onRefresh();
             }
     }
    }

    @OnClick({R.id.preview_game_edit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_game_edit_tv:
                SensorsTracker.trackPvAddGameInfo("game_detail_edit",game.pinyin);
                // Opens the editor with the intent's game and the last loaded info, which is still
                // null if no load has succeeded.
                Navigator.gotoGameEdit(this, game, gameInfo, false);
                break;
        }
    }
}
