/*
 * Drives the content side of a custom input method that commits canned phrases into the current
 * editor. The input service hands itself in through attachKeyboardIME, and the inflated panel goes
 * to show, in that order, because show relies on the context set up by the first call. Keyboard
 * definitions are loaded from a cache, a bundled asset or the network, then bound into several
 * list adapters: categories, sessions and contents. Taps on those lists become messages on a
 * shared Handler, whose handleMessage commits text through the IME's InputConnection and may
 * trigger the editor's send action. Each commit is also recorded so uploadClicksIfAny can post
 * aggregated counts. A stack of committed lengths lets the next tap delete the previous phrase
 * before inserting a new one.
 */
package io.welvonix.game.imf.state;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.application.GameApplication;
import io.welvonix.game.imf.KeyboardIME;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.KeyboardCLickData;
import io.welvonix.game.model.entity.KeyboardClickDetail;
import io.welvonix.game.model.local.KeyboardClickEventBean;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.adapter.imf.InputTypeAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardCategoryAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardContentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardPopContentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardSwitchAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardVertSessionsAdapter;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.utils.AssetUtils;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.KeyboardRequests;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.CustomGridlayoutManager;
import io.welvonix.game.weight.CustomLinearLayoutManager;
import io.welvonix.game.weight.CustomPopupWindow;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import rx.Subscription;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide singleton that acts as the click, long-click and checked-change listener for every
 * list and control on the panel, so all UI state lives in its fields and its handlers are picked
 * by comparing the source adapter or view id.
 */
@SuppressWarnings("all")
public class KeyboardInputController implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, KeyboardSwitchAdapter.ItemClickListener {

