/*
 * Edits custom keyboard skins through a ResourceDownloader and reports each outcome to a
 * KeyboardSkinBeanListener. The constructor builds a KProgressHUD and immediately checks whether
 * skin resources need downloading. If they do, the download starts, and both download outcomes
 * post the same HUD call to the UI thread through the Activity. createCustomSkin creates a skin
 * and then applies colour, scale and alpha, treating -1 as "leave unchanged". editSkin and
 * loadSkin call the downloader synchronously. Every view call is guarded against a null view.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.api.FileManager;
import io.welvonix.game.callback.KeyboardSkinBeanListener;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.ui.base.BasePresenter;

public class SkinEditPresenter extends BasePresenter<KeyboardSkinBeanListener> {

    private KProgressHUD progressHud;

    private final ResourceDownloader skinEditor;
    /**
     * Held as a Context but cast back to Activity in the download callbacks; the constructor only
     * accepts an Activity, so the cast holds.
     */
    private Context context;

    public SkinEditPresenter(KeyboardSkinBeanListener view, Activity context) {
        super(view);
        this.context = context;
        this.skinEditor = new ResourceDownloader();
        this.progressHud = new KProgressHUD(this.context);
        this.progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2);

        // The download check runs from the constructor, so creating the presenter can start a
        // download.
        initSkinLoader();
    }

    private void initSkinLoader() {
        if(this.skinEditor.needsDownload()){
            progressHud.a();
            skinEditor.downloadSkinResources(new FileManager.Callback() {
                @Override
                public void onSuccess() {
                    ((Activity)context).runOnUiThread(()->progressHud.c());
                }


                @Override
                public void onFailure(String failFile) {
                    ((Activity)context).runOnUiThread(()->progressHud.c());
                }
            });
        }
    }

    public void createCustomSkin(String oldName, String author, float alpha, int shape, float resizeScale) {
        this.skinEditor.createSkin(
                "自定义皮肤",
                oldName,
                author,
                new ResourceDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String name) {
                        // With shape 5 and resizeScale -1, colours are updated with scale "1.0".
                        // With shape -1 and resizeScale 0.5, toHexColor(-1) is still passed,
                        // together with "0.5".
                        if(shape != -1 || resizeScale != -1){
                            skinEditor.updateSkinColors(name,
                                    ResourceDownloader.toHexColor(shape),
                                    resizeScale == -1 ? "1.0" : resizeScale + "");
                        }
                        // An alpha of -1 skips the alpha update, so the key alpha stays at
                        // whatever createSkin produced.
                        if(alpha != -1) skinEditor.updateKeyAlpha(name, alpha);

                        // The view gets the created name only after the colour and alpha updates
                        // have been issued.
                        if (view != null) view.onSkinTitle(name);
                    }

                    @Override
                    public void onFailure(String a) {
                        // The failure string from createSkin is forwarded unchanged to
                        // onSkinAuthor.
                        if (view != null) view.onSkinAuthor(a);
                    }
                });
    }

    public void editSkin(String name, String newName, String author, float alpha, int shape, float resizeScale) {
        if (this.skinEditor.saveSkin(name, newName, author, alpha, shape, resizeScale)) {
            // On success the view receives the original name, not newName.
            if (view != null) view.onSkinPreview(name);
        } else {
            // On failure a fixed message string goes to onSkinUrl instead of a toast.
            if (view != null) view.onSkinUrl("编辑皮肤失败");
        }
    }

    public void loadSkin(String skinCustom) {
        KeyboardSkinBean skinBean = this.skinEditor.loadSkin(skinCustom);
        if (view != null) view.onSkinBeanLoaded(skinBean);
    }
}
