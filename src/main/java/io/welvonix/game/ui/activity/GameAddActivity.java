/*
 * Builds and edits the gameBody that the presenter submits for one game: an ID for one game only,
 * a grade picked from loaded segments, one screenshot, two active time windows, a voice choice and
 * a description. The Game extra supplies the name and id. gameBody is filled from an existing
 * GameInfo when showGame receives one; otherwise initGameBody(null) builds an empty body and
 * isCreating is set. Click handlers edit gameBody in place, and save checks it before calling
 * presenter.submitGame.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.view.GameDetailView;
import io.welvonix.game.libs.PickerDialogs;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameData;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameSegment;
import io.welvonix.game.model.entity.GameTag;
import io.welvonix.game.model.entity.Time;
import io.welvonix.game.model.request.GameBody;
import io.welvonix.game.ui.presenter.GamePublishPresenter;
import io.welvonix.game.ui.base.BaseCameraActivity;
import io.welvonix.game.ui.base.RV.SwipeHelper;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GameAddActivity extends BaseCameraActivity implements GameDetailView, SwipeHelper.RefreshCallback {


    /**
     * EXTRA_GAME must carry a Game, because initListeners reads its name and id without a null
     * check; EXTRA_GAME_INFO may be absent.
     */
    public static final String EXTRA_GAME = "io.welvonix.game.ui.activity.GameAddActivity.game";
    public static final String EXTRA_GAME_INFO = "io.welvonix.game.ui.activity.GameAddActivity.game.info";

    /**
     * When this is true, no empty body is built even without a GameInfo, and the flag is passed on
     * to loadSegment.
     */
    public static final String EXTRA_ONLY_ID_UPDATE = "io.welvonix.game.ui.activity.GameAddActivity.only.id.update";

    @Bind(R.id.add_game_save_tv)
    TextView addGameSaveTv;
    @Bind(R.id.add_game_id_et)
    AppCompatEditText addGameIdEt;
    @Bind(R.id.add_game_grade_tv)
    TextView addGameGradeTv;
    @Bind(R.id.add_game_sample_tv)
    TextView addGameSampleTv;
    @Bind(R.id.add_game_pic_iv)
    ImageView addGamePicIv;
    @Bind(R.id.add_game_pic_fl)
    FrameLayout addGamePicFl;
    @Bind(R.id.time_one_start_tv)
    TextView timeOneStartTv;
    @Bind(R.id.time_one_end_tv)
    TextView timeOneEndTv;
    @Bind(R.id.time_two_start_tv)
    TextView timeTwoStartTv;
    @Bind(R.id.time_two_end_tv)
    TextView timeTwoEndTv;
    @Bind(R.id.time_voice_on_rb)
    RadioButton timeVoiceOnRb;
    @Bind(R.id.time_voice_off_rb)
    RadioButton timeVoiceOffRb;
    @Bind(R.id.add_game_des_et)
    AppCompatEditText addGameDesEt;
    @Bind(R.id.hyxd_ll)
    LinearLayout hyxdLl;
    @Bind(R.id.hyxd_v)
    View hyxdV;
    @Bind(R.id.content_srl)
    SwipeRefreshLayout contentSRl;
    @Bind(R.id.content_ll)
    LinearLayout contentLL;
    @Bind(R.id.grade_v)
    View gradeV;
    @Bind(R.id.grade_ll)
    LinearLayout gradeLl;

    private GamePublishPresenter presenter;
    private SwipeHelper swipeHelper;
    private Game game;
    private GameInfo gameInfo;
    /**
     * Set by showSegment; the grade picker and sample preview do nothing while it is null.
     */
    private GameSegment gameSegment;
    /**
     * Created only by initGameBody, so it is null until that method has run with either argument.
     */
    private GameBody gameBody;
    private boolean isCreating;
    private boolean onlyIdUpdate;
    private String gameId;
    private String gameName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_game;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new GamePublishPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        game = (Game) getIntent().getSerializableExtra(EXTRA_GAME);
        gameName = game.name;
        gameId = game.id;
        // Both touch listeners only record analytics, on ACTION_UP so there is one event per tap.
        // They return false so the EditText still handles the touch itself.
        addGameIdEt.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                SensorsTracker.trackClickGameInfo(game.pinyin, "account");
            return false;
        });
        addGameDesEt.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                SensorsTracker.trackClickGameInfo(game.pinyin, "feature");
            return false;
        });
        onlyIdUpdate = getIntent().getBooleanExtra(EXTRA_ONLY_ID_UPDATE, false);
        setTitle2(gameName, "");
        // This local is separate from the gameInfo field, which only initGameBody fills.
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAME_INFO);
        // The extra row stays visible for one game name only; the same name makes save require a
        // non-blank ID and makes showGame fill the ID box.
        if (!"荒野行动".equals(gameName)) {
            hyxdLl.setVisibility(View.GONE);
            hyxdV.setVisibility(View.GONE);
        }
        // For this game name the grade row is hidden, and save skips its division check to match.
        if ("绝地求生".equals(gameName)) {
            gradeV.setVisibility(View.GONE);
            gradeLl.setVisibility(View.GONE);
        }
        if (gameInfo != null)
            presenter.setGame(gameInfo);
        // With a GameInfo, building the body is left to showGame; only a plain new entry starts
        // from an empty body here.
        if (!onlyIdUpdate && gameInfo == null) {
            isCreating = true;
            initGameBody(null);
        }
        swipeHelper = new SwipeHelper(contentSRl, this);
        swipeHelper.onRefresh();
    }

    @Override
    public void onRefreshRequested() {
        presenter.loadSegment(gameId, onlyIdUpdate);
    }

    /**
     * Copies an existing record into a new GameBody or, given null, builds two default Time
     * windows, voice on and an empty upload list. The lists and game_data are assigned by
     * reference, so later edits to gameBody also change that GameInfo's objects.
     */
    private void initGameBody(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        if (gameInfo != null) {
            gameBody = new GameBody();
            gameBody.active_times = gameInfo.active_times;
            gameBody.voice_permitted = gameInfo.voice_permitted;
            gameBody.description = gameInfo.description;
            gameBody.game_data = gameInfo.game_data;
            // Only the first tag keyed "division" counts. A positive option value is taken; a null
            // option or a value of zero or less gives 0. For example, a division tag with
            // option.value 3 gives 3. With no such tag, division keeps GameBody's starting value.
            for (GameTag tag : gameInfo.game_stats) {
                if ("division".equals(tag.key)) {
                    if (tag.option != null && tag.option.value > 0) {
                        gameBody.division = tag.option.value;
                        break;
                    } else {
                        gameBody.division = 0;
                        break;
                    }
                }
            }
        } else {
            gameBody = new GameBody();
            gameBody.active_times = new ArrayList<>();
            gameBody.active_times.add(new Time());
            gameBody.active_times.add(new Time());
            gameBody.voice_permitted = true;
            gameBody.game_data = new GameData();
            gameBody.game_data.upload_urls = new ArrayList<>();
        }
    }

    @Override
    public void showGame(GameInfo game) {
        // Assumes at least one upload URL and two active times: URL 0 becomes the preview, and
        // times 0 and 1 fill the two windows.
        initGameBody(game);
        ImageLoader2.loadImage(game.game_data.upload_urls.get(0), addGamePicIv);
        timeOneStartTv.setText(CountFormatter.formatHourMin(game.active_times.get(0).start));
        timeOneEndTv.setText(CountFormatter.formatHourMin(game.active_times.get(0).end));
        timeTwoStartTv.setText(CountFormatter.formatHourMin(game.active_times.get(1).start));
        timeTwoEndTv.setText(CountFormatter.formatHourMin(game.active_times.get(1).end));
        // setChecked does not fire the click listener, so voice_permitted stays as copied from the
        // record.
        if (game.voice_permitted)
            timeVoiceOnRb.setChecked(true);
        else
            timeVoiceOffRb.setChecked(true);
        addGameDesEt.setText(game.description);
        if ("荒野行动".equals(gameName))
            addGameIdEt.setText(game.game_data.game_identify);
        for (GameTag tag : game.game_stats) {
            if ("division".equals(tag.key)) {
                if (tag.option != null && tag.option.value > 0) {
                    addGameGradeTv.setText(tag.option.label);
                }
                break;
            }
        }
    }

    /**
     * Serves as the completion callback of a submit: it records the finish event, shows the
     * success toast and closes the screen.
     */
    @Override
    public void showLoading() {
        SensorsTracker.trackFinishGameInfo(game.pinyin);
        UiUtils.showToast("添加成功");
        onBackPressed();
    }

    @Override
    public void showError(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void showSegment(GameSegment gameSegment) {
        swipeHelper.finishRefresh(false);
        contentLL.setVisibility(View.VISIBLE);
        this.gameSegment = gameSegment;
    }

    /**
     * Ends the refresh with true, unlike showSegment's false, and leaves the content container as
     * it was.
     */
    @Override
    public void showMessage(String msg) {
        swipeHelper.finishRefresh(true);
        UiUtils.showToast(msg);
    }

    @OnClick({R.id.add_game_save_tv, R.id.add_game_grade_tv, R.id.add_game_sample_tv, R.id.add_game_pic_fl, R.id.time_one_start_tv, R.id.time_one_end_tv, R.id.time_two_start_tv, R.id.time_two_end_tv, R.id.time_voice_on_rb, R.id.time_voice_off_rb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_game_save_tv:
                // The checks run in order and stop at the first failure with the same toast: a
                // screenshot is present, division is positive unless the game has no grade row,
                // and for the game with an ID row the ID is not blank and is stored trimmed.
                if (gameBody.game_data.upload_urls.size() < 1) {
                    UiUtils.showToast("战绩填写不全哦~");
                    return;
                }
                if (gameBody.division <= 0 && !"绝地求生".equals(gameName)) {
                    UiUtils.showToast("战绩填写不全哦~");
                    return;
                }
                if ("荒野行动".equals(gameName)) {
                    if (StringUtils2.isBlank(addGameIdEt.getText().toString())) {
                        UiUtils.showToast("战绩填写不全哦~");

                        return;
                    } else
                        gameBody.game_data.game_identify = addGameIdEt.getText().toString().trim();
                }
                gameBody.description = addGameDesEt.getText().toString().trim();
                // A new entry is submitted under the game's id and an edit under the stored
                // record's id; the last argument is true only for edits.
                presenter.submitGame(this, isCreating ? gameId : gameInfo.id, gameBody, !isCreating);
                break;
            case R.id.add_game_grade_tv:
                SensorsTracker.trackClickGameInfo(game.pinyin, "rank");
                // Without loaded segment options the tap only records analytics; a pick writes
                // both the label and gameBody.division.
                if (gameSegment == null || gameSegment.segment == null || gameSegment.segment.size() <= 0)
                    return;
                PickerDialogs.showOptionPicker(this, gameSegment.segment, (id, option) -> {
                    addGameGradeTv.setText(option.label);
                    gameBody.division = option.value;
                });
                break;
            case R.id.add_game_sample_tv:
                if (gameSegment == null || gameSegment.sample_graph == null)
                    return;
                ImagePreviewActivity.startWithUrls(this, 0, gameSegment.sample_graph);
                break;
            case R.id.add_game_pic_fl:
                SensorsTracker.trackClickGameInfo(game.pinyin, "img");
                // Both branches open the same single-image selector without the camera. When a
                // screenshot already exists, selectedMedia is cleared first so onMediaSelected
                // reads the new pick at index 0.
                if (gameBody.game_data.upload_urls.size() > 0) {
                    selectedMedia.clear();
                    selectMedia(new PictureSelectorHelper.SelectOptions().setCamera(false).setMediaType(1).setMaxSelectNum(1));
                } else
                    selectMedia(new PictureSelectorHelper.SelectOptions().setCamera(false).setMediaType(1).setMaxSelectNum(1));
                break;
            case R.id.time_one_start_tv:
                // Start pickers open at 0:00 and end pickers at 23:59. Each one writes hour and
                // minute into the Time at index 0 for the first window or index 1 for the second.
                PickerDialogs.showTimePicker(this, 0, 0, (hour, minute, second) -> {
                    Time time = gameBody.active_times.get(0);
                    time.start.hour = Integer.valueOf(hour);
                    time.start.minute = Integer.valueOf(minute);
                    timeOneStartTv.setText(CountFormatter.formatHourMin(time.start));
                });
                break;
            case R.id.time_one_end_tv:
                PickerDialogs.showTimePicker(this, 23, 59, (hour, minute, second) -> {
                    Time time = gameBody.active_times.get(0);
                    time.end.hour = Integer.valueOf(hour);
                    time.end.minute = Integer.valueOf(minute);
                    timeOneEndTv.setText(CountFormatter.formatHourMin(time.end));
                });
                break;
            case R.id.time_two_start_tv:
                PickerDialogs.showTimePicker(this, 0, 0, (hour, minute, second) -> {
                    Time time = gameBody.active_times.get(1);
                    time.start.hour = Integer.valueOf(hour);
                    time.start.minute = Integer.valueOf(minute);
                    timeTwoStartTv.setText(CountFormatter.formatHourMin(time.start));
                });
                break;
            case R.id.time_two_end_tv:
                PickerDialogs.showTimePicker(this, 23, 59, (hour, minute, second) -> {
                    Time time = gameBody.active_times.get(1);
                    time.end.hour = Integer.valueOf(hour);
                    time.end.minute = Integer.valueOf(minute);
                    timeTwoEndTv.setText(CountFormatter.formatHourMin(time.end));
                });
                break;
            case R.id.time_voice_on_rb:
                gameBody.voice_permitted = true;
                break;
            case R.id.time_voice_off_rb:
                gameBody.voice_permitted = false;
                break;
        }
    }

    /**
     * Ignores data and reads the inherited selectedMedia. Its compressed path serves as the
     * preview and becomes the only upload URL, replacing any earlier one.
     */
    @Override
    public void onMediaSelected(List data) {
        LocalMedia media = (LocalMedia) selectedMedia.get(0);
        ImageLoader2.loadImage(media.getCompressPath(), addGamePicIv);
        gameBody.game_data.upload_urls.clear();
        gameBody.game_data.upload_urls.add(media.getCompressPath());
    }
}
