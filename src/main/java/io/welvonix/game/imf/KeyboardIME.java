/*
 * Runs an Android input method service that shows one of several keyboard layouts (quick, 26-key,
 * 9-key, number, symbol) plus an emoticon overlay, and turns key presses into committed text.
 * Single-character key texts feed the 26-key pinyin engine or are committed directly, while longer
 * key texts go to the 9-key engine. The service is also a CandidateListener, and those callbacks
 * fill the candidate strip, the expanded candidate popup, the composing-text popup and the 9-key
 * pinyin column. The candidate, space, send and delete handlers read that shared state (candidate
 * adapters, engine buffers, compose text) to decide whether to finish a composition or pass a
 * plain key event to the editor. Views exist only after onCreateInputView, which follows onCreate,
 * and layout switches go through hideAllKeyboards, which first commits or discards any
 * composition.
 */
package io.welvonix.game.imf;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.welvonix.game.R;
import io.welvonix.game.app.application.GameApplication;
import io.welvonix.game.callback.CandidateListener;
import io.welvonix.game.imf.control.EmotionInputController;
import io.welvonix.game.imf.pinyin.DecodingInfo;
import io.welvonix.game.imf.pinyin.PinyinEngineHelper;
import io.welvonix.game.imf.pinyin.T9Engine;
import io.welvonix.game.imf.skin.KeyboardSkinManager;
import io.welvonix.game.imf.state.KeyboardInputController;
import io.welvonix.game.imf.symbol.SymbolPanel;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.imf.view.EnglishOrChineseSwitcher;
import io.welvonix.game.imf.view.ShiftKey;
import io.welvonix.game.model.entity.CandidateEntity;
import io.welvonix.game.model.entity.KeyboardSymbolAdapter;
import io.welvonix.game.ui.adapter.imf.CandidateAdapter;
import io.welvonix.game.ui.adapter.imf.CandidatePopAdapter;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.DensityAdapter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @module 键盘输入实现类
 */
