/*
 * Collects a player profile for one game entry: a nickname, up to two positions, an OS and
 * platform pair chosen from a popup menu, and two screenshots picked through AddNongYaoPresenter.
 * initData loads any stored stat for an existing entry, and fillGameStat copies it into the form,
 * sets hasGameData and keeps the stored upload_urls. updateConfirmButton runs again after each
 * checkbox, text and image change, and it needs fewer inputs once stored data exists. On confirm
 * the presenter submits an update keyed by gameInfo.id or an add keyed by gameInfo.game.id. It
 * answers through the AddNongYaoView callbacks, which dismiss the dialog and, on success, post a
 * GameEvent and finish.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.NongYaoData;
import io.welvonix.game.model.entity.NongYaoGameStat;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.AddNongYaoPresenter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.AddNongYaoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加农药游戏信息
 */

public class AddNongyaoInfoActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, AddNongYaoView{

    public static final String EXTRA_NONGYAO_INFO = "io.welvonix.game.nongyao.info";
    /**
     * These request codes are passed to selectImage and matched in onActivityResult, to tell the
     * first picture pick from the second.
     */
    public static final int REQUEST_CODE_BASE_INFO = 0x65;
    public static final int REQUEST_CODE_WAR_INFO = 0x66;

    @Bind(R.id.layout_add_base_info) LinearLayout mLayoutBaseInfo;
    @Bind(R.id.img_base_info) ImageView mImgBaseInfo;
    @Bind(R.id.layout_add_war_info) LinearLayout mLayoutWarInfo;
    @Bind(R.id.img_war_info) ImageView mImgWarInfo;
    @Bind(R.id.img_arrow_right) ImageView mImgArrowRight;
    @Bind(R.id.tv_os_type) TextView mTvOsType;
    @Bind(R.id.rg_position) LinearLayout mLayoutCheckBox;
    @Bind(R.id.et_name) EditText mEtName;
    @Bind(R.id.btn_confirm) AppCompatButton mButtonConfirm;

    private GameInfo gameInfo;
    /**
     * Pictures picked during this session. For a new entry both lists must be non-empty before
     * confirm is enabled.
     */
    private List<LocalMedia> baseInfoImages = new ArrayList<>();
    private List<LocalMedia> warInfoImages = new ArrayList<>();
    /**
     * The 1-based positions of the checked boxes, at most two, kept in the order they were
     * checked.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * onMenuItemClick writes codes 1 and 2 for the four menu items, and the defaults of 1 and 1
     * equal the android_wechat item's values.
     */
    private int osType = 1;
    private int platform = 1;
    /**
     * Image URLs from a stored stat, passed to submitGameInfo together with the newly picked
     * images. fillGameStat replaces this list with data.upload_urls, which may be null.
     */
    private List<String> uploadUrls = new ArrayList<>();
    private boolean hasGameData = false;

    @Override
    protected BasePresenter createPresenter() {
        return createNongyaoPresenter();
    }

    protected AddNongYaoPresenter createNongyaoPresenter() {
        return new AddNongYaoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_nongyao;
    }

