/*
 * Lists, fetches and installs store skins, meaning those whose skin map has a skin_type other than
 * 1, the complement of what UserSkinPresenter lists. On construction it downloads the base skin
 * resources when ResourceDownloader reports they are needed, then lists the local skin maps.
 * fetchSkinMaps saves server maps for skins not yet on disk and lists again. downloadSkin fetches
 * a skin zip, unzips it into the parent of SKIN_DIR and renames its map, reporting progress and
 * errors to the listener.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.sina.helper.MD5;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.DownloadListener;
import io.welvonix.game.api.FileDownloader;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.state.Constants;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.ZipUtils;
import io.welvonix.game.callback.KeyboardSkinListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;

public class StoreSkinPresenter extends BasePresenter<KeyboardSkinListener> {

    /**
     * Must be an Activity: the download callbacks cast it to run progressHud calls on the UI
     * thread, and downloadSkin reads the unzip key from its resources.
     */
    private Context context;
    /**
     * One ResourceDownloader per presenter, used to check, download, list and rename skin maps.
     */
    private final ResourceDownloader skinManager;
    private KProgressHUD progressHud;

    public StoreSkinPresenter(KeyboardSkinListener view, Context context) {
        super(view);
        this.context = context;
        this.skinManager = new ResourceDownloader();
        progressHud = new KProgressHUD(this.context);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2);
        // The constructor starts the resource download itself. When no download is needed nothing
        // is listed here, so the caller has to call filterStoreSkins to fill the view.
        loadSkins();
    }

    private void loadSkins() {
        if (skinManager.needsDownload()) {
            progressHud.a();
            skinManager.downloadSkinResources(new FileManager.Callback() {
                @Override
                public void onSuccess() {
                    ((Activity) context).runOnUiThread(() -> progressHud.c());
                    // Called on the callback's own thread, not inside runOnUiThread, so
                    // view.onSkinsLoaded runs on that thread too.
                    filterStoreSkins();
                }

                @Override
                public void onFailure(String s) {
                    ((Activity) context).runOnUiThread(() -> progressHud.c());
                    if (view != null) {
                        // The downloader's failure text reaches the view unchanged.
                        view.onSkinNameLoaded(s);
                    }
                }
            });
        }
    }

    /**
     * Keeps every skin whose skin_type is not 1, in listSkinMaps order. With a null view the list
     * is still read, but nothing is filtered or shown.
     */
    public void filterStoreSkins() {
        List<KeyboardSkinInfo> skins = skinManager.listSkinMaps();
        List<KeyboardSkinInfo> filtered = new ArrayList<>();
        if (view != null) {
            for (KeyboardSkinInfo skinInfo : skins) {
                if (skinInfo.getKeyboardSkinMapBean().getSkin_type() != 1) {
                    filtered.add(skinInfo);
                }
            }
            view.onSkinsLoaded(filtered);
        }
    }

    /**
     * Fetches the skin maps, keeps the map of each skin not installed yet on the device and lists
     * the store skins again. The view receives nothing on failure.
     */
    public void fetchSkinMaps() {
        addSubscription(RetrofitClient.getDefaultClient().getApiService().getSkinMaps()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<KeyboardSkinMapBean>>() {
                    @Override
                    protected void onSuccess(List<KeyboardSkinMapBean> keyboardSkinMapBeans) {
                        for (KeyboardSkinMapBean s : keyboardSkinMapBeans) {
                            Log.e("aaaa", "onSuccess: " + s.getResources().getUrl());
                            // A skin not installed yet is listed from the server's map; its resources come with the download.
                            if (!new File(ResourceDownloader.SKIN_DIR, s.getId()).exists()) {
                                // The map is saved as JSON with its id used twice in the path: id
                                // abc is written to SKIN_MAP_DIR/abc/abc.json. Skins whose
                                // directory already exists in SKIN_DIR are skipped, so this code
                                // does not overwrite their local map.
                                FileManager.saveStreamToFile(new java.io.ByteArrayInputStream(new com.google.gson.Gson().toJson(s).getBytes()),
                                        ResourceDownloader.SKIN_MAP_DIR + File.separator + s.getId() + File.separator + s.getId() + ".json");
                            }
                        }
                        // The store list is rebuilt only once the loop has written every map.
                        filterStoreSkins();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        Log.e("aaaa", "onError: " + e.message);
                    }
                }));
    }

    /**
     * The zip is saved as KEYBOARD_DIR_PATH plus the MD5 hex of skinName plus .zip, so the same
     * skin name always gives the same file name.
     */
    public void downloadSkin(String url, String skinName) {
        // The download is subscribed inside the map step; the outer stream only triggers it.
        addSubscription(Observable.just(url).map(s -> {
            FileDownloader.download(s, Constants.KEYBOARD_DIR_PATH + MD5.hexdigest(skinName) + ".zip", new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i) {
                    if (view != null) {
                        // Progress values go to onSkinChanged exactly as the downloader reports
                        // them; onStart and onFinish do nothing.
                        view.onSkinChanged(i);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(String s) {
                    if (view != null) {
                        // Listener errors are reported with the download-failure prefix followed
                        // by the downloader's own text.
                        view.onLoadFailed("资源下载失败" + s);
                    }
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<String>() {
                @Override
                protected void onSuccess(String s) {
                    ZipUtils zipUtils = new ZipUtils();
                    // The unzip key comes from string resources. A result of 0 means the unzip
                    // succeeded; any other result is reported to the view.
                    int result = zipUtils.unzip(s, new File(ResourceDownloader.SKIN_DIR).getParent(), context.getResources().getString(R.string.unzip_key));
                    if (result == 0) {
                        // The map path is built from skinName rather than an id: skin xyz uses
                        // SKIN_MAP_DIR/xyz/xyz.json, the same layout fetchSkinMaps writes with the
                        // id.
                        String jsonPath = ResourceDownloader.SKIN_MAP_DIR + File.separator + skinName + File.separator + skinName + ".json";
                        // The install counts as done only when renameSkinMap also succeeds. If it
                        // fails, the view gets the unzip-failure message with result appended,
                        // which is 0 on this path.
                        if (skinManager.renameSkinMap(jsonPath, skinName, true)) {
                            if (view != null) {
                                view.onSkinInstalled(skinName);
                            }
                        } else {
                            if (view != null) {
                                view.onLoadFailed("资源解压失败" + result);
                            }
                        }
                    } else if (view != null) {
                        // Any non-zero unzip result reaches the view as the unzip-failure message
                        // with that code appended.
                        view.onLoadFailed("资源解压失败" + result);
                    }
                }

                @Override
                protected void onFailure(HttpException e) {
                    if (view != null) {
                        view.onLoadFailed("资源下载失败" + e.getMessage());
                    }
                }
            });
            return null;
        }).subscribe());
    }

}
