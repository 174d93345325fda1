/*
 * Shows the user's custom keyboard skins in a two-column grid and lets the user enable, edit,
 * delete or create them. UserSkinPresenter loads the list when the fragment starts and again on
 * every resume, and reports back through onSkinListLoaded, which rebuilds the adapter. Tapping a
 * skin opens a full-screen dialog over a blurred screenshot, with a thumbnail banner and a button
 * that stores the skin id in preferences as the enabled one. The production button opens a camera
 * or album picker; the cropped image comes back in onActivityResult and launches
 * CustomSkinActivity. onResume and onViewClicked report to analytics aspects through static join
 * points built when the class loads.
 */
package io.welvonix.game.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.log.util.Logger;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import io.welvonix.game.R;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.callback.KeyboardSkinLoadListener;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.model.event.CustomSkinEvent;
import io.welvonix.game.ui.activity.CustomSkinActivity;
import io.welvonix.game.ui.adapter.KeyboardCustomSkinAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.keyboard.UserSkinPresenter;
import io.welvonix.game.ui.view.CustomLoadMoreView;
import io.welvonix.game.ui.view.bannerview.BannerAdapter;
import io.welvonix.game.ui.view.bannerview.BannerView;
import io.welvonix.game.ui.view.dialog.CommonDialog;
import io.welvonix.game.utils.BlurUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.ScreenshotUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the adapter's item-click and delete listener and as the presenter's load listener, so
 * presenter results and row actions all land in this one object.
 */
