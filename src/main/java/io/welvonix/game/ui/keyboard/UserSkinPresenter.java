/*
 * Lists and deletes the skins whose skin map has skin_type 1, on the same ResourceDownloader setup
 * that StoreSkinPresenter uses. Construction starts the base resource download when needed and
 * lists the skins once it succeeds; otherwise the caller lists them with collectDefaultSkins.
 * deleteSkin reports to the view by list position, and refreshAvailability records a failed delete
 * in a flag.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.api.FileManager;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.callback.KeyboardSkinLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserSkinPresenter extends BasePresenter<KeyboardSkinLoadListener> {

    private Context context;
    private final ResourceDownloader skinManager;
    /**
     * Starts true and is only ever set to false, by refreshAvailability.
     */
    private boolean available = true;
    private KProgressHUD progressHud;

    public UserSkinPresenter(KeyboardSkinLoadListener view, Context context) {
        super(view);
        this.context = context;
        this.skinManager = new ResourceDownloader();
        progressHud = new KProgressHUD(this.context);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2);
        loadSkins();
    }

    private void loadSkins() {
        if (skinManager.needsDownload()) {
            progressHud.a();
            skinManager.downloadSkinResources(new FileManager.Callback() {
                @Override
                public void onSuccess() {
                    ((Activity) context).runOnUiThread(() -> progressHud.c());
                    // As in the store presenter, the list is built and sent to the view on the
                    // callback's thread, not the UI thread.
                    collectDefaultSkins();
                }

                @Override
                public void onFailure(String s) {
                    ((Activity) context).runOnUiThread(() -> progressHud.c());
                    if (view != null) {
                        view.onSkinLoadedName(s);
                    }
                }
            });
        }
    }

    /**
     * Keeps the skins of skin_type 1 and reverses them, so A, B, C from listSkinMaps becomes C, B,
     * A. An empty source still gives the view an empty list, not null.
     */
    public void collectDefaultSkins() {
        List<KeyboardSkinInfo> skins = skinManager.listSkinMaps();
        List<KeyboardSkinInfo> userSkins = new ArrayList<>();
        if (skins.size() > 0) {
            for (KeyboardSkinInfo s : skins) {
                if (s.getKeyboardSkinMapBean().getSkin_type() == 1) {
                    userSkins.add(s);
                }
            }
            Collections.reverse(userSkins);
        }
        if (view != null) {
            view.onSkinListLoaded(userSkins);
        }
    }

    public void deleteSkin(String skinId, int position) {
        // On success the view gets the position the caller passed, not the id; a false result is
        // reported as a delete failure.
        if (skinManager.deleteSkin(skinId)) {
            if (view != null) {
                view.onIndexSelected(position);
            }
        } else {
            if (view != null) {
                view.onLoadFailed("删除失败，皮肤资源不存在");
            }
        }
    }

    /**
     * Calls deleteSkin for the id, so an existing skin is removed; only a false result changes
     * state, by clearing available.
     */
    public void refreshAvailability(String skinId) {
        if (!skinManager.deleteSkin(skinId)) {
            available = false;
        }
    }
}
