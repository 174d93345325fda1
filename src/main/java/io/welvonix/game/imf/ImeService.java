/*
 * Runs an input method that, instead of letters, offers canned phrases from a keyboard definition
 * and types them into the focused field. The definition can come from cache, the network or
 * bundled assets. onCreateInputView binds the views and calls loadKeyboardSettings, which resolves
 * the keyboard and hands it to applyKeyboard. applyKeyboard rebuilds every adapter and rebinds all
 * listeners, so it must run after the views exist. The normal and simple layouts share the same
 * session and content lists through paired adapters, and categoryIndex plus the per-category
 * session indices decide what is shown and what commitText records. Each commit is logged as a
 * click detail, batched and posted as JSON, and its length is pushed on suffixStack so the next
 * tap can delete it.
 */
package io.welvonix.game.imf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.logger.core.Logger;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiFactory;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.KeyboardCLickData;
import io.welvonix.game.model.entity.KeyboardClickDetail;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.adapter.imf.DetailKeyboardcfinputAdapter;
import io.welvonix.game.ui.adapter.imf.DetailKeyboardsimpleItemZsAdapter;
import io.welvonix.game.ui.adapter.imf.DetailKeyboardzsItemAdapter;
import io.welvonix.game.ui.adapter.imf.InputTypeAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardSwitchAdapter;
import io.welvonix.game.utils.AssetUtils;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.KeyboardRequests;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.SensorsTracker;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

@Deprecated
public class ImeService extends InputMethodService {

    /**
     * Declared without a charset, so buildRequestBody encodes request bodies with UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json");

    public static String TAG = ImeService.class.getSimpleName();
    /**
     * Preference flags, one per orientation, that read true until the guidance overlay for that
     * orientation has been shown once.
     */
    private static final String KEY_FIRST_ENTER_PORTRAIT = "service.is.first.enter.portrait";
    private static final String KEY_FIRST_ENTER_LANDSCAPE = "service.is.first.enter.landscape";

