/*
 * Lets the user enter or change an account identifier for the one game entry passed in the
 * launching Intent. initData reads that GameInfo; when the entry already has an id and stats, it
 * asks AddHuangYePresenter for the stored stat. showGameStat then fills the field and sets
 * hasGameData, which decides whether onClickBind calls updateGameInfo or addGameInfo. The
 * presenter answers through the AddHuangYeView callbacks. Each of them first dismisses the loading
 * dialog that was shown before the request, and on success a GameEvent is posted on EventBus and
 * the screen closes.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.HuangYeGameStat;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.AddHuangYePresenter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.AddHuangYeView;

import org.greenrobot.eventbus.EventBus;

/**
 * 荒野个人信息的添加
 */

public class AddHuangYeInfoActivity extends BaseActivity implements AddHuangYeView {

    /**
     * Intent extra key for the Serializable GameInfo that this screen edits; initData casts it
     * back to GameInfo.
     */
    public static final String EXTRA_HUANGYE_INFO = "io.welvonix.game.huangye.info";

    @Bind(R.id.et_account) AppCompatEditText mEditText;
    @Bind(R.id.btn_bind) Button mBtnBind;

    private GameInfo gameInfo;
    /**
     * Set to true only when a loaded stat carries game_data. It switches the submit from add,
     * keyed by gameInfo.game.id, to update, keyed by gameInfo.id.
     */
    private boolean hasGameData = false;

    @Override
    protected BasePresenter createPresenter() {
        return createHuangYePresenter();
    }

    /**
     * The rest of the class casts the base presenter field to AddHuangYePresenter, so whatever
     * this returns must be of that type.
     */
    protected AddHuangYePresenter createHuangYePresenter() {
        return new AddHuangYePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_huangye;
    }

    @Override
    public void initData() {
        gameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_HUANGYE_INFO);
        // The stat request runs only for an entry with a non-empty id and at least one game_stats
        // element; a fresh entry sends no request and shows no loading dialog.
        if(!TextUtils.isEmpty(gameInfo.id) &&
                gameInfo.game_stats!=null && gameInfo.game_stats.size()>0){
            showLoadingDialog(getString(R.string.loading));
            ((AddHuangYePresenter) presenter).loadGameStat(gameInfo.id);
        }
        // When the game's tips text is present, it replaces the field's hint.
        if(gameInfo!=null && gameInfo.game!=null && !TextUtils.isEmpty(gameInfo.game.tips)){
            mEditText.setHint(gameInfo.game.tips);
        }
    }

    @Override
    public void bindListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the trimmed text: an input of three spaces disables it, and
                // any visible character enables it.
                if(TextUtils.isEmpty(mEditText.getText().toString().trim())){
                    mBtnBind.setEnabled(false);
                }else{
                    mBtnBind.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_bind) public void onClickBind(){
        String account = mEditText.getText().toString();
        // This toast covers a click while the field is empty; the watcher above normally keeps the
        // button disabled in that state.
        if(TextUtils.isEmpty(account)){
            UiUtils.showToast("请输入账号信息");
        }else{
            showLoadingDialog("正在努力加载中，请稍后");
            // The request depends on whether showGameStat found earlier data. Until the stat
            // arrives hasGameData is still false, so a click made before then adds a new entry.
            if(hasGameData){
                ((AddHuangYePresenter) presenter).updateGameInfo(gameInfo.id, account.trim());
            }else{
                ((AddHuangYePresenter) presenter).addGameInfo(gameInfo.game.id, account.trim());
            }
        }
    }

    @Override
    public void showGameStat(HuangYeGameStat stat) {
        dismissLoadingDialog();
        // A null stat, or one without game_data, leaves the field empty and hasGameData false, so
        // the next submit adds a new entry.
        if(stat!=null){
            if(stat.game_data!=null){
                mEditText.setText(stat.game_data.game_identify);
                hasGameData = true;
            }
        }
    }

    @Override
    public void showError(String error) {
        // Used for a failed stat load; hasGameData stays false after it.
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }

    @Override
    public void onAddSuccess(GameInfo gameInfo) {
        // Success marks the session for refresh, broadcasts addGameSuccess with the returned
        // GameInfo, opens its share_url titled with the game name, records the finish event, and
        // closes the screen.
        dismissLoadingDialog();
        UiUtils.showToast("绑定成功");
        UserSession.setNeedRefresh(true);
        EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.addGameSuccess", gameInfo));
        Navigator.openShareUrl(this, gameInfo.share_url, gameInfo.game.name);
        SensorsTracker.trackFinishHuangyeGame(this);
        finish();
    }

    @Override
    public void showAddError(String error) {
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }

    @Override
    public void onUpdateSuccess(GameInfo gameInfo) {
        // An update only broadcasts updateGameSuccess and closes; unlike an add, it does not set
        // the refresh flag or open the share page.
        dismissLoadingDialog();
        UiUtils.showToast("修改成功");
        EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.updateGameSuccess", gameInfo));
        finish();
    }

    @Override
    public void showUpdateError(String error) {
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }

}