    @Override
    public void initData() {
        gameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_NONGYAO_INFO);
        // Only an entry with a non-empty id and at least one game_stats element triggers
        // loadGameStat; its result arrives in onGameStatLoaded.
        if(!TextUtils.isEmpty(gameInfo.id) &&
                gameInfo.game_stats!=null && gameInfo.game_stats.size()>0){
            showLoadingDialog(getString(R.string.loading));
            ((AddNongYaoPresenter) presenter).loadGameStat(gameInfo.id);
        }
    }

    /**
     * 如果已经绑定过了，填充之前的信息
     */
    private void fillGameStat(NongYaoGameStat stat){
        // Without game_data nothing changes and hasGameData stays false, so the entry is treated
        // as new.
        if(stat!=null && stat.game_data!=null){
            hasGameData = true; //已经添加过游戏信息
            NongYaoData data = stat.game_data;
            String name = data.nick_name;
            if(!TextUtils.isEmpty(name)){
                mEtName.setText(name);
            }
            List<Integer> positons = data.positions;
            if(positons!=null && positons.size()>0){
                for(Integer position:positons){
                    // Stored positions are 1-based, so position 3 checks child index 2, and values
                    // outside 1..5 are skipped. selectedPositions is changed only by the checkbox
                    // listener, not here.
                    if(position<6 && position>0)
                        ((CheckBox)mLayoutCheckBox.getChildAt(position-1)).setChecked(true);
                }
            }
            uploadUrls = data.upload_urls;
            // The previews need at least two URLs: index 0 goes to the first picture and index 1
            // to the second, and a shorter list shows neither.
            if(uploadUrls!=null && uploadUrls.size()>1) {
                ImageLoader2.loadImageWithContext(this, uploadUrls.get(0), mImgBaseInfo);
                ImageLoader2.loadImageWithContext(this, uploadUrls.get(1), mImgWarInfo);
            }
            osType = data.os_type;
            platform = data.platform;
            // Sets the OS label from the stored pair. A pair outside 1 or 2 by 1 or 2 leaves the
            // label unchanged, while osType and platform still take the stored values.
            switch (data.os_type){
                case 1:
                    switch (data.platform){
                        case 1:
                            mTvOsType.setText(getString(R.string.android_wechat));
                            break;
                        case 2:
                            mTvOsType.setText(getString(R.string.android_qq));
                            break;
                    }
                    break;
                case 2:
                    switch (data.platform){
                        case 1:
                            mTvOsType.setText(getString(R.string.ios_wechat));
                            break;
                        case 2:
                            mTvOsType.setText(getString(R.string.ios_qq));
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindListeners() {
        // Every child of the container must be a CheckBox. Child i stands for position i+1, and
        // each lambda captures its own position from this loop.
        for(int i=0; i<mLayoutCheckBox.getChildCount(); i++){
            CheckBox checkBox = (CheckBox)mLayoutCheckBox.getChildAt(i);
            int position = i+1;
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(!isChecked){
                    // Unchecking removes the first matching entry. remove(x) is called with an
                    // int, so it removes by index rather than by value.
                    for(int x=0; x<selectedPositions.size(); x++){
                        int index = selectedPositions.get(x);
                        if(position==index){
                            selectedPositions.remove(x);
                            updateConfirmButton();
                            break;
                        }
                    }
                }else if(selectedPositions.size()<2){
                    selectedPositions.add(position);
                }else{
                    UiUtils.showToast("最多只能选择两个哦~");
                    buttonView.setChecked(false);
                }
                updateConfirmButton();
            });
        }
        mEtName.setOnClickListener(v -> {
            SensorsTracker.trackAddWangzheNickname(this);
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches recompute the button state from the current text.
                if(TextUtils.isEmpty(mEtName.getText().toString().trim())){
                    updateConfirmButton();
                }else{
                    updateConfirmButton();
                }
            }
        });
    }

    /**
     * 控制确认绑定按钮是否有效
     */
    private void updateConfirmButton(){
        // For stored data, one position and a non-blank name are enough, because upload_urls
        // already hold the pictures; a new entry also needs a picked image in each list. For
        // example, the name "ab", one position and no pictures enable the button only when
        // hasGameData is true.
        if(hasGameData){
            if(selectedPositions.size()==0 || TextUtils.isEmpty(StringUtils2.trimOrEmpty(mEtName.getText().toString()))){
                mButtonConfirm.setEnabled(false);
            }else{
                mButtonConfirm.setEnabled(true);
            }
        }else{
            if(selectedPositions.size()>0 && !TextUtils.isEmpty(StringUtils2.trimOrEmpty(mEtName.getText().toString())) && baseInfoImages.size()>0 && warInfoImages.size()>0){
                mButtonConfirm.setEnabled(true);
            }else{
                mButtonConfirm.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.layout_add_base_info, R.id.layout_add_war_info, R.id.layout_os_type, R.id.btn_confirm})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.layout_add_base_info:
                ((AddNongYaoPresenter) presenter).selectImage(this, baseInfoImages, REQUEST_CODE_BASE_INFO);
                break;
            case R.id.layout_add_war_info:
                ((AddNongYaoPresenter) presenter).selectImage(this, warInfoImages, REQUEST_CODE_WAR_INFO);
                break;
            case R.id.btn_confirm:
                // The guard checks gameInfo.game.id on both paths, so an update is refused too
                // when the game id is missing.
                if(gameInfo==null || gameInfo.game==null || TextUtils.isEmpty(gameInfo.game.id)){
                    UiUtils.showToast("服务器开小差了,请过会儿再回来~");
                }else{
                    // An update is keyed by the entry id and an add by the game id.
                    String gameId = hasGameData?gameInfo.id:gameInfo.game.id;
                    showLoadingDialog("正在努力上传，请稍后");
                    ((AddNongYaoPresenter) presenter).submitGameInfo(hasGameData, gameId, osType, platform, mEtName.getText().toString(), selectedPositions, baseInfoImages, warInfoImages, uploadUrls);
                    // The finish tracking is recorded as soon as the request starts, before its
                    // result is known.
                    SensorsTracker.trackFinishWangzheGame(this);
                }
                break;
            case R.id.layout_os_type:
                showRegionMenu();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BASE_INFO:
                // A cancelled pick is ignored and keeps the earlier selection; the preview and
                // button then stay as they were.
                if (resultCode == RESULT_OK) baseInfoImages = PictureSelector.obtainMultipleResult(data);
                if (baseInfoImages !=null && baseInfoImages.size() > 0) {
                    ImageLoader2.loadImageWithContext(this, baseInfoImages.get(0).getPath(), mImgBaseInfo);
                    UiUtils.showToast("添加成功");
                    updateConfirmButton();
                }
                // The first picker's tracking is recorded on every return, including cancelled
                // ones.
                SensorsTracker.trackAddWangzheImg1(this);
                break;
            case REQUEST_CODE_WAR_INFO:
                // Handled the same way as the first picker, but it writes warInfoImages and the
                // second preview.
                if (resultCode == RESULT_OK) warInfoImages = PictureSelector.obtainMultipleResult(data);
                if (warInfoImages !=null && warInfoImages.size() > 0) {
                    ImageLoader2.loadImageWithContext(this, warInfoImages.get(0).getPath(), mImgWarInfo);
                    UiUtils.showToast("添加成功");
                    updateConfirmButton();
                }
                SensorsTracker.trackAddWangzheImg2(this);
                break;
        }
    }

    public void showRegionMenu() {
        // The menu is anchored at the arrow image, and this activity receives its item clicks.
        PopupMenu popupMenu = new PopupMenu(this, mImgArrowRight);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.pop_game_region, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item sets the pair (osType, platform): android_wechat is (1,1), android_qq is
        // (1,2), ios_wechat is (2,1) and ios_qq is (2,2). fillGameStat maps the same pairs back to
        // labels.
        switch (item.getItemId()) {
            case R.id.android_wechat:
                osType = 1;
                platform = 1;
                break;
            case R.id.android_qq:
                osType = 1;
                platform = 2;
                break;
            case R.id.ios_wechat:
                osType = 2;
                platform = 1;
                break;
            case R.id.ios_qq:
                osType = 2;
                platform = 2;
                break;
        }
        // For an item id not listed above, the label still takes the item title while osType and
        // platform keep their earlier values. The method returns false, so the click is reported
        // as not consumed.
        mTvOsType.setText(item.getTitle());
        SensorsTracker.trackAddWangzheVersion(this);
        return false;
    }

    @Override
    public void onGameStatLoaded(NongYaoGameStat stat) {
        // The dialog closes first; for a null stat, fillGameStat then does nothing.
        dismissLoadingDialog();
        fillGameStat(stat);
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }

    @Override
    public void onAddSuccess(GameInfo gameInfo) {
        // The finish tracking was already recorded at submit. Success therefore refreshes the
        // session, broadcasts addGameSuccess, opens the share page and closes.
        dismissLoadingDialog();
        UiUtils.showToast("绑定成功");
        UserSession.setNeedRefresh(true);
        EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.addGameSuccess", gameInfo));
        Navigator.openShareUrl(this, gameInfo.share_url, gameInfo.game.name);
        finish();
    }

    @Override
    public void showAddError(String error) {
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }

    @Override
    public void onUpdateSuccess(GameInfo gameInfo) {
        // An update only broadcasts updateGameSuccess and closes; it skips the refresh flag and
        // the share page.
        dismissLoadingDialog();
        UiUtils.showToast("修改成功");
        EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.updateGameSuccess", gameInfo));
        finish();
    }

    @Override
    public void showUpdateError(String error) {
        // A failure leaves the activity open with its form filled, so the user can change it and
        // submit again.
        dismissLoadingDialog();
        UiUtils.showToast(error);
    }
}