    private static final String LOG_TAG = "KeyboardInputController";

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * JVM class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final KeyboardInputController instance = new KeyboardInputController();
    }

    public static KeyboardInputController getInstance() {
        return SingletonHolder.instance;
    }

    // ── Views ──────────────────────────────────────────────────────

    private KeyboardIME         keyboardIME;
    private View                rootView;
    private Context             context;
    private TextView            changeKeyboardText;
    private LinearLayout        switchLayout;
    private LinearLayout        emptyDataLayout;
    private TextView            networkRetryText;
    private RecyclerView        typeRecycler;
    private RelativeLayout      expandLayout;
    private Switch              quickSwitch;
    private LinearLayout        wordExpandLayout;
    private RelativeLayout      foldLayout;
    private RecyclerView        categoryRecycler;
    private ImageView           switchIcon;
    private RelativeLayout      leftButtonsLayout;
    private RecyclerView        contentRecycler;
    private RecyclerView        switchKeyboardRecycler;
    private FrameLayout         switchTypeLayout;
    private TextView            foldText;
    private LinearLayout        contentLayout;
    private LinearLayout        continueSendLayout;
    private LinearLayout        notContinueHintLayout;
    private ImageView           changeKeyboardIcon;
    private ImageView           guideIcon;
    private CustomPopupWindow   popup;
    private RecyclerView        popRecycler;

    // ── Data sources ───────────────────────────────────────────────

    private KeyboardCategoryAdapter     categoryAdapter;
    private InputTypeAdapter            inputTypeAdapter;
    private KeyboardVertSessionsAdapter sessionsAdapter;
    private KeyboardContentAdapter      contentAdapter;
    private KeyboardPopContentAdapter   popContentAdapter;
    private KeyboardSwitchAdapter       switchAdapter;
    private CustomLinearLayoutManager   linearLayoutManager;
    private CustomGridlayoutManager     gridLayoutManager;
    /**
     * Keyboards offered in the switch panel; built lists end with a footer entry whose itemType is
     * 1, so the count of real keyboards is the size minus one.
     */
    private ArrayList<LuckyKeyboardInfo> luckyKeyboards;
    /**
     * Definition currently bound to the lists; it also carries the mutable suffix quota fields
     * that commitContent updates on each commit.
     */
    private FKeyboardDetail             keyboardDetail;
    private Gson                        gson;
    private KeyboardCLickData           clickData;
    /**
     * Pending click records appended by recordClick and emptied only after a successful upload in
     * uploadClicks.
     */
    private List<KeyboardClickDetail>   clickDetails;
    /**
     * Holds in-flight upload subscriptions so detach can cancel them together.
     */
    private CompositeSubscription       subscriptions;

    // ── State ──────────────────────────────────────────────────────

    private String          keyboardId;
    /**
     * Pixel top of the first visible content row, captured on every scroll-state change and saved
     * into the chosen category or session when the user switches.
     */
    private int             scrollOffset;
    /**
     * Adapter position of that first visible row, paired with scrollOffset for
     * scrollToPositionWithOffset.
     */
    private int             scrollPosition;
    /**
     * True while the keyboard-switch panel is shown; togglePanel flips it and setPanelVisible does
     * the matching UI work.
     */
    private boolean         panelOpen = false;
    /**
     * True when the content list shows sessions (fold mode) and false when it shows the flat
     * content list; recordClick uses it to pick which selected-session index applies.
     */
    private boolean         isFoldMode = true;
    /**
     * True while a continuous-send run is queued on autoHandler; a second tap on the same session
     * clears it and cancels the run.
     */
    private boolean         autoSending = false;
    /**
     * Lengths of committed phrases, newest on top; deletePreviousContent pops one to remove
     * exactly that many characters before the cursor.
     */
    private Stack<Integer>  deleteStack = new Stack<>();

    /**
     * Appended to a keyboard id to form the preference key for that keyboard's continuous-send
     * choice: 1 forced on, 2 forced off, 0 or absent means follow the keyboard's combo flag.
     */
    private static final String CONTINUOUS_TAG_SUFFIX = "continuous_tag";

    // ── Continuous-send switch ─────────────────────────────────────

    private boolean continuousSend = false;

    /**
     * Index into the category list; the data-mutating helpers and recordClick bounds-check it
     * against the current data.
     */
    private int selectedCategory = 0;
    /**
     * Index of the tab chosen in the horizontal type list, used by recordClick in expand mode.
     */
    private int selectedSession  = 0;
    /**
     * Index of the tapped or long-pressed row in the session list, used by recordClick in fold
     * mode and to detect a repeat tap during continuous send.
     */
    private int selectedSessionPos = 0;
    /**
     * Set when a phrase is chosen from the long-press popup and reset by the next fold-mode
     * recordClick.
     */
    private boolean popContentPicked = false;

    // ── Constants ──────────────────────────────────────────────────

    private static final String DEFAULT_KEYBOARD_DETAIL_FILE = "default_keyboard_detail.json";
    private static final String FIRST_ENTER_LANDSCAPE_KEY = "first_enter_keyboard_landscape";
    private static final String FIRST_ENTER_PORTRAIT_KEY = "first_enter_keyboard_portrait";

    /**
     * The only message code handled by autoHandler; all commits, immediate or delayed, go through
     * it.
     */
    private static final int MSG_AUTO_SEND = 17;
    private static final String KEY_AUTO = "auto";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_ID = "content_id";
    private static final String KEY_SESSION_POSITION = "item_session_position";
    private static final String KEY_PRE_CONTENT_POSITION = "item_current_pre_content_position";
    private static final String KEY_END = "end";

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first calls getInstance. Every commit arrives here, which serialises commits with the
     * delayed continuous-send messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler autoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_SEND:
                    Bundle data = msg.getData();
                    boolean auto = data.getBoolean(KEY_AUTO);
                    String content = data.getString(KEY_CONTENT, "");
                    String contentId = data.getString(KEY_CONTENT_ID, "");
                    boolean end = data.getBoolean(KEY_END, false);
                    // Both positions default to -1, which is what messages from sendContentMessage
                    // produce, so only continuous-send messages update a session's preview below.
                    int itemSessionPosition = data.getInt(KEY_SESSION_POSITION, -1);
                    int itemCurrentPreContentPosition = data.getInt(KEY_PRE_CONTENT_POSITION, -1);
                    // An empty or missing content string does nothing at all, including the
                    // end-of-run reset of autoSending.
                    if (!TextUtils.isEmpty(content)) {
                        // The end marker carries the first phrase only so the preview can be
                        // reset; it is not committed, it just ends the run.
                        if (!end) {
                            commitContent(content, auto, contentId);
                        } else {
                            autoSending = false;
                        }
                        // Moves the session's preview text to the phrase just sent, so the row
                        // shows progress through the run; the final end message returns it to
                        // index 0.
                        if (msg.obj != null && sessionsAdapter != null
                                && itemSessionPosition != -1 && itemCurrentPreContentPosition != -1) {
                            FKeyboardSession keyboardSession = (FKeyboardSession) msg.obj;
                            keyboardSession.setPreContent(content);
                            keyboardSession.setPreContentPos(itemCurrentPreContentPosition);
                            sessionsAdapter.notifyItemChanged(itemSessionPosition);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Private so getInstance is the only way to obtain the controller.
     */
    private KeyboardInputController() { }

    // ── IMF wiring ─────────────────────────────────────────────────

    public void attachKeyboardIME(KeyboardIME keyboardIME) {
        // initCore must run before any view setup, because initLongClickPop and the recycler
        // layout code read the context it assigns.
        this.keyboardIME = keyboardIME;
        initCore();
    }

    // ── Data initialization ────────────────────────────────────────

    private void initData() {
        // The keyboard list must exist before createAdapters, since the switch adapter is built
        // from it.
        loadKeyboardList();
        createAdapters();
    }

    /**
     * Portrait shows one content column through CustomLinearLayoutManager; any other orientation
     * uses a two-column CustomGridlayoutManager. The field for the chosen manager is what the
     * popup code later uses to lock scrolling.
     */
    private void initRecyclerViewLayouts() {
        switchKeyboardRecycler.setLayoutManager(new LinearLayoutManager(context));
        categoryRecycler.setLayoutManager(new LinearLayoutManager(context));
        typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Only one of linearLayoutManager or gridLayoutManager is assigned here, and the
        // long-click and dismiss code null-checks both.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            linearLayoutManager = new CustomLinearLayoutManager(context);
            contentRecycler.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new CustomGridlayoutManager(context, 2);
            contentRecycler.setLayoutManager(gridLayoutManager);
        }
        categoryRecycler.addItemDecoration(new DividerDecoration(context, LinearLayoutManager.VERTICAL, 0, 8, 0, 0));
    }

    // ── Core initialization ────────────────────────────────────────

    private void initCore() {
        // The context is the application context, so everything created from it outlives any
        // single panel view.
        gson        = new Gson();
        context     = GameApplication.getAppContext();
        clickDetails = new ArrayList<>();
        clickData   = new KeyboardCLickData();
    }

    /**
     * Must be called once the keyboard panel view has been inflated.
     */
    public void attachView(View view) {
        rootView = view;
        setupViews(rootView);
        setupListeners();
    }

    private void setupViews(View rootView) {
        changeKeyboardText     = rootView.findViewById(R.id.service_text_change_keyboard_tv);
        switchLayout           = rootView.findViewById(R.id.service_layout_keyboard_switch_ll);
        emptyDataLayout        = rootView.findViewById(R.id.service_keyboard_empty_data_ll);
        networkRetryText       = rootView.findViewById(R.id.service_keyboard_network_retry_tv);
        typeRecycler           = rootView.findViewById(R.id.service_keyboard_list_type);
        expandLayout           = rootView.findViewById(R.id.service_layout_expand_mode_rl);
        quickSwitch            = rootView.findViewById(R.id.service_change_quick_switch);
        wordExpandLayout       = rootView.findViewById(R.id.service_word_expand_ll);
        foldLayout             = rootView.findViewById(R.id.service_layout_fold_mode_rl);
        categoryRecycler       = rootView.findViewById(R.id.service_keyboard_category_theme_rv);
        switchIcon             = rootView.findViewById(R.id.service_keyboard_switch_iv);
        leftButtonsLayout      = rootView.findViewById(R.id.service_layout_keyboard_left_buttons);
        contentRecycler        = rootView.findViewById(R.id.service_keyboard_content_rv);
        switchKeyboardRecycler = rootView.findViewById(R.id.service_switch_keyboard_rv);
        switchTypeLayout       = rootView.findViewById(R.id.service_keyboard_switch_type_fl);
        foldText               = rootView.findViewById(R.id.service_text_fold_tv);
        contentLayout          = rootView.findViewById(R.id.service_keyboard_content_ll);
        changeKeyboardIcon     = rootView.findViewById(R.id.service_change_keyboard_iv);
        guideIcon              = rootView.findViewById(R.id.service_keyboard_guide_iv);
        continueSendLayout     = rootView.findViewById(R.id.service_continue_send_ll);
        notContinueHintLayout  = rootView.findViewById(R.id.service_not_continue_send_text_hint_ll);

        ((SimpleItemAnimator) contentRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // The popup is built once per attachView with its own recycler; the long-click handler
        // fills that recycler before showing it.
        initLongClickPop();

        // Starts the change-keyboard arrow rotated to 180 degrees; animateRotation then swings it
        // between 0 and 180 as the panel toggles.
        ObjectAnimator animator = ObjectAnimator.ofFloat(changeKeyboardIcon, "rotation", 0, 180);
        animator.start();

        // The position is saved on every scroll-state change, so the category and session tap
        // handlers always have a recent top row to store before switching.
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                saveScrollPosition();
            }
        });
    }

    /**
     * The popup is not focusable, so the editor keeps input focus while it is shown, and it closes
     * on an outside touch.
     */
    private void initLongClickPop() {
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.ui_keyboard_on_long_click_popup_layout, null);
        setupPopRecyclerView(customView);
        popup = new CustomPopupWindow.Builder(context)
                .setView(customView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setClippingEnabled(false)
                .setOnDismissListener(() -> {
                    // Scrolling is locked in onItemLongClick while the popup is open; this dismiss
                    // listener is where it is unlocked again.
                    if (linearLayoutManager != null) {
                        linearLayoutManager.setScrollEnabled(true);
                    }
                    if (gridLayoutManager != null) {
                        gridLayoutManager.setScrollEnabled(true);
                    }
                })
                .create();
    }

    /**
     * Rows are separated by a 1-pixel line drawn in the gray line colour resource.
     */
    private void setupPopRecyclerView(View customView) {
        popRecycler = customView.findViewById(R.id.service_keyboard_content_pop_rv);
        popRecycler.setLayoutManager(new LinearLayoutManager(context));
        popRecycler.addItemDecoration(new DividerDecoration(
                context, LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(context, R.color.gray_line_color), 1, 0, 0));
    }

    /**
     * The cast assumes the content list's layout manager is a LinearLayoutManager; an empty list
     * has no child 0, so the saved values stay unchanged.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecycler.getLayoutManager();
        // getChildAt(0) is the first attached view, which is the topmost partly visible row, so
        // getTop may be negative when that row is scrolled half out.
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            scrollOffset = topView.getTop();
            scrollPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * The fields are updated even when no scroll happens, so a later save that finds no rows keeps
     * these values.
     */
    private void restoreScrollPosition(int position, int offset) {
        scrollOffset   = offset;
        scrollPosition = position;
        // Stored positions may be negative, and those are not applied.
        if (contentRecycler.getLayoutManager() != null && position >= 0) {
            ((LinearLayoutManager) contentRecycler.getLayoutManager())
                    .scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * All of these views route to onClick below, which branches on the view id.
     */
    private void setupListeners() {
        setClickListeners(changeKeyboardText, foldText, wordExpandLayout, switchIcon, networkRetryText);
        quickSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * True when the current editor's package name is a substring of the fixed package constant;
     * callers use it to hide continuous send and skip auto-submit for that target.
     */
    private boolean isWeiboInput() {
        return keyboardIME != null
                && "com.sina.weibo".contains(keyboardIME.getCurrentInputEditorInfo().packageName);
    }

    /**
     * Restore continuous-send state for the current keyboard, defaulting to the keyboard's
     * combo flag when the user has not explicitly toggled it.
     */
    private void syncContinuousSwitch() {
        // Without a bound keyboard there is no id to build the preference key, so the switch is
        // left as it is.
        if (keyboardDetail == null) return;
        // The default follows the keyboard's combo flag: any non-zero combo turns continuous send
        // on.
        continuousSend = keyboardDetail.getCombo() != 0;
        // A stored 1 or 2 overrides that default; for example, combo 0 with a stored 1 still
        // yields true.
        switch (PreferenceUtils.getInt(keyboardDetail.getId() + CONTINUOUS_TAG_SUFFIX, 0)) {
            case 0:
                break;
            case 1:
                continuousSend = true;
                break;
            case 2:
                continuousSend = false;
                break;
            default:
                break;
        }
        // setChecked fires onCheckedChanged only when the state actually changes, and that handler
        // writes the preference value again.
        quickSwitch.setChecked(continuousSend);
    }

    /**
     * Runs for each new editor; it updates the continuous-send UI, reloads data when the chosen
     * keyboard changed, repairs an unusable keyboard list, tracks one launch per day and finally
     * empties the delete stack.
     */
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Configure continuous-send UI based on the active editor package
        if (isWeiboInput()) {
            continueSendLayout.setVisibility(View.GONE);
            notContinueHintLayout.setVisibility(View.VISIBLE);
            // Forcing the flag off here means a session tap takes the single-phrase path in
            // onItemClick.
            continuousSend = false;
        } else {
            continueSendLayout.setVisibility(View.VISIBLE);
            notContinueHintLayout.setVisibility(View.GONE);
            syncContinuousSwitch();
        }

        // Reload keyboard data when the user switches keyboards
        String currentKeyboardId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        // Reload happens when the saved id differs from the one last bound, or when the
        // keyboard.change flag is set; the flag is cleared afterwards so the next call does not
        // reload again.
        if (!TextUtils.equals(keyboardId, currentKeyboardId)
                || PreferenceUtils.getBoolean("keyboard.change", false)) {
            keyboardId = currentKeyboardId;
            initData();
            reloadKeyboard();
            PreferenceUtils.putBoolean("keyboard.change", false);
        }

        // Ensure the keyboard list is valid
        if (luckyKeyboards != null) {
            // A logged-in user whose list has at most one entry, which may be just the footer,
            // cannot switch keyboards. The control is disabled and dimmed, and the recommended
            // keyboards are fetched; the early return also skips daily tracking.
            if (UserSession.isLoggedIn()) {
                if (luckyKeyboards.size() <= 1) {
                    changeKeyboardText.setEnabled(false);
                    switchLayout.setAlpha(0.3F);
                    loadBasisKeyboards();
                    deleteStack.clear();
                    return;
                }
            } else {
                // A logged-out user with nothing bound gets the bundled default keyboard, and the
                // switch list is emptied.
                if (keyboardDetail == null) {
                    loadDefaultKeyboard();
                    luckyKeyboards.clear();
                }
            }
        }

        // Daily launch tracking
        Calendar calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day   = calendar.get(Calendar.DATE);
        // Year, zero-based month and day are concatenated with no separators; the result is only
        // compared for inequality, so tracking fires the first time a given key is seen.
        String dateStr = year + "" + month + day;
        String sensorDate = PreferenceUtils.getString("keyboardSensorDate", "");
        // The key is stored after tracking, so later calls with the same key skip the launch
        // event.
        if (!sensorDate.equals(dateStr)) {
            String appPackage = attribute.packageName;
            if (appPackage != null) {
                SensorsTracker.trackKeyboardLaunch(context, keyboardId, appPackage);
            } else {
                SensorsTracker.trackKeyboardLaunch(context, keyboardId, "");
            }
            PreferenceUtils.putString("keyboardSensorDate", dateStr);
        }

        // Text committed in an earlier editor must not be deleted in the new one, so the stack
        // starts empty here.
        deleteStack.clear();
    }

    // ── Lifecycle ──────────────────────────────────────────────────

    public void stop() {
        // removeCallbacksAndMessages(null) also drops the delayed editor-action runnable posted by
        // commitContent, not just the auto-send messages.
        if (autoHandler != null) {
            autoHandler.removeMessages(MSG_AUTO_SEND);
            autoHandler.removeCallbacksAndMessages(null);
        }
        // Closing the popup here keeps it from staying over the next editor.
        if (popup != null) popup.close();
    }

    /**
     * Null entries are skipped, so a layout missing one of these views still wires the rest.
     */
    private void setClickListeners(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * Full show sequence: bind views and listeners, reset fold mode and layout managers, rebuild
     * the list and adapters, then bind the saved or default keyboard.
     */
    public void show(View rootView) {
        attachView(rootView);
        prepareShow(rootView);
        initData();
        reloadKeyboard();
    }

    /**
     * Resets to fold mode every time the panel is shown, so bindKeyboardData attaches the sessions
     * adapter to the content list.
     */
    private void prepareShow(View rootView) {
        isFoldMode = true;
        showGuideIfFirst();
        initRecyclerViewLayouts();
    }

    /**
     * Portrait and landscape use separate first-run flags; any other orientation value shows
     * nothing. A tap only hides the guide, and the flag is cleared only by markFirstEnterShown on
     * a long press.
     */
    private void showGuideIfFirst() {
        int orientation = context.getResources().getConfiguration().orientation;
        // Non-landscape orientations are handled and returned from here, so the landscape check
        // below only runs in landscape.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && PreferenceUtils.getBoolean(FIRST_ENTER_PORTRAIT_KEY, true)) {
                guideIcon.setVisibility(View.VISIBLE);
                guideIcon.setOnClickListener(v -> guideIcon.setVisibility(View.INVISIBLE));
            }
            return;
        }
        if (PreferenceUtils.getBoolean(FIRST_ENTER_LANDSCAPE_KEY, true)) {
            guideIcon.setVisibility(View.VISIBLE);
            guideIcon.setOnClickListener(v -> guideIcon.setVisibility(View.INVISIBLE));
        }
    }

    /**
     * Adjust keyboard content height for portrait vs. landscape.
     */
    private void adjustDetailHeight(View rootView) {
        RelativeLayout contentRl = rootView.findViewById(R.id.service_keyboard_detail_content_rl);
        // Full width, with a fixed height of 207 dp in portrait and 150 dp otherwise.
        LinearLayout.LayoutParams p = context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? new LinearLayout.LayoutParams(-1, UiUtils.dpToPx(207))
                : new LinearLayout.LayoutParams(-1, UiUtils.dpToPx(150));
        contentRl.setLayoutParams(p);
    }

    /**
     * Only drops the reference; the views are not touched.
     */
    private void clearRootView() {
        if (rootView != null) {
            rootView = null;
        }
    }

    /**
     * Releases the IME and view references and cancels uploads still in flight; pending handler
     * messages are cleared by stop, not here.
     */
    public void detach() {
        if (keyboardIME != null) {
            keyboardIME = null;
        }
        clearRootView();
        unsubscribeAll();
    }


    // ── Data loading ───────────────────────────────────────────────

    private void loadKeyboardList() {
        // The cached list is read as a raw ArrayList, and keyboardId is refreshed from the same
        // preference that onStartInput compares against.
        ArrayList<LuckyKeyboardInfo> allKeyboards =
                (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context)
                        .getAsObject("keyboardList_v1.5.0");
        keyboardId      = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        luckyKeyboards  = new ArrayList<>();
        // When nothing is cached the list stays empty with no footer, and the change-keyboard tap
        // then treats it as empty and fetches recommendations.
        if (allKeyboards != null) {
            // Skip keyboards whose status is 3
            for (LuckyKeyboardInfo info : allKeyboards) {
                if (info.status != 3) {
                    luckyKeyboards.add(info);
                }
            }
            // Reversed so the cached order is shown back to front, before the footer is appended.
            Collections.reverse(luckyKeyboards);
            // The footer entry has itemType 1, which onItemClick2 treats as the shortcut that
            // opens the main app.
            LuckyKeyboardInfo handle = new LuckyKeyboardInfo();
            handle.itemType = 1;  // action footer
            luckyKeyboards.add(handle);
        }
    }

    /**
     * The empty layout holds the retry text, whose click calls loadBasisKeyboards again.
     */
    private void showEmptyView() {
        switchTypeLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the panel keeps its space in the layout.
     */
    private void hideEmptyView() {
        if (switchTypeLayout.getVisibility() == View.VISIBLE) {
            switchTypeLayout.setVisibility(View.INVISIBLE);
        }
        if (emptyDataLayout.getVisibility() == View.VISIBLE) {
            emptyDataLayout.setVisibility(View.INVISIBLE);
        }
    }

    // ── Adapter accessors ──────────────────────────────────────────

    public KeyboardCategoryAdapter getCategoryAdapter()       { return categoryAdapter; }
    public KeyboardVertSessionsAdapter getSessionsAdapter()    { return sessionsAdapter; }
    public KeyboardContentAdapter getContentAdapter()          { return contentAdapter; }
    public KeyboardPopContentAdapter getPopContentAdapter()    { return popContentAdapter; }
    public InputTypeAdapter getInputTypeAdapter()          { return inputTypeAdapter; }
    public KeyboardSwitchAdapter getSwitchAdapter()        { return switchAdapter; }

    /**
     * The switch adapter is rebuilt on every call because it wraps the newly built keyboard list;
     * the other adapters are created once and reused, so their data is replaced in place during
     * binding.
     */
    private void createAdapters() {
        // Built from the luckyKeyboards instance current at this call; code that later replaces
        // that list has to notify or reattach this adapter.
        switchAdapter = new KeyboardSwitchAdapter(context, luckyKeyboards);
        switchAdapter.setOnclickListener(this);
        switchAdapter.notifyDataSetChanged();

        // All list adapters report to this controller, and onItemClick tells them apart by
        // identity.
        if (categoryAdapter == null) {
            categoryAdapter = new KeyboardCategoryAdapter();
            categoryAdapter.setOnItemClickListener(this);
        }
        if (inputTypeAdapter == null) {
            inputTypeAdapter = new InputTypeAdapter();
            inputTypeAdapter.setOnItemClickListener(this);
        }
        if (sessionsAdapter == null) {
            sessionsAdapter = new KeyboardVertSessionsAdapter();
            sessionsAdapter.setOnItemClickListener(this);
            sessionsAdapter.setOnItemLongClickListener(this);
        }
        if (contentAdapter == null) {
            contentAdapter = new KeyboardContentAdapter();
            contentAdapter.setOnItemClickListener(this);
        }
        if (popContentAdapter == null) {
            popContentAdapter = new KeyboardPopContentAdapter();
            popContentAdapter.setOnItemClickListener(this);
        }
    }

    // ── Keyboard switching ─────────────────────────────────────────

    private void selectKeyboard(int position) {
        // Saving the id inside loadKeyboard makes the next onStartInput comparison treat this
        // keyboard as current.
        loadKeyboard(luckyKeyboards.get(position).id);
        changeKeyboardText.setEnabled(true);
        switchLayout.setAlpha(1.0f);
        SensorsTracker.trackChangeKeyboard(luckyKeyboards.get(position).id);
    }

    private void setSwitchLabel(String keyboardName) {
        changeKeyboardText.setText("切换版本");
    }

    /**
     * The choice is saved before any data arrives, so a failed fetch still leaves this id as the
     * selected keyboard.
     */
    private void loadKeyboard(String id) {
        PreferenceUtils.putString("keyboardid_v1.5.0", id);
        // The cache key is the bare keyboard id, which is where fetchKeyboard writes the detail
        // JSON.
        String cache = CacheManager.get(context).getAsString(id);
        if (cache != null) {
            this.keyboardDetail = gson.fromJson(cache, FKeyboardDetail.class);
            // If the cached JSON parses to null, the keyboard is fetched as though there were no
            // cache entry.
            if (this.keyboardDetail != null) {
                bindKeyboardData();
            } else {
                fetchKeyboard(id);
            }
        } else {
            fetchKeyboard(id);
        }
    }

    /**
     * On success the detail is bound first and then cached under its id and recorded through
     * LuckyKeyboardStore with its name, description and combo flag.
     */
    private void fetchKeyboard(String id) {
        KeyboardRequests requests = new KeyboardRequests(context);
        requests.getKeyboardDetail(id, new KeyboardRequests.DetailCallback() {
            @Override
            public void onSuccess(FKeyboardDetail detail) {
                keyboardDetail = detail;
                bindKeyboardData();
                CacheManager.get(context).put(detail.getId(), gson.toJson(detail));
                LuckyKeyboardStore.addDownloadKeyboard(
                        context, detail.getId(), detail.getName(),
                        detail.getDescription(), detail.getCombo());
            }

            // Errors are ignored, so the previously bound keyboard, if any, stays on screen.
            @Override
            public void onError(String error) {

            }
        });
    }



    /**
     * Reads the bundled JSON asset and binds it right away, with no network call.
     */
    private void loadDefaultKeyboard() {
        keyboardDetail = gson.fromJson(AssetUtils.readAssetLines(context, DEFAULT_KEYBOARD_DETAIL_FILE),
                FKeyboardDetail.class);
        bindKeyboardData();
    }

    /**
     * An empty saved id means no keyboard was ever chosen, so the bundled default is used.
     */
    public void reloadKeyboard() {
        String id = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        if (id.isEmpty()) {
            loadDefaultKeyboard();
        } else {
            loadKeyboard(id);
        }
    }

    // ── Data binding ───────────────────────────────────────────────

    private void resetSwitchState() {
        // Every bind starts with the switch panel closed, the popup dismissed, all selections at
        // index 0 and no continuous-send run in progress.
        panelOpen = false;
        // Passing true hides the switch panel and re-enables the main controls; it is the
        // closed-panel state.
        setPanelVisible(true);
        if (popup != null) popup.close();
        selectedCategory  = 0;
        selectedSession   = 0;
        selectedSessionPos = 0;
        popContentPicked  = false;
        autoSending       = false;
        // Clears the reload flag so the next onStartInput does not bind this keyboard again.
        PreferenceUtils.putBoolean("keyboard.change", false);
        keyboardId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        changeKeyboardText.setEnabled(true);
        switchLayout.setAlpha(1F);
    }

    /**
     * Rebuilds all lists from keyboardDetail: the first category and its first session are marked
     * chosen, each session's preview is set to its first phrase, and the content list shows the
     * first session's phrases.
     */
    private void bindKeyboardData() {
        // Runs before the null check, so even an empty keyboard closes the panel and resets
        // selections.
        resetSwitchState();

        // With no categories, the adapters and recycler bindings from the previous keyboard are
        // left untouched.
        if (keyboardDetail == null || keyboardDetail.getCategories() == null
                || keyboardDetail.getCategories().size() <= 0) {
            return;
        }

        // Continuous send is disabled for Weibo
        if (isWeiboInput()) {
            continuousSend = false;
        } else {
            syncContinuousSwitch();
        }

        // ── Categories ───────────────────────────────────────────
        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        // Exactly one category, index 0, ends up marked chosen, matching selectedCategory reset to
        // 0.
        for (int i = 0; i < categories.size(); i++) {
            if (i == 0) {
                categories.get(0).setChoose(true);
            } else {
                categories.get(i).setChoose(false);
            }
        }
        categoryAdapter.getData().clear();
        categoryAdapter.addData(categories);

        // ── Sessions (vertical list) ─────────────────────────────
        sessionsAdapter.getData().clear();
        // Only the first category's sessions are bound now; the others are filled when their
        // category is tapped.
        FKeyboardCategory cat0 = categories.get(0);
        if (cat0 != null && cat0.getSessions() != null && cat0.getSessions().size() > 0) {
            List<FKeyboardSession> sessions0 = cat0.getSessions();
            if (sessions0 != null) {
                // Each session's preview becomes its first phrase at position 0; a session with no
                // phrases, or a blank first name, keeps whatever preview it had.
                int size=sessions0.size();
                for(int i=0;i<size;i++){
                    List<FKeyboardContent> contents=sessions0.get(i).getContents();
                   // In fold mode a session row shows this preview, and tapping it sends the
                   // phrase at preContentPos.
                   if(contents!=null&&sessions0.size()>0&&contents.size()>0){
                       FKeyboardContent content =contents.get(0);
                       if(content!=null&&!TextUtils.isEmpty(content.getName())){
                           String name = content.getName();
                           sessions0.get(i).setPreContent(name);
                           sessions0.get(i).setPreContentPos(0);
                       }
                   }
                }
                sessionsAdapter.addData(sessions0);
            }

            // The same session list feeds the horizontal type tabs, with tab 0 chosen.
            if (sessions0 != null) {
                for (int i = 0; i < sessions0.size(); i++) {
                    if (i == 0) {
                        sessions0.get(i).setChoose(true);
                    } else {
                        sessions0.get(i).setChoose(false);
                    }
                }
                inputTypeAdapter.getData().clear();
                inputTypeAdapter.addData(sessions0);
                // The content list shows the first session's phrases, matching tab 0.
                List<FKeyboardContent> contents0 = sessions0.get(0).getContents();
                if (contents0 != null) {
                    contentAdapter.getData().clear();
                    contentAdapter.addData(contents0);
                }
            }
        }

        // ── Bind adapters to recycler views ──────────────────────
        if (switchAdapter != null) {
            switchKeyboardRecycler.setAdapter(switchAdapter);
        }
        categoryRecycler.setAdapter(categoryAdapter);
        typeRecycler.setAdapter(inputTypeAdapter);
        // The content list shows either sessions or the flat phrase list, depending on the mode,
        // which prepareShow resets to fold.
        if (isFoldMode) {
            contentRecycler.setAdapter(sessionsAdapter);
        } else {
            contentRecycler.setAdapter(contentAdapter);
        }
    }

    // ── OnClickListener ────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        // Each branch corresponds to one view registered in setupListeners.
        switch (v.getId()) {
            // Retry hides the empty view and asks the network for the recommended keyboards again.
            case R.id.service_keyboard_network_retry_tv:
                hideEmptyView();
                loadBasisKeyboards();
                break;

            // Opens the system input-method picker so the user can change to another IME.
            case R.id.service_keyboard_switch_iv:
                SensorsTracker.trackClickGlobe();
                InputMethodManager imm = (InputMethodManager) GameApplication.getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showInputMethodPicker();
                break;

            // Opens or closes the switch panel, unless the list has too few entries to be useful.
            case R.id.service_text_change_keyboard_tv:
                if (luckyKeyboards == null) break;
                // Two entries are one keyboard plus the footer, which counts as nothing to switch
                // to; for example, a size of 2 is cleared to 0 and the recommendations are
                // fetched.
                if (luckyKeyboards.size() <= 2) {
                    luckyKeyboards.clear();
                }
                // Both the cleared case and an already empty list go to the network and skip the
                // toggle; the fetch's success handler opens the panel itself.
                if (luckyKeyboards.size() == 0) {
                    loadBasisKeyboards();
                    break;
                }
                // The adapter is attached lazily when a bind skipped it, before the panel is
                // shown.
                if (switchAdapter != null && switchKeyboardRecycler.getAdapter() == null) {
                    switchKeyboardRecycler.setAdapter(switchAdapter);
                    switchAdapter.notifyDataSetChanged();
                }
                togglePanel();
                break;

            // Fold mode puts the sessions adapter back on the content list; switchFoldMode only
            // swaps the layouts.
            case R.id.service_text_fold_tv:
                switchFoldMode();
                if (sessionsAdapter != null) {
                    contentRecycler.setAdapter(sessionsAdapter);
                }
                break;

            // Expand mode shows the flat phrase list of the chosen tab; switchExpandMode also
            // stops any continuous-send run.
            case R.id.service_word_expand_ll:
                switchExpandMode();
                if (contentAdapter != null) {
                    contentRecycler.setAdapter(contentAdapter);
                }
                break;
        }
    }

    /**
     * Replaces the switch list with recommended keyboards from the network and opens the panel on
     * success.
     */
    private void loadBasisKeyboards() {
        KeyboardRequests requests = new KeyboardRequests(context);
        requests.getBasisKeyboards(new KeyboardRequests.BasisKeyboardsCallback() {
            @Override
            public void onSuccess(List<FKeyboardDetail> detailList) {
                // An empty or null response changes nothing and shows no error view.
                if (detailList != null && detailList.size() > 0) {
                    luckyKeyboards.clear();
                    for (FKeyboardDetail detail : detailList) {
                         LuckyKeyboardInfo luckyKeyboardInfo=new LuckyKeyboardInfo();
                         luckyKeyboardInfo.name=detail.getName();
                         luckyKeyboardInfo.description=detail.getDescription();
                         luckyKeyboardInfo.keyboard_type=detail.getKeyboard_type();
                         luckyKeyboardInfo.id=detail.getId();
                         luckyKeyboardInfo.icon=detail.getIcon();
                         // The flag marks these as recommended, which changes how onItemClick2
                         // handles a tap on them.
                         luckyKeyboardInfo._isRecomendKB=true;
                         luckyKeyboards.add(luckyKeyboardInfo);
                    }
                    // Same footer entry as loadKeyboardList, kept last so it shows after the
                    // keyboards.
                    LuckyKeyboardInfo handle = new LuckyKeyboardInfo();
                    handle.itemType = 1;
                    luckyKeyboards.add(handle);
                    // A new layout manager and adapter attachment make the recycler rebind from
                    // the rebuilt list.
                    switchKeyboardRecycler.setLayoutManager(new LinearLayoutManager(context));
                    switchKeyboardRecycler.setAdapter(switchAdapter);
                    // Forcing the flag false makes the following togglePanel always open the
                    // panel, whatever state it was in before.
                    panelOpen = false;
                    togglePanel();
                }
            }

            @Override
            public void onError(String error) {
                // A failure shows the empty layout with its retry control.
                showEmptyView();
            }
        });
    }
    // ── Category / panel toggling ──────────────────────────────────

    private void restoreSessionPreContent() {
        // Works only on the selected category and stops when there is no data or the index is out
        // of range.
        if (categoryAdapter == null) {
            return;
        }
        List<FKeyboardCategory> data = categoryAdapter.getData();
        if (data.size() <= 0 || selectedCategory >= data.size()) {
            return;
        }
        FKeyboardCategory keyboardCategory = data.get(selectedCategory);
        List<FKeyboardSession> sessions0 = keyboardCategory.getSessions();
        // Copies each session's current preview into the backup fields that restoreSessionContent
        // reads; blank previews are not copied, so older backups remain.
        if (sessions0 != null && sessions0.size() > 0) {
            for (FKeyboardSession sessions : sessions0) {
                List<FKeyboardContent> contents = sessions.getContents();
                if (contents != null && contents.size() > 0) {
                    String preContent = sessions.getPreContent();
                    int preContentPos = sessions.getPreContentPos();
                    if (!TextUtils.isEmpty(preContent)) {
                        sessions.setSessionPreContent(preContent);
                        sessions.setSessionPreContentPos(preContentPos);
                    }
                }
            }
            sessionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the layouts and mode flag change here; the caller swaps the adapter on the content
     * list.
     */
    private void switchFoldMode() {
        SensorsTracker.trackClickSentencePack(false);
        isFoldMode = true;
        foldLayout.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Continuous send works on the session rows only, so entering expand mode cancels queued sends
     * and turns the switch off.
     */
    private void switchExpandMode() {
        SensorsTracker.trackClickSentencePack(true);
        isFoldMode = false;
        foldLayout.setVisibility(View.INVISIBLE);
        expandLayout.setVisibility(View.VISIBLE);
        // Only pending messages are removed; autoSending is not reset here.
        removeAutoMessages();
        // Saves the current previews as the backup before unchecking, so the restore that runs
        // from onCheckedChanged puts those same previews back.
        if (continuousSend) {
            restoreSessionPreContent();
        }
        // If the switch was on, this fires onCheckedChanged with false, which also stores 2 for
        // this keyboard.
        quickSwitch.setChecked(false);
    }

    private void removeAutoMessages() {
        if (autoHandler != null) {
            autoHandler.removeMessages(MSG_AUTO_SEND);
        }
    }

    /**
     * The parameter is true for the normal state, with the switch panel hidden, and false to show
     * the panel; the arrow rotates to match.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setPanelVisible(boolean visibility) {
        // Rotates the icon from 180 to 0 when the panel opens and from 0 to 180 when it closes.
        animateRotation(!visibility);
        if (visibility) {
            // The out animation plays only when the panel is actually visible, so closing an
            // already hidden panel is silent.
            if (switchTypeLayout.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context,
                        R.anim.keyboard_switch_out_anim);
                switchTypeLayout.startAnimation(anim);
                switchTypeLayout.setVisibility(View.INVISIBLE);
            }
            expandLayout.setAlpha(1F);
            foldLayout.setAlpha(1F);
            quickSwitch.setEnabled(true);
            wordExpandLayout.setEnabled(true);
            foldText.setEnabled(true);
            // A touch listener that returns false lets the tabs scroll and take taps again.
            typeRecycler.setOnTouchListener((v, event) -> false);
            if (switchAdapter != null) {
                switchAdapter.notifyDataSetChanged();
            }
        } else {
            switchTypeLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context,
                    R.anim.keyboard_exist_anim);
            switchTypeLayout.startAnimation(anim);
            expandLayout.setAlpha(0.5F);
            foldLayout.setAlpha(0.5F);
            quickSwitch.setEnabled(false);
            wordExpandLayout.setEnabled(false);
            foldText.setEnabled(false);
            // Returning true consumes every touch, so the type tabs cannot be scrolled or tapped
            // while the panel covers them.
            typeRecycler.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * panelOpen is set before setPanelVisible runs, and setPanelVisible is called with the
     * opposite value, because true means the panel is hidden.
     */
    private void togglePanel() {
        if (!panelOpen) {
            panelOpen = true;
            setPanelVisible(false);
        } else {
            panelOpen = false;
            setPanelVisible(true);
        }
    }

    // ── OnCheckedChangeListener ────────────────────────────────────

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the continuous-send switch is handled; other buttons that share this listener fall
        // to default.
        switch (buttonView.getId()) {
            case R.id.service_change_quick_switch:
                SensorsTracker.trackClickContinuous(isChecked);
                // Turning it off cancels queued sends right away, while turning it on clears any
                // stale autoSending flag.
                continuousSend = isChecked;
                if (!continuousSend) {
                    removeAutoMessages();
                }
                // On: previews are backed up and reset to each session's first phrase. Off: the
                // backups are restored. The chosen value is kept per keyboard id.
                if (isChecked) {
                    autoSending = false;
                    applyPreContentToSessions();
                    // keyboardDetail must be bound here, because the preference key is built from
                    // its id.
                    PreferenceUtils.putInt(keyboardDetail.getId()+ CONTINUOUS_TAG_SUFFIX,1);
                } else {
                    restoreSessionContent();
                    PreferenceUtils.putInt(keyboardDetail.getId()+ CONTINUOUS_TAG_SUFFIX,2);
                }
                // The switch list is refreshed on every toggle.
                switchAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * For the selected category, backs up each session's preview and resets it to the first phrase
     * at position 0, so a continuous run starts from the top. Sessions with no phrases, or a blank
     * first name, are left untouched.
     */
    private void applyPreContentToSessions() {
        if (categoryAdapter == null) {
            return;
        }
        List<FKeyboardCategory> data = categoryAdapter.getData();
        if (data.size() <= 0 || selectedCategory >= data.size()) {
            return;
        }
        FKeyboardCategory category = data.get(selectedCategory);
        List<FKeyboardSession> sessions = category.getSessions();
        if (sessions == null) {
            return;
        }
        // The sessions are copied before the adapter's list is cleared, so the rows added back do
        // not depend on that list.
        List<FKeyboardSession> copyData = new ArrayList<>(sessions);
        if (copyData.size() <= 0) {
            return;
        }
        for (FKeyboardSession session : copyData) {
            List<FKeyboardContent> contents = session.getContents();
            if (contents != null && contents.size() > 0) {
                FKeyboardContent content = contents.get(0);
                // The backup is written before the preview is overwritten; restoreSessionContent
                // relies on that order.
                if(!TextUtils.isEmpty(content.getName())){
                    session.setSessionPreContent(session.getPreContent());
                    session.setSessionPreContentPos(session.getPreContentPos());
                    session.setPreContent(content.getName());
                    session.setPreContentPos(0);
                }
            }
        }
        // The sessions list is replaced entirely, so this also works as the fill step when a
        // category is tapped with continuous send on.
        sessionsAdapter.getData().clear();
        sessionsAdapter.addData(copyData);
        sessionsAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes applyPreContentToSessions for the selected category by copying each non-blank backup
     * preview and position back.
     */
    private void restoreSessionContent() {
        if (categoryAdapter == null) {
            return;
        }
        List<FKeyboardCategory> data = categoryAdapter.getData();
        if (data.size() <= 0 || selectedCategory >= data.size()) {
            return;
        }
        FKeyboardCategory keyboardCategory = data.get(selectedCategory);
        List<FKeyboardSession> sessions0 = keyboardCategory.getSessions();
        if (sessions0 != null && sessions0.size() > 0) {
            for (FKeyboardSession sessions : sessions0) {
                List<FKeyboardContent> contents = sessions.getContents();
                if (contents != null && contents.size() > 0) {
                    String sessionPreContent = sessions.getSessionPreContent();
                    int sessionPreContentPos = sessions.getSessionPreContentPos();
                    // Blank backups are skipped, so a session that was never backed up keeps its
                    // current preview.
                    if (!TextUtils.isEmpty(sessionPreContent)) {
                        sessions.setPreContent(sessionPreContent);
                        sessions.setPreContentPos(sessionPreContentPos);
                    }
                }
            }
            sessionsAdapter.notifyDataSetChanged();
        }
    }

    // ── Keyboard switch tab click ─────────────────────────────────

    @Override
    public void onItemClick2(int position) {
        // Any tap in the switch list cancels a continuous-send run first.
        removeAutoMessages();
        LuckyKeyboardInfo entity = null;
        // A position past the end leaves the entry null, and that case falls to the branch that
        // opens the main app.
        if (position < luckyKeyboards.size())
            entity = luckyKeyboards.get(position);
        // itemType 0 is a real keyboard; the footer, with itemType 1, opens the app instead.
        if (entity != null && entity.itemType == 0) {
            // Logged-out users tapping a recommended keyboard are sent to its page in the app
            // without it being selected.
            if (!UserSession.isLoggedIn() && entity._isRecomendKB) {
                Navigator.openKeyboard(context, entity.id);
            } else {
                // Anything else is selected first; logged-out users are then also shown its page,
                // while logged-in users have recommended keyboards refreshed from the network.
                selectKeyboard(position);
                if (!UserSession.isLoggedIn()) {
                    Navigator.openKeyboard(context, entity.id);
                } else if (entity._isRecomendKB) {
                    new KeyboardRequests(context).refreshKeyboard(context, entity.id, entity.updated_at);
                    SensorsTracker.trackClickRecommendKeyboard(entity.id);
                }
            }
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required because the start happens from the application
            // context and not from an activity.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("go_keyboard", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SensorsTracker.trackAppLaunch(context, "keyboard");
            context.startActivity(intent);
        }
    }

    /**
     * Each call animates over 200 ms from a fixed start angle, so the icon snaps to that start
     * before it turns.
     */
    private void animateRotation(boolean isUp) {
        if (isUp) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(changeKeyboardIcon, "rotation", 180, 0);
            animator.setDuration(200);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(changeKeyboardIcon, "rotation", 0, 180);
            animator.setDuration(200);
            animator.start();
        }
    }

    // ── Click tracking ─────────────────────────────────────────────

    private void recordClick(String text, String id) {
        // Builds one click record for the current keyboard; it is queued only when the keyboard
        // has categories.
        KeyboardClickDetail detail = new KeyboardClickDetail();
        detail.setKeyboard(keyboardId);
        // selectedCategory is used without a bounds check here, so it must stay within the
        // category list.
        if (keyboardDetail != null && keyboardDetail.getCategories() != null
                && keyboardDetail.getCategories().size() > 0) {
            // The category comes from keyboardDetail and not from the adapter, so both have to
            // describe the same bound keyboard.
            FKeyboardCategory category = keyboardDetail.getCategories().get(selectedCategory);
            detail.setCategory(category.getName());
            detail.setCategoryId(category.getId());

            // Fold mode resolves the session from the tapped row, selectedSessionPos; expand mode
            // resolves it from the chosen tab, selectedSession.
            if (isFoldMode) {
                if (category.getSessions() != null
                        && category.getSessions().size() > 0
                        && selectedSessionPos < category.getSessions().size()) {
                    FKeyboardSession session = category.getSessions().get(selectedSessionPos);
                    detail.setSession(session.getName());
                    detail.setSessionId(session.getId());
                    if (session.getContents() != null && session.getContents().size() > 0) {
                        // The popup flag is reset here, the first fold-mode record after a popup
                        // pick consumes it, and both branches fill the same fields.
                        if (popContentPicked) {
                            popContentPicked = false;
                            if (!TextUtils.isEmpty(id)) {
                                detail.setContentId(id);
                            }
                            detail.setContent(text);
                        } else {
                            detail.setContent(text);
                            if (!TextUtils.isEmpty(id)) {
                                detail.setContentId(id);
                            }
                        }
                    }
                }
            } else {
                // A session with no phrases still yields a record, carrying only the category
                // fields.
                if (category.getSessions() != null
                        && category.getSessions().size() > 0
                        && selectedSession < category.getSessions().size()) {
                    FKeyboardSession session = category.getSessions().get(selectedSession);
                    String sessionName = session.getName();
                    if (session.getContents() != null && session.getContents().size() > 0) {
                        detail.setSession(sessionName);
                        detail.setContent(text);
                        detail.setSessionId(session.getId());
                        if (!TextUtils.isEmpty(id)) {
                            detail.setContentId(id);
                        }
                    }
                }
            }
            // Queued only when there are categories; uploadClicks sends the queue and clears it
            // once the request succeeds.
            clickDetails.add(detail);
        }
    }

    /**
     * Upload entry point for the host; when the queue is empty it sends nothing.
     */
    public void uploadClicksIfAny() {
        if (clickDetails != null && clickDetails.size() > 0) {
            uploadClicks();
        }
    }

    /**
     * Posts the queued clicks as a JSON map from "categoryId/sessionId/contentId" to tap count,
     * tied to the current keyboard id.
     */
    private void uploadClicks() {
        // The events on clickData are set, but the posted body is built only from the count map.
        clickData.setEvents(clickDetails);
        HashMap data = new HashMap<>();
        // Identical id triples are counted together; for example, two records for category 3,
        // session 7, phrase 12 give "3/7/12" the value 2. Missing ids turn into the text "null" in
        // the key.
        for (KeyboardClickDetail detail : clickDetails) {
            StringBuilder key = new StringBuilder()
                    .append(detail.getCategoryId()).append("/")
                    .append(detail.getSessionId()).append("/")
                    .append(detail.getContentId());
            if (key != null) {
                String keyString = key.toString();
                // The first occurrence of a key stores 1, and each repeat stores the previous
                // count plus one.
                Integer countObj = (Integer) data.get(keyString);
                Integer count = countObj != null ? countObj + 1 : 1;
                data.put(keyString, count);
            }
        }
        KeyboardClickEventBean facts = new KeyboardClickEventBean();
        facts.data = data;
        String json = new Gson().toJson(facts);
        Log.d(LOG_TAG, "uploadClick:json " + json);

        // Runs on the IO scheduler with the results delivered on the main thread, and the
        // subscription is registered so detach can cancel it.
        addSubscription(RetrofitClient.getDefaultClient().getApiService()
                .postKeyboardClick(keyboardId, create(JSON_MEDIA_TYPE, json))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        com.a.b.a.b(LOG_TAG, "completed postKeyBoardClick");
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.a.b.a.b(LOG_TAG, e.toString());
                    }

                    @Override
                    public void onNext(Object t) {
                        handleResponse((ResponseBody) t);
                    }

                    // Only a delivered response clears the queue; on error the records stay and
                    // are sent with the next upload.
                    public void handleResponse(ResponseBody body) {
                        com.a.b.a.b(LOG_TAG, "onNext");
                        // Clearing both lists means the same clicks cannot be counted again in the
                        // next upload.
                        if (clickDetails != null) {
                            clickDetails.clear();
                            if (clickData.getEvents() != null) {
                                clickData.getEvents().clear();
                            }
                        }
                    }
                }));
    }

    /**
     * Carries no charset parameter, so create below encodes with UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    /** Encodes the content with the media type's charset, falling back to UTF-8. */
    private static RequestBody create(MediaType contentType, String content) {
        // UTF-8 is used when no media type is given, or when the media type names no charset.
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            // MediaType.charset() returns null when the type string has no charset parameter,
            // which is the case for JSON_MEDIA_TYPE.
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                // Re-parses the media type from its own string form before it is used to build the
                // body.
                contentType = MediaType.parse("" + contentType);
            }
        }
        // The bytes are encoded here, so the charset on the body matches the bytes sent.
        byte[] content2 = content.getBytes(charset);
        return RequestBody.create(contentType, content2);
    }

    // ── Rx subscription helpers ────────────────────────────────────

    public void addSubscription(Subscription subscription) {
        // Lazily created; it is unsubscribed in detach and recreated here on the next add.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * After unsubscribe the composite is finished for good; addSubscription sees that and builds a
     * new one.
     */
    public void unsubscribeAll() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    // ── OnItemClickListener ────────────────────────────────────────

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A category tap stores the scroll position of the category it leaves, restores the stored
        // position of the new one, refills the session list, picks the tab to show, and loads that
        // tab's phrases.
        if (adapter == categoryAdapter) {
            // Re-tapping the current category does not cancel a continuous-send run; choosing a
            // different one does.
            if (selectedCategory != position) {
                removeAutoMessages();
            }
            selectedCategory = position;
            // The session list is emptied first and refilled further down, by either the
            // continuous or the normal path.
            sessionsAdapter.getData().clear();

            // Save / restore scroll position per category
            List<FKeyboardCategory> data = adapter.getData();
            // The category still marked chosen is the one being left, so it receives the scroll
            // values saved last.
            for (FKeyboardCategory item : data) {
                if (item.isChoose()) {
                    item.setLastOffset(scrollOffset);
                    item.setLastPosition(scrollPosition);
                }
                item.setChoose(false);
            }
            FKeyboardCategory keyboardCategory = data.get(position);
            if (keyboardCategory != null) {
                // A category seen for the first time restores its stored defaults; a negative
                // stored position does not scroll.
                restoreScrollPosition(keyboardCategory.getLastPosition(),
                        keyboardCategory.getLastOffset());
                keyboardCategory.setChoose(true);
                categoryAdapter.notifyDataSetChanged();

                List<FKeyboardSession> sessions = keyboardCategory.getSessions();
                // A category with no sessions leaves the content list showing the previous
                // phrases.
                if (sessions == null) {
                    sessionsAdapter.getData().clear();
                    sessionsAdapter.notifyDataSetChanged();
                    return;
                }
                int sessionCount = sessions.size();

                // In continuous mode the previews reset to each first phrase, matching a run
                // starting from the top.
                if (continuousSend) {
                    applyPreContentToSessions();
                } else {
                    // Otherwise only blank previews are filled with the first phrase, so progress
                    // from earlier taps in this category is kept.
                    for (int i = 0; i < sessionCount; i++) {
                        List<FKeyboardContent> contents = sessions.get(i).getContents();
                        if (contents != null && sessions.size() > 0 && contents.size() > 0) {
                            FKeyboardContent content = contents.get(0);
                            String preContent = sessions.get(i).getPreContent();
                            int preContentPos = sessions.get(i).getPreContentPos();
                            // The existing position is kept even when the text is filled, so the
                            // next tap sends the phrase at that stored position.
                            if (TextUtils.isEmpty(preContent) && content != null
                                    && !TextUtils.isEmpty(content.getName())) {
                                String contentName = content.getName();
                                sessions.get(i).setPreContent(contentName);
                                sessions.get(i).setPreContentPos(preContentPos);
                            }
                        }
                    }
                    sessionsAdapter.addData(sessions);
                }

                // findKey ends as the last chosen session index; it is also 0 when none is chosen.
                // For example, if session 2 is chosen, findKey is 2 and the marks stay as they
                // are.
                int findKey = 0;
                for (int i = 0; i < sessionCount; i++) {
                    findKey = sessions.get(i).isChoose() ? i : findKey;
                }
                // Only when findKey is 0 is session 0 marked chosen and every other session
                // cleared; a non-zero findKey breaks out at once.
                for (int i = 0; i < sessionCount; i++) {
                    if (findKey != 0) break;
                    if (i == 0) {
                        sessions.get(i).setChoose(true);
                    } else {
                        sessions.get(i).setChoose(false);
                    }
                }

                // The tabs are refilled from the same sessions and scrolled back to the start.
                inputTypeAdapter.getData().clear();
                inputTypeAdapter.addData(sessions);
                typeRecycler.smoothScrollToPosition(0);

                // The phrases shown belong to the chosen session, or to session 0 when none other
                // is chosen.
                FKeyboardSession session = null;
                if (findKey != 0) {
                    session = findKey < sessionCount ? sessions.get(findKey) : null;
                } else {
                    session = sessions.size() > 0 ? sessions.get(0) : session;
                }

                // A session without phrases empties the content list.
                if (session != null && session.getContents() != null
                        && session.getContents().size() > 0) {
                    List<FKeyboardContent> contents = session.getContents();
                    contentAdapter.getData().clear();
                    contentAdapter.addData(contents);
                } else {
                    contentAdapter.getData().clear();
                    contentAdapter.notifyDataSetChanged();
                }
            }
        } else if (adapter == inputTypeAdapter) {
            // A tab tap saves the current scroll into the tab it leaves, restores the new tab's
            // scroll, and shows its phrases.
            selectedSession = position;
            List<FKeyboardSession> data = adapter.getData();
            for (FKeyboardSession item : data) {
                if (item.isChoose()) {
                    item.setLastOffset(scrollOffset);
                    item.setLastPosition(scrollPosition);
                }
                item.setChoose(false);
            }
            // position indexes the tab list directly, so it must be a valid tab index.
            FKeyboardSession session = data.get(position);
            if (session != null) {
                restoreScrollPosition(session.getLastPosition(), session.getLastOffset());
                session.setChoose(true);
                List<FKeyboardContent> content = session.getContents();
                if (content != null && session.getContents().size() > 0) {
                    contentAdapter.getData().clear();
                    contentAdapter.addData(content);
                } else {
                    contentAdapter.getData().clear();
                    contentAdapter.notifyDataSetChanged();
                }
            }
            // The whole tab list is refreshed so the chosen highlight moves.
            inputTypeAdapter.notifyDataSetChanged();
        } else if (adapter == sessionsAdapter) {
            // A session-row tap replaces the previous phrase and then either starts or stops a
            // continuous run, or sends a single phrase and moves the row's preview on by one.
            List<FKeyboardSession> data = adapter.getData();
            // The previous phrase is removed first, so the new commit takes its place in the
            // editor.
            deletePreviousContent();
            EditorInfo editorInfo = keyboardIME != null ? keyboardIME.getCurrentInputEditorInfo() : null;
            // A continuous run needs the switch on, a current editor, and an editor package that
            // is a substring of the fixed package list; otherwise the tap sends a single phrase.
            boolean isExists = data.size() > 0 && continuousSend && editorInfo != null
                    && "com.tencent.mm;com.tencent.mobileqq;com.tencent.tim;air.tv.douyu.android;com.sina.weibo;io.welvonix.game"
                    .contains(editorInfo.packageName);
            if (isExists) {
                // A second tap on the row that is running stops the run and sends nothing; the
                // deletion above has already happened.
                if (selectedSessionPos == position && autoSending) {
                    selectedSessionPos = position;
                    autoSending = false;
                    removeAutoMessages();
                    return;
                }
                // A tap on another row, or on an idle row, cancels any earlier run before queueing
                // this one.
                selectedSessionPos = position;
                autoSending = true;
                removeAutoMessages();
                FKeyboardSession session = data.get(position);
                List<FKeyboardContent> contents = session.getContents();
                if (contents != null) {
                    int csize = contents.size();
                    if (csize > 0) {
                        // Phrase i is queued 600*i ms after the tap; for example, three phrases go
                        // out at 0, 600 and 1200 ms.
                        for (int i = 0; i < csize; i++) {
                            Message msg = autoHandler.obtainMessage();
                            String content = contents.get(i).getName();
                            String id = contents.get(i).getId();
                            msg.what = MSG_AUTO_SEND;
                            Bundle data2 = new Bundle();
                            data2.putBoolean(KEY_AUTO, true);
                            data2.putString(KEY_CONTENT, content);
                            data2.putString(KEY_CONTENT_ID, id);
                            data2.putInt(KEY_SESSION_POSITION, position);
                            data2.putInt(KEY_PRE_CONTENT_POSITION, i);
                            msg.setData(data2);
                            msg.obj = session;
                            // Each message carries the session and its row, so handleMessage moves
                            // that row's preview to the phrase just sent.
                            autoHandler.sendMessageDelayed(msg, 600 * i);
                        }
                        // The end marker follows the last phrase by 600 ms, 1800 ms for three
                        // phrases; it commits nothing, clears autoSending and puts the preview
                        // back on the first phrase.
                        Message msg = autoHandler.obtainMessage();
                        String content = contents.get(0).getName();
                        String id = contents.get(0).getId();
                        msg.what = MSG_AUTO_SEND;
                        Bundle data2 = new Bundle();
                        data2.putBoolean(KEY_AUTO, true);
                        data2.putString(KEY_CONTENT, content);
                        data2.putString(KEY_CONTENT_ID, id);
                        data2.putInt(KEY_SESSION_POSITION, position);
                        data2.putInt(KEY_PRE_CONTENT_POSITION, 0);
                        data2.putBoolean(KEY_END, true);
                        msg.setData(data2);
                        msg.obj = session;
                        // Because the end marker comes last, autoSending stays true for the whole
                        // run, and a repeat tap during that time stops it.
                        autoHandler.sendMessageDelayed(msg, 600 * csize);
                    } else {
                        // A session with no phrases sends its own name once, and no run is
                        // started.
                        sendContentMessage(session.getName(), true, "");
                        autoSending = false;
                    }
                }
            } else {
                // Single mode: a one-phrase session always sends that phrase, and a longer session
                // sends the phrase at preContentPos and then moves the preview on by one.
                selectedSessionPos = position;
                FKeyboardSession session = data.get(position);
                if (session == null) {
                    return;
                }
                List<FKeyboardContent> contents = session.getContents();
                if (contents == null) {
                    return;
                }
                if (contents.size() > 0) {
                    // With a single phrase the preview is not changed.
                    if (contents.size() == 1) {
                        FKeyboardContent firstContent = contents.get(0);
                        if (firstContent != null) {
                            String firstContentName = firstContent.getName();
                            String firstId = firstContent.getId();
                            sendContentMessage(firstContentName, true, firstId);
                        }
                    } else {
                        // Sends the phrase the row currently previews; preContentPos has to be
                        // inside the phrase list.
                        int preContentPos = session.getPreContentPos();
                        FKeyboardContent firstContent = contents.get(preContentPos);
                        sendContentMessage(firstContent.getName(), true, firstContent.getId());
                        // The preview advances and wraps. For example, with 3 phrases, position 0
                        // moves to 1, position 1 to 2, and position 2 back to 0; a blank next name
                        // leaves the preview where it was.
                        if (preContentPos < contents.size() - 1) {
                            if (!TextUtils.isEmpty(contents.get(preContentPos + 1).getName())) {
                                session.setPreContentPos(preContentPos + 1);
                                session.setPreContent(contents.get(preContentPos + 1).getName());
                                sessionsAdapter.notifyItemChanged(position);
                            }
                        } else {
                            if (!TextUtils.isEmpty(contents.get(0).getName())) {
                                session.setPreContentPos(0);
                                session.setPreContent(contents.get(0).getName());
                                sessionsAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                } else {
                    // A session with no phrases sends its own name.
                    FKeyboardSession keyboardSession = data.get(position);
                    String name = keyboardSession.getName();
                    sendContentMessage(name, true, "");
                }
            }
        } else if (contentAdapter == adapter) {
            // A phrase in expand mode replaces the previous phrase; the list does not change.
            List<FKeyboardContent> contents = contentAdapter.getData();
            if (contents.size() > 0) {
                FKeyboardContent content = contents.get(position);
                // Runs only when the list has phrases, and position indexes that list directly.
                deletePreviousContent();
                sendContentMessage(content.getName(), true, content.getId());
            }
        } else if (popContentAdapter == adapter) {
            // Set before sending, so the recordClick that follows sees the pick came from the
            // popup.
            popContentPicked = true;
            List<FKeyboardContent> contents = adapter.getData();
            if (contents.size() > 0) {
                FKeyboardContent content = contents.get(position);
                String contentName = content.getName();
                String contentId = content.getId();
                if (contentName != null) {
                    deletePreviousContent();
                    sendContentMessage(contentName, true, contentId);
                }
                // The popup is dismissed through onDismiss, which triggers the listener that
                // unlocks scrolling.
                if (popup != null) popup.onDismiss();
            }
        }
    }

    /**
     * Every tap commit goes through the handler, so it is ordered with any delayed continuous
     * messages. Without positions, handleMessage leaves the session previews alone.
     */
    private void sendContentMessage(String text, boolean clearStack, String id) {
        Message msg = this.autoHandler.obtainMessage();
        msg.what = MSG_AUTO_SEND;
        Bundle data = new Bundle();
        // The flag is stored under the auto key and arrives in commitContent as its commit
        // argument, which allows auto-submit.
        data.putBoolean(KEY_AUTO, clearStack);
        data.putString(KEY_CONTENT, text);
        data.putString(KEY_CONTENT_ID, id);
        msg.setData(data);
        autoHandler.sendMessage(msg);
    }

    /**
     * Delete the text that was previously committed by the user's last click.
     * Uses the stack to know how many characters were committed.
     */
    public void deletePreviousContent() {
        // Does nothing without a connection or with an empty stack, so the first tap in an editor
        // deletes nothing.
        InputConnection inputConnection = keyboardIME != null
                ? keyboardIME.getCurrentInputConnection() : null;
        // Only the newest length is popped, so each call removes at most one earlier phrase.
        if (inputConnection == null || deleteStack.empty()) return;
        int length = deleteStack.pop();
        // Deletes length characters before the cursor, where the previous commit ended.
        inputConnection.deleteSurroundingText(length, 0);
    }

    /**
     * Clears the first-run flag for the current orientation only, so the guide may still appear
     * once in the other orientation.
     */
    private void markFirstEnterShown() {
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            PreferenceUtils.putBoolean(FIRST_ENTER_PORTRAIT_KEY, false);
        } else {
            PreferenceUtils.putBoolean(FIRST_ENTER_LANDSCAPE_KEY, false);
        }
        guideIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * A long press on a session row shows its phrases in the popup above the row and locks list
     * scrolling until dismissal. It always returns true, so the tap handler does not also run.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press counts as having seen the guide, so its first-run flag is cleared for good.
        if (guideIcon.getVisibility() == View.VISIBLE) {
            markFirstEnterShown();
        }
        // Set before the adapter check, so a later fold-mode record uses this row even when the
        // popup is not shown.
        selectedSessionPos = position;
        if (adapter == sessionsAdapter) {
            // The popup recycler is given its adapter on every long press.
            popRecycler.setAdapter(popContentAdapter);
            List<FKeyboardSession> data = adapter.getData();
            if (data.size() <= 0) return true;
            FKeyboardSession session = data.get(position);
            if (session == null || popup == null) return true;
            List<FKeyboardContent> contents = session.getContents();
            // A session with no phrases shows no popup and leaves scrolling enabled.
            if (contents != null && contents.size() > 0) {
                popContentAdapter.getData().clear();
                popContentAdapter.addData(contents);
                int screenWidth = DisplayUtils.getScreenWidth(context);
                // Scrolling stays locked until the popup's dismiss listener unlocks it.
                if (linearLayoutManager != null) {
                    linearLayoutManager.setScrollEnabled(false);
                }
                if (gridLayoutManager != null) {
                    gridLayoutManager.setScrollEnabled(false);
                }
                // The horizontal offset aims the popup at the row: half the screen width to the
                // left, plus half the row width, minus 120 px. For a 1080 px screen and a 500 px
                // row that gives -540 + 250 - 120 = -410.
                int popContentWidth = screenWidth / 2;
                int x = -popContentWidth + view.getWidth() / 2 - 120;
                // A negative offset of the popup's content height places it above the anchor row.
                int y = -popup.getContentHeight();
                popup.showAt(view, x, y);
            }
        }
        return true;
    }

    // ── Content commit ─────────────────────────────────────────────

    private void commitContent(String text, boolean commit, String id) {
        // Recorded before the suffix is added, so the click record keeps the phrase text as it was
        // tapped.
        recordClick(text, id);

        // The suffix only applies when the keyboard has a suffix, its count is above zero, and
        // phrase plus suffix fit in 15 characters; "suffixMe" must also be true for text to be
        // appended.
        long curTimestamp = System.currentTimeMillis();
        boolean meSuffix = PreferenceUtils.getBoolean("suffixMe", false);

        // User-signature logic
        if (keyboardDetail.getSuffix() == null
                || keyboardDetail.getSuffix().getCount() <= 0
                || (text + keyboardDetail.getSuffix().getText()).length() > 15) {
            // no suffix, or suffix too long – skip
        } else {
            // When suffixTime is unset, or when (now - suffixTime) / 3600000 is at least 1, the
            // quota is refilled to the suffix count and suffixTime is set to now.
            if (keyboardDetail.suffixTime == 0
                    || (curTimestamp - keyboardDetail.suffixTime) / 3600000 >= 1) {
                // Reset suffix quota
                keyboardDetail.suffixTime  = curTimestamp;
                // Example with count 3 and suffixMe true: the first commit refills the quota to 3,
                // appends and leaves 2; the next two commits within the hour append and leave 0;
                // later commits in that hour go out without the suffix until the refill.
                keyboardDetail.suffixCount = keyboardDetail.getSuffix().getCount();
                if (meSuffix) {
                    text = text + keyboardDetail.getSuffix().getText();
                    keyboardDetail.suffixCount--;
                }
            } else {
                // Outside the refill branch, a suffix is appended only while quota is left and
                // less than an hour has passed since suffixTime.
                if (keyboardDetail.suffixCount > 0
                        && (curTimestamp - keyboardDetail.suffixTime) / 3600000 < 1
                        && meSuffix) {
                    text = text + keyboardDetail.getSuffix().getText();
                    keyboardDetail.suffixCount--;
                }
            }
        }

        // Nothing is committed without a current connection, and the delete stack is left as it
        // is.
        InputConnection inputConnection = keyboardIME != null
                ? keyboardIME.getCurrentInputConnection() : null;
        if (text == null || inputConnection == null) return;

        // editorInfo and ic are read again from the IME; the branch below reads
        // editorInfo.packageName directly.
        EditorInfo editorInfo = null;
        InputConnection ic = null;
        if (keyboardIME != null) {
            editorInfo = keyboardIME.getCurrentInputEditorInfo();
            ic = keyboardIME.getCurrentInputConnection();
        }

        // Commit text with application-specific formatting
        if (editorInfo.packageName != null && editorInfo.packageName.equals("com.tencent.tmgp.sgame")) {
            // One target package gets the phrase with an 18 dp absolute size span covering all of
            // it.
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
            spannableString.setSpan(absoluteSizeSpan, 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputConnection.commitText(spannableString, text.length());
        } else if (editorInfo.packageName != null
                && "com.sina.weibo".contains(editorInfo.packageName)) {
            // A new cursor position of 0 leaves the cursor before the inserted text, following the
            // InputConnection contract.
            inputConnection.commitText(text, 0);
        } else {
            // A positive value places the cursor relative to the end of the inserted text.
            inputConnection.commitText(text, text.length());
        }

        // The length pushed includes any suffix, so the next deletePreviousContent removes the
        // phrase and its suffix together.
        deleteStack.push(text.length());

        // Auto-submit, when the keyboard settings ask for it, for non-Weibo apps with a valid editor target
        if (commit && PreferenceUtils.getBoolean("isAutoSend", true) && !isWeiboInput()) {
            // Auto-submit also needs the "isAutoSend" preference, which defaults to true. Portrait
            // uses editor actions; other orientations send an Enter key and then the default
            // action.
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait – perform the editor action
                if ((editorInfo != null && editorInfo.actionId == 4)
                        || "com.tencent.mm;com.tencent.mobileqq;com.tencent.tim;air.tv.douyu.android;com.sina.weibo;io.welvonix.game"
                        .contains(editorInfo.packageName)) {
                    if (ic != null) ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                } else if (editorInfo != null && ic != null) {
                    // Action resolution: the editor's own actionId when it is set, otherwise the
                    // action bits of imeOptions (mask 255); when those bits are IME_ACTION_NONE,
                    // nothing is sent.
                    if (editorInfo.actionId != EditorInfo.IME_ACTION_UNSPECIFIED) {
                        ic.performEditorAction(editorInfo.actionId);
                    } else if ((editorInfo.imeOptions & 255)
                            != EditorInfo.IME_ACTION_NONE) {
                        // For example, imeOptions holding IME_ACTION_SEARCH plus flag bits masks
                        // down to IME_ACTION_SEARCH alone.
                        ic.performEditorAction(editorInfo.imeOptions & 255);
                    }
                }
            } else {
                // Landscape – send ENTER key
                if (keyboardIME != null) {
                    // Enter is sent as a down and up key pair; the default editor action follows
                    // 50 ms later on autoHandler.
                    keyboardIME.sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                }
                // The runnable is posted on autoHandler, so stop() also cancels it through
                // removeCallbacksAndMessages.
                autoHandler.postDelayed(() -> {
                    if (keyboardIME != null) {
                        keyboardIME.sendDefaultEditorAction(true);
                    }
                }, 50);
            }
        }
    }

}