    /**
     * Read from the "isAutoSend" preference on each onStartInputView, defaulting to true; it
     * decides whether first-category phrase taps also submit the field.
     */
    private boolean autoSend;
    private RecyclerView typeRecycler, cfRecycler, zsRecycler, fastRecycler, switchRecycler;
    private InputTypeAdapter typeAdapter, simpleTypeAdapter;
    DetailKeyboardcfinputAdapter cfAdapter;
    private DetailKeyboardcfinputAdapter cfSimpleAdapter;
    DetailKeyboardzsItemAdapter zsAdapter;
    private DetailKeyboardsimpleItemZsAdapter simpleZsAdapter;
    /**
     * Sessions shown in the type row for the current category. The same list object backs
     * typeAdapter and simpleTypeAdapter, so it is changed in place with clear and addAll and is
     * only replaced inside applyKeyboard.
     */
    private List<FKeyboardSession> sessions;
    /**
     * cfContents and zsContents are each shared by the normal and simple adapter of their
     * category; fastContents comes from the separate fast keyboard definition.
     */
    private List<FKeyboardContent> cfContents, zsContents, fastContents;
    /**
     * keyboardDetail is the active keyboard; fastKeyboardDetail feeds only the fast list.
     */
    private FKeyboardDetail keyboardDetail, fastKeyboardDetail;
    /**
     * Click records collected by commitText; postClickData serializes and empties them.
     */
    private List<KeyboardClickDetail> clickDetails;
    private KeyboardCLickData clickData;
    /**
     * Holds the in-flight click upload and is replaced on every postClickData call.
     */
    private CompositeSubscription subscription;
    TextView cfButton, zsButton;
    private TextView changeKeyboardText, fastModeText;
    private LinearLayout leftButtons, recyclerContainer, switchLayout, normalKeyboardLayout, simpleKeyboardLayout;
    private ImageView switchIcon, backButton, tipsChangeSimple;
    /**
     * True while the keyboard switch list replaces the phrase panels.
     */
    private boolean switchExpanded;
    private Drawable indicator, reverseIndicator;
    /**
     * Id of the keyboard this view was built for; onStartInputView compares it with the
     * "keyboardid" preference to notice a change made elsewhere.
     */
    String keyboardId;
    /**
     * categoryIndex picks category 0 or 1 of keyboardDetail. cfSessionIndex and zsSessionIndex
     * remember the chosen session of each category so switching tabs restores it. clickedPosition
     * is the last tapped first-category item, which commitText reads back.
     */
    int categoryIndex = 0, clickedPosition = 0, cfSessionIndex = 0, zsSessionIndex = 0;
    /**
     * Keyboards read from the cache, plus an appended entry with itemType 1 that opens the main
     * activity instead of switching keyboards.
     */
    private ArrayList<LuckyKeyboardInfo> luckyKeyboards;
    private KeyboardSwitchAdapter keyboardSwitchAdapter;
    private Gson gson = new Gson();
    private Switch quickSwitch;
    private TextView simpleUserText, simpleTacticsView, simpleSneerView;
    private RecyclerView simpleTypeRecycler, simpleTacticsRecycler, simpleSneerRecycler;
    private RelativeLayout simpleExchangeLayout;
    /**
     * Lengths of committed texts, newest on top; deleteLastText pops one to remove exactly that
     * text.
     */
    Stack<Integer> suffixStack = new Stack<>();
    /**
     * Position and time of the previous first-category tap, used to detect a repeat tap on the
     * same item within 1000 ms.
     */
    int lastClickPosition = 0;
    long lastClickTime = 0;
    /**
     * Ids of the two most recent statements committed from a content with more than three
     * statements; a newly chosen statement matching either is redrawn at random.
     */
    private String lastStatementId = null;
    private String previousStatementId = null;
    /**
     * When on, a first-category tap in one of the listed apps sends all of the item's statements
     * in sequence instead of one.
     */
    private boolean comboEnabled = false;
    /**
     * Kept in a field so bindListeners can remove it before adding a fresh one.
     */
    private OnItemClickListener zsTouchListener;
    /**
     * Runs on the service's main thread; message what 1 carries a String that is committed with
     * send enabled, which spaces out the statements of a combo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String text = (String) msg.obj;
                    commitText(text, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        clickDetails = new ArrayList<>();
        clickData = new KeyboardCLickData();
        keyboardId = PreferenceUtils.getString("keyboardid", "");
        reverseIndicator = UiUtils.getDrawable(R.mipmap.keyboard_change_indicator_reverse);
        reverseIndicator.setBounds(0, 0, reverseIndicator.getMinimumWidth(), reverseIndicator.getMinimumHeight());
        indicator = UiUtils.getDrawable(R.mipmap.keyboard_change_indicator);
        indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
    }

    /**
     * Inflates the keyboard, binds every view field and sets the orientation-dependent layout
     * managers before loadKeyboardSettings. applyKeyboard touches all these fields, so this order
     * is required.
     */
    @Override
    public View onCreateInputView() {

        View view = LayoutInflater.from(this).inflate(R.layout.input_keyboard_layout, null);

        simpleUserText = view.findViewById(R.id.service_text_user_simple);
        simpleSneerView = view.findViewById(R.id.service_btn_simple_sneer);
        simpleTacticsView = view.findViewById(R.id.service_btn_simple_tactics);
        normalKeyboardLayout = view.findViewById(R.id.service_layout_normal_keyboard);
        simpleKeyboardLayout = view.findViewById(R.id.service_layout_simple_keyboard);
        leftButtons = view.findViewById(R.id.service_layout_keyboard_left_buttons);
        recyclerContainer = view.findViewById(R.id.service_layout_recycler_keyboards);

        simpleTypeRecycler = view.findViewById(R.id.service_recycler_simple_type);
        simpleSneerRecycler = view.findViewById(R.id.service_recycler_simple_sneer);
        simpleTacticsRecycler = view.findViewById(R.id.service_recycler_simple_tactics);
        backButton = view.findViewById(R.id.service_btn_back_keyboard);
        simpleExchangeLayout = view.findViewById(R.id.service_layout_simple_exchange);
        simpleUserText = view.findViewById(R.id.service_text_user_simple);
        quickSwitch = view.findViewById(R.id.service_change_quick_switch);

        // The three simple-layout rows scroll horizontally.
        LinearLayoutManager simpleTypeManager = new LinearLayoutManager(ImeService.this);
        simpleTypeRecycler.setLayoutManager(simpleTypeManager);
        simpleTypeManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager simpleSneerManager = new LinearLayoutManager(ImeService.this);
        simpleSneerRecycler.setLayoutManager(simpleSneerManager);
        simpleSneerManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager simpleTacticsManager = new LinearLayoutManager(ImeService.this);
        simpleTacticsRecycler.setLayoutManager(simpleTacticsManager);
        simpleTacticsManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        zsRecycler = view.findViewById(R.id.list_keyboard_zs);
        fastRecycler = view.findViewById(R.id.service_recycler_fast);
        cfRecycler = view.findViewById(R.id.list_keyboard_cf);
        switchRecycler = view.findViewById(R.id.service_recycler_keyboard_switch);
        typeRecycler = view.findViewById(R.id.listtype);
        cfButton = view.findViewById(R.id.btncf);
        switchIcon = view.findViewById(R.id.service_iv_keyboard_switch);
        switchLayout = view.findViewById(R.id.service_layout_keyboard_switch);
        zsButton = view.findViewById(R.id.btnzs);
        fastModeText = view.findViewById(R.id.service_text_fast_mode);
        changeKeyboardText = view.findViewById(R.id.service_text_change_keyboard);

        LinearLayoutManager typelayoutManager = new LinearLayoutManager(ImeService.this);
        typeRecycler.setLayoutManager(typelayoutManager);
        typelayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The second-category and fast lists are single-column vertical lists in both
        // orientations.
        zsRecycler.setLayoutManager(new LinearLayoutManager(this));
        fastRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Landscape shows the entry to the simple layout and uses four-column grids for phrases
        // and keyboards. Portrait hides that entry, uses two phrase columns and a plain list for
        // the keyboard switcher.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            simpleUserText.setVisibility(View.VISIBLE);
            cfRecycler.setLayoutManager(new GridLayoutManager(ImeService.this, 4));
            switchRecycler.setLayoutManager(new GridLayoutManager(ImeService.this, 4));
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            simpleUserText.setVisibility(View.GONE);
            cfRecycler.setLayoutManager(new GridLayoutManager(ImeService.this, 2));
            switchRecycler.setLayoutManager(new LinearLayoutManager(ImeService.this));
        }

