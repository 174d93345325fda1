/*
 * Runs the emoticon manager screen: a vertical tab list of emoticon sets next to a
 * VerticalViewPager holding one EmoticonDataFragment per set. The presenter loads the sets from
 * initListeners. showEmoticonList then fills the tabs, caches them, creates the fragments and
 * attaches the pager adapter. Tapping a tab marks it with `_isChoose` 1, clears the other tabs,
 * moves the pager and records `currentPosition`, which every toolbar action uses to pick its
 * fragment. The manage button toggles the `manageL` action bar together with the current
 * fragment's badges, and picked images are uploaded into the current fragment.
 */
package io.welvonix.game.ui.activity.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.adapter.keyboard.EmoticonAdapter;
import io.welvonix.game.ui.adapter.keyboard.EmoticonTabAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.keyboard.EmoticonListPresenter;
import io.welvonix.game.ui.view.keyboard.EmoticonListView;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.verticalviewpager.VerticalViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyboardEmoticonActivity extends BaseActivity implements EmoticonListView {

    @Bind(R.id.tv_manage)
    TextView tvManage;
    @Bind(R.id.rv_title)
    RecyclerView rvTitle;
    @Bind(R.id.vp_content)
    VerticalViewPager vpContent;
    @Bind(R.id.manage_l)
    LinearLayout manageL;

    private EmoticonAdapter tabAdapter;

    /**
     * This one list object backs both the tab adapter and the pager adapter, and `fragments` is
     * built in the same order. An index into one is therefore valid for the other.
     */
    private List<KeyboardEmoticon> emoticons = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Index of the selected tab and of its fragment. It starts at 0, the same tab showEmoticonList
     * marks as chosen.
     */
    private int currentPosition = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_emotion;
    }

    @Override
    protected EmoticonListPresenter createPresenter() {
        return new EmoticonListPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        tabAdapter = new EmoticonAdapter(this, emoticons, new EmoticonAdapter.OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(int position) {
                // setManageMode(true) hides `manageL` and restores the "管理" label, so switching to
                // another tab leaves the editing state.
                if (currentPosition != position) {
                    setManageMode(true);
                }
                currentPosition = position;
                // Tapping the tab that is already chosen changes nothing else.
                if (emoticons.get(position)._isChoose == 0) {
                    for (int i = 0; i < emoticons.size(); i++) {
                        emoticons.get(i)._isChoose = 0;
                    }
                    emoticons.get(position)._isChoose = 1;
                    tabAdapter.notifyDataSetChanged();
                    vpContent.setCurrentItem(position);
                    SensorsTracker.trackEmoticonSection(emoticons.get(position).name);
                }
            }
        });
        rvTitle.setLayoutManager(new LinearLayoutManager(this));
        rvTitle.setAdapter(tabAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        ((EmoticonListPresenter) presenter).loadEmoticonList(this);
    }

    @OnClick({R.id.tv_to_top, R.id.tv_delete, R.id.iv_exit, R.id.tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                onBackPressed();
                break;
            case R.id.tv_to_top:
                // This double-click check runs on top of the binder's debouncing.
                if (!UiUtils.isFastDoubleClick()) {
                    // `fragments` stays empty until showEmoticonList runs, and this check avoids
                    // calling get on the empty list.
                    if (fragments.size() > 0) {
                        ((EmoticonDataFragment) fragments.get(currentPosition)).addSelectedToFavorites();
                    }
                    setManageMode(true);
                }
                break;
            case R.id.tv_delete:
                if (!UiUtils.isFastDoubleClick()) {
                    if (fragments.size() > 0) {
                        ((EmoticonDataFragment) fragments.get(currentPosition)).deleteSelected();
                    }
                    setManageMode(true);
                }
                break;
            case R.id.tv_manage:
                // A visible action bar means editing is on. Turning it off hides the badges
                // (status 0); turning it on shows every item as unchosen (status 2).
                if (UserSession.requireLogin(this)) {
                    if (manageL.getVisibility() == View.VISIBLE) {
                        setManageMode(true);
                        if (fragments.size() > 0) {
                            ((EmoticonDataFragment) fragments.get(currentPosition)).setAllChoiceStatus(0);
                        }
                    } else {
                        setManageMode(false);
                        if (fragments.size() > 0) {
                            ((EmoticonDataFragment) fragments.get(currentPosition)).setAllChoiceStatus(2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * `true` means the normal, non-editing look: the bar is hidden and the label reads "管理".
     * `false` shows the bar and switches the label to "完成" in the primary color.
     */
    private void setManageMode(boolean isManage) {
        if (isManage) {
            tvManage.setText("管理");
            tvManage.setTextColor(GameApp.getColorById(R.color.text_black));
            manageL.setVisibility(View.GONE);
        } else {
            manageL.setVisibility(View.VISIBLE);
            tvManage.setText("完成");
            tvManage.setTextColor(GameApp.getColorById(R.color.colorPrimary));
        }
    }

    @Override
    public void showEmoticonList(List<KeyboardEmoticon> emoticons) {
        if (emoticons.size() > 0) {
            // The first set starts out chosen, matching `currentPosition` 0 and setCurrentItem(0).
            emoticons.get(0)._isChoose = 1;
        }
        // The new sets are appended, so the tabs, the cache and the fragments grow with each call.
        this.emoticons.addAll(emoticons);
        tabAdapter.notifyDataSetChanged();

        // The cast relies on the field being an ArrayList, which is Serializable.
        CacheManager.get(this).put("emotion.list", (Serializable) this.emoticons);

        // One fragment is made per set, in list order, so pager page i shows set i.
        for (KeyboardEmoticon emoticon : this.emoticons) {
            fragments.add(EmoticonDataFragment.newInstance(emoticon.id));
        }

        EmoticonTabAdapter adapter = new EmoticonTabAdapter(fragments, this.emoticons, getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        // Setting the offscreen limit to the set count keeps every page alive while the user
        // pages, so `fragments.get(currentPosition)` refers to a fragment that is still attached.
        vpContent.setOffscreenPageLimit(this.emoticons.size());
        vpContent.setCurrentItem(0);
    }

    @Override
    public void showMessage(String message) {
        UiUtils.showToast(message);
    }

    // 表情上传
    private void uploadToCurrentFragment(String filePath) {
        if (fragments.size() > 0) {
            ((EmoticonDataFragment) fragments.get(currentPosition)).uploadEmoticonImage(filePath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 188 is the only one handled here.
                case 188:
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection uploads nothing.
                    if (selectList.size() < 1) break;
                    //图片选择结果回调
                    LocalMedia media = selectList.get(0);
                    if (!TextUtils.isEmpty(media.getPath()))
                        try {
                            // The extension is taken from the last ".". A path with no ".", or
                            // whose only "." is its first character, uploads nothing. For
                            // "/sdcard/a.gif" the original path is sent; for "/sdcard/a.jpg" the
                            // cut path is sent. The comparison is case-sensitive, so ".GIF" also
                            // takes the cut path.
                            int index = media.getPath().lastIndexOf(".");
                            if (index > 0) {
                                String imgType = media.getPath().substring(index, media.getPath().length());
                                if (imgType.equals(".gif")) {
                                    uploadToCurrentFragment(media.getPath());
                                } else {
                                    uploadToCurrentFragment(media.getCutPath());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the path falls back to uploading the cut
                            // path.
                            uploadToCurrentFragment(media.getCutPath());
                        }
                    break;

            }
        }
    }
}
