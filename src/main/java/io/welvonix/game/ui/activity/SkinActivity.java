/*
 * Hosts the keyboard skin screen. A two-position switch swaps the container between the official
 * skin list and the user's custom skins, and the title bar's right button toggles an edit state
 * for the custom list. The edit state changes three things together: which title buttons are
 * visible, the right label, and the selected flag on every skin in the custom adapter. Delete-all
 * confirms through a dialog before calling resetSkins on the custom fragment. An overlay is shown
 * or hidden from event bus messages, and each title-bar click is reported to the analytics SDK
 * after it is handled.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.model.event.CustomSkinEvent;
import io.welvonix.game.ui.adapter.KeyboardCustomSkinAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.fragment.AllSkinFragment;
import io.welvonix.game.ui.fragment.CustomSkinFragment;
import io.welvonix.game.ui.view.dialog.CommonDialog;
import io.welvonix.game.utils.SensorsTracker;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinActivity extends BaseActivity {

    private static final String TAG = "SkinActivity";

    @Bind(R.id.activity_skin_switch_smb)
    SwitchMultiButton activitySkinSwitchSmb;
    @Bind(R.id.activity_skin_container)
    FrameLayout activitySkinContainer;
    @Bind(R.id.standard_title_text)
    TextView title;
    @Bind(R.id.title_left_tv)
    TextView titleLeftTv;
    @Bind(R.id.title_right_tv)
    TextView titleRightTv;
    @Bind(R.id.title_left_delete_all_tv)
    TextView titleLeftDeleteAllTv;
    @Bind(R.id.activity_skin_over_view)
    View activitySkinOverView;

    private CommonDialog dialog;
    /**
     * True means the next tap on the right title button enters editing; each tap flips it.
     */
    private boolean editMode = true;
    /**
     * The tags let click handlers find the current fragment through the fragment manager. The
     * custom tag is only attached when the second tab is chosen.
     */
    private static final String CUSTOM_SKIN_TAG = "custom_skin_tag";
    private static final String ALL_SKIN_TAG = "all_skin_tag";


    @Override
    public void initViews() {
        title.setText("皮肤");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_skin;
    }


    @Override
    public void initListeners() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The official list is added once as the starting content. Later switches use replace, so
        // the container holds one fragment at a time.
        fragmentManager.beginTransaction().add(R.id.activity_skin_container, AllSkinFragment.newInstance(), ALL_SKIN_TAG).commit();
        activitySkinSwitchSmb.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Positions other than 0 and 1 do nothing.
                switch (position) {
                    case 0:
                        fragmentManager.beginTransaction().replace(R.id.activity_skin_container, AllSkinFragment.newInstance(), ALL_SKIN_TAG).commit();
                        titleRightTv.setText("");
                        // Returning to the official tab restores the back button and hides
                        // delete-all, so a delete-all button made visible while editing on the
                        // custom tab does not stay visible.
                        titleLeftTv.setVisibility(View.VISIBLE);
                        titleLeftDeleteAllTv.setVisibility(View.INVISIBLE);
                        SensorsTracker.trackClickSkinSection("official");
                        break;
                    case 1:
                        fragmentManager.beginTransaction().replace(R.id.activity_skin_container, CustomSkinFragment.newInstance(), CUSTOM_SKIN_TAG).commit();
                        // Only the label is set here; the visibility of the left buttons stays as
                        // it was.
                        titleRightTv.setText("管理");
                        SensorsTracker.trackClickSkinSection("personal");
                        break;
                }
            }
        });
    }


    /**
     * Delivered on the main thread, so the overlay's visibility can be changed directly. Intents
     * other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customSkinOverideShowAndHide(CustomSkinEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.customskin.hide":
                hideOverView();
                break;
            case "io.welvonix.game.model.event.customskin.show":
                showOverView();
                break;
        }
    }

    private void showOverView() {
        activitySkinOverView.setVisibility(View.VISIBLE);
    }

    private void hideOverView() {
        // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
        activitySkinOverView.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.title_left_tv, R.id.title_right_tv, R.id.title_left_delete_all_tv})
    public void onViewClicked(View view) {
        try {
            // Click tracking of the analytics SDK, reported after the handler has run
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            // The finally block reports the click even when a branch returns early or throws.
            try {
                switch (view.getId()) {
                    case R.id.title_left_tv:
                        finish();
                        break;
                    case R.id.title_right_tv:
                        //自定义皮肤点击编辑按钮
                        KeyboardCustomSkinAdapter adapter = ((CustomSkinFragment) getSupportFragmentManager().findFragmentByTag(CUSTOM_SKIN_TAG)).getAdapter();
                        // Example: the first tap with editMode true shows delete-all, hides back,
                        // sets the label to 完成, marks every skin selected and sets editMode false.
                        // The next tap reverses each of these.
                        if (editMode) {
                            titleLeftDeleteAllTv.setVisibility(View.VISIBLE);
                            titleLeftTv.setVisibility(View.INVISIBLE);
                            titleRightTv.setText("完成");
                            editMode = false;
                            // The lookup above requires a fragment under CUSTOM_SKIN_TAG. The
                            // adapter may still be null, and an empty list skips the redraw.
                            if (adapter != null && adapter.getData().size() > 0) {
                                for (KeyboardSkinInfo skinInfo : adapter.getData()) {
                                    skinInfo.setIsSelected(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            titleLeftDeleteAllTv.setVisibility(View.INVISIBLE);
                            titleLeftTv.setVisibility(View.VISIBLE);
                            titleRightTv.setText("管理");
                            editMode = true;
                            if (adapter != null && adapter.getData().size() > 0) {
                                for (KeyboardSkinInfo skinInfo : adapter.getData()) {
                                    skinInfo.setIsSelected(false);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case R.id.title_left_delete_all_tv:
                        //自定义皮肤全部删除
                        final CustomSkinFragment skinFragment = (CustomSkinFragment) getSupportFragmentManager().findFragmentByTag(CUSTOM_SKIN_TAG);
                        // As with the edit toggle, this requires the custom fragment to be
                        // attached under its tag.
                        KeyboardCustomSkinAdapter customSkinAdapter = skinFragment.getAdapter();
                        View customTitleRight = LayoutInflater.from(this).inflate(R.layout.ui_right_ok, null);
                        // Returns without a dialog only when an adapter exists and holds no skins;
                        // the finally block still reports the click.
                        if (customSkinAdapter != null && customSkinAdapter.getData().size() <= 0) {
                            return;
                        }
                        // The dialog is kept in a field so both button listeners can dismiss it.
                        // It is assigned from show() on the main thread before any button can be
                        // tapped.
                        dialog = new CommonDialog.Builder(this).setContentView(customTitleRight).applyDefaults().setText(R.id.ui_dialog_right_tv, "删除").setText(R.id.ui_dialog_content_tv, "是否删除全部皮肤").setOnClickListener(R.id.ui_dialog_left_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).setOnClickListener(R.id.ui_dialog_right_tv, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // resetSkins runs before the dismiss, on the fragment captured
                                // when the dialog was built.
                                skinFragment.resetSkins();
                                dialog.dismiss();
                            }
                        }).show();
                        break;

                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable pass through unchanged, and the throw keyword tells
            // the compiler this path ends.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original object is thrown; no value is ever
        // returned.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    static {
        // The static join-point part must exist before any click, because onViewClicked passes it
        // to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory aspectjFactory = new Factory("SkinActivity.java", SkinActivity.class);
        onViewClickedJoinPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onViewClicked", "io.welvonix.game.ui.activity.SkinActivity", "android.view.View", "view", "", "void"), 117);
    }
}
