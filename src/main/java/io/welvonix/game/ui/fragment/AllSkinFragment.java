package io.welvonix.game.ui.fragment;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.R;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.callback.KeyboardSkinListener;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.ui.adapter.KeyboardAllSkinAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.keyboard.StoreSkinPresenter;
import io.welvonix.game.ui.view.CustomLoadMoreView;
import io.welvonix.game.ui.view.dialog.CommonDialog;
import io.welvonix.game.ui.view.bannerview.BannerAdapter;
import io.welvonix.game.ui.view.bannerview.BannerView;
import io.welvonix.game.utils.BlurUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.ScreenshotUtils;
import io.welvonix.game.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AllSkinFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, KeyboardSkinListener {
    private static final String TAG2 = "AllSkinFragment";

    @Bind(R.id.fragment_all_skin_list_rv)
    RecyclerView fragmentAllSkinListRv;
    @Bind(R.id.fragment_all_skin_srl)
    SwipeRefreshLayout swipeRefreshLayout;

    private KeyboardAllSkinAdapter adapter;

    private KProgressHUD progressHud;

    private CommonDialog skinDialog;

    private TextView useButton;

    private ProgressBar useProgress, progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skin_all;
    }

    @Override
    protected void loadData() {
        ((StoreSkinPresenter) presenter).fetchSkinMaps();
    }

    @Override
    protected StoreSkinPresenter createPresenter() {
        StoreSkinPresenter presenter = new StoreSkinPresenter(this, getActivity());
        return presenter;
    }

    @Override
    public void initView(View rootView) {
        progressHud = new KProgressHUD(getContext());
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2);
    }

    public static Fragment newInstance() {
        AllSkinFragment fragment = new AllSkinFragment();
        return fragment;
    }

    @Override
    public void initListeners() {
        StoreSkinPresenter skinPresenter = (StoreSkinPresenter) presenter;
        skinPresenter.filterStoreSkins();
    }

    @Override
    public void onSkinsLoaded(List<KeyboardSkinInfo> skins) {
        showSkinList(skins);
    }

    @Override
    public void onSkinNameLoaded(String skinName) {
        UiUtils.showToastOnUiThread(skinName);
    }

    /** The presenter's call once the download is unzipped and installed. */
    @Override
    public void onSkinInstalled(String skinId) {
        PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", skinId);
        // The grid marks the skin in use from that setting; its refresh when 启用 was tapped came
        // before the download set it.
        adapter.notifyDataSetChanged();
        if (useButton != null) {
            useButton.setText("已启用");
        }
        if (useProgress != null) {
            useProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadFailed(String skinId) {
        UiUtils.showToast(skinId);
        if (useButton != null) {
            useButton.setText("启用");
        }
        if (useProgress != null) {
            useProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSkinChanged(int percentCompleted) {
        useButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                useButton.setText(percentCompleted + "%");
            }
        }, 100);
        if (percentCompleted >= 100) {
            useButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    useButton.setText("已启用");
                }
            }, 100);
        }

    }

    public void showSkinList(List<KeyboardSkinInfo> skins) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        adapter = new KeyboardAllSkinAdapter(skins);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        fragmentAllSkinListRv.setLayoutManager(layoutManager);
        fragmentAllSkinListRv.setAdapter(adapter);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof KeyboardAllSkinAdapter) {
            final KeyboardSkinInfo skinInfo = (KeyboardSkinInfo) adapter.getData().get(position);
            String path = skinInfo.getKeyboardSkinResourcePath();
            final KeyboardSkinMapBean skinMapBean = skinInfo.getKeyboardSkinMapBean();
            final List<String> paths = new ArrayList<>();
            for (KeyboardSkinMapBean.ThumbnailsBean thumbnailsBean : skinMapBean.getThumbnails()) {
                StringBuffer filePath = new StringBuffer();
                String thumbnail = thumbnailsBean.getThumbnail();
                filePath.append(path)
                        .append(thumbnail)
                        .append(".png");
                if (new File(filePath.toString()).exists()) {
                    paths.add(filePath.toString());
                }
            }
            View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.ui_skin_res_dialog, null);
            skinDialog = new CommonDialog.Builder(getContext()).setContentView(dialogLayout).setVisible(R.id.skin_res_skin_continue_edit_iv, false)
                    .setSize(-1, -1).show();
            RelativeLayout relativeLayout = (RelativeLayout) skinDialog.getView(R.id.ui_skin_dialog_item_rl);
            Bitmap screenshot = ScreenshotUtils.capture(getActivity());
            Bitmap background = BlurUtils.blur(getContext(), screenshot, 16f);
            relativeLayout.setBackground(new BitmapDrawable(getResources(), background));
            relativeLayout.setOnClickListener(v -> skinDialog.dismiss());
            TextView skinNameTv = (TextView) skinDialog.getView(R.id.skin_res_skin_name_tv);
            TextView skinAuthorTv = (TextView) skinDialog.getView(R.id.skin_res_author_tv);
            TextView downCountTv = (TextView) skinDialog.getView(R.id.skin_res_down_count_tv);
            useButton = (TextView) skinDialog.getView(R.id.skin_res_use_tv);
            useProgress = (ProgressBar) skinDialog.getView(R.id.skin_res_progress_use_pb);
            progressBar = (ProgressBar) skinDialog.getView(R.id.skin_res_progress_pb);
            String askSkinId = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
            skinNameTv.setText(skinMapBean.getName());
            if (TextUtils.equals(askSkinId, skinMapBean.getId())) {
                useButton.setText("已启用");
                this.adapter.notifyDataSetChanged();
            }
            if (TextUtils.isEmpty(askSkinId) && skinMapBean.getSkin_type() == 0) {
                useButton.setText("已启用");
                this.adapter.notifyDataSetChanged();
            }
            useButton.setOnClickListener(v -> {
                useButton.setText("启用中");
                useProgress.setVisibility(View.VISIBLE);
                if (skinMapBean.getSkin_type() == 0) {
                    PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", "");
                    useButton.setText("已启用");
                    useProgress.setVisibility(View.INVISIBLE);
                } else {
                    InputStream localMap = null;
                    try {
                        // A skin the app does not bundle (a server's skin) has no bundled map: it reads as none.
                        localMap = !java.util.Arrays.asList(getResources().getAssets().list("skin/skin_map")).contains(skinMapBean.getId())
                                ? new java.io.ByteArrayInputStream(new byte[0]) : getResources().getAssets()
                                .open("skin/skin_map" +
                                        File.separator + skinMapBean.getId() +
                                        File.separator + skinMapBean.getId() +
                                        ".json");
                        InputStreamReader reader = new InputStreamReader(localMap);
                        Gson gson = new Gson();
                        KeyboardSkinMapBean skinMap = gson.fromJson(reader, KeyboardSkinMapBean.class);
                        int localVersion = skinMap != null ? skinMap.getVersion() : 0;
                        int storeVersion = skinMapBean.getVersion();
                        if (skinMap != null && localVersion > storeVersion) {
                            new ResourceDownloader().downloadSkinResources(new FileManager.Callback() {
                                @Override
                                public void onSuccess() {
                                    String url = skinMap.getResources().getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        ((StoreSkinPresenter) presenter).downloadSkin(url, skinMapBean.getId());
                                    } else {
                                        UiUtils.showToast("皮肤资源不存在");
                                        useButton.setText("启用");
                                        useProgress.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onFailure(String s) {

                                }
                            });
                        } else {
                            if (skinMapBean.isIs_integrated_resources()) {
                                PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", skinMapBean.getId());
                                useButton.setText("已启用");
                                useProgress.setVisibility(View.INVISIBLE);
                            } else {
                                String url = skinMapBean.getResources().getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    ((StoreSkinPresenter) presenter).downloadSkin(url, skinMapBean.getId());
                                } else {
                                    UiUtils.showToast("皮肤资源不存在");
                                    useButton.setText("启用");
                                    useProgress.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                this.adapter.notifyDataSetChanged();
            });
            BannerView banner = (BannerView) skinDialog.getView(R.id.skin_res_banner_b);
            banner.setAdapter(new BannerAdapter() {
                @Override
                public int getCount() {
                    return paths.size();
                }

                @Override
                public View getView(int position, View convertView) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideHelper.with(getContext())
                            .load(paths.get(position))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                    return imageView;
                }
            });
        }
    }
}
