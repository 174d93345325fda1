/*
 * Shows one emoticon set, chosen by the id given to newInstance, in a three-column grid and lets
 * the user add, select and act on its items. loadData reads the id, builds the adapter over the
 * shared `emoticons` list and asks the presenter to load the set. showEmoticon fills that list,
 * caches the set and puts an add tile (`_type` 1) at index 0. Selection is kept in two places,
 * each item's `_chosenStatus` and the `chosenIds` list, which the tap handler, setAllChoiceStatus,
 * setUserVisibleHint and showEmoticon update together. The host activity calls setAllChoiceStatus,
 * deleteSelected, addSelectedToFavorites and uploadEmoticonImage on whichever fragment is current.
 */
package io.welvonix.game.ui.activity.keyboard;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.R;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.keyboard.EmoticonPresenter;
import io.welvonix.game.ui.view.GridDividerDecoration;
import io.welvonix.game.ui.view.keyboard.EmoticonDataView;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.FileUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class EmoticonDataFragment extends BaseFragment implements EmoticonDataView {

    /**
     * Argument key under which newInstance stores the set id and loadData reads it back.
     */
    private static final String ARG_EMOTICON_ID = "emoticon.id";
    @Bind(R.id.rv_emoticon)
    RecyclerView rvEmoticon;

    /**
     * The same list object is given to the adapter, so it must be changed in place and never
     * reassigned. Once loaded, index 0 holds the add tile.
     */
    private List<EmoticonData> emoticons = new ArrayList<>();
    private EmoticonDataAdapter adapter;

    private String emoticonId;

    private String emoticonName;

    public EmoticonDataFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param id Emoticon id
     * @return A new instance of fragment EmoticonDataFragment.
     */
    public static EmoticonDataFragment newInstance(String id) {
        // The id goes into the fragment arguments, which Android keeps when it recreates the
        // fragment, instead of into a constructor parameter.
        EmoticonDataFragment fragment = new EmoticonDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMOTICON_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoticon;
    }

    @Override
    protected EmoticonPresenter createPresenter() {
        return new EmoticonPresenter(this);
    }

    @Override
    protected void loadData() {
        // With no arguments, `emoticonId` stays null and null is what the presenter receives.
        if (getArguments() != null) {
            emoticonId = getArguments().getString(ARG_EMOTICON_ID);
        }

        // The span of 3 matches the adapter's third-of-width cell height and the divider
        // decoration's column count.
        rvEmoticon.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new EmoticonDataAdapter(emoticons, activity, new EmoticonDataAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Tapping the add tile requires a logged-in user. The size includes the tile
                // itself: 98 real emoticons give a size of 99 and the picker opens, while 99 real
                // give 100 and only the toast shows.
                if (emoticons.get(position)._type == 1) {
                    if (UserSession.requireLogin(activity)) {
                        if (emoticons.size() > 99) {
                            UiUtils.showToast("最多添加100张表情哦~");
                        } else {
                            // Picker results arrive in the hosting activity's onActivityResult,
                            // which sends the file to uploadEmoticonImage.
                            PictureSelectorHelper.openGifPicker(activity);

                            // Tracking is skipped until showEmoticon has stored a set name.
                            if (!TextUtils.isEmpty(emoticonName)) {
                                SensorsTracker.trackAddEmoticon(emoticonName);
                            }
                        }
                    }
                } else {
                    // Only status 1 and 2 respond to a tap; with status 0 (outside manage mode) a
                    // tap on a real emoticon does nothing. 1 becomes 2 and the id leaves
                    // `chosenIds`; 2 becomes 1 and the id is added.
                    switch (emoticons.get(position)._chosenStatus) {
                        case 1:
                            emoticons.get(position)._chosenStatus = 2;

                            for (int i = 0; i < chosenIds.size(); i++) {
                                if (TextUtils.equals(emoticons.get(position).id, chosenIds.get(i))) {
                                    chosenIds.remove(i);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            break;
                        case 2:
                            emoticons.get(position)._chosenStatus = 1;
                            chosenIds.add(emoticons.get(position).id);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        rvEmoticon.setAdapter(adapter);

        rvEmoticon.addItemDecoration(new GridDividerDecoration(UiUtils.dpToPx(1), 3));

        ((EmoticonPresenter) presenter).loadEmoticon(activity, emoticonId);
    }

    /**
     * Ids the user has marked in this set. It is package-private, and addSelectedToFavorites reads
     * it.
     */
    List<String> chosenIds = new ArrayList<>();

    /**
     * The host activity calls this with 0 when it leaves manage mode and 2 when it enters it. The
     * status is applied to every item, including the add tile, whose badge the adapter never
     * draws.
     */
    public void setAllChoiceStatus(int status) {
        // chosenIds is rebuilt to match the flags: status 1 holds every real emoticon id, 0 and 2
        // leave it empty.
        chosenIds.clear();
        for (int i = 0; i < emoticons.size(); i++) {
            emoticons.get(i)._chosenStatus = status; // 0全不选 1全选 2未选
            // The `_type` check keeps the add tile, which has no emoticon id of its own, out of
            // the id list.
            if (status == 1 && emoticons.get(i)._type != 1) {
                chosenIds.add(emoticons.get(i).id);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the id list from the `_chosenStatus` flags, not from `chosenIds`, and passes it to
     * the presenter's sortEmoticons with a final argument of 1.
     */
    public void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < emoticons.size(); i++) {
            if (emoticons.get(i)._chosenStatus == 1) {
                ids.add(emoticons.get(i).id);
            }
        }
        // This local array hides the `emoticons` field for the rest of the method.
        String[] emoticons = ids.toArray(new String[ids.size()]);
        ((EmoticonPresenter) presenter).sortEmoticons(activity, emoticonId, emoticons, 1);
    }

    public void addSelectedToFavorites() {
        // An empty selection sends no request.
        if (chosenIds.size() == 0) {
            return;
        }
        String[] emoticons = chosenIds.toArray(new String[chosenIds.size()]);
        ((EmoticonPresenter) presenter).deleteEmoticons(activity, emoticonId, emoticons);
    }

    public void uploadEmoticonImage(String path) {
        final KProgressHUD hud = new KProgressHUD(activity);
        hud.a(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2)
                .a();

        // Uploads the file while the progress dialog built above is shown.
        QiniuUploader.uploadImage(0, path, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                if (hud.b()) {
                    hud.c();
                }
                // Only the first returned URL is used. A null or empty result sends nothing and
                // shows no message.
                if (urls != null && urls.size() > 0) {
                    String[] emotions = {urls.get(0)};
                    ((EmoticonPresenter) presenter).uploadEmoticons(activity, emoticonId, emotions);
                }
            }

            @Override
            public void onError2(Throwable error) {
                if (hud.b()) {
                    hud.c();
                }
                UiUtils.showToast("上传失败！");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                chosenIds.clear();
                if (emoticons.size() > 0) {
                    for (int i = 0; i < emoticons.size(); i++) {
                        emoticons.get(i)._chosenStatus = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showEmoticon(KeyboardEmoticon emoticon) {
        // The id list is cleared even when `data` is null; in that case the grid keeps its old
        // items.
        chosenIds.clear();
        if (emoticon.data != null) {
            emoticonName = emoticon.name;

            // The set is cached under a key derived from its id.
            CacheManager.get(activity).put(FileUtils.getCacheKey(emoticonId), emoticon);
            emoticons.clear();
            emoticons.addAll(emoticon.data);

            // The add tile is prepended after the loaded data, so it is always the first cell and
            // real emoticons start at position 1.
            EmoticonData add = new EmoticonData();
            add._type = 1;
            emoticons.add(0, add);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearChosen() {
        // Only the id list is cleared; every `_chosenStatus` flag and the grid are left as they
        // are.
        chosenIds.clear();
    }

    @Override
    public void showMessage(String message) {
        UiUtils.showToast(message);
    }

}