public class CustomSkinFragment
        extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, KeyboardSkinLoadListener, KeyboardCustomSkinAdapter.OnSkinDeleteListener {

    private static final String TAG3 = "CustomSkinFragment";
    /**
     * Replaced with a new instance on every list load and null until the first load, so getAdapter
     * callers and resetSkins can see null.
     */
    private KeyboardCustomSkinAdapter adapter;
    /**
     * Holds whichever dialog was shown last, either the skin detail or the picture-source sheet;
     * the click lambdas dismiss through this field, so they act on the most recent dialog.
     */
    private CommonDialog dialog;
    @Bind(R.id.fragment_skin_custom_rv)
    RecyclerView fragmentSkinCustomRv;
    @Bind(R.id.layout_skin_tip_empty)
    LinearLayout layoutSkinTipEmpty;
    @Bind(R.id.fragment_skin_custom_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    private KProgressHUD progressHud;

    static {
        // The join points must exist before onResume or onViewClicked runs, because both pass them
        // to Factory.makeJP.
        initJoinPoints4();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skin_custom;
    }

    @Override
    public void initView(View view) {
        // The pull gesture is turned off; the list is reloaded on resume instead.
        swipeRefreshLayout.setEnabled(false);

        progressHud = new KProgressHUD(getContext());
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).a(false).b(2);
    }

    public static Fragment newInstance(){
        return new CustomSkinFragment();
    }

    public KeyboardCustomSkinAdapter getAdapter() {
        return adapter;
    }

    /**
     * Starts the first load; onResume loads again, so the list can arrive twice and each arrival
     * rebuilds the adapter.
     */
    @Override
    public void initListeners() {
        ((UserSkinPresenter) presenter).collectDefaultSkins();
    }

    @Override
    protected void loadData() {

    }

    /**
     * createPresenter returns this, and the casts to UserSkinPresenter throughout the class rely
     * on it.
     */
    protected UserSkinPresenter newPresenter() {
        return new UserSkinPresenter(this, getActivity());
    }

    @Override
    public void onResume() {
        try {
            // The join point is built first so the finally block reports to the analytics aspect
            // even if the reload throws; any throwable is then rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
                ((UserSkinPresenter) presenter).collectDefaultSkins();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart onResumeJoinPoint;

    @Override
    public void onSkinListLoaded(List<KeyboardSkinInfo> skinList) {
        setSkinList(skinList);
    }

    @Override
    public void onSkinLoadedName(String resourceName) {
        UiUtils.showToast(resourceName);
    }

    /**
     * Called after the presenter deletes a skin, with the position passed to onSkinDelete; the
     * toast says the skin resource was deleted, and the size check skips removal when the grid is
     * already empty.
     */
    @Override
    public void onIndexSelected(int index) {
        UiUtils.showToastOnUiThread("皮肤资源删除成功");
        if (adapter.getData().size() != 0) {
            adapter.remove(index);
        }
    }

    @Override
    public void onLoadFailed(String e) {
        UiUtils.showToastOnUiThread(e);
    }

    /**
     * Builds a fresh adapter around the given list on every call, reattaching the layout manager
     * and both listeners.
     */
    public void setSkinList(List<KeyboardSkinInfo> skinList) {
        if (skinList != null && adapter != null) {
            // Empties the outgoing adapter's data before it is replaced.
            adapter.getData().clear();
        }
        adapter = new KeyboardCustomSkinAdapter(skinList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        fragmentSkinCustomRv.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        fragmentSkinCustomRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setDeleteListener(this);

        // The empty tip is visible exactly when the new list has no items.
        if (adapter.getData().size() > 0) {
            layoutSkinTipEmpty.setVisibility(View.GONE);
        } else {
            layoutSkinTipEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the clicked skin's thumbnails from disk and shows the detail dialog for it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof KeyboardCustomSkinAdapter) {
            KeyboardSkinInfo keyboardSkinInfo = (KeyboardSkinInfo) adapter.getData().get(position);
            final String resPath = keyboardSkinInfo.getKeyboardSkinResourcePath();
            final KeyboardSkinMapBean keyboardSkinMapBean = keyboardSkinInfo.getKeyboardSkinMapBean();


            // Only thumbnails whose file exists are kept, so the banner can show fewer pages than
            // the skin lists; for example, resPath "/skins/a/" and thumbnail "t1" check
            // "/skins/a/t1.png". The path is joined without a separator, so resPath must already
            // end with one.
            final List<String> thumbnailPaths = new ArrayList();
            for (KeyboardSkinMapBean.ThumbnailsBean thumbnailsBean : keyboardSkinMapBean.getThumbnails()) {
                StringBuffer stringBuffer = new StringBuffer();
                final String thumbnailName = thumbnailsBean.getThumbnail();
                stringBuffer.append(resPath).append(thumbnailName).append(".png");
                final File file = new File(stringBuffer.toString());
                if (file.exists()) {
                    thumbnailPaths.add(stringBuffer.toString());
                }
            }

            final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.ui_skin_res_dialog, null);
            dialog = new CommonDialog.Builder(getContext())
                    .setContentView(dialogView)
                    .setOnClickListener(R.id.skin_res_skin_continue_edit_iv, v -> {
                        startActivity(CustomSkinActivity.newSkinIdIntent(keyboardSkinMapBean.getId(),getContext()));
                        dialog.dismiss();
                        EventBus.getDefault().post(new CustomSkinEvent("io.welvonix.game.model.event.customskin.show"));
                    })
                    .setWidthAndHeight(-1, -1)
                    .show();


            RelativeLayout llyt = (RelativeLayout) dialog.getView(R.id.ui_skin_dialog_item_rl);

            // The background is a blurred capture of the hosting activity, set on the dialog's
            // root row.
            Bitmap bitmap = ScreenshotUtils.capture(getActivity());
            bitmap = BlurUtils.blur(getContext(), bitmap, 16);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            llyt.setBackground(bitmapDrawable);

            // Tapping the background row closes the dialog.
            llyt.setOnClickListener(v -> {
                dialog.dismiss();
            });

            TextView tvSkinName = (TextView) dialog.getView(R.id.skin_res_skin_name_tv);
            TextView tvAuthorName = (TextView) dialog.getView(R.id.skin_res_author_tv);
            TextView tvDownloadCount = (TextView) dialog.getView(R.id.skin_res_down_count_tv);
            TextView tvUse = (TextView) dialog.getView(R.id.skin_res_use_tv);

            // The button reads "enabled" when the stored id matches this skin, or when no id is
            // stored and this skin has type 0.
            String id = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
            if (TextUtils.equals(id, keyboardSkinMapBean.getId())) {
                tvUse.setText("已启用");
                this.adapter.notifyDataSetChanged();
            }

            if (TextUtils.isEmpty(id) && keyboardSkinMapBean.getSkin_type() == 0) {
                tvUse.setText("已启用");
                this.adapter.notifyDataSetChanged();
            }

            tvSkinName.setText(keyboardSkinMapBean.getName());
            // Enabling stores this skin's id as the selection and refreshes every grid row.
            tvUse.setOnClickListener(v -> {
                PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", keyboardSkinMapBean.getId());
                tvUse.setText("已启用");
                this.adapter.notifyDataSetChanged();
            });


            BannerView mBannerView = (BannerView) dialog.getView(R.id.skin_res_banner_b);
            mBannerView.setAdapter(new BannerAdapter() {
                @Override
                public View getView(int position, View convertView) {
                    ImageView imageView = new ImageView(CustomSkinFragment.this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // A single thumbnail gets 10 px of padding on each side.
                    if (thumbnailPaths.size() == 1) {
                        imageView.setPadding(10, 10, 10, 10);
                    }
                    // Memory and disk caching are both off, so a thumbnail rewritten at the same
                    // path is read again instead of served from cache.
                    GlideHelper.with(CustomSkinFragment.this.getContext()).load(thumbnailPaths.get(position))
                            .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .into(imageView);
                    return imageView;
                }

                @Override
                public int getCount() {
                    return thumbnailPaths.size();
                }

            });
        }
    }

    /**
     * Wrapped like onResume, so the analytics aspect is told of every click even if building the
     * dialog throws.
     */
    @OnClick({R.id.fragment_skin_custom_skin_production_rl})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.fragment_skin_custom_skin_production_rl:
                        SensorsTracker.trackClickSkinCreate();
                        // Bottom sheet with camera, album and cancel options; each one dismisses
                        // through the dialog field, which now points at this sheet.
                        dialog = new CommonDialog.Builder(getContext())
                                .setContentLayout(R.layout.ui_layout_picture_origin)
                                .fromBottom(true)
                                .fullWidth()
                                .setOnClickListener(R.id.ui_dialog_picture_camera, v -> {
                                    openCamera2();
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.ui_dialog_picture_album, v -> {
                                    openAlbum();
                                    dialog.dismiss();
                                }).setOnClickListener(R.id.ui_dialog_picture_cancel, v -> dialog.dismiss())
                                .show();
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    /**
     * 启动相机
     */
    private void openCamera2() {
        // Uses request code 188 like openAlbum, so onActivityResult handles both pickers the same
        // way; the crop box is fixed at 16:9 and cannot be dragged freely.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .previewImage(false)// 是否可预览图片
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(16, 9)
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .forResult(188);
    }

    /**
     * 进入相册
     */
    private void openAlbum() {
        // Setting both the max and min selection to 1 means exactly one image comes back.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .enableCrop(true)
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, and only the first selected item is used; with cropping
        // enabled in both pickers, getCutPath gives the cropped file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() >= 1) {
                        LocalMedia media = selectList.get(0);
                        String targetImagePath = media.getCutPath();
                        Logger.log(TAG3, "onActivityResult: " + targetImagePath);

                        final Intent intent = CustomSkinActivity.newBackgroundImageIntent(getContext(), targetImagePath);
                        // Posts the same show event as continue-edit before opening the editor on
                        // the chosen image.
                        EventBus.getDefault().post(new CustomSkinEvent("io.welvonix.game.model.event.customskin.show"));
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * After handing the delete to the presenter, marks the skins as changed and clears the stored
     * selection whichever skin was deleted, so afterwards only a type-0 skin reads as enabled.
     */
    @Override
    public void onSkinDelete(String deleteId, int index) {
        ((UserSkinPresenter) presenter).deleteSkin(deleteId, index);
        PreferenceUtils.putBoolean("SKIN_CHANGE", true);
        PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id","");
    }

    /**
     * Does nothing when the adapter is null or empty; otherwise asks the presenter to refresh
     * availability for each listed id, clears the selection and empties the grid.
     */
    public void resetSkins(){
        if (adapter != null && adapter.getData().size() > 0) {
            List<KeyboardSkinInfo> keyboardSkinInfos = adapter.getData();
            for (KeyboardSkinInfo skinInfo : keyboardSkinInfos) {
                String id = skinInfo.getKeyboardSkinMapBean().getId();
                ((UserSkinPresenter) presenter).refreshAvailability(id);
            }
            PreferenceUtils.putBoolean("SKIN_CHANGE", true);
            PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", "");
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    // Static join points used by the analytics aspects
    private static void initJoinPoints4() {
        Factory factory = new Factory("CustomSkinFragment.java", CustomSkinFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","io.welvonix.game.ui.fragment.CustomSkinFragment","","","","void"),122);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "io.welvonix.game.ui.fragment.CustomSkinFragment", "android.view.View", "view", "", "void"), 273);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so checked throwables pass the compiler; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