        // Re-read here because the preference may have changed since onCreate.
        keyboardId = PreferenceUtils.getString("keyboardid", "");
        setupGuidance(view);
        loadKeyboardSettings();
        return view;
    }

    /**
     * Shows a first-run guidance overlay once per orientation. The flag is cleared as soon as the
     * overlay is shown, not when it is dismissed, so closing the keyboard mid-guide still
     * suppresses it next time. Landscape walks through two tips: tapping the first reveals the
     * second, and tapping the second hides the overlay. Portrait has a single tip that hides it.
     */
    private void setupGuidance(View view) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean isFirst = PreferenceUtils.getBoolean(KEY_FIRST_ENTER_LANDSCAPE, true);
            if (isFirst) {
                RelativeLayout guidance = view.findViewById(R.id.service_layout_guidance);
                guidance.setVisibility(View.VISIBLE);

                tipsChangeSimple = view.findViewById(R.id.keyboard_tips_change_simple);
                ImageView tipsChangeVersionLand = view.findViewById(R.id.keyboard_tips_change_version_land);
                tipsChangeVersionLand.setVisibility(View.VISIBLE);
                tipsChangeVersionLand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsChangeSimple.setVisibility(View.VISIBLE);
                        tipsChangeVersionLand.setVisibility(View.GONE);
                    }
                });

                tipsChangeSimple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidance.setVisibility(View.GONE);
                    }
                });

                PreferenceUtils.put(KEY_FIRST_ENTER_LANDSCAPE, false);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            boolean isFirst = PreferenceUtils.getBoolean(KEY_FIRST_ENTER_PORTRAIT, true);
            if (isFirst) {
                RelativeLayout guidance = view.findViewById(R.id.service_layout_guidance);

                guidance.setVisibility(View.VISIBLE);
                ImageView tipsChangeVersion = view.findViewById(R.id.keyboard_tips_change_version);
                tipsChangeVersion.setVisibility(View.VISIBLE);

                tipsChangeVersion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidance.setVisibility(View.GONE);
                    }
                });

                PreferenceUtils.put(KEY_FIRST_ENTER_PORTRAIT, false);
            }
        }

    }

    @Override
    public void onWindowHidden() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Attaches all listeners of the normal layout and then, through bindSimpleListeners, those of
     * the simple layout. It runs at the end of applyKeyboard because the adapters it configures
     * are recreated there. The handlers read keyboardDetail, sessions and the content lists when
     * clicked, not when bound.
     */
    private void bindListeners() {
        quickSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice under the keyboard id plus "_id", 1 for on and 2 for off.
                comboEnabled = isChecked;
                if (isChecked) {
                    PreferenceUtils.put(keyboardDetail.getId() + "_id", 1);
                } else {
                    PreferenceUtils.put(keyboardDetail.getId() + "_id", 2);
                }
            }
        });

        // Swaps the normal layout for the simple one; the entry text stays hidden until backButton
        // restores it.
        simpleUserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleUserText.setVisibility(View.GONE);
                normalKeyboardLayout.setVisibility(View.GONE);
                simpleKeyboardLayout.setVisibility(View.VISIBLE);

            }
        });

        // Opens the system input method picker so the user can leave this keyboard.
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsTracker.trackClickGlobe();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
            }
        });

        // Switches to the first category. The session row is refilled in place from category 0 and
        // the remembered cfSessionIndex is marked again; cfContents is left as it is, since it
        // still holds that session's contents.
        cfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemStates(true);
                categoryIndex = 0;
                changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
                cfButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_press));
                zsButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                fastModeText.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                cfRecycler.setVisibility(View.VISIBLE);
                zsRecycler.setVisibility(View.GONE);
                fastRecycler.setVisibility(View.GONE);

                sessions.clear();
                // Checking for null and empty keeps the row empty, instead of failing, when the
                // category has no sessions.
                if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > 0) {
                    sessions.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions());
                }
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                // When the saved index is past the end of the session list, nothing is marked.
                if (sessions.size() > cfSessionIndex) {
                    sessions.get(cfSessionIndex).setChoose(true);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        // Mirrors the first-category button for category 1, restoring zsSessionIndex instead.
        zsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemStates(true);
                categoryIndex = 1;
                changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
                zsButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_press));
                cfButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                fastModeText.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                cfRecycler.setVisibility(View.GONE);
                zsRecycler.setVisibility(View.VISIBLE);
                fastRecycler.setVisibility(View.GONE);
                sessions.clear();
                if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > 0) {
                    sessions.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions());
                }
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                if (sessions.size() > zsSessionIndex) {
                    sessions.get(zsSessionIndex).setChoose(true);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        // Shows the fast list and disables the session row. categoryIndex keeps its last value, so
        // commitText still records fast phrases against that category.
        fastModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemStates(false);
                changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
                zsButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                cfButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                fastModeText.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_press));
                cfRecycler.setVisibility(View.GONE);
                zsRecycler.setVisibility(View.GONE);
                fastRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Toggles between the keyboard switch list and the phrase panels. While expanded the arrow
        // is reversed and the session row is disabled; the animation plays only when expanding.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchExpanded) {
                    switchExpanded = false;
                    setItemStates(true);
                    changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
                    leftButtons.setVisibility(View.VISIBLE);
                    recyclerContainer.setVisibility(View.VISIBLE);
                    switchRecycler.setVisibility(View.GONE);
                } else {
                    switchExpanded = true;
                    setItemStates(false);
                    changeKeyboardText.setCompoundDrawables(null, null, reverseIndicator, null);
                    leftButtons.setVisibility(View.GONE);
                    recyclerContainer.setVisibility(View.GONE);
                    switchRecycler.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(ImeService.this, R.anim.keyboard_exist_anim);
                    switchRecycler.startAnimation(animation);
                }
            }
        });

        // Selecting a session marks it, remembers it for the current category and refills that
        // category's shared content list in place, then notifies both adapters that read the list.
        typeRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                sessions.get(position).setChoose(true);
                typeAdapter.notifyDataSetChanged();

                if (categoryIndex == 0) {
                    cfSessionIndex = position;
                    cfContents.clear();
                    // An index past the end leaves the list empty.
                    if (keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > cfSessionIndex) {
                        cfContents.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions().get(cfSessionIndex).getContents());
                    }
                    cfAdapter.notifyDataSetChanged();
                    cfSimpleAdapter.notifyDataSetChanged();
                } else if (categoryIndex == 1) {
                    zsSessionIndex = position;
                    zsContents.clear();
                    if (keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > zsSessionIndex) {
                        zsContents.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions().get(zsSessionIndex).getContents());
                    }
                    zsAdapter.notifyDataSetChanged();
                    simpleZsAdapter.notifyDataSetChanged();
                }
            }
        });

        cfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the previous commit before typing the new one: the length on top of
                // suffixStack, or one character on each side of the cursor when the stack is
                // empty.
                deleteLastText();
                // Combo applies only with the switch on and when the target app's package name
                // occurs as a substring of the fixed semicolon-separated list.
                boolean isQK = keyboardDetail.getCategories() != null
                        && keyboardDetail.getCategories().size() > 0
                        && ImeService.this.comboEnabled
                        && "com.tencent.mm;com.tencent.mobileqq;com.tencent.tim;air.tv.douyu.android;com.sina.weibo;io.welvonix.game".contains(getCurrentInputEditorInfo().packageName);
                if (isQK) {
                    // Each statement is queued with a 600 ms gap, so three statements go out at 0,
                    // 600 and 1200 ms. The handler commits and sends each one.
                    for (int i = 0; i < cfContents.get(position).getStatements().size(); i++) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = cfContents.get(position).getStatements().get(i).getText();
                        handler.sendMessageDelayed(message, i * 600);
                    }
                } else {
                    String text;
                    String id;
                    long currentClickTime = System.currentTimeMillis();
                    // A currentchild of -1 means the item's own text is used. Otherwise it indexes
                    // the statement to type next, cycling through the item's statements on
                    // successive taps.
                    int currentchild = cfContents.get(position).currentchild;
                    if (currentchild == -1) {
                        text = cfContents.get(position).getText();
                        id = cfContents.get(position).getId();
                    } else {
                        if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 0) {
                            text = cfContents.get(position).getStatements().get(currentchild).getText();
                            id = cfContents.get(position).getStatements().get(currentchild).getId();
                        } else {
                            text = "";
                            id = "";
                        }
                    }
                    // Recorded for commitText, which looks up the tapped content's text for the
                    // click log.
                    clickedPosition = position;
                    //剔除与上一个ID相同的部分
                    Random random = new Random();
                    boolean outLoop = true;
                    // With more than three statements, a pick matching either of the last two
                    // committed ids is replaced by a random one until it differs. The accepted id
                    // then moves into the two-slot history. Items with three or fewer statements
                    // skip this step and may repeat.
                    if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 3) {
                        while (outLoop) {
                            if (id.equals(lastStatementId) || id.equals(previousStatementId)) {
                                int position1 = random.nextInt(cfContents.get(position).getStatements().size() - 1);
                                text = cfContents.get(position).getStatements().get(position1).getText();
                                id = cfContents.get(position).getStatements().get(position1).getId();
                            } else {
                                outLoop = false;
                                lastStatementId = previousStatementId;
                                previousStatementId = id;
                            }
                        }
                    }
                    if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 0) {
                        // A second tap on the same item within 1000 ms deletes once more. Together
                        // with the deletion at the top, this removes two earlier commits before
                        // the new text.
                        if (currentClickTime - lastClickTime < 1000 && lastClickPosition == position) {
                            deleteLastText();
                            commitText(text, autoSend);
                        } else {
                            commitText(text, autoSend);
                        }
                    } else {
                        // Items without statements type their own text.
                        commitText(cfContents.get(position).getText(), autoSend);
                    }
                    // Advances the cycle. With three statements, currentchild 0 becomes 1, 1
                    // becomes 2 and 2 wraps to 0; it also becomes 0 when the item has no
                    // statements.
                    if (cfContents.get(position).getStatements() != null && currentchild + 1 < cfContents.get(position).getStatements().size()) {
                        currentchild++;
                    } else {
                        currentchild = 0;
                    }
                    lastClickTime = currentClickTime;
                    lastClickPosition = position;

                    // Saved on the content object so the place in the cycle survives between taps.
                    // Both adapters are notified since they share cfContents.
                    cfContents.get(position).currentchild = currentchild;
                    cfAdapter.notifyDataSetChanged();
                    cfSimpleAdapter.notifyDataSetChanged();
                }

            }
        });

        // Removes the listener from a previous bind so repeated applyKeyboard calls do not add a
        // second handler to zsRecycler.
        if (zsTouchListener != null) {
            zsRecycler.removeOnItemTouchListener(zsTouchListener);
        }
        zsTouchListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                deleteLastText();
                if (categoryIndex == 0) {
                    commitText(cfContents.get(i).getText(), true);
                } else if (categoryIndex == 1) {
                    commitText(zsContents.get(i).getText(), true);
                }
            }
        };
        zsRecycler.addOnItemTouchListener(zsTouchListener);

        // Fast phrases are committed and sent directly, without statement cycling or combo.
        fastRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                deleteLastText();
                commitText(fastContents.get(i).getText(), true);
            }
        });
        bindSimpleListeners();

    }

    /**
     * Sets itemState to 0 for selectable sessions or 1 for disabled ones, for the type adapter to
     * render. The null checks allow calling this before the first applyKeyboard, while sessions
     * and typeAdapter are still null.
     */
    private void setItemStates(boolean isClickable) {
        typeRecycler.setClickable(isClickable);
        if (sessions != null) {
            for (int i = 0; i < sessions.size(); i++) {
                if (isClickable) {
                    sessions.get(i).itemState = 0;
                } else {
                    sessions.get(i).itemState = 1;
                }
            }
            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are cleared and the handler dropped before teardown; the remaining
        // click details are then uploaded.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        postClickData();
    }

    /**
     * Runs each time the keyboard attaches to a field. It rereads autoSend and rebuilds the
     * keyboard when the saved id differs or the "keyboard.change" flag is set, clearing the flag
     * afterwards. It also tracks at most one keyboard launch per day key.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        autoSend = PreferenceUtils.getBoolean("isAutoSend", true);
        String currentKeyboardId = PreferenceUtils.getString("keyboardid", "");
        if (!keyboardId.equals(currentKeyboardId) || PreferenceUtils.getBoolean("keyboard.change", false)) {
            keyboardId = currentKeyboardId;
            loadKeyboardSettings();
            PreferenceUtils.put("keyboard.change", false);
        }
        Calendar calendar = Calendar.getInstance();
        // The key joins year, zero-based month and day without separators. The launch is tracked
        // only when the key differs from the stored one, and the stored key is then updated.
        String today = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
        String keyboardSensorDate = PreferenceUtils.getString("keyboardSensorDate", "");
        if (!keyboardSensorDate.equals(today)) {
            // A null package name is reported as an empty string.
            if (info.packageName != null) {
                SensorsTracker.trackKeyboardLaunch(ImeService.this, keyboardId, info.packageName);
            } else {
                SensorsTracker.trackKeyboardLaunch(ImeService.this, keyboardId, "");
            }
            PreferenceUtils.put("keyboardSensorDate", today);
        }
    }

    /**
     * Resolves the fast keyboard, the switchable keyboard list and the active keyboard. The fast
     * definition comes from the cached string, or from the bundled asset when that string is
     * empty. The active keyboard is the saved id if there is one and the bundled default
     * otherwise. Either path ends in applyKeyboard, which may happen later when a network fetch is
     * needed.
     */
    private void loadKeyboardSettings() {
        String fastKeyboardId = CacheManager.with(this).getString("fastKeyboardId");
        if (TextUtils.isEmpty(fastKeyboardId)) {
            fastKeyboardId = AssetUtils.readAssetLines(ImeService.this, "fast_keyboard_detail.json");
        }
        // applyKeyboard reads fastKeyboardDetail without a null check, so this parse must produce
        // an object.
        fastKeyboardDetail = gson.fromJson(fastKeyboardId, FKeyboardDetail.class);
        luckyKeyboards = (ArrayList<LuckyKeyboardInfo>) CacheManager.with(this).getObject("keyboardList");
        if (luckyKeyboards != null) {
            // Appends an entry with itemType 1 at the end of the list; the switcher's click
            // handler treats it as a link into the app.
            LuckyKeyboardInfo addInfo = new LuckyKeyboardInfo();
            addInfo.itemType = 1;
            luckyKeyboards.add(addInfo);
            keyboardSwitchAdapter = new KeyboardSwitchAdapter(ImeService.this, luckyKeyboards);
            keyboardSwitchAdapter.notifyDataSetChanged();
            keyboardSwitchAdapter.setOnclickListener(new KeyboardSwitchAdapter.ItemClickListener() {
                @Override
                public void onItemClick2(int position) {
                    // itemType 0 is a real keyboard: it is loaded, saved as the current id, shown
                    // as the title and tracked. Any other type starts MainActivity with the
                    // "go_keyboard" extra. The new-task flag is required when a service starts an
                    // activity.
                    if (luckyKeyboards.get(position).itemType == 0) {
                        loadKeyboardById(luckyKeyboards.get(position).id);
                        PreferenceUtils.put("keyboardid", luckyKeyboards.get(position).id);
                        updateTitle(luckyKeyboards.get(position).name);
                        SensorsTracker.trackChangeKeyboard(luckyKeyboards.get(position).id);
                    } else {
                        Intent intent = new Intent(ImeService.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("go_keyboard", 1);
                        SensorsTracker.trackAppLaunch(ImeService.this, "keyboard");
                        startActivity(intent);
                    }
                }
            });
        }

        String savedKeyboardId = PreferenceUtils.getString("keyboardid", "");
        if (savedKeyboardId.isEmpty()) {
            loadDefaultKeyboard();
        } else {
            loadKeyboardById(savedKeyboardId);
        }
    }

    /**
     * Keeps at most four characters and appends "..." beyond that, so a seven-character name shows
     * its first four characters followed by "...".
     */
    private void updateTitle(String keyboardTitle) {
        String name;
        if (keyboardTitle.length() > 4) {
            name = keyboardTitle.substring(0, 4) + "...";
        } else {
            name = keyboardTitle;
        }
        changeKeyboardText.setText(name);
    }

    /**
     * Prefers the cached JSON for the id. When the data is missing or Gson returns null, it falls
     * back to a network fetch.
     */
    private void loadKeyboardById(String id) {
        String keyboardData = CacheManager.with(this).getString(id);
        if (keyboardData != null) {
            keyboardDetail = gson.fromJson(keyboardData, FKeyboardDetail.class);
            if (keyboardDetail != null) {
                applyKeyboard();
            } else {
                fetchKeyboardDetail(id);
            }
        } else {
            fetchKeyboardDetail(id);
        }
    }

    /**
     * On success the detail is applied, cached as JSON under its own id and recorded as
     * downloaded. On any error the bundled default keyboard is used instead.
     */
    private void fetchKeyboardDetail(final String keyboardId) {
        KeyboardRequests repository = new KeyboardRequests(this);
        repository.getKeyboardDetail(keyboardId, new KeyboardRequests.DetailCallback() {
            @Override
            public void onSuccess(FKeyboardDetail detail) {
                keyboardDetail = detail;
                applyKeyboard();
                CacheManager.with(ImeService.this).put(detail.getId(), gson.toJson(detail));
                LuckyKeyboardStore.addDownloadKeyboard(ImeService.this, detail.getId(), detail.getName(), detail.getDescription(), detail.getCombo());
            }

            @Override
            public void onError(String message) {
                loadDefaultKeyboard();
            }
        });
    }

    /**
     * Parses and applies the bundled default definition; this runs when no id is saved or a fetch
     * fails.
     */
    private void loadDefaultKeyboard() {
        String defaultKeyboardData = AssetUtils.readAssetLines(ImeService.this, "default_keyboard_detail.json");
        keyboardDetail = gson.fromJson(defaultKeyboardData, FKeyboardDetail.class);
        applyKeyboard();
    }

    /**
     * Resets all selection state and returns the UI to the first category. It fills the shared
     * lists from the new keyboardDetail, builds fresh adapters over those lists and rebinds every
     * listener. Keyboards with fewer than two categories skip the fill, so cfContents and
     * zsContents are not refilled.
     */
    private void applyKeyboard() {
        categoryIndex = 0;
        cfSessionIndex = 0;
        zsSessionIndex = 0;

        // A new list object, because the adapters that held the old one are replaced below and the
        // new ones are built over this list.
        sessions = new ArrayList<>();
        switchExpanded = false;
        setItemStates(true);
        changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
        leftButtons.setVisibility(View.VISIBLE);
        recyclerContainer.setVisibility(View.VISIBLE);
        cfButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_press));
        zsButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
        fastModeText.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
        switchRecycler.setVisibility(View.GONE);
        cfRecycler.setVisibility(View.VISIBLE);
        zsRecycler.setVisibility(View.GONE);
        fastRecycler.setVisibility(View.GONE);
        // At least two categories are required, since the buttons and lists address index 0 and
        // index 1 directly.
        if (keyboardDetail != null && keyboardDetail.getCategories() != null && keyboardDetail.getCategories().size() > 1) {
            updateTitle(keyboardDetail.getName());
            changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
            cfContents = new ArrayList<>();
            zsContents = new ArrayList<>();
            // A non-zero combo value in the keyboard turns combo on by default.
            comboEnabled = keyboardDetail.getCombo() == 0 ? false : true;
            // a stored user choice (1 = on, 2 = off) overrides the keyboard's default combo setting
            int id = PreferenceUtils.getInt(keyboardDetail.getId() + "_id", 0);
            switch (id) {
                case 1:
                    comboEnabled = true;
                    break;
                case 2:
                    comboEnabled = false;
                    break;
                default:
                    break;
            }
            quickSwitch.setChecked(comboEnabled);

            // Category names longer than four characters are shortened the same way as the title.
            String cfText = keyboardDetail.getCategories().get(0).getName();
            String zsText = keyboardDetail.getCategories().get(1).getName();
            if (cfText.length() > 4) {
                cfText = cfText.substring(0, 4) + "...";
            }
            if (zsText.length() > 4) {
                zsText = zsText.substring(0, 4) + "...";
            }
            cfButton.setText(cfText);
            zsButton.setText(zsText);
            simpleSneerView.setText(cfText);
            simpleTacticsView.setText(zsText);

            List<FKeyboardSession> cfSessions = keyboardDetail.getCategories().get(0).getSessions();
            // The session row is filled only when the first session has contents. That first
            // session is preselected and its contents are shown.
            if (cfSessions != null && cfSessions.size() > 0 && cfSessions.get(0).getContents() != null && cfSessions.get(0).getContents().size() > 0) {
                sessions.addAll(keyboardDetail.getCategories().get(0).getSessions());
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                if (sessions.size() > 0) {
                    sessions.get(0).setChoose(true);
                }
                cfContents.addAll(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents());
            }

            List<FKeyboardSession> zsSessions = keyboardDetail.getCategories().get(1).getSessions();
            if (zsSessions != null && zsSessions.size() > 0 && zsSessions.get(0).getContents() != null && zsSessions.get(0).getContents().size() > 0) {
                zsContents.addAll(keyboardDetail.getCategories().get(1).getSessions().get(0).getContents());
            }

        }

        // Fast contents start empty and take the first session of the fast keyboard's first
        // category when that session has contents.
        fastContents = new ArrayList<>();
        if (fastKeyboardDetail.getCategories() != null && fastKeyboardDetail.getCategories().size() > 0) {
            List<FKeyboardSession> fastSessions = fastKeyboardDetail.getCategories().get(0).getSessions();
            if (fastSessions != null && fastSessions.size() > 0 && fastSessions.get(0).getContents() != null && fastSessions.get(0).getContents().size() > 0) {
                fastContents = fastKeyboardDetail.getCategories().get(0).getSessions().get(0).getContents();
            }
        }

        // Each pair of adapters shares one list. Changing the list in place and notifying both
        // adapters keeps the normal and simple layouts in step.
        typeAdapter = new InputTypeAdapter(R.layout.keyboard_service_type_item, sessions);
        simpleTypeAdapter = new InputTypeAdapter(R.layout.keyboard_service_simple_type_item, sessions);
        cfAdapter = new DetailKeyboardcfinputAdapter(R.layout.item_cf_keyboard, cfContents);
        cfSimpleAdapter = new DetailKeyboardcfinputAdapter(R.layout.item_cf_simple_keyboard, cfContents);
        zsAdapter = new DetailKeyboardzsItemAdapter(R.layout.itemzs_keyboard, zsContents, 0);
        simpleZsAdapter = new DetailKeyboardsimpleItemZsAdapter(R.layout.item_simple_keyboard, zsContents, 0);
        DetailKeyboardzsItemAdapter fastAdapter = new DetailKeyboardzsItemAdapter(R.layout.itemzs_keyboard, fastContents, 0);
        fastRecycler.setAdapter(fastAdapter);
        typeRecycler.setAdapter(typeAdapter);
        zsRecycler.setAdapter(zsAdapter);
        cfRecycler.setAdapter(cfAdapter);

        // The switcher adapter exists only when a keyboard list was found in the cache.
        if (keyboardSwitchAdapter != null) {
            switchRecycler.setAdapter(keyboardSwitchAdapter);
        }

        simpleTypeRecycler.setAdapter(simpleTypeAdapter);
        simpleSneerRecycler.setAdapter(cfSimpleAdapter);
        simpleTacticsRecycler.setAdapter(simpleZsAdapter);
        // Listeners are rebound because they were attached to the adapters just replaced.
        bindListeners();
    }

    /**
     * Removes what the last commit typed by deleting the popped number of characters before the
     * cursor. With an empty stack it deletes one character before and one after the cursor.
     */
    public void deleteLastText() {
        final InputConnection ic = getCurrentInputConnection();
        if (!suffixStack.empty()) {
            ic.deleteSurroundingText(suffixStack.pop(), 0);
        } else {
            ic.deleteSurroundingText(1, 1);
        }
    }

    /**
     * Logs the click and may append the keyboard's suffix. It then types the text in an 18 dip
     * span, pushes its length for deleteLastText, and submits the field when isSend is true.
     */
    public void commitText(String text, boolean isSend) {
        KeyboardClickDetail clickDetail = new KeyboardClickDetail();
        clickDetail.setKeyboard(keyboardId);
        // The log entry names the category and session from the current indices. Category 0
        // records the statement plus the tapped content's text; category 1 records the text as
        // content with an empty statement.
        clickDetail.setCategory(keyboardDetail.getCategories().get(categoryIndex).getName());
        int whichChoose;
        if (categoryIndex == 0) {
            whichChoose = cfSessionIndex;
            clickDetail.setStatement(text);
            // This lookup uses clickedPosition, which only first-category phrase taps set, so it
            // can fail for taps from other lists. Any exception is logged and the entry is kept
            // without content.
            try {
                clickDetail.setContent(keyboardDetail.getCategories().get(0).getSessions().get(cfSessionIndex).getContents().get(clickedPosition).getText());
            } catch (Exception e) {
                Logger.debug(e.toString());
            }
        } else if (categoryIndex == 1) {
            whichChoose = zsSessionIndex;
            clickDetail.setContent(text);
            clickDetail.setStatement("");
        } else {
            whichChoose = 0;
        }
        clickDetail.setSession(keyboardDetail.getCategories().get(categoryIndex).getSessions().get(whichChoose).getName());
        clickDetails.add(clickDetail);

        long currentTime = System.currentTimeMillis();
        // Appending the suffix also requires the "suffixMe" preference.
        boolean hasCheck = PreferenceUtils.getBoolean("suffixMe", false);
        // The suffix is considered only when the keyboard defines one with a positive count and
        // the combined length passes the limit. A one-hour window starts on the first commit, or
        // once a full hour has passed, and resets the remaining count. Each suffixed commit in the
        // window uses one. With count 2, the first and second commits of the hour get the suffix
        // and the third does not.
        if (keyboardDetail.getSuffix() != null && keyboardDetail.getSuffix().getCount() > 0 && (text + keyboardDetail.getSuffix().getText()).length() <= 15) {//字数限制15个
            // Integer division means at least 3600000 ms, one full hour, must have passed before
            // the window restarts.
            if (keyboardDetail.suffixTime == 0 || (currentTime - keyboardDetail.suffixTime) / 3600000 >= 1) {
                keyboardDetail.suffixTime = currentTime;
                keyboardDetail.suffixCount = keyboardDetail.getSuffix().getCount();
                if (hasCheck) {
                    text += keyboardDetail.getSuffix().getText();
                    keyboardDetail.suffixCount--;
                }
            } else {
                if (keyboardDetail.suffixCount > 0 && (currentTime - keyboardDetail.suffixTime) / 3600000 < 1) {
                    if (hasCheck) {
                        text += keyboardDetail.getSuffix().getText();
                        keyboardDetail.suffixCount--;
                    }
                }
            }
        }

        InputConnection inputConnection = getCurrentInputConnection();
        // Nothing is typed or pushed when the text is null or no field is connected, although the
        // click has already been logged above.
        if (text != null && inputConnection != null) {
            SpannableString input = new SpannableString(text);
            // With dip set to true, AbsoluteSizeSpan sizes the committed text at 18 dip in editors
            // that keep spans.
            input.setSpan(new AbsoluteSizeSpan(18, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputConnection.commitText(input, input.length());
            // The pushed length includes any appended suffix, so the next deletion removes the
            // suffix too.
            suffixStack.push(text.length());
            if (isSend) {
                EditorInfo info = getCurrentInputEditorInfo();
                InputConnection connection = getCurrentInputConnection();
                // Outside portrait, an Enter key press is sent first and the default editor action
                // follows 50 ms later through the handler.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendDefaultEditorAction(true);
                        }
                    }, 50);
                } else {
                    // In portrait, apps whose package name is a substring of the fixed list get
                    // IME_ACTION_SEND. Other editors get their own actionId, or else the action in
                    // imeOptions, and nothing when that action is IME_ACTION_NONE.
                    boolean isQK = "com.tencent.mm;com.tencent.mobileqq;com.tencent.tim;air.tv.douyu.android;com.sina.weibo;io.welvonix.game".contains(info.packageName);
                    if (isQK) {
                        if (info != null && connection != null)
                            connection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                    } else {
                        if (info != null && connection != null) {
                            if (info.actionId != 0)
                                connection.performEditorAction(info.actionId);
                            else if ((info.imeOptions & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_NONE)
                                connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                        }
                    }
                }
            }
        }
    }

    private int parseHour(long timeMills) {
        SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd:mm:ss");
        String hour = null;
        String date = DATE_FORMATTER.format(new Date(timeMills));
        String[] dates = date.split(" ");
        if (dates.length > 1) {
            hour = dates[1].split(":")[0];
        }
        return Integer.valueOf(hour);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (clickDetails.size() > 10) {
            postClickData();
        }
    }

    /**
     * Cancels the upload subscription only while it still holds something.
     */
    public void unsubscribe() {
        if (subscription != null && subscription.hasSubscriptions()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Serializes the collected details before clearing the list, then posts them on the IO
     * scheduler and handles the result on the main thread. A response triggers unsubscribe; errors
     * are only logged, and the cleared details are not sent again.
     */
    public void postClickData() {
        clickData.setEvents(clickDetails);
        String json = new Gson().toJson(clickData);
        clickDetails.clear();
        ApiService apiService = ApiFactory.create(1).createService();
        subscription = new CompositeSubscription();
        subscription.add(apiService.postClick(buildRequestBody(JSON_MEDIA_TYPE, json))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((okhttp3.ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debugTagged(TAG, new Object[]{"completed postKeyBoardClick"});
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debugTagged(TAG, new Object[]{e.toString()});
                    }

                    public void handleResponse(okhttp3.ResponseBody responseBody) {
                        Logger.debugTagged(TAG, new Object[]{"onNext"});
                        ImeService.this.unsubscribe();
                    }
                }));
    }

    /**
     * Encodes the body with the media type's charset, or with UTF-8 when the type is null or names
     * none. A type without a charset is parsed again from its string form.
     */
    public static RequestBody buildRequestBody(@Nullable MediaType contentType, String body) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse(contentType + "");
            }
        }
        return RequestBody.create(contentType, body.getBytes(charset));
    }

    /**
     * Listeners for the simple layout, bound right after the normal ones. They share
     * categoryIndex, the session indices, the sessions list and the content lists, so a choice
     * made here also shows in the normal layout.
     */
    public void bindSimpleListeners() {

        // Flips between category 0 and 1 and swaps which name is highlighted and which list is
        // visible. It then refills the shared session row with that category's sessions and marks
        // its remembered session again.
        simpleExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessions.clear();
                if (categoryIndex == 0) {

                    categoryIndex = 1;
                    simpleSneerView.setTextColor(UiUtils.getColor2(R.color.keyboard_button_gray));
                    simpleTacticsView.setTextColor(UiUtils.getColor2(R.color.fast_button_red));
                    simpleSneerRecycler.setVisibility(View.GONE);
                    simpleTacticsRecycler.setVisibility(View.VISIBLE);
                    if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > 0) {
                        sessions.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions());
                    }
                    for (int i = 0; i < sessions.size(); i++) {
                        sessions.get(i).setChoose(false);
                    }
                    if (sessions.size() > zsSessionIndex) {
                        sessions.get(zsSessionIndex).setChoose(true);
                    }
                } else if (categoryIndex == 1) {
                    categoryIndex = 0;
                    simpleSneerView.setTextColor(UiUtils.getColor2(R.color.fast_button_red));
                    simpleTacticsView.setTextColor(UiUtils.getColor2(R.color.keyboard_button_gray));
                    simpleSneerRecycler.setVisibility(View.VISIBLE);
                    simpleTacticsRecycler.setVisibility(View.GONE);
                    if (keyboardDetail.getCategories().size() > 1 && keyboardDetail.getCategories().get(categoryIndex).getSessions() != null) {
                        sessions.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions());
                    }
                    for (int i = 0; i < sessions.size(); i++) {
                        sessions.get(i).setChoose(false);
                    }
                    if (sessions.size() > cfSessionIndex) {
                        sessions.get(cfSessionIndex).setChoose(true);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                simpleTypeAdapter.notifyDataSetChanged();
            }
        });
        // Works like the normal type row, but notifies both type adapters since either layout may
        // be showing.
        simpleTypeRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                sessions.get(position).setChoose(true);
                typeAdapter.notifyDataSetChanged();
                simpleTypeAdapter.notifyDataSetChanged();
                if (categoryIndex == 0) {
                    cfSessionIndex = position;
                    cfContents.clear();
                    if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > cfSessionIndex) {
                        cfContents.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions().get(cfSessionIndex).getContents());
                    }
                    cfAdapter.notifyDataSetChanged();
                    cfSimpleAdapter.notifyDataSetChanged();
                } else if (categoryIndex == 1) {
                    zsSessionIndex = position;
                    zsContents.clear();
                    if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > zsSessionIndex) {
                        zsContents.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions().get(zsSessionIndex).getContents());
                    }
                    zsAdapter.notifyDataSetChanged();
                    simpleZsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Handles a tap on the simple layout's first-category list exactly like the normal one:
        // combo sequencing, statement cycling, repeat-id avoidance and the 1000 ms repeat-tap
        // deletion all use the same shared fields.
        cfSimpleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                deleteLastText();
                boolean isQK = keyboardDetail.getCategories() != null
                        && keyboardDetail.getCategories().size() > 0
                        && ImeService.this.comboEnabled
                        && "com.tencent.mm;com.tencent.mobileqq;com.tencent.tim;air.tv.douyu.android;com.sina.weibo;io.welvonix.game".contains(getCurrentInputEditorInfo().packageName);
                if (isQK) {
                    // As in the normal layout, statements go out 600 ms apart through the handler.
                    for (int i = 0; i < cfContents.get(position).getStatements().size(); i++) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = cfContents.get(position).getStatements().get(i).getText();
                        handler.sendMessageDelayed(message, i * 600);
                    }
                } else {
                    String text;
                    String id;
                    long currentClickTime = System.currentTimeMillis();
                    // Same cycle index as the normal layout, because both adapters show the same
                    // content objects.
                    int currentchild = cfContents.get(position).currentchild;
                    if (currentchild == -1) {
                        text = cfContents.get(position).getText();
                        id = cfContents.get(position).getId();
                    } else {
                        if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 0) {
                            text = cfContents.get(position).getStatements().get(currentchild).getText();
                            id = cfContents.get(position).getStatements().get(currentchild).getId();
                        } else {
                            text = "";
                            id = "";
                        }
                    }
                    clickedPosition = position;
                    //剔除与上一个ID相同的部分
                    Random random = new Random();
                    boolean outLoop = true;
                    if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 3) {
                        while (outLoop) {
                            if (id.equals(lastStatementId) || id.equals(previousStatementId)) {
                                int position1 = random.nextInt(cfContents.get(position).getStatements().size() - 1);
                                text = cfContents.get(position).getStatements().get(position1).getText();
                                id = cfContents.get(position).getStatements().get(position1).getId();
                            } else {
                                outLoop = false;
                                lastStatementId = previousStatementId;
                                previousStatementId = id;
                            }
                        }
                    }
                    if (cfContents.get(position).getStatements() != null && cfContents.get(position).getStatements().size() > 0) {
                        if (currentClickTime - lastClickTime < 1000 && lastClickPosition == position) {
                            deleteLastText();
                            commitText(text, autoSend);
                        } else {
                            commitText(text, autoSend);
                        }
                    } else {
                        commitText(cfContents.get(position).getText(), autoSend);
                    }
                    // Wraps to 0 after the last statement, so taps cycle through all of them.
                    if (cfContents.get(position).getStatements() != null && currentchild + 1 < cfContents.get(position).getStatements().size()) {
                        currentchild++;
                    } else {
                        currentchild = 0;
                    }
                    lastClickTime = currentClickTime;
                    lastClickPosition = position;

                    cfContents.get(position).currentchild = currentchild;
                    cfAdapter.notifyDataSetChanged();
                    cfSimpleAdapter.notifyDataSetChanged();
                }
            }
        });
        // Taps here type the item from the current category's list and always send.
        simpleTacticsRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                deleteLastText();
                if (categoryIndex == 0) {
                    commitText(cfContents.get(i).getText(), true);
                } else if (categoryIndex == 1) {
                    commitText(zsContents.get(i).getText(), true);
                }
            }
        });
        // Returns to the normal layout and resets it to the first category as the first-category
        // button does, restoring cfSessionIndex.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleKeyboardLayout.setVisibility(View.GONE);
                normalKeyboardLayout.setVisibility(View.VISIBLE);
                simpleUserText.setVisibility(View.VISIBLE);
                setItemStates(true);
                categoryIndex = 0;
                changeKeyboardText.setCompoundDrawables(null, null, indicator, null);
                cfButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_press));
                zsButton.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                fastModeText.setBackground(UiUtils.getDrawable(R.mipmap.keyboard_mode_button_normal));
                cfRecycler.setVisibility(View.VISIBLE);
                zsRecycler.setVisibility(View.GONE);
                fastRecycler.setVisibility(View.GONE);

                sessions.clear();
                if (keyboardDetail.getCategories().get(categoryIndex).getSessions() != null && keyboardDetail.getCategories().get(categoryIndex).getSessions().size() > 0) {
                    sessions.addAll(keyboardDetail.getCategories().get(categoryIndex).getSessions());
                }
                for (int i = 0; i < sessions.size(); i++) {
                    sessions.get(i).setChoose(false);
                }
                if (sessions.size() > cfSessionIndex) {
                    sessions.get(cfSessionIndex).setChoose(true);
                }
                typeAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Always reports false, so the keyboard never switches to fullscreen extract mode, landscape
     * included.
     */
    @Override
    public boolean onEvaluateFullscreenMode() {
        super.onEvaluateFullscreenMode();
        return false;
    }
}