public class KeyboardIME extends InputMethodService implements
        View.OnClickListener, View.OnTouchListener,
        BaseQuickAdapter.OnItemClickListener,
        CandidateListener,
        CustomKeyboardKey.OnKeyboardActionListener {

    private static final String TAG = "KeyboardIME";

    /**
     * onClick 点击埋点切面的连接点
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Runs once when the class loads, so the click join point exists before any onClick call
        // uses it.
        initClickJoinPoint();
    }

    /**
     * Builds the static join-point description of this class's onClick(View). onClick passes it to
     * Factory.makeJP on every click and hands the result to the click-tracking aspect.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("KeyboardIME.java", KeyboardIME.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "io.welvonix.game.imf.KeyboardIME", "android.view.View", "v", "", "void"), 1458);
    }

    /**
     * Repeat timer for a held delete key. A new one is made on each press because a cancelled
     * java.util.Timer cannot be scheduled again. It is cancelled on release and when the window
     * hides.
     */
    private Timer repeatTimer;
    private static final boolean splitWordEnabled = true;
    /**
     * 键盘布局界面转换辅助助手
     */
    private KeyboardInputController keyboardStateHelper;
    /**
     * 键盘根视图
     */
    private View keyboardView;
    /**
     * 26键布局
     */
    private View normalKeyboardLayout;
    /**
     * 9键布局
     */
    private View t9KeyboardLayout;
    /**
     * 数字键盘
     */
    private View numberKeyboardLayout;
    /**
     * 表情布局界面
     */
    private View emoticonLayout;
    /**
     * 快捷键盘
     */
    private View quickKeyboardLayout;
    /**
     * 符号键盘
     */
    private View symbolKeyboardLayout;
    /**
     * 当前的键盘模式
     */
    private PinyinEngineHelper.InputMode inputMode;
    /**
     * 候选列表容器
     */
    private ViewGroup candidateLayout;
    /**
     * 候选内容列表
     */
    private RecyclerView candidateRecycler;
    /**
     * 候选内容和键盘按键容器
     */
    private RelativeLayout candidateWordLayout;
    /**
     * 候选内容列表适配器
     */
    private CandidateAdapter candidateAdapter;
    /**
     * 正在输入的内容悬浮框
     */
    private PopupWindow composePopup;
    /**
     * 正在输入的内容视图
     */
    private View composeView;
    /**
     * 正在输入的内容文本
     */
    private TextView composeText;
    /**
     * 更多候选悬浮候选布局控件
     */
    private View candidatePopView;
    /**
     * 收起候选文本
     */
    private TextView candidatePopBackText;
    /**
     * 更多候选列表
     */
    private RecyclerView candidatePopRecycler;
    /**
     * 更多候选悬浮框
     */
    private PopupWindow candidatePopWindow;
    /**
     * 更多候选箭头
     */
    private ImageView arrowMoreImage;
    /**
     * 更多候选列表适配器
     */
    private CandidatePopAdapter candidatePopAdapter;
    /**
     * 后删除添加点击和长按功能
     */
    private static final int DELETE_REPEAT_WHAT = 0b000000000000000000000000100010;


    /**
     * Carries delete repeats from the timer thread back to the thread whose Looper was current
     * when the service was built. The timer path therefore never runs handleDelete, which touches
     * views and the input connection, on the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler repeatHandler = new Handler() {
        // Only the delete-repeat code is acted on; any other message is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_REPEAT_WHAT:
                    handleDelete();
                    break;
            }
        }
    };
    /**
     * 更多候选删除按钮
     */
    private ImageView candidatePopDeleteImage;
    /**
     * 收起键盘按钮
     */
    private ImageView candidateCollapseImage;
    /**
     * 离开符号键盘的时候指定键盘
     */
    private int symbolReturnMode;
    /**
     * 离开数字键盘的时候指定键盘
     */
    private int numberReturnMode;
    /**
     * 符号键盘返回文字
     */
    private TextView symbolBackText;
    /**
     * 符号删除按钮
     */
    private ImageView symbolDeleteImage;
    /**
     * 符号选择面板
     */
    private SymbolPanel symbolPanel;
    /**
     * 大小写切换按钮
     */
    TextImageView shiftImage;
    /**
     * 26键的Shift按键
     */
    private ShiftKey shiftKey;
    /**
     * 候选控制容器
     */
    private View candidateContainer;
    /**
     * 快捷键盘状态
     */
    private boolean quickModeChanged = false;
    /**
     * 键盘模式状态
     */
    private int keyboardMode = 0;
    /**
     * 是否从9键切换到了26键键盘
     */
    private boolean t9Switched = false;
    /**
     * 是否显示了表情
     */
    private boolean emoticonShown = false;
    /**
     * 重复输入索引
     */
    private int charIndex = 0;
    /**
     * 合成输入法拼音引擎
     */
    private PinyinEngineHelper pinyinHelper;
    /**
     * 26拼输入引擎
     */
    private DecodingInfo qwertyPinyinEngine;
    /**
     * 9键拼输入引擎
     */
    private T9Engine t9PinyinEngine;
    /**
     * 表情点击处理辅助类
     */
    private EmotionInputController emoticonHelper;
    /**
     * 数字键盘发送按钮
     */
    private TextImageView numberSendImage;
    /**
     * 9键符号列表
     */
    private RecyclerView t9SymbolRecycler;
    /**
     * 数字键盘符号列表
     */
    private RecyclerView numberSymbolRecycler;
    /**
     * 9键键盘符号列表适配器
     */
    private KeyboardSymbolAdapter t9SymbolAdapter;
    /**
     * 数字键盘符号列表适配器
     */
    private KeyboardSymbolAdapter numberSymbolAdapter;
    /**
     * 候选关闭按钮
     */
    private ImageView candidateCloseImage;

    /**
     * 26键输入中英文切换按钮
     */
    EnglishOrChineseSwitcher normalLangSwitcher;
    /**
     * 9键输入中英文切换按钮
     */
    EnglishOrChineseSwitcher t9LangSwitcher;
    /**
     * 26键输入法按钮
     */
    TextImageView normalSymbolImage;
    /**
     * Opens the system input method picker and shares its click case with the 9-key earth button.
     */
    ImageView normalEarthImage;
    /**
     * Shows the number keyboard and records 26 as the layout its back key returns to.
     */
    TextImageView normalNumberImage;
    /**
     * 确认回车按钮
     */
    TextImageView normalSendImage;
    /**
     * 输入法删除按钮
     */
    ImageView normalDeleteImage;
    /**
     * 空格按钮
     */
    TextImageView normalSpaceImage;
    // 9键按钮
    TextImageView t9SymbolImage;
    /**
     * Same picker action as the 26-key earth button.
     */
    ImageView t9EarthImage;
    /**
     * Shows the number keyboard and records 9 as the layout to come back to.
     */
    TextImageView t9NumberImage;
    TextImageView t9SpaceImage;
    TextImageView t9SendImage;
    ImageView t9DeleteImage;
    /**
     * Commits its own label text as it is, bypassing both pinyin engines.
     */
    TextImageView t9ZeroImage;
    /**
     * Runs the 9-key enter action: it commits or drops the first candidate, then sends Enter.
     */
    TextImageView t9EnterImage;
    // 数字键盘按钮
    TextImageView numberDeleteImage;
    /**
     * Same enter action as the 9-key enter key.
     */
    TextImageView numberEnterImage;
    /**
     * Looked up in the number layout; a click commits its label text directly.
     */
    TextImageView t9PointImage;
    /**
     * Opens the symbol keyboard with 1 recorded, so the symbol back key returns to the number
     * layout.
     */
    TextImageView numberSymbolImage;
    TextImageView numberSpaceImage;
    TextView numberPlaceholderText;
    /**
     * Returns to the layout recorded in numberReturnMode.
     */
    TextImageView numberBackImage;

    /**
     * Runs before onCreateInputView, so only non-view state is made here: engines, the keyboard
     * controller, the skin, the symbol panel and the emoticon helper. The layouts these later
     * attach to are handed over in onCreateInputView.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initPinyinEngines();
        initInputState();
        initKeyboardManager();
        initSymbolPanel();
        initEmoticonHelper();
    }

    /**
     * 初始化拼音引擎
     */
    private void initPinyinEngines() {
        // The service is passed for both constructor arguments of each engine. It is also the
        // CandidateListener whose methods below update the strip, the popups and the 9-key column.
        qwertyPinyinEngine = new DecodingInfo(this, this);
        t9PinyinEngine = new T9Engine(this,this);
        pinyinHelper = new PinyinEngineHelper(this, qwertyPinyinEngine, t9PinyinEngine);
        // Paired with disconnect in onDestroy.
        pinyinHelper.connect();
    }

    /**
     * 初始化键盘状态
     */
    private void initInputState() {
        keyboardStateHelper = KeyboardInputController.getInstance();
        // The controller is a shared singleton, so this service attaches itself here and detaches
        // in onDestroy. show, onStartInput, uploadClicksIfAny and stop are called on it later.
        keyboardStateHelper.attachKeyboardIME(this);
    }

    /**
     * 初始化键盘管理器
     */
    private void initKeyboardManager() {
        // Loads skin data now. Applying it to views waits for init in onCreateInputView, once the
        // views exist.
        KeyboardSkinManager.getInstance().loadSkin();
    }

    /**
     * 初始化符号
     */
    private void initSymbolPanel() {
        symbolPanel = new SymbolPanel(this);
        symbolPanel.start();
        // A chosen symbol is committed straight to the editor, and the symbol keyboard then gives
        // way to whichever layout symbolReturnMode names, so each pick closes the panel.
        symbolPanel.setOnSymbolContentListener(symbol -> {
            commitText2(symbol);
            showSymbolReturnKeyboard();
        });
    }

    /**
     * 表情助手
     */
    private void initEmoticonHelper() {
        emoticonHelper = new EmotionInputController(this);
        emoticonHelper.setKeyboardIME(this);
    }

    /**
     * Default entries of the 9-key side column and the number keyboard's column. resetSymbols puts
     * these back whenever the 9-key column has been filled with pinyin choices.
     */
    private String[] symbolTexts = new String[] {"，","。","？","...","！","~","@",".","：","；","、"};
    /**
     * A single list instance, handed to both symbol adapters in initSymbolRecyclers.
     */
    private List<String> symbolList = new ArrayList<>();

    /**
     * 创建键盘视图
     * @return
     */
    @Override
    public View onCreateInputView() {
        // Rescales density before inflation so that the inflated sizes use the adapted metrics.
        DensityAdapter.adaptScreen(this, getApplication());
        keyboardView = LayoutInflater.from(this).inflate(R.layout.ui_keyboard_view, null);
        normalKeyboardLayout = keyboardView.findViewById(R.id.keyboard_normal_rl);
        t9KeyboardLayout = keyboardView.findViewById(R.id.keyboard_66_layout_t9_rl);
        numberKeyboardLayout = keyboardView.findViewById(R.id.keyboard_66_layout_number_rl);
        emoticonLayout = keyboardView.findViewById(R.id.keyboard_66_layout_gif_rl);
        symbolKeyboardLayout = keyboardView.findViewById(R.id.keyboard_66_layout_symbol_rl);
        t9SymbolRecycler = keyboardView.findViewById(R.id.service_keyboard_t9_symbol_rv);
        numberSymbolRecycler = keyboardView.findViewById(R.id.service_keyboard_number_number_symbol_rv);
        quickKeyboardLayout = keyboardView.findViewById(R.id.keyboard_66_layout_rl);
        // Order matters: the symbol recyclers and candidate views must be looked up from
        // keyboardView first, and bindKeys needs every layout field set above.
        initSymbolRecyclers();
        initCandidateViews();
        bindKeys();
        KeyboardSkinManager.getInstance().setOnKeyboardActionListener(this);
        // The quick layout is the starting layout, matching keyboardMode's initial 0.
        quickKeyboardLayout.setVisibility(View.VISIBLE);
        if (keyboardStateHelper != null) {
            keyboardStateHelper.show(quickKeyboardLayout);
        }
        symbolPanel.attachView(symbolKeyboardLayout);
        emoticonHelper.setView(emoticonLayout);
        // The skin is applied last, after every view and the key action listener are in place.
        KeyboardSkinManager.getInstance().init(this, keyboardView);
        return keyboardView;
    }

    /**
     * 初始化符号列表
     */
    private void initSymbolRecyclers() {
        // Fills the shared list from symbolTexts before either adapter reads it.
        symbolList.addAll(Arrays.asList(symbolTexts));
        t9SymbolAdapter = new KeyboardSymbolAdapter(symbolList);
        t9SymbolRecycler.setLayoutManager(new LinearLayoutManager(this));
        t9SymbolRecycler.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getColor(this, R.color.bc_gray), 1, 5, 7));
        // Both adapters route clicks to onItemClick, which tells them apart by adapter identity.
        t9SymbolAdapter.setOnItemClickListener(this::onItemClick);
        t9SymbolRecycler.setAdapter(t9SymbolAdapter);
        numberSymbolAdapter = new KeyboardSymbolAdapter(symbolList);
        numberSymbolRecycler.setLayoutManager(new LinearLayoutManager(this));
        numberSymbolRecycler.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getColor(this, R.color.bc_gray), 1, 5, 7));
        numberSymbolAdapter.setOnItemClickListener(this::onItemClick);
        numberSymbolRecycler.setAdapter(numberSymbolAdapter);
    }

    /**
     * Looks up the candidate strip, wires its buttons and builds both popups. candidateAdapter is
     * created before initComposeView because that method attaches it to candidateRecycler.
     * initCandidatePop must run before the skin binds candidatePopView.
     */
    private void initCandidateViews() {
        candidateLayout = keyboardView.findViewById(R.id.service_candidate_layout_rl);
        candidateContainer = keyboardView.findViewById(R.id.service_keyboard_candidate_rl);
        candidateRecycler = candidateLayout.findViewById(R.id.service_keyboard_candidate_rv);
        candidateWordLayout = candidateLayout.findViewById(R.id.service_candidate_word_rl);
        arrowMoreImage = candidateLayout.findViewById(R.id.service_candidate_arrow_more_iv);
        candidateCloseImage = candidateLayout.findViewById(R.id.service_candidate_close_iv);
        // Drops every candidate from both adapters and hides the strip. Composing text in the
        // engines is left as it is.
        candidateCloseImage.setOnClickListener(v -> {
            clearCandidates();
            candidateWordLayout.setVisibility(View.INVISIBLE);
        });
        candidateCollapseImage = candidateLayout.findViewById(R.id.service_candidate_keyboard_collapse);
        // Uses the same aspect wrapping as onClick: the join point is built, the popup is shown
        // and the click tracked, and the aspect call in finally runs even when showing the popup
        // throws.
        arrowMoreImage.setOnClickListener(new View.OnClickListener() {
            /**
             * onClick 点击埋点切面的连接点
             */
            private final JoinPoint.StaticPart clickStaticPart = createClickStaticPart();

            // Builds this listener's own onClick join-point description for the click aspect.
            private JoinPoint.StaticPart createClickStaticPart() {
                Factory factory = new Factory("KeyboardIME.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "io.welvonix.game.imf.KeyboardIME$2", "android.view.View", "v", "", "void"),
                        342);
            }

            @Override
            public void onClick(View v) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                    try {
                        // Places the expanded candidate popup at popupOffset plus half a strip
                        // height, anchored to the candidate strip's window.
                        candidatePopWindow.showAtLocation(candidateLayout, Gravity.TOP | Gravity.LEFT, popupOffset[0], popupOffset[1] + candidateLayout.getHeight() / 2);
                        SensorsTracker.trackClickMoreSentence();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                } catch (Throwable throwable) {
                    // Any failure, checked or not, is rethrown through sneakyThrow without
                    // changing onClick's signature.
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows a Throwable without declaring it. The unchecked cast to T is erased, so
            // checked exceptions pass through a method that declares none.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // hideWindow leads to onWindowHidden, which clears candidates and composition.
        candidateCollapseImage.setOnClickListener(v -> hideWindow());
        candidateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        candidateAdapter = new CandidateAdapter();
        // Strip taps pass the adapter position, which onCandidateSelected uses as an index into
        // candidateAdapter's data.
        candidateAdapter.setOnItemClickListener((adapter, view, position) -> onCandidateSelected(position));
        initComposeView();
        initCandidatePop();
        KeyboardSkinManager.getInstance().bindCandidateViews(candidateLayout, composeView, candidatePopView);
        bindSwitchButtons(candidateLayout);
    }

    /**
     * Turns a tapped candidate into committed text. Type 1 entries are committed whole: in 26-key
     * mode all composing is then dropped, and in 9-key mode commitT9Candidate does the same for
     * that engine. Other types go back to the engine with their index. In any mode other than
     * PINYIN_26 the expanded popup is dismissed here, and while inputMode is still null nothing is
     * committed.
     */
    public void onCandidateSelected(int index) {
        // index must fall within candidateAdapter's data. Popup taps use the same index, since
        // updateCandidates fills both adapters from one list.
        CandidateEntity candidateEntity = (CandidateEntity) candidateAdapter.getData().get(index);
        String word = candidateEntity.getContent();
        int type = candidateEntity.getType();
        if (inputMode == PinyinEngineHelper.InputMode.PINYIN_26) {
            if (type == 1) {
                commitTextAndReset(word);
            } else {
                commitCandidate(word, index);
            }
        } else {
            if (inputMode == PinyinEngineHelper.InputMode.PINYIN_T9) {
                if (type == 1) {
                    commitT9Candidate(word);
                } else {
                    t9PinyinEngine.chooseCandidate(word, index);
                }
            }
            candidatePopWindow.dismiss();
        }
    }

    /**
     * At index 0 the word is committed first and the engine is told afterwards. At other positions
     * the engine chooses first, and text is committed only once it reports fullyDecoded. That text
     * is its collected chosenHanzi if there is any, which is then cleared along with the
     * composition before chooseCandidate(0); otherwise it is the tapped word. When isFull is true,
     * candidates are refreshed with updateCandidates(0, 0).
     */
    private void commitCandidate(String word, int index) {
        if (index == 0) {
            commitText2(word);
            qwertyPinyinEngine.chooseCandidate(index);
            if (qwertyPinyinEngine.isFull()) {
                qwertyPinyinEngine.updateCandidates(0, 0);
            }
        } else {
            qwertyPinyinEngine.chooseCandidate(index);
            if (qwertyPinyinEngine.isFull()) {
                qwertyPinyinEngine.updateCandidates(0, 0);
            }
            if (qwertyPinyinEngine.fullyDecoded) {
                if (!TextUtils.isEmpty(qwertyPinyinEngine.chosenHanzi)) {
                    commitText2(qwertyPinyinEngine.chosenHanzi);
                    qwertyPinyinEngine.chosenHanzi = "";
                    clearComposition();
                    qwertyPinyinEngine.chooseCandidate(0);
                } else {
                    commitText2(word);
                }
            }
        }
    }

    /**
     * Commits text, then drops the 26-key composition and the candidate strip.
     */
    private void commitTextAndReset(String text) {
        commitText2(text);
        resetComposing();
    }

    /**
     * Clears chosenHanzi, both engines' composing input and both candidate adapters, and hides the
     * strip, without committing anything.
     */
    private void resetComposing() {
        qwertyPinyinEngine.chosenHanzi = "";
        clearComposition();
        clearCandidates();
        candidateWordLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The 9-key counterpart of commitTextAndReset: it commits, resets the T9 input, empties the
     * compose text, restores the default symbols and clears the candidates.
     */
    private void commitT9Candidate(String word) {
        commitText2(word);
        t9PinyinEngine.resetInput();
        composeText.setText("");
        resetSymbols();
        candidateWordLayout.setVisibility(View.INVISIBLE);
        dismissComposePopup();
        clearCandidates();
    }

    /**
     * Looks up the keys of the 26-key, 9-key, number and symbol layouts and sends their clicks to
     * onClick. It also adds touch handling to the four delete keys for repeat delete.
     */
    private void bindKeys() {
        shiftImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_shift_iv);
        shiftKey = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_shift_sk);
        // The shift button starts out selected.
        shiftImage.setSelected(true);
        normalDeleteImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_delete_iv);
        normalSymbolImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_symbol_tiv);
        normalEarthImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_earth_iv);
        normalNumberImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_number);
        normalSpaceImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_space_tiv);
        normalLangSwitcher = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_eng_chinese_eorcs);
        normalSendImage = normalKeyboardLayout.findViewById(R.id.service_keyboard_nor_send_tiv);
        //t9
        t9SymbolImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_symbol_tiv);
        t9EarthImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_earth_tiv);
        t9NumberImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_number);
        t9SpaceImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_space_tiv);
        t9LangSwitcher = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_eng_chinese_eorcs);
        t9SendImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_send_tiv);
        t9DeleteImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_delete_tiv);
        t9EnterImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_enter_tiv);
        t9ZeroImage = t9KeyboardLayout.findViewById(R.id.service_keyboard_t9_zero_tiv);
        //数字
        numberDeleteImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_delete_tiv);
        numberEnterImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_enter_tiv);
        t9PointImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_t9_point_tiv);
        numberSymbolImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_symbol_tiv);
        numberSpaceImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_space_tiv);
        numberBackImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_back_tiv);
        numberSendImage = numberKeyboardLayout.findViewById(R.id.service_keyboard_number_send_tiv);
        symbolBackText = symbolKeyboardLayout.findViewById(R.id.service_keyboard_symbol_symbol_back_tv);
        symbolDeleteImage = symbolKeyboardLayout.findViewById(R.id.service_keyboard_symbol_symbol_delete_iv);
        setClickListeners(shiftImage, shiftKey, normalDeleteImage, normalSymbolImage, normalEarthImage
                , normalEarthImage, normalNumberImage, normalSpaceImage, normalLangSwitcher, normalSendImage);
        setClickListeners(t9SymbolImage, t9EarthImage, t9NumberImage, t9SpaceImage, t9LangSwitcher, t9SendImage
                , t9DeleteImage, t9ZeroImage, t9EnterImage);
        setClickListeners(numberDeleteImage, numberEnterImage, t9PointImage, numberSymbolImage, numberSpaceImage
                , numberSendImage, numberBackImage, numberPlaceholderText);
        setClickListeners(symbolBackText, symbolDeleteImage, numberDeleteImage);
        // Must come after the lookups above, because it uses the delete-key fields.
        setDeleteTouchListeners();
    }

    /**
     * Drives repeat delete for the four delete keys: a press starts a timer, and release or cancel
     * stops it. Touches on other views fall through untouched.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.service_keyboard_nor_delete_iv:
            case R.id.service_keyboard_number_delete_tiv:
            case R.id.service_keyboard_symbol_symbol_delete_iv:
            case R.id.service_keyboard_t9_delete_tiv:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cancels a timer left from an earlier press, so that at most one repeat
                        // runs.
                        if (repeatTimer != null) {
                            repeatTimer.cancel();
                        }
                        repeatTimer = new Timer();
                        // The first delete comes 600 ms after the press, then one every 100 ms.
                        // For example, a hold of 950 ms gives repeat deletes at 600, 700, 800 and
                        // 900 ms.
                        repeatTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the timer thread, so it only posts a message; the delete
                                // itself runs in repeatHandler.
                                Message msg = repeatHandler.obtainMessage();
                                msg.what = DELETE_REPEAT_WHAT;
                                repeatHandler.sendMessage(msg);
                            }
                        }, 600, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The timer is cancelled first so it posts nothing new, and then queued
                        // messages are removed so no delete is left to run after the finger lifts.
                        // Both ACTION_UP and ACTION_CANCEL stop the repeat.
                        repeatTimer.cancel();
                        repeatHandler.removeMessages(DELETE_REPEAT_WHAT);
                        break;
                }
                // Returning false lets the view process the event too, so its click listener still
                // receives the tap.
                return false;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setDeleteTouchListeners() {
        // These four views also have click listeners, so a tap deletes through onClick while a
        // hold repeats through the timer.
        normalDeleteImage.setOnTouchListener(this);
        numberDeleteImage.setOnTouchListener(this);
        t9DeleteImage.setOnTouchListener(this);
        symbolDeleteImage.setOnTouchListener(this);
    }

    /**
     * Null entries are skipped, so any view not found in its layout is left without a listener.
     */
    private void setClickListeners(View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Leaves no composition, candidates, popup or pending delete behind when the keyboard hides.
     * Candidates and composing input are cleared, the popups and strip are hidden, and controller
     * clicks are uploaded before the controller stops. The delete repeat is halted both at its
     * timer and in the handler queue. The views remain, and onStartInputView makes the compose
     * view visible again.
     */
    @Override
    public void onWindowHidden() {
        clearCandidates();
        resetCandidateState();
        resetInput();
        // These null checks cover a hide that arrives before onCreateInputView has built the
        // popups and views.
        if (candidatePopWindow != null) {
            candidatePopWindow.dismiss();
        }
        if (composeView != null) {
            composeView.setVisibility(View.INVISIBLE);
        }
        if (candidateWordLayout != null) {
            candidateWordLayout.setVisibility(View.INVISIBLE);
        }
        if (keyboardStateHelper != null) {
            keyboardStateHelper.uploadClicksIfAny();
        }
        if (repeatHandler != null) {
            repeatHandler.removeMessages(DELETE_REPEAT_WHAT);
        }
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
        if (keyboardStateHelper != null) {
            keyboardStateHelper.stop();
        }
    }

    /**
     * Empties both candidate lists in place and refreshes their views. The strip's visibility is
     * left to callers.
     */
    private void clearCandidates() {
        if (candidateAdapter != null) {
            candidateAdapter.getData().clear();
            candidateAdapter.notifyDataSetChanged();
        }
        if (candidatePopAdapter != null) {
            candidatePopAdapter.getData().clear();
            candidatePopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the floating composing-text popup. Clipping is off so it may sit outside the keyboard
     * window, it has no background drawable, and INPUT_METHOD_NOT_NEEDED keeps the popup from
     * interacting with the input method. The candidate strip's adapter is also attached here.
     */
    private void initComposeView() {
        composeView = LayoutInflater.from(this).inflate(R.layout.ui_compose_view, null);
        composeText = composeView.findViewById(R.id.service_keyboard_compose_tv);
        composePopup = new PopupWindow(this);
        composePopup.setClippingEnabled(false);
        composePopup.setBackgroundDrawable(null);
        composePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        composePopup.setContentView(composeView);
        candidateRecycler.setAdapter(candidateAdapter);
    }

    /**
     * Shows the composing popup only if it is hidden, so repeated calls do not move it. It sits
     * above the strip's anchor point by half the strip height plus 30 px.
     */
    private void showComposePopup() {
        if (composePopup != null && !composePopup.isShowing()) {
            composePopup.showAtLocation(candidateLayout, Gravity.TOP | Gravity.LEFT, popupOffset[0], popupOffset[1] - candidateLayout.getHeight() / 2 - 30);
        }
    }

    /**
     * PopupWindow.dismiss has no effect on a popup that is not showing.
     */
    private void dismissComposePopup() {
        if (composePopup != null) {
            composePopup.dismiss();
        }
    }

    /**
     * Builds the expanded candidate popup: a flowing grid of the same candidates as the strip, a
     * back label and a delete button.
     */
    private void initCandidatePop() {
        candidatePopView = LayoutInflater.from(this).inflate(R.layout.ui_candidate_pop_layout, null);
        candidatePopBackText = candidatePopView.findViewById(R.id.service_candidate_pop_back_tv);
        candidatePopRecycler = candidatePopView.findViewById(R.id.service_candidate_pop_rv);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        candidatePopRecycler.setLayoutManager(flowLayoutManager);
        // Back closes the popup and scrolls the grid to its top for next time. It brings the
        // composing popup back when composing text remains.
        candidatePopBackText.setOnClickListener(v -> {
            candidatePopWindow.dismiss();
            candidatePopRecycler.scrollToPosition(0);
            if (!TextUtils.isEmpty(composeText.getText())) {
                showComposePopup();
            }
        });
        candidatePopDeleteImage = candidatePopView.findViewById(R.id.service_candidate_pop_delete_iv);
        // Delete inside the popup behaves exactly like the keyboard's delete key.
        candidatePopDeleteImage.setOnClickListener(v -> handleDelete());
        candidatePopWindow = new PopupWindow(this);
        candidatePopWindow.setBackgroundDrawable(null);
        candidatePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        candidatePopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        candidatePopWindow.setContentView(candidatePopView);
        candidatePopAdapter = new CandidatePopAdapter();
        // onCandidateSelected reads candidateAdapter at this position, which matches because both
        // adapters hold the same entries. The popup is dismissed in every mode, including 26-key,
        // where onCandidateSelected leaves it open.
        candidatePopAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCandidateSelected(position);
            candidatePopWindow.dismiss();
        });
        candidatePopRecycler.setAdapter(candidatePopAdapter);
    }

    /**
     * Sends a down event and then an up event for keyCode. With no input connection, nothing is
     * sent.
     */
    private void sendKeyCode(int keyCode) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    /**
     * Commits text with the cursor placed after it (newCursorPosition 1). Null or empty text is
     * skipped, so callers can pass an empty string to commit nothing.
     */
    private void commitText2(String text) {
        if (!TextUtils.isEmpty(text)) {
            InputConnection inputConnection = getCurrentInputConnection();
            inputConnection.commitText(text, 1);
        }
    }

    /**
     * 键盘切换
     *
     * @param keyboardLayout
     */
    private void bindSwitchButtons(View keyboardLayout) {
        // Wires the three buttons in the candidate strip: quick or typing mode, the 26-key or
        // 9-key switch, and the emoticon overlay.
        ImageView switchModeImage = keyboardLayout.findViewById(R.id.service_keyboard_switch_mode_iv);
        ImageView inputMethodSwitchImage = keyboardLayout.findViewById(R.id.service_keyboard_input_method_switch_iv);
        ImageView emojiImage = keyboardLayout.findViewById(R.id.service_keyboard_emoj_iv);
        // The mode and 9/26 keys' words go with their pictures.
        TextView switchModeText = keyboardLayout.findViewById(R.id.service_keyboard_switch_mode_tv);
        TextView inputMethodSwitchText = keyboardLayout.findViewById(R.id.service_keyboard_input_method_switch_tv);
        // Toggles between the quick layout and a typing layout. From quick, the 9-key layout
        // returns if inputMode is PINYIN_T9. Otherwise, including the first press while inputMode
        // is still null, the 26-key layout shows and inputMode becomes PINYIN_26. keyboardMode
        // records the result as 0 quick, 1 nine-key or 2 twenty-six-key for showKeyboardByMode.
        switchModeImage.setOnClickListener(v -> {
            emoticonShown = false;
            if (quickKeyboardLayout.getVisibility() == View.VISIBLE) {
                // Hiding first also commits the first candidate or resets composing input, so no
                // composition carries across layouts.
                hideAllKeyboards();
                switchModeImage.setImageResource(R.mipmap.ic_keyboard_fast);
                switchModeText.setText(R.string.ime_category_fast);
                if (inputMode == PinyinEngineHelper.InputMode.PINYIN_T9) {
                    inputMode = PinyinEngineHelper.InputMode.PINYIN_T9;
                    t9KeyboardLayout.setVisibility(View.VISIBLE);
                    keyboardMode = 1;
                    SensorsTracker.trackKeyboardMode("T9");
                } else {
                    inputMode = PinyinEngineHelper.InputMode.PINYIN_26;
                    normalKeyboardLayout.setVisibility(View.VISIBLE);
                    keyboardMode = 2;
                    SensorsTracker.trackKeyboardMode("qwerty");
                }
            } else {
                hideAllKeyboards();
                switchModeImage.setImageResource(R.mipmap.ic_keyboard_normal);
                switchModeText.setText(R.string.ime_keyboard);
                quickKeyboardLayout.setVisibility(View.VISIBLE);
                keyboardMode = 0;
                SensorsTracker.trackKeyboardMode("quick");
            }
            quickModeChanged = false;
        });
        // Flips between the 26-key and 9-key layouts and leaves quick mode. For example, PINYIN_26
        // becomes PINYIN_T9 with the 9-key layout shown and the button now offering 26, while any
        // other value, null included, gives PINYIN_26. The emoticon and t9Switched flags are
        // cleared because the target layout is set here directly.
        inputMethodSwitchImage.setOnClickListener(v -> {
            hideAllKeyboards();
            emoticonShown = false;
            t9Switched = false;
            quickModeChanged = true;
            switchModeImage.setImageResource(R.mipmap.ic_keyboard_fast);
            switchModeText.setText(R.string.ime_category_fast);
            if (inputMode == PinyinEngineHelper.InputMode.PINYIN_26) {
                inputMode = PinyinEngineHelper.InputMode.PINYIN_T9;
                inputMethodSwitchImage.setImageResource(R.mipmap.ic_keyboard_26);
                inputMethodSwitchText.setText(R.string.ime_26);
                t9KeyboardLayout.setVisibility(View.VISIBLE);
                keyboardMode = 1;
                SensorsTracker.trackKeyboardMode("T9");
            } else {
                inputMode = PinyinEngineHelper.InputMode.PINYIN_26;
                inputMethodSwitchImage.setImageResource(R.mipmap.ic_keyboard_t9);
                inputMethodSwitchText.setText(R.string.ime_t9);
                normalKeyboardLayout.setVisibility(View.VISIBLE);
                SensorsTracker.trackKeyboardMode("qwerty");
                keyboardMode = 2;
            }
        });
        // Shows or hides the emoticon layout over the current keyboard with an animation. It does
        // not call hideAllKeyboards, so the typing layout and any composition stay as they were.
        // The emoticon mode event is tracked on both show and hide.
        emojiImage.setOnClickListener(v -> {
            if (emoticonShown) {
                Animation switchOutAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_switch_out_anim);
                emoticonLayout.startAnimation(switchOutAnim);
                emoticonLayout.setVisibility(View.INVISIBLE);
                emoticonShown = false;
            } else {
                Animation existAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_exist_anim);
                emoticonLayout.startAnimation(existAnim);
                switchModeImage.setImageResource(R.mipmap.ic_keyboard_fast);
                switchModeText.setText(R.string.ime_category_fast);
                emoticonLayout.setVisibility(View.VISIBLE);
                emoticonShown = true;
            }
            SensorsTracker.trackKeyboardMode("emoticon");
        });
    }

    /**
     * Hides every layout, then settles composing input. When either engine holds input, the first
     * candidate is committed; otherwise candidate state and symbols are reset. Callers make one
     * layout visible afterwards.
     */
    private void hideAllKeyboards() {
        t9KeyboardLayout.setVisibility(View.INVISIBLE);
        quickKeyboardLayout.setVisibility(View.INVISIBLE);
        normalKeyboardLayout.setVisibility(View.INVISIBLE);
        emoticonLayout.setVisibility(View.INVISIBLE);
        numberKeyboardLayout.setVisibility(View.INVISIBLE);
        emoticonLayout.setVisibility(View.INVISIBLE);
        symbolKeyboardLayout.setVisibility(View.INVISIBLE);
        if (qwertyPinyinEngine.length() > 0 || t9PinyinEngine.getInputLength() > 0) {
            // If an engine holds input but the strip is empty, commitFirstCandidate does nothing
            // and that input is kept.
            commitFirstCandidate();
        } else {
            resetComposing();
            resetInput();
        }
    }

    /**
     * Runs each time the keyboard is shown for an editor. It checks for a skin update, makes the
     * strip and composing view visible again after onWindowHidden, and forwards the editor info to
     * the controller. It reloads emoticons once when the is.emoticon.change preference is set,
     * then clears the preference so later shows skip the reload.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        KeyboardSkinManager.getInstance().checkSkinUpdate();
        if (candidateLayout != null) {
            candidateLayout.setVisibility(View.VISIBLE);
        }
        if (composeView != null) {
            composeView.setVisibility(View.VISIBLE);
        }
        if (keyboardStateHelper != null) {
            keyboardStateHelper.onStartInput(attribute, restarting);
        }
        if (emoticonHelper != null) {
            if (PreferenceUtils.getBoolean("is.emoticon.change", false)) {
                emoticonHelper.refresh();
                PreferenceUtils.putBoolean("is.emoticon.change", false);
            }
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
    }

    /**
     * Sets the 26-key send key's label from the editor's action. The masked imeOptions are
     * compared with GO, SEARCH, SEND, NEXT and DONE, and any other value leaves the current label.
     */
    private void updateEnterKeyLabel(EditorInfo attribute) {
        if (normalSendImage != null) {
            int imeActionOptions = attribute.imeOptions & 0x400000ff;
            if (imeActionOptions == EditorInfo.IME_ACTION_GO) {
                normalSendImage.setText("前往");
            } else if (imeActionOptions == EditorInfo.IME_ACTION_SEARCH) {
                normalSendImage.setText("搜索");
            } else if (imeActionOptions == EditorInfo.IME_ACTION_SEND) {
                normalSendImage.setText("发送");
            } else if (imeActionOptions == EditorInfo.IME_ACTION_NEXT) {
                normalSendImage.setText("下一个");
            } else if (imeActionOptions == EditorInfo.IME_ACTION_DONE) {
                normalSendImage.setText("完成");
            }
        }
    }

    /**
     * Restores the default symbols, clears the 9-key pinyin list and drops both engines' composing
     * input.
     */
    private void resetInput() {
        resetSymbols();
        t9PinyinEngine.pinyinList.clear();
        clearComposition();
    }

    private void resetCandidateState() {
        clearComposition();
    }

    /**
     * Re-adapts screen density for the new configuration and drops any composition and 9-key
     * pinyin state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityAdapter.adaptScreen(this, getApplication());
        resetCandidateState();
        resetInput();
    }


    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
    }

    /**
     * Always returns false, so the keyboard never switches to fullscreen extract mode; the super
     * call's result is discarded.
     */
    @Override
    public boolean onEvaluateFullscreenMode() {
        super.onEvaluateFullscreenMode();
        return false;
    }

    /**
     * Releases what onCreate set up: it detaches from the shared controller and disconnects the
     * pinyin helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardStateHelper != null) {
            keyboardStateHelper.detach();
        }
        if (pinyinHelper != null) {
            pinyinHelper.disconnect();
        }
    }

    /**
     * Clears each engine that holds input, and for each one also empties the compose text and
     * hides its popup. An engine with no input is left untouched, and the 26-key buffer is emptied
     * in place.
     */
    private void clearComposition() {
        if (qwertyPinyinEngine.length() > 0) {
            qwertyPinyinEngine.composingText.delete(0, qwertyPinyinEngine.composingText.length());
            composeText.setText("");
            dismissComposePopup();
        }
        if (t9PinyinEngine.getInputLength() > 0) {
            t9PinyinEngine.clearKeys();
            t9PinyinEngine.clearPinyin();
            composeText.setText("");
            dismissComposePopup();
        }
    }

    /**
     * Fills both adapters with the same entries in the same order, so an index from either view
     * refers to the same candidate.
     */
    private void updateCandidates(List<CandidateEntity> candidateList) {
        if (candidateAdapter != null) {
            candidateAdapter.getData().clear();
            candidateAdapter.getData().addAll(candidateList);
            candidateAdapter.notifyDataSetChanged();
        }
        if (candidateAdapter != null) {
            candidatePopAdapter.getData().clear();
            candidatePopAdapter.getData().addAll(candidateList);
            candidatePopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes one unit of input from each engine that holds any. If both are empty afterwards, the
     * strip is cleared and hidden and the expanded popup dismissed. When the 9-key engine is
     * empty, its column reverts to default symbols. For example, one 9-key press plus one delete
     * empties the engine, closes the popup and restores the symbols.
     */
    private void deleteComposing() {
        if (qwertyPinyinEngine.length() > 0) {
            qwertyPinyinEngine.deleteLast();
        }
        if (t9PinyinEngine.getInputLength() > 0) {
            t9PinyinEngine.deleteKey();
        }
        if (qwertyPinyinEngine.length() <= 0 && t9PinyinEngine.getInputLength() <= 0) {
            clearCandidates();
            candidateWordLayout.setVisibility(View.INVISIBLE);
            if (candidatePopAdapter.getData().size() == 0) {
                candidatePopWindow.dismiss();
            }
        }
        if (t9PinyinEngine.getInputLength() <= 0) {
            resetSymbols();
        }
    }

    /**
     * Replaces the 9-key column contents with the default symbolTexts. Before the adapter exists,
     * nothing happens.
     */
    private void resetSymbols() {
        if (t9SymbolAdapter != null) {
            t9SymbolAdapter.getData().clear();
            t9SymbolAdapter.addData(Arrays.asList(symbolTexts));
            t9SymbolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 键盘输入
     */
    @Override
    public void onKeyInput(String text) {
        // A null key text is ignored.
        if (text != null) {
            handleInput(text);
        }
    }

    /**
     * Both handlers run, but they split on length. A one-character text goes only to
     * handleLetterInput, two or more characters only to handlePinyinInput, and an empty string to
     * neither.
     */
    private void handleInput(String text) {
        handleLetterInput(text);
        handlePinyinInput(text);
    }

    /**
     * Only texts of exactly one character pass. When the 26-key engine is enabled, a letter is
     * lowercased, appended to it, and chooseCandidate(-1) is called. With the engine disabled, or
     * for any non-letter, the text is committed as typed. For example, Q enters the engine as q,
     * and 5 is committed.
     */
    private void handleLetterInput(String text) {
        if (text != null && text.length() <= 1 && text.length() == 1) {
            int length = text.length();
            for (int i = 0; i < length; i++) {
                if (text.charAt(i) >= 'A' && text.charAt(i) <= 'Z' || text.charAt(i) >= 'a' && text.charAt(i) <= 'z') {
                    if (qwertyPinyinEngine.enabled) {
                        qwertyPinyinEngine.appendText(text.toLowerCase(), true);
                        qwertyPinyinEngine.chooseCandidate(-1);
                    } else {
                        commitText2(text);
                    }
                } else {
                    commitText2(text);
                }
            }
        }
    }

    /**
     * Maps a multi-character key text to a 9-key code. Code 0 adds a separator only when keys are
     * buffered and the compose text is non-empty and does not already end in an apostrophe, so
     * this path never adds two in a row. Any other code is appended to keyBuffer and then passed
     * to inputKey.
     */
    private void handlePinyinInput(String text) {
        if (text != null && text.length() >= 2) {
            int keyCode = t9PinyinEngine.getKeyCode(text);
            if (keyCode == 0) {
                if (t9PinyinEngine.keyBuffer.length() > 0 && !TextUtils.isEmpty(composeText.getText()) && !composeText.getText().toString().endsWith("'")) {
                    t9PinyinEngine.addSeparator();
                }
            } else {
                t9PinyinEngine.keyBuffer.append(keyCode);
                t9PinyinEngine.inputKey(keyCode);
            }
        }
    }

    /**
     * Commits the next character of text in turn, wrapping charIndex back to 0 once it passes the
     * end. For abc, successive calls commit a, b, c, a. charIndex is shared across calls whatever
     * text is passed.
     */
    private void commitNextChar(String text) {
        char[] chars = text.toCharArray();
        if (charIndex >= chars.length) {
            charIndex = 0;
        }
        commitText2(String.valueOf(chars[charIndex++]));
    }

    /**
     * Enter on the 9-key and number layouts. When candidates are showing, a type 0 first candidate
     * is committed, and any other type just clears the strip. Enter is then sent in every case.
     */
    private void handleT9Again() {
        if (hasCandidates()) {
            if (((CandidateEntity) candidateAdapter.getData().get(0)).getType() == 0) {
                commitFirstCandidate();
            } else {
                candidateWordLayout.setVisibility(View.INVISIBLE);
                clearCandidates();
            }
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        }
    }

    /**
     * Commits the strip's first entry and resets both engines and the symbol column. With an empty
     * strip, nothing happens.
     */
    private void commitFirstCandidate() {
        if (hasCandidates()) {
            commitText2(((CandidateEntity) candidateAdapter.getData().get(0)).getContent());
            resetComposing();
            resetInput();
        }
    }

    /**
     * Handles the shift key over every labelled key from the skin manager. While the shift icon is
     * visible, each label flips case, swaps in the lower or upper icon when one exists, and sets
     * shift's selected state to match. When the icon is hidden, shift is deselected, a separator
     * is appended to the 26-key engine, and the method returns at the first labelled key. For
     * example, a becomes A with shift selected.
     */
    private void toggleShiftCase() {
        List<CustomKeyboardKey> keyList = KeyboardSkinManager.getInstance().getKeys();
        for (CustomKeyboardKey key : keyList) {
            String label = key.getKeyLable();
            if (label == null) {
                continue;
            }
            int length = label.length();
            if (shiftKey.getShiftIconVisibility() == View.VISIBLE) {
                for (int i = 0; i < length; i++) {
                    String newLabel;
                    // 65–90 is A–Z. The test reads the unchanged label, so for a multi-character
                    // label the last character decides the result.
                    if (label.charAt(i) >= 65 && label.charAt(i) <= 90) {
                        shiftKey.setSiftSelected(false);
                        newLabel = label.toLowerCase();
                        Drawable lowerDrawable = key.getLowerImagDrawable();
                        if (lowerDrawable != null) {
                            key.setKeyIcon(lowerDrawable);
                        }
                    } else {
                        shiftKey.setSiftSelected(true);
                        newLabel = label.toUpperCase();
                        Drawable upperDrawable = key.getDrawable();
                        if (upperDrawable != null) {
                            key.setKeyIcon(upperDrawable);
                        }
                    }
                    key.setKeyLable(newLabel);
                }
            } else {
                shiftKey.setSiftSelected(false);
                qwertyPinyinEngine.appendSeparator();
                return;
            }
        }

    }

    /**
     * Forces every key label containing a lowercase letter (97–122, a–z) to upper case and sets
     * its upper icon when one exists. Labels without lowercase letters are left as they are.
     */
    private void allToUpperCase() {
        List<CustomKeyboardKey> keyList = KeyboardSkinManager.getInstance().getKeys();
        for (CustomKeyboardKey key : keyList) {
            String label = key.getKeyLable();
            if (label == null) {
                continue;
            }
            int length = label.length();
            for (int i = 0; i < length; i++) {
                if (label.charAt(i) >= 97 && label.charAt(i) <= 122) {
                    String upperLabel = label.toUpperCase();
                    Drawable iconDrawable = key.getDrawable();
                    if (iconDrawable != null) {
                        key.setKeyIcon(iconDrawable);
                    }
                    key.setKeyLable((upperLabel));
                }
            }
        }
    }


    /**
     * Sends a raw Delete key to the editor, bypassing composing input.
     */
    private void sendBackspace() {
        InputConnection ic = getCurrentInputConnection();
        sendKeyCode(KeyEvent.KEYCODE_DEL);
    }

    /**
     * Deletes in three tiers: composing input first, then a leftover candidate list, and only then
     * a Backspace to the editor. For example, with empty engines but candidates shown, one press
     * clears the strip and closes the popup, and the next press deletes a character in the editor.
     */
    private void handleDelete() {
        if (qwertyPinyinEngine.length() > 0 || t9PinyinEngine.getInputLength() > 0) {
            deleteComposing();
        } else if (candidateAdapter.getData().size() != 0) {
            candidateWordLayout.setVisibility(View.INVISIBLE);
            candidateAdapter.getData().clear();
            candidatePopAdapter.getData().clear();
            candidateAdapter.notifyDataSetChanged();
            candidatePopAdapter.notifyDataSetChanged();
            if (candidatePopWindow != null && candidatePopWindow.isShowing()) {
                candidatePopWindow.dismiss();
            }
        } else {
            sendBackspace();
        }
    }

    private boolean hasCandidates() {
        return candidateAdapter != null && candidateAdapter.getData().size() > 0;
    }

    private boolean hasComposeText() {
        return composeText != null && !TextUtils.isEmpty(composeText.getText());
    }

    /**
     * Space while candidates are showing acts on the first entry. A type 1 entry is dropped along
     * with composing state, and a real space is sent. Any other type is chosen: in 26-key mode it
     * is committed and passed to the engine as index 0, and in 9-key mode only the engine receives
     * it. While inputMode is null, nothing happens.
     */
    private void handleSpaceWithCandidate() {
        if (candidateAdapter == null || candidateAdapter.getData().size() <= 0) {
            return;
        }
        List<CandidateEntity> data = candidateAdapter.getData();
        String content = data.get(0).getContent();
        int type = data.get(0).getType();
        if (inputMode == PinyinEngineHelper.InputMode.PINYIN_26) {
            if (type == 1) {
                // Committing an empty string commits nothing, so only the reset part of
                // commitTextAndReset takes effect.
                commitTextAndReset("");
                sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
            } else {
                commitText2(content);
                qwertyPinyinEngine.chooseCandidate(0);
                if (qwertyPinyinEngine.isFull()) {
                    qwertyPinyinEngine.updateCandidates(0, 0);
                }
            }
        } else if (inputMode == PinyinEngineHelper.InputMode.PINYIN_T9) {
            if (type == 1) {
                commitT9Candidate("");
                sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
            } else {
                t9PinyinEngine.chooseCandidate(content, 0);
            }
        }
    }

    /**
     * Commits the raw composing text with every apostrophe separator removed, for example ni'hao
     * becomes nihao. It then clears the composition, the pinyin column choices and both candidate
     * lists, and hides the strip.
     */
    private void commitComposeText() {
        if (composeText != null) {
            CharSequence content = composeText.getText();
            if (!TextUtils.isEmpty(content)) {
                commitText2(content.toString().replaceAll("'", ""));
                clearComposition();
                clearSymbolHistory();
                if (candidateAdapter != null) {
                    candidateAdapter.getData().clear();
                    candidateAdapter.notifyDataSetChanged();
                }
                if (candidatePopAdapter != null) {
                    candidatePopAdapter.getData().clear();
                    candidatePopAdapter.notifyDataSetChanged();
                }
                candidateWordLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With candidates, space picks or drops the first one; otherwise a plain space key is sent.
     */
    private void handleSpace() {
        if (hasCandidates()) {
            handleSpaceWithCandidate();
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
        }
    }

    /**
     * With composing text, send commits it as typed letters; otherwise Enter goes to the editor.
     */
    private void handleSend() {
        if (hasComposeText()) {
            commitComposeText();
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        }
    }

    /**
     * Resets the 9-key column only when it holds pinyin choices, judged by whether its first entry
     * is alphabetic. Default symbols are kept as they are.
     */
    private void clearSymbolHistory() {
        if (t9SymbolAdapter != null && t9SymbolAdapter.getData().size() > 0) {
            List<String> symbols = t9SymbolAdapter.getData();
            String firstValue = symbols.get(0);
            boolean isPinyin = StringUtils2.isAlphabetic(firstValue);
            if (isPinyin) {
                symbols.clear();
                resetSymbols();
            }
            t9SymbolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared dispatch for keys reached from several layouts, keyed by their string resource ids.
     * Ids not listed do nothing.
     */
    private void handleKeyAction(int actionResId) {
        switch (actionResId) {
            case R.string.key_t9_again:
                handleT9Again();
                break;
            case R.string.key_shift:
                toggleShiftCase();
                break;
            case R.string.key_send:
                handleSend();
                break;
            case R.string.key_space:
                handleSpace();
                break;
        }
    }

    /**
     * Handles every key registered through setClickListeners. The body runs inside a try whose
     * finally always reports the click to the tracking aspect, and any Throwable is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public void onClick(View view) {
        try {
            // 点击埋点切面
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.service_keyboard_nor_send_tiv:
                        handleKeyAction(R.string.key_send);
                        break;
                    case R.id.service_keyboard_nor_delete_iv:
                        handleDelete();
                        break;
                    case R.id.service_keyboard_nor_shift_sk:
                        handleKeyAction(R.string.key_shift);
                        break;
                    case R.id.service_keyboard_nor_eng_chinese_eorcs:
                        // When the 26-key layout was reached from the 9-key language switcher,
                        // this button returns to the 9-key layout instead of toggling language.
                        if (t9Switched) {
                            t9Switched = false;
                            hideAllKeyboards();
                            t9KeyboardLayout.setVisibility(View.VISIBLE);
                            inputMode = PinyinEngineHelper.InputMode.PINYIN_T9;
                        } else {
                            // A true result disables the 26-key engine, so letters are committed
                            // directly, and clears the shift key's text. A false result re-enables
                            // pinyin and labels shift 分词.
                            if (normalLangSwitcher.toggleLanguage()) {
                                qwertyPinyinEngine.enabled = false;
                                shiftKey.setShiftText("");
                            } else {
                                qwertyPinyinEngine.enabled = true;
                                shiftKey.setShiftText("分词");
                            }
                        }
                        break;

                    case R.id.service_keyboard_t9_enter_tiv:
                        Log.e("aaa", "onClick: service_keyboard_t9_enter_tv");
                        handleKeyAction(R.string.key_t9_again);
                        break;
                    case R.id.service_keyboard_t9_space_tiv:
                        Log.e("aaa", "onClick: service_keyboard_t9_space_tv");
                        handleKeyAction(R.string.key_space);
                        break;

                    case R.id.service_keyboard_t9_number:
                        // The number layout records where its back key should return: 9 here, and
                        // 26 from the 26-key layout.
                        hideAllKeyboards();
                        numberKeyboardLayout.setVisibility(View.VISIBLE);
                        numberReturnMode = 9;
                        break;
                    case R.id.service_keyboard_nor_number:
                        hideAllKeyboards();
                        numberKeyboardLayout.setVisibility(View.VISIBLE);
                        numberReturnMode = 26;
                        break;
                    case R.id.service_keyboard_nor_earth_iv:
                    case R.id.service_keyboard_t9_earth_tiv:
                        showInputMethodPicker();
                        break;
                    case R.id.service_keyboard_nor_symbol_tiv:
                        hideAllKeyboards();
                        // symbolReturnMode is set to 26, 9 or 1 according to the layout the symbol
                        // keyboard was opened from, and showSymbolReturnKeyboard reads it.
                        symbolReturnMode = 26;
                        symbolKeyboardLayout.setVisibility(View.VISIBLE);
                        break;

                    case R.id.service_keyboard_nor_space_tiv:
                        handleKeyAction(R.string.key_space);
                        break;

                    case R.id.service_keyboard_t9_symbol_tiv:
                        hideAllKeyboards();
                        symbolReturnMode = 9;
                        symbolKeyboardLayout.setVisibility(View.VISIBLE);
                        break;

                    case R.id.service_keyboard_t9_delete_tiv:
                        handleDelete();
                        break;
                    case R.id.service_keyboard_t9_send_tiv:
                        Log.e("aaa", "onClick: service_keyboard_t9_send_tv");
                        handleKeyAction(R.string.key_send);
                        break;
                    // Returns to the layout recorded in numberReturnMode; 26 and any unset value
                    // give the 26-key layout.
                    case R.id.service_keyboard_number_back_tiv:
                        hideAllKeyboards();
                        switch (numberReturnMode) {
                            case 26:
                                normalKeyboardLayout.setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                t9KeyboardLayout.setVisibility(View.VISIBLE);
                                break;
                            default:
                                normalKeyboardLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case R.id.service_keyboard_number_symbol_tiv:
                        hideAllKeyboards();
                        symbolReturnMode = 1;
                        symbolKeyboardLayout.setVisibility(View.VISIBLE);
                        break;
                    // On the number layout, delete always goes straight to the editor, ignoring
                    // composition and candidates.
                    case R.id.service_keyboard_number_delete_tiv:
                        sendBackspace();
                        break;
                    case R.id.service_keyboard_symbol_symbol_back_tv:
                        showSymbolReturnKeyboard();
                        break;
                    // Moves to the 26-key layout with the pinyin engine off. If the switcher
                    // reports false, it is toggled so its state matches the disabled engine.
                    // t9Switched lets the 26-key language button return here.
                    case R.id.service_keyboard_t9_eng_chinese_eorcs:
                        hideAllKeyboards();
                        normalKeyboardLayout.setVisibility(View.VISIBLE);
                        inputMode = PinyinEngineHelper.InputMode.PINYIN_26;
                        if(!normalLangSwitcher.getLanguage()){
                            qwertyPinyinEngine.enabled = false;
                            normalLangSwitcher.toggleLanguage();
                        }
                        t9Switched = true;
                        shiftKey.setShiftText("");
                        break;
                    case R.id.service_keyboard_symbol_symbol_delete_iv:
                        // Delete on the symbol layout also goes straight to the editor.
                        sendBackspace();
                        break;
                    case R.id.service_keyboard_t9_zero_tiv:
                        Log.e("aaa", "onClick: service_keyboard_t9_zero_tv");
                        // Commits the key's label text directly, bypassing both engines.
                        commitText2(t9ZeroImage.getText());
                        break;
                    case R.id.service_keyboard_t9_point_tiv:
                        commitText2((t9PointImage.getText()));
                        break;
                    case R.id.service_keyboard_number_enter_tiv:
                        Log.e("aaa", "onClick: service_keyboard_number_enter_tv");
                        handleKeyAction(R.string.key_t9_again);
                        break;
                    case R.id.service_keyboard_number_space_tiv:
                        handleKeyAction(R.string.key_space);
                        break;
                    case R.id.service_keyboard_number_send_tiv:
                        handleKeyAction(R.string.key_send);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Leaves the symbol keyboard for the layout in symbolReturnMode: 9 gives 9-key, 1 gives
     * number, and 26 or anything else gives 26-key. It is also called after each symbol is picked
     * in the symbol panel.
     */
    public void showSymbolReturnKeyboard() {
        hideAllKeyboards();
        switch (symbolReturnMode) {
            case 9:
                t9KeyboardLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                numberKeyboardLayout.setVisibility(View.VISIBLE);
                break;
            case 26:
                normalKeyboardLayout.setVisibility(View.VISIBLE);
                break;
            default:
                normalKeyboardLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Restores the layout named by keyboardMode, as the mode buttons set it: 0 quick, 1 nine-key,
     * 2 twenty-six-key, anything else quick. hideAllKeyboards runs first, so pending composition
     * is settled.
     */
    public void showKeyboardByMode() {
        hideAllKeyboards();
        switch (keyboardMode) {
            case 0:
                quickKeyboardLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                t9KeyboardLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                normalKeyboardLayout.setVisibility(View.VISIBLE);
                break;
            default:
                quickKeyboardLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gets the InputMethodManager through the application context and opens the system picker. It
     * then commits any first candidate, so composing input is finished before switching.
     */
    private void showInputMethodPicker() {
        InputMethodManager manager = (InputMethodManager) GameApplication.getAppContext().getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
        SensorsTracker.trackChangeInputMethod();
        commitFirstCandidate();
    }

    /**
     * Mirrors composing text from an engine. Non-empty text shows the popup if it is hidden and
     * sets the text; empty text clears it and hides the popup.
     */
    @Override
    public void onTextCommitted(String text) {
        if (!TextUtils.isEmpty(text)) {
            showComposePopup();
            composeText.setText(text);
        } else {
            composeText.setText("");
            dismissComposePopup();
        }
    }

    /**
     * Shows a non-empty candidate list in both the strip and the expanded popup. A null or empty
     * list clears and hides the strip.
     */
    @Override
    public void onCandidatesLoaded(List<CandidateEntity> candidateList) {
        if (candidateList != null && candidateList.size() > 0) {
            candidateWordLayout.setVisibility(View.VISIBLE);
            updateCandidates(candidateList);
            // The first entry's type sets the strip's controls. Type 1 lists get a close button
            // instead of the expand arrow; each is shown with the frame that holds its word.
            boolean emoji = candidateList.get(0).getType() == 1;
            if (emoji) {
                ((View) arrowMoreImage.getParent()).setVisibility(View.INVISIBLE);
                ((View) candidateCloseImage.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) arrowMoreImage.getParent()).setVisibility(View.VISIBLE);
                ((View) candidateCloseImage.getParent()).setVisibility(View.INVISIBLE);
            }
        } else {
            clearCandidates();
            candidateWordLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the 9-key column with the engine's pinyin choices; an empty list restores the default
     * symbols instead. onItemClick later treats alphabetic entries in the column as pinyin picks.
     */
    @Override
    public void onWordsLoaded(List<String> wordList) {
        if (t9SymbolAdapter != null) {
            t9SymbolAdapter.getData().clear();
            if (wordList.size() > 0) {
                t9SymbolAdapter.addData(wordList);
            } else {
                resetSymbols();
            }
            t9SymbolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Underlines the range from start up to end of the 9-key composing text; for example, start 0
     * and end 2 on nihao underline ni. A negative start leaves the compose view unchanged.
     */
    @Override
    public void onRangeChanged(int start, int end) {
        SpannableString spannableString = new SpannableString(t9PinyinEngine.composingText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        if (start >= 0) {
            spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            composeText.setText(spannableString);
        }
    }

    /**
     * When an engine reports an error, the given text is committed as it is, and the compose view
     * and symbol column are reset.
     */
    @Override
    public void onCandidateError(String text) {
        commitText2(text);
        composeText.setText("");
        resetSymbols();
    }

    /**
     * For 9-key column clicks, alphabetic entries are pinyin choices sent to the engine, after
     * which the column scrolls back to its first item; other entries are committed as symbols.
     * Number column clicks always commit the symbol.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (t9SymbolAdapter != null && adapter == t9SymbolAdapter) {
            String symbol = t9SymbolAdapter.getData().get(position);
            boolean isPinyin = StringUtils2.isAlphabetic(symbol);
            if (isPinyin) {
                t9PinyinEngine.selectPinyin(symbol);
                t9SymbolRecycler.smoothScrollToPosition(0);
            } else {
                commitText2(symbol);
            }
        }
        if (numberSymbolAdapter != null && adapter == numberSymbolAdapter) {
            String symbol = numberSymbolAdapter.getData().get(position);
            commitText2(symbol);
        }
    }

    /**
     * Lets onClick rethrow any Throwable, checked ones included, without declaring it; the cast to
     * T is erased at runtime.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Window position shared by the composing popup and the expanded candidate popup. Each adds
     * its own vertical shift based on the strip height.
     */
    private int[] popupOffset = new int[2];
}
