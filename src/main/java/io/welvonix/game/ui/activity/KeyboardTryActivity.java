/*
 * Lets the user try out a keyboard's phrases in a mock chat before adopting it. A presenter loads
 * the keyboard detail, and applyKeyboardDetail fills the category list, the horizontal session
 * tabs and the content list. Category and tab clicks then swap what those adapters show, saving
 * and restoring the scroll position per category and per session. Every phrase sent is posted to
 * messageHandler as an MSG_AUTO_PLAY message, which appends it to the chat list and, for combo
 * runs, updates the session's preview text. The content list shows sessions in fold mode or raw
 * contents in expand mode. Combo mode replays all of a session's phrases on delayed messages that
 * cancelAutoPlay removes.
 */
package io.welvonix.game.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.KeyboardTryChatData;
import io.welvonix.game.model.event.ChooseKeyboardEvent;
import io.welvonix.game.ui.adapter.imf.InputTypeAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardCategoryAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardContentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardPopContentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardTryChatAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardVertSessionsAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.keyboard.KeyboardDetailPresenter2;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.ui.view.keyboard.KeyboardTryView;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.CustomGridlayoutManager;
import io.welvonix.game.weight.CustomLinearLayoutManager;
import io.welvonix.game.weight.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 键盘试用页
 */

public class KeyboardTryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, KeyboardTryView {
    /**
     * Bound by the generated view binder before use and set back to null on unbind, so these must
     * not be touched after unbinding.
     */
    @Bind(R.id.keyboard_try_use_tv)
    TextView keyboardTryUseTv;
    @Bind(R.id.keyboard_try_chat_list)
    RecyclerView keyboardTryChatList;
    @Bind(R.id.service_text_change_keyboard_tv)
    TextView serviceTextChangeKeyboardTv;
    @Bind(R.id.service_change_keyboard_iv)
    ImageView serviceChangeKeyboardIv;
    @Bind(R.id.service_keyboard_list_type)
    RecyclerView serviceKeyboardListType;
    @Bind(R.id.service_layout_expand_mode_rl)
    RelativeLayout serviceLayoutExpandModeRl;
    @Bind(R.id.service_change_quick_switch)
    Switch serviceChangeQuickSwitch;
    @Bind(R.id.service_layout_fold_mode_rl)
    RelativeLayout serviceLayoutFoldModeRl;
    @Bind(R.id.service_keyboard_category_theme_rv)
    RecyclerView keyboardCategoryRv;
    @Bind(R.id.service_keyboard_content_rv)
    RecyclerView serviceKeyboardContentRv;
    @Bind(R.id.service_keyboard_switch_type_fl)
    FrameLayout serviceKeyboardSwitchTypeFl;
    @Bind(R.id.service_keyboard_detail_content_rl)
    RelativeLayout serviceKeyboardDetailContentRl;

    /**
     * Pixel top of the first attached child of the content list, with firstVisiblePosition its
     * adapter position. The scroll listener refreshes both, and they are copied into the outgoing
     * category or session when the user switches.
     */
    private int scrollOffset;
    private int firstVisiblePosition; // 第一条可见的position

    /**
     * Last detail handed over by the presenter; null until showKeyboardDetail runs.
     * keyboardSelected only becomes true once this is non-null, which the use button depends on.
     */
    private FKeyboardDetail keyboardDetail;
    /**
     * Category, input-type and session adapters all show data taken from the same category's
     * sessions, while contentAdapter shows the selected session's contents.
     */
    private KeyboardCategoryAdapter categoryAdapter;
    private InputTypeAdapter inputTypeAdapter;
    private KeyboardVertSessionsAdapter sessionsAdapter;
    private KeyboardContentAdapter contentAdapter;

    /**
     * True while the content list shows sessions; false when it shows individual contents. It
     * decides which adapter applyKeyboardDetail attaches.
     */
    private boolean foldMode = true;
    /**
     * Index of the last tapped session. In combo mode, a second tap on the same index while
     * autoPlaying is true stops playback instead of restarting it.
     */
    private int lastSessionPosition = 0;
    /**
     * Index into categoryAdapter's data of the chosen category; applyComboSessions reads it to
     * find which sessions to rebuild.
     */
    private int categoryPosition = 0;
    /**
     * True from the start of a combo run until its end message is handled or the run is stopped.
     */
    private boolean autoPlaying = false;
    /**
     * Whether tapping a session replays all its contents; mirrors the quick switch.
     */
    private boolean comboMode = false;
    /**
     * True only when the loaded keyboard differs from the stored one; the use button does nothing
     * while it is false.
     */
    private boolean keyboardSelected = false;
    /**
     * Backing list of the chat adapter; starts with one seeded entry of type 0, and sent phrases
     * are appended as type 1.
     */
    private List<KeyboardTryChatData> chatDataList;
    private KeyboardTryChatAdapter chatAdapter;
    /**
     * Bundle keys for the session row to refresh and the content index to preview; the handler
     * treats a missing key as -1 and then skips the preview update.
     */
    private static final String SESSION_POSITION_KEY = "item_session_position";
    private static final String PRE_CONTENT_POSITION_KEY = "item_current_pre_content_position";

    /**
     * Only one of these is created, depending on orientation, so both are null-checked wherever
     * scrolling is toggled.
     */
    private CustomLinearLayoutManager linearLayoutManager;
    private CustomGridlayoutManager gridLayoutManager;
    /**
     * Popup listing one session's contents, shown on a long press of a session row.
     */
    private CustomPopupWindow popWindow;
    private RecyclerView popContentRv;
    private KeyboardPopContentAdapter popContentAdapter;
    /**
     * Bundle keys of an MSG_AUTO_PLAY message: the phrase, whether it closes a combo run, and the
     * auto flag.
     */
    private static final String CONTENT_KEY = "content";
    private static final String END_KEY = "end";
    private static final String AUTO_KEY = "auto";
    /**
     * The only message code used, so removeMessages with it clears every pending phrase, both
     * immediate and delayed.
     */
    private static final int MSG_AUTO_PLAY = 0x11;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    Bundle bundle = msg.getData();
                    boolean isAuto = bundle.getBoolean(AUTO_KEY);
                    // Missing keys fall back to defaults: an empty phrase, not an end message, and
                    // -1 positions.
                    String word = bundle.getString(CONTENT_KEY, "");
                    boolean isEnd = bundle.getBoolean(END_KEY, false);
                    int itemPosition = bundle.getInt(SESSION_POSITION_KEY, -1);
                    int preContentPosition = bundle.getInt(PRE_CONTENT_POSITION_KEY, -1);
                    // A message with an empty phrase is ignored entirely, including an end message
                    // whose first content has no name.
                    if (!TextUtils.isEmpty(word)) {
                        // End messages add nothing to the chat; they only mark the combo run
                        // finished and reset the preview below.
                        if (!isEnd) {
                            appendChatMessage(word, isAuto);
                        } else {
                            autoPlaying = false;
                        }
                        // Only combo-run messages carry the session object and both positions;
                        // messages from sendAutoPlayMessage skip this and only append to the chat.
                        if (msg.obj != null && sessionsAdapter != null && itemPosition != -1 && preContentPosition != -1) {
                            FKeyboardSession session = (FKeyboardSession) msg.obj;
                            // The row's preview follows the phrase just sent. The end message
                            // carries content 0, so after a run the preview returns to the first
                            // phrase.
                            session.setPreContent(word);
                            // 选中的title重新显示选中内容
                            session.setPreContentPos(preContentPosition);
                            sessionsAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // The base class stores this presenter; requestKeyboardDetail later casts it back to
        // KeyboardDetailPresenter2.
        return createTryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_try;
    }

    protected KeyboardDetailPresenter2 createTryPresenter() {
        // Separate factory that returns the concrete presenter type, which the base hook's
        // BasePresenter return type would hide.
        return new KeyboardDetailPresenter2(this);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        // Sizes and layout managers must be in place before the scroll listener is added, because
        // saveScrollPosition casts the content list's layout manager.
        setDetailLayoutParams();
        initLayoutManagers();
        // Starts the arrow animating from 0 to 180 degrees, the collapsed state.
        animateChangeKeyboardIcon(false);
        setQuickSwitchListener();
        keyboardCategoryRv.setLayoutManager(new LinearLayoutManager(this));
        ((android.support.v7.widget.SimpleItemAnimator) serviceKeyboardContentRv.getItemAnimator())
                .setSupportsChangeAnimations(false);
        initPopupWindow();
        // Saves the scroll position on every state change, so the value stored when switching
        // category or tab reflects the latest scroll.
        serviceKeyboardContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener can fire before a layout manager is attached; saveScrollPosition
                // would fail on a null manager.
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                saveScrollPosition();
            }
        });
    }

    /**
     * 初始化按住键盘条目显示的popupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent because the popup window, not the activity layout, hosts this
        // view.
        View longPressView = LayoutInflater.from(this).inflate(R.layout.ui_keyboard_on_long_click_popup_layout, null);
        initPopupRecycler(longPressView);
        popWindow = new CustomPopupWindow.Builder(this)
                .setView(longPressView)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundDim(false)
                .setOnDismissListener(() -> {
                    if (linearLayoutManager != null) {
                        linearLayoutManager.setScrollEnabled(true);
                    }
                    if (gridLayoutManager != null) {
                        gridLayoutManager.setScrollEnabled(true);
                    }
                })
                .build();
    }

    /**
     * popupWindow中的recycler view初始化
     *
     * @param layoutView layout的view
     */
    private void initPopupRecycler(View layoutView) {
        // The popup list is set up once here; onItemLongClick attaches popContentAdapter and
        // refills it on each long press.
        popContentRv = (RecyclerView) layoutView.findViewById(R.id.service_keyboard_content_pop_rv);
        popContentRv.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(
                this, 1, ContextCompat.getColor(this, R.color.gray_line_color),
                1, 0, 0);
        popContentRv.addItemDecoration(divider);
    }

    /**
     * 通过configuration设置键盘内容区域的高度
     */
    private void setDetailLayoutParams() {
        // Orientation picks the height of the keyboard area: 207 dp in portrait, 150 dp otherwise.
        Configuration configuration = getResources().getConfiguration();
        ViewGroup.LayoutParams layoutParams;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(207));
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(150));
        }
        // Replaces the view's layout params outright, with width MATCH_PARENT and the height
        // chosen above.
        serviceKeyboardDetailContentRl.setLayoutParams(layoutParams);
    }

    /**
     * 初始化组合模式键盘开关选择器的监听
     */
    private void setQuickSwitchListener() {
        // The activity itself is the listener; onCheckedChanged filters events by view id.
        serviceChangeQuickSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void initListeners() {
        Intent passingIntent = getIntent();
        // Both extras are read by these keys; updateAt defaults to 0 when absent, and a missing id
        // reaches the presenter as null.
        String keyboardId = passingIntent.getStringExtra("keyboard.detail.activity.id");
        int updateAt = passingIntent.getIntExtra("keyboard.detail.activity.update.at", 0);
        // The detail request is issued before initAdapters; applyKeyboardDetail uses the adapters,
        // so the result must arrive after they exist.
        requestKeyboardDetail(keyboardId, updateAt);
        initChatData();
        initAdapters();
    }

    /**
     * 发起键盘详情请求
     *
     * @param keyboardId 键盘id
     * @param updateAt   keyboard update时间戳
     */
    private void requestKeyboardDetail(String keyboardId, int updateAt) {
        ((KeyboardDetailPresenter2) presenter).loadKeyboardDetail(this, keyboardId, updateAt);
    }

    @Override
    public void showKeyboardDetail(FKeyboardDetail detail) {
        // Stores the detail first because applyKeyboardDetail, and later the use button, read the
        // field rather than a parameter.
        keyboardDetail = detail;
        applyKeyboardDetail();
    }

    @Override
    public void showToast(final String message) {
        UiUtils.showToast(message);
    }

    /**
     * 初始化chat的数据集合
     */
    private void initChatData() {
        chatDataList = new ArrayList<>();
        // Type 0 marks the seeded entry; appendChatMessage adds sent phrases with type 1, which
        // lets the chat adapter tell the two apart.
        KeyboardTryChatData chatData = new KeyboardTryChatData();
        chatData.setType(0);
        chatData.setWord("试一下，我来帮你怼人了");
        chatDataList.add(chatData);
    }

    /**
     * 初始化不同显示样式下的adapter
     */
    private void initAdapters() {
        // Every adapter reports to this activity. onItemClick and onItemLongClick tell the sources
        // apart by comparing adapter references.
        categoryAdapter = new KeyboardCategoryAdapter();
        categoryAdapter.setOnItemClickListener(this);
        inputTypeAdapter = new InputTypeAdapter();
        inputTypeAdapter.setOnItemClickListener(this);
        sessionsAdapter = new KeyboardVertSessionsAdapter();
        sessionsAdapter.setOnItemClickListener(this);
        sessionsAdapter.setOnItemLongClickListener(this);
        contentAdapter = new KeyboardContentAdapter();
        contentAdapter.setOnItemClickListener(this);
        popContentAdapter = new KeyboardPopContentAdapter();
        popContentAdapter.setOnItemClickListener(this);
        // The chat adapter wraps chatDataList itself, so appendChatMessage only needs to add to
        // the list and notify the insert.
        chatAdapter = new KeyboardTryChatAdapter(this, chatDataList);
        keyboardTryChatList.setAdapter(chatAdapter);
    }

    /**
     * 通过configuration设置不同的layoutManager
     */
    private void initLayoutManagers() {
        // Session tabs scroll horizontally in either orientation.
        serviceKeyboardListType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Configuration configuration = getResources().getConfiguration();
        // Portrait shows contents in one column and landscape in two. Only the manager created
        // here is non-null afterwards.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            linearLayoutManager = new CustomLinearLayoutManager(this);
            serviceKeyboardContentRv.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new CustomGridlayoutManager(this, 2);
            serviceKeyboardContentRv.setLayoutManager(gridLayoutManager);
        }
        keyboardTryChatList.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration divider = new DividerDecoration(
                this, 1, 0,
                6, 0, 0);
        keyboardCategoryRv.addItemDecoration(divider);
    }

    /**
     * 保存滑动位置
     */
    private void saveScrollPosition() {
        // Assumes the content list's layout manager is a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) serviceKeyboardContentRv.getLayoutManager();
        // Child 0 is the first attached row. Its top is zero or negative when partly scrolled off,
        // for example -40 px when 40 px of it are hidden. No child means nothing is saved.
        View firstVisibleView = layoutManager.getChildAt(0);
        if (firstVisibleView != null) {
            scrollOffset = firstVisibleView.getTop();
            firstVisiblePosition = layoutManager.getPosition(firstVisibleView);
        }
    }

    /**
     * 恢复滑动位置
     *
     * @param position 偏移item position
     * @param offset   偏移值
     */
    private void restoreScrollPosition(int position, int offset) {
        // The fields are updated even when no scroll happens, so the next switch saves these
        // restored values unless a scroll event has since refreshed them.
        scrollOffset = offset;
        firstVisiblePosition = position;
        // A position of -1 or below means nothing was saved, and scrolling is skipped.
        if (serviceKeyboardContentRv.getLayoutManager() == null || position < 0) {
            return;
        }
        ((LinearLayoutManager) serviceKeyboardContentRv.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }


    /**
     * 所有item点击事件都统一在这里
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles one adapter per branch; the branches are matched by reference, in the order
        // category, input type, session, content, popup.
        if (adapter == categoryAdapter) { // 类别item点击事件
            // 切换到其他类别时取消自动播放
            if (categoryPosition != position) {
                // Re-tapping the same category keeps a combo run going; only a real switch stops
                // it.
                cancelAutoPlay();
            }
            categoryPosition = position;
            // The sessions adapter is emptied up front so that every exit below leaves it holding
            // at most the new category's sessions.
            sessionsAdapter.getData().clear();
            List<FKeyboardCategory> categories = adapter.getData();
            // The scroll position is saved into the previously chosen category before the flags
            // are cleared, since afterwards that category can no longer be found.
            for (FKeyboardCategory category : categories) {
                if (category.isChoose()) {
                    category.setLastOffset(scrollOffset);
                    category.setLastPosition(firstVisiblePosition);
                }
                category.setChoose(false);
            }
            FKeyboardCategory category = categories.get(position);
            if (category == null) {
                return;
            }
            // 恢复具体子项的scroll位置
            restoreScrollPosition(category.getLastPosition(), category.getLastOffset());
            category.setChoose(true);
            categoryAdapter.notifyDataSetChanged();

            List<FKeyboardSession> sessions = category.getSessions();
            // A category with no session list leaves the session list empty but skips the tab and
            // content updates below.
            if (sessions == null) {
                sessionsAdapter.getData().clear();
                sessionsAdapter.notifyDataSetChanged();
                return;
            }
            int sessionCount = sessions.size();
            // 这个时候需要判断当前为什么模式，需不需要设置菜单项的预加载"xxx"
            if (comboMode) {
                applyComboSessions();
            } else {
                for (int i = 0; i < sessionCount; i++) {
                    List<FKeyboardContent> contents = sessions.get(i).getContents();
                    // Sessions with no contents keep whatever preview they had.
                    if (contents == null || sessions.size() <= 0 || contents.size() <= 0) {
                        continue;
                    }
                    FKeyboardContent content = contents.get(0);
                    String preContent = sessions.get(i).getPreContent();
                    int preContentPos = sessions.get(i).getPreContentPos();
                    // Sets a preview only when the session has none and its first content has a
                    // non-empty name, so previews already advanced by taps are kept. The position
                    // is written back unchanged.
                    if (!(!TextUtils.isEmpty(preContent) || content == null || TextUtils.isEmpty(content.getName()))) {
                        String firstWord = content.getName();
                        sessions.get(i).setPreContent(firstWord);
                        sessions.get(i).setPreContentPos(preContentPos);
                    }
                }
                sessionsAdapter.addData(sessions);
            }
            // 找到已选中的项，没有则默认选中第一项
            int selectedTypePos = 0;
            for (int i = 0; i < sessionCount; i++) {
                if (sessions.get(i).isChoose()) {
                    selectedTypePos = i;
                }
            }
            // With chosen flags false, false, true, selectedTypePos is 2 and this loop exits at
            // once, keeping session 2 chosen.
            for (int i = 0; i < sessionCount; i++) {
                if (selectedTypePos != 0) {
                    break;
                }
                if (i == 0) {
                    sessions.get(i).setChoose(true);
                } else {
                    sessions.get(i).setChoose(false);
                }
            }
            inputTypeAdapter.getData().clear();
            inputTypeAdapter.addData(sessions);
            // The tab strip returns to its start on every category click.
            serviceKeyboardListType.smoothScrollToPosition(0);

            // The chosen session's contents become the expand-mode list; an absent or empty one
            // clears it.
            FKeyboardSession session = null;
            if (selectedTypePos != 0) {
                if (selectedTypePos < sessionCount) {
                    session = sessions.get(selectedTypePos);
                }
            } else {
                if (sessions.size() > 0) {
                    session = sessions.get(0);
                }
            }
            if (session == null || session.getContents() == null || session.getContents().size() <= 0) {
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();
            } else {
                List<FKeyboardContent> contents = session.getContents();
                contentAdapter.getData().clear();
                contentAdapter.addData(contents);
            }
        } else if (adapter == inputTypeAdapter) { // 输入类型菜单点击操作
            // Works on the input-type adapter's own list; the scroll position is stored on the tab
            // being left.
            List<FKeyboardSession> oldList = adapter.getData();
            for (FKeyboardSession session : oldList) {
                // 记住最后的滚动位置
                if (session.isChoose()) {
                    session.setLastOffset(scrollOffset);
                    session.setLastPosition(firstVisiblePosition);
                }
                session.setChoose(false);
            }
            // The clicked tab is marked chosen after the others are cleared, so exactly one tab
            // ends up chosen.
            FKeyboardSession session = oldList.get(position);
            if (session != null) {
                // 恢复具体子项的scroll位置
                restoreScrollPosition(session.getLastPosition(), session.getLastOffset());
                session.setChoose(true);
                List<FKeyboardContent> contents = session.getContents();
                if (contents == null || session.getContents().size() <= 0) {
                    contentAdapter.getData().clear();
                    contentAdapter.notifyDataSetChanged();
                } else {
                    contentAdapter.getData().clear();
                    contentAdapter.addData(contents);
                }
            }
            // A full refresh is needed because two tabs changed their chosen state.
            inputTypeAdapter.notifyDataSetChanged();
        } else if (adapter == sessionsAdapter) {
            // 会话条目点击
            List<FKeyboardSession> sessions = adapter.getData();
            // 组合模式下依次自动发送该会话的全部内容，再次点击同一条目则停止
            if (sessions.size() > 0 && comboMode) {
                // A second tap on the running session stops it: the flag is cleared and all queued
                // phrases are dropped.
                if (lastSessionPosition == position && autoPlaying) {
                    lastSessionPosition = position;
                    autoPlaying = false;
                    cancelAutoPlay();
                } else {
                    // Any other tap restarts playback for this session; pending messages are
                    // cancelled first so two runs never interleave.
                    lastSessionPosition = position;
                    autoPlaying = true;
                    cancelAutoPlay();
                    FKeyboardSession session = sessions.get(position);
                    List<FKeyboardContent> contents = session.getContents();
                    if (contents == null) {
                        return;
                    }
                    int contentSize = contents.size();
                    // A session without contents sends its own name once and, as nothing is
                    // scheduled, is not marked as playing.
                    if (contentSize <= 0) {
                        // 没有内容时发送会话名称
                        sendAutoPlayMessage(session.getName(), true);
                        autoPlaying = false;
                    } else {
                        // Phrase i is delayed 600*i ms. With 3 contents they go out at 0, 600 and
                        // 1200 ms, each tagged with its index so the preview follows along.
                        for (int i = 0; i < contentSize; i++) {
                            Message message = messageHandler.obtainMessage();
                            String word = contents.get(i).getName();
                            message.what = MSG_AUTO_PLAY;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(AUTO_KEY, true);
                            bundle.putString(CONTENT_KEY, word);
                            bundle.putInt(SESSION_POSITION_KEY, position);
                            bundle.putInt(PRE_CONTENT_POSITION_KEY, i);
                            message.setData(bundle);
                            message.obj = session;
                            messageHandler.sendMessageDelayed(message, 600 * i);
                        }

                        // The end message goes out at 600*contentSize ms, for example 1800 ms for
                        // 3 contents. It carries content 0 with END_KEY set, so it clears
                        // autoPlaying and resets the preview without adding a chat line.
                        Message message = messageHandler.obtainMessage();
                        String word = contents.get(0).getName();
                        message.what = MSG_AUTO_PLAY;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(AUTO_KEY, true);
                        bundle.putString(CONTENT_KEY, word);
                        bundle.putInt(SESSION_POSITION_KEY, position);
                        bundle.putInt(PRE_CONTENT_POSITION_KEY, 0);
                        bundle.putBoolean(END_KEY, true);
                        message.setData(bundle);
                        message.obj = session;
                        messageHandler.sendMessageDelayed(message, 600 * contentSize);
                    }
                }
            } else {
                // Outside combo mode a tap sends a single phrase at once and never sets
                // autoPlaying.
                lastSessionPosition = position;
                FKeyboardSession session = sessions.get(position);
                if (session == null) {
                    return;
                }
                List<FKeyboardContent> contents = session.getContents();
                if (contents == null) {
                    return;
                }
                int contentSize = contents.size();
                // With no contents the session name is sent; with one content, that content is
                // sent every time.
                if (contentSize <= 0) {
                    // 没有内容时发送会话名称
                    sendAutoPlayMessage(session.getName(), true);
                } else if (contentSize == 1) {
                    FKeyboardContent content = contents.get(0);
                    if (content != null) {
                        sendAutoPlayMessage(content.getName(), true);
                    }
                } else {
                    // 先发送当前预显示的内容，再把预显示切换到下一条
                    int preContentPosition = session.getPreContentPos();
                    // The preview index is sent and then advanced with wrap-around. With 3
                    // contents, a preview at 0 sends content 0 and moves to 1, and a preview at 2
                    // sends content 2 and wraps to 0.
                    FKeyboardContent preContent = contents.get(preContentPosition);
                    sendAutoPlayMessage(preContent.getName(), true);

                    if (preContentPosition < contents.size() - 1) {
                        int nextPos = ++preContentPosition;
                        FKeyboardContent content = contents.get(nextPos);
                        // If the next phrase has an empty name, the preview is not moved, so the
                        // next tap sends the same phrase again.
                        if (!TextUtils.isEmpty(content.getName())) {
                            session.setPreContentPos(nextPos);
                            session.setPreContent(contents.get(nextPos).getName());
                            sessionsAdapter.notifyItemChanged(position);
                        }
                    } else {
                        FKeyboardContent content = contents.get(0);
                        if (!TextUtils.isEmpty(content.getName())) {
                            session.setPreContentPos(0);
                            session.setPreContent(contents.get(0).getName());
                            sessionsAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        } else if (contentAdapter == adapter) {
            // 展开模式下内容条目的点击事件
            List<FKeyboardContent> contents = contentAdapter.getData();
            // In expand mode each row is a content; a tap sends its name at once, with no preview
            // or playback state involved.
            int contentSize = contents.size();
            if (contentSize <= 0) {
                return;
            }
            sendAutoPlayMessage(contents.get(position).getName(), true);
        } else if (popContentAdapter == adapter) {
            // A tap inside the long-press popup sends that phrase, provided it has a name, then
            // calls the popup's dismiss handler.
            List<FKeyboardContent> contents = adapter.getData();
            int contentSize = contents.size();
            if (contentSize <= 0) {
                return;
            }
            String word = contents.get(position).getName();
            if (word != null) {
                sendAutoPlayMessage(word, true);
            }
            if (popWindow != null) {
                popWindow.onDismiss();
            }
        }
    }

    /**
     * 取消自动播放的消息
     */
    private void cancelAutoPlay() {
        // Removes every pending phrase and end message. A run cancelled this way leaves
        // autoPlaying unchanged unless the caller resets it.
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_AUTO_PLAY);
        }
    }

    /**
     * 所有条目长按事件都在这里进行判断和分发
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only session rows react to a long press; the popup lists that session's contents.
        if (adapter == sessionsAdapter) { // 会话条目的长按
            // The adapter is reattached on every long press before its data is replaced.
            popContentRv.setAdapter(popContentAdapter);
            List<FKeyboardSession> sessions = adapter.getData();
            int sessionSize = sessions.size();
            if (sessionSize <= 0) {
                return true;
            }
            FKeyboardSession session = sessions.get(position);
            if (session == null || popWindow == null) {
                return true;
            }
            List<FKeyboardContent> contents = session.getContents();
            if (contents == null || contents.size() <= 0) {
                return true;
            }
            popContentAdapter.getData().clear();
            popContentAdapter.addData(contents);
            // The popup's x offset is -(screenWidth/2) + rowWidth/2 - 120. For a 1080 px screen
            // and a 400 px row that gives -540 + 200 - 120 = -460 px. The y offset is minus the
            // popup's own height.
            int screenWidth = DisplayUtils.getScreenWidth(this);
            // The content list cannot scroll while the popup is open; the popup's dismiss listener
            // turns scrolling back on.
            if (linearLayoutManager != null) {
                linearLayoutManager.setScrollEnabled(false);
            }
            if (gridLayoutManager != null) {
                gridLayoutManager.setScrollEnabled(false);
            }
            // 计算弹窗相对条目的水平偏移，显示在条目上方
            popWindow.showAsDropDown(view, -(screenWidth / 2) + view.getWidth() / 2 - 120, -popWindow.getPopupHeight());
        }
        // Returns true on every path, including early exits for empty data, so the long press
        // counts as handled either way.
        return true;
    }

    /**
     * 在缩放模式和视图模式之间的切换
     *
     * @param isFoldMode 是不是折叠视图模式
     */
    private void setFoldMode(boolean isFoldMode) {
        // The two mode panels swap between VISIBLE and INVISIBLE, not GONE, so both keep their
        // layout space.
        foldMode = isFoldMode;
        if (isFoldMode) {
            serviceLayoutFoldModeRl.setVisibility(View.VISIBLE);
            serviceLayoutExpandModeRl.setVisibility(View.INVISIBLE);
        } else {
            serviceLayoutFoldModeRl.setVisibility(View.INVISIBLE);
            serviceLayoutExpandModeRl.setVisibility(View.VISIBLE);
            // Expand mode has no combo: pending phrases are dropped, and unchecking the switch
            // also sets comboMode false through onCheckedChanged.
            cancelAutoPlay();
            serviceChangeQuickSwitch.setChecked(false);
        }
    }

    /**
     * 三角选择键盘按钮翻转效果
     *
     * @param expanded 键盘列表展开了
     */
    private void animateChangeKeyboardIcon(boolean expanded) {
        if (expanded) {
            // Expanded rotates the arrow back from 180 to 0 degrees and collapsed rotates 0 to
            // 180, each over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(serviceChangeKeyboardIv, "rotation", 180f, 0f);
            animator.setDuration(200);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(serviceChangeKeyboardIv, "rotation", 0f, 180f);
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * 隐藏键盘切换区域并关闭弹窗
     */
    private void hideSwitchTypeView() {
        animateSwitchTypeVisibility(true);
        // The popup is closed too, so it does not stay over the new keyboard's data.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * 键盘切换区域显示/隐藏的动画
     */
    private void animateSwitchTypeVisibility(boolean isHidden) {
        if (isHidden) {
            // Hiding animates only if the area is visible, so repeated hides do nothing.
            if (serviceKeyboardSwitchTypeFl.getVisibility() == View.VISIBLE) {
                Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_switch_out_anim);
                serviceKeyboardSwitchTypeFl.startAnimation(outAnim);
                serviceKeyboardSwitchTypeFl.setVisibility(View.INVISIBLE);
            }
        } else {
            serviceKeyboardSwitchTypeFl.setVisibility(View.VISIBLE);
            Animation existAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_exist_anim);
            serviceKeyboardSwitchTypeFl.startAnimation(existAnim);
        }
    }

    /**
     * 设置当前键盘的名字
     *
     * @param name 名字
     */
    private void setKeyboardNameText(String name) {
        // 键盘名称
        serviceTextChangeKeyboardTv.setText(name);
    }

    /**
     * 把键盘详情呈现到界面
     */
    @SuppressWarnings("ConstantConditions")
    private void applyKeyboardDetail() {
        // The switch area is hidden before the new detail is shown. A detail with no categories
        // changes nothing past this point.
        hideSwitchTypeView();
        if (keyboardDetail != null && keyboardDetail.getCategories() != null && keyboardDetail.getCategories().size() > 0) {
            // 当前已在使用的键盘不可再次选用
            String savedId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
            if (keyboardDetail.getId().equals(savedId)) {
                keyboardTryUseTv.setTextColor(getResources().getColor(R.color.text_gray));
                keyboardSelected = false;
            } else {
                keyboardTryUseTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                keyboardSelected = true;
            }
            // The detail's combo flag sets the default, and a stored per-keyboard choice overrides
            // it: 1 forces combo on, 2 forces it off, any other value keeps the default.
            comboMode = keyboardDetail.getCombo() != 0;
            int savedMode = PreferenceUtils.getInt(keyboardDetail.getId() + "_id", 0);
            switch (savedMode) {
                case 1:
                    comboMode = true;
                    break;
                case 2:
                    comboMode = false;
                    break;
            }

            // setChecked fires onCheckedChanged only when the state actually changes. This happens
            // before categoryAdapter is refilled below.
            serviceChangeQuickSwitch.setChecked(comboMode);
            setKeyboardNameText(keyboardDetail.getName());
            List<FKeyboardCategory> categories = keyboardDetail.getCategories();
            int categorySize = categories.size();
            // Category 0 is always the only one chosen after a load, whatever flags the detail
            // arrived with.
            for (int i = 0; i < categorySize; i++) {
                if (i == 0) {
                    categories.get(0).setChoose(true);
                } else {
                    categories.get(i).setChoose(false);
                }
            }
            categoryAdapter.getData().clear();
            categoryAdapter.addData(categories);
            // Only the first category's sessions are loaded now; other categories are filled when
            // clicked.
            if (categories.get(0) != null && categories.get(0).getSessions() != null && categories.get(0).getSessions().size() > 0) {
                List<FKeyboardSession> sessions = categories.get(0).getSessions();
                if (sessions != null) {
                    int sessionCount = sessions.size();
                    // Previews are set to each session's first named phrase here; preContentPos is
                    // not touched.
                    for (int i = 0; i < sessionCount; i++) {
                        List<FKeyboardContent> contents = sessions.get(i).getContents();
                        if (contents == null || sessions.size() <= 0 || contents.size() <= 0) {
                            continue;
                        }
                        FKeyboardContent content = contents.get(0);
                        if (content == null || TextUtils.isEmpty(content.getName())) {
                            continue;
                        }
                        String firstWord = content.getName();
                        sessions.get(i).setPreContent(firstWord);
                    }
                    sessionsAdapter.getData().clear();
                    sessionsAdapter.addData(sessions);

                    // The flags are set on the same session objects passed to both adapters, with
                    // session 0 the only one chosen.
                    for (int i = 0; i < sessions.size(); i++) {
                        if (i == 0) {
                            sessions.get(i).setChoose(true);
                        } else {
                            sessions.get(i).setChoose(false);
                        }
                    }
                    inputTypeAdapter.getData().clear();
                    inputTypeAdapter.addData(sessions);
                    // Expand mode starts on the first session's contents; a null list leaves the
                    // previous contents in place.
                    List<FKeyboardContent> contents = sessions.get(0).getContents();
                    if (contents != null) {
                        contentAdapter.getData().clear();
                        contentAdapter.addData(contents);
                    }
                }
            }

            keyboardCategoryRv.setAdapter(categoryAdapter);
            serviceKeyboardListType.setAdapter(inputTypeAdapter);
            // Which adapter the shared content list shows depends on the current fold mode.
            if (foldMode) {
                serviceKeyboardContentRv.setAdapter(sessionsAdapter);
            } else {
                serviceKeyboardContentRv.setAdapter(contentAdapter);
            }
        }
    }


    /**
     * 把新消息发送给模拟的键盘输入
     */
    private void sendAutoPlayMessage(String words, boolean isAuto) {
        // Sent at once, with no delay.
        Message message = messageHandler.obtainMessage();
        message.what = MSG_AUTO_PLAY;
        Bundle bundle = new Bundle();
        bundle.putBoolean(AUTO_KEY, isAuto);
        bundle.putString(CONTENT_KEY, words);
        // Only the phrase and auto flag are stored, so the handler appends the chat line but never
        // touches a session preview.
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    /**
     * 在聊天列表中添加一条发送的消息
     */
    private void appendChatMessage(final String chatMessage, final boolean needToChange) {
        // Type 1 marks a sent phrase, as opposed to the seeded entry of type 0.
        KeyboardTryChatData data = new KeyboardTryChatData();
        data.setType(1);
        data.setWord(chatMessage);
        // Adding at size() appends, so the new line's index is size()-1, which is both notified
        // and scrolled to.
        chatDataList.add(chatDataList.size(), data);
        chatAdapter.notifyItemInserted(chatDataList.size() - 1);
        keyboardTryChatList.smoothScrollToPosition(chatDataList.size() - 1);
    }

    /**
     * 所有复选框的选择事件
     *
     * @param buttonView buttonView
     * @param isChecked  是否选中
     */
    @Override
    @SuppressWarnings("all")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the quick switch is handled; other ids fall through to the default branch.
        switch (buttonView.getId()) {
            case R.id.service_change_quick_switch:
                comboMode = isChecked;
                // Turning combo off drops every pending phrase, and turning it on resets
                // autoPlaying and rebuilds the sessions list with first-phrase previews.
                if (!comboMode && messageHandler != null) {
                    messageHandler.removeMessages(MSG_AUTO_PLAY);
                }
                if (isChecked) {
                    autoPlaying = false;
                    applyComboSessions();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 应用组合模式
     */
    private void applyComboSessions() {
        if (categoryAdapter != null) {
            List<FKeyboardCategory> categories = categoryAdapter.getData();
            int categorySize = categories.size();
            // Nothing happens until categories are loaded or when categoryPosition is out of
            // range.
            if (categorySize > 0 && categoryPosition < categorySize) {
                FKeyboardCategory category = categories.get(categoryPosition);
                List<FKeyboardSession> sessions = category.getSessions();
                if (sessions == null) {
                    return;
                }
                // A new ArrayList holding the same session objects, so the sessions adapter gets
                // its own list while the previews set below still reach the category's sessions.
                ArrayList<FKeyboardSession> tempSessions = new ArrayList<>(sessions);
                int tempSize = tempSessions.size();
                if (tempSize <= 0) {
                    return;
                }
                for (FKeyboardSession session : tempSessions) {
                    List<FKeyboardContent> contents = session.getContents();
                    if (contents == null || contents.size() <= 0) {
                        continue;
                    }
                    FKeyboardContent content = contents.get(0);
                    if (TextUtils.isEmpty(content.getName())) {
                        continue;
                    }
                    // In combo mode every session with a named first content restarts its preview
                    // at position 0.
                    session.setPreContent(content.getName());
                    session.setPreContentPos(0);
                }
                sessionsAdapter.getData().clear();
                sessionsAdapter.addData(tempSessions);
                sessionsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 所有点击事件都在这里面
     *
     * @param view view
     */
    @SuppressWarnings("all")
    @OnClick({R.id.keyboard_try_back_tv, R.id.keyboard_try_use_tv, R.id.service_text_fold_tv, R.id.service_word_expand_ll})
    public void onViewClicked(View view) {
        // Dispatches on view id for the four views the binder wired to this method.
        switch (view.getId()) {
            case R.id.keyboard_try_back_tv:
                finish();
                break;
            case R.id.keyboard_try_use_tv:
                // 点击按钮直接使用数据源的键盘
                if (keyboardSelected) {
                    // Keyboards with a non-zero keyboard_type need a login; if
                    // UserSession.requireLogin returns false the user stays on this screen.
                    if (keyboardDetail.getKeyboard_type() != 0 && !UserSession.requireLogin(this)) {
                        return;
                    }
                    // The choice is announced on the default EventBus and the screen closes.
                    // keyboardDetail is non-null here because keyboardSelected is only set after a
                    // detail loads.
                    EventBus.getDefault().post(new ChooseKeyboardEvent("keyboard.try.use"));
                    onBackPressed();
                }
                break;
            case R.id.service_text_fold_tv:
                // Both mode buttons set the mode first, then attach the matching adapter, if it
                // exists, to the shared content list.
                setFoldMode(true);
                if (sessionsAdapter != null) {
                    serviceKeyboardContentRv.setAdapter(sessionsAdapter);
                }
                break;
            case R.id.service_word_expand_ll:
                setFoldMode(false);
                if (contentAdapter != null) {
                    serviceKeyboardContentRv.setAdapter(contentAdapter);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued phrases so no delayed message reaches the chat after the activity is
        // destroyed.
        cancelAutoPlay();
    }
}
