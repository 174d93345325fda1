/*
 * Shows a keyboard's categories and the sessions of the selected category. In edit mode it also
 * shows a paged list of statements in a bottom sheet, and it lets the user save, exit or open the
 * info editor. initListeners reads the intent extras, applies edit mode and asks the
 * KeyboardDetailPresenter to load the detail. onShow then reads that detail from GlobalState and
 * builds the lists. GlobalState also holds the selected tab index and the edit flag that these
 * methods read, and EditEvent strings arriving through EventBus choose which list to refresh. The
 * statement list pages through RecycleViewTowHelper, which calls onPageLoad; results come back
 * through onStatementsLoaded.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.callback.KeyboardDetailViewListener;
import io.welvonix.game.callback.KeyboardStatementListener;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.event.keyboard.KeyboardUpdateEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.keyboard.CategoryAdapter;
import io.welvonix.game.ui.adapter.keyboard.IncludeAdapter;
import io.welvonix.game.ui.adapter.keyboard.ItemTouchHelperCallback;
import io.welvonix.game.ui.adapter.keyboard.SessionAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewTowHelper;
import io.welvonix.game.ui.dialog.EditKeyboardDialog;
import io.welvonix.game.ui.keyboard.KeyboardDetailPresenter;
import io.welvonix.game.ui.keyboard.KeyboardStatementPresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditKeyboardActivity extends BaseActivity implements KeyboardDetailViewListener, KeyboardStatementListener, RecycleViewTowHelper.TowListener {

    /**
     * These are the intent keys read by initListeners. EXTRA_IS_NEW decides whether save stays
     * visible, and EXTRA_IS_DANGER skips the bottom sheet and shows the warning text.
     */
    public static final String EXTRA_KEYBOARD_ID = "keyboard.detail.activity.id";
    public static final String EXTRA_UPDATE_AT = "keyboard.detail.activity.update.at";
    public static final String EXTRA_IS_NEW = "keyboard.detail.activity.new";
    public static final String EXTRA_IS_EDIT = "keyboard.detail.activity.edit";
    public static final String EXTRA_IS_DANGER = "keyboard.is.danger";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_category)
    RecyclerView rvCategory;
    @Bind(R.id.rv_content)
    RecyclerView rvSession;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.layout_edit_enter_edit_tv)
    TextView tvEnterEdit;
    @Bind(R.id.rv_include)
    RecyclerView rvInclude;
    @Bind(R.id.sv_container)
    CoordinatorLayout svContainer;
    @Bind(R.id.view_place_holder)
    View viewPlaceHolder;
    @Bind(R.id.iv_add_category)
    ImageView ivAddCategory;
    @Bind(R.id.layout_add_session)
    LinearLayout layoutAddSession;
    @Bind(R.id.edit_danger_tv)
    TextView editDangerTv;

    /**
     * Set from EXTRA_IS_DANGER. When it is true, showBottomSheet does nothing and bindDetail makes
     * editDangerTv visible.
     */
    private boolean isDanger = false;

    /**
     * Created only by setupIncludeList, so it stays null outside edit mode.
     */
    private RecycleViewTowHelper includeHelper;
    private KeyboardStatementPresenter sessionPresenter;
    /**
     * Assigned only in showBottomSheet, which runs after a non-empty statement page arrives and
     * only when isDanger is false.
     */
    private BottomSheetBehavior bottomSheet;
    /**
     * Kept from the intent so that onPageLoad requests statements for the same keyboard.
     */
    private String keyboardId;

    @Override
    protected KeyboardDetailPresenter createPresenter() {
        return new KeyboardDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_edit;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();

        // A second presenter, separate from the one createPresenter supplies, that serves the
        // statement pages.
        sessionPresenter = new KeyboardStatementPresenter(this);
    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();

        keyboardId = intent.getStringExtra(EXTRA_KEYBOARD_ID);
        isDanger = intent.getBooleanExtra(EXTRA_IS_DANGER, false);
        // Defaults to 0 when the extra is absent and is passed unchanged to loadKeyboardDetail.
        int updateAt = intent.getIntExtra(EXTRA_UPDATE_AT, 0);
        boolean isNew = intent.getBooleanExtra(EXTRA_IS_NEW, false);
        boolean isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, false);

        // Sets GlobalState.hasPendingUpdate, which setupSessionList later reads to decide whether
        // to attach drag support. That is why it runs before the load request.
        setEditMode(isEdit);

        // Save stays visible only for new keyboards. INVISIBLE keeps the button's space in the
        // layout, unlike GONE.
        if (!isNew) {
            tvSave.setVisibility(View.INVISIBLE);
        }

        ((KeyboardDetailPresenter) presenter).loadKeyboardDetail(this, keyboardId, updateAt);

        PreferenceUtils.putBoolean("keyboard.change", true);
    }

    private void setEditMode(boolean isEdit) {
        GlobalState.hasPendingUpdate = isEdit;

        // Outside edit mode the statement list is never set up, and the add-category and
        // add-session controls are removed from the layout.
        if (isEdit) {
            setupIncludeList();
        } else {
            ivAddCategory.setVisibility(View.GONE);
            layoutAddSession.setVisibility(View.GONE);
        }
    }

    private void setupIncludeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInclude.setLayoutManager(layoutManager);

        IncludeAdapter includeAdapter = new IncludeAdapter(this, false);
        rvInclude.setAdapter(includeAdapter);

        // The helper gets this activity as its TowListener, so its paging requests come back
        // through onPageLoad.
        includeHelper = new RecycleViewTowHelper(this, rvInclude, includeAdapter, layoutManager, this);
        includeHelper.reload();
    }

    private void showBottomSheet() {
        // In danger mode the sheet container and placeholder keep their layout visibility, and
        // bottomSheet stays null.
        if (!isDanger) {
            svContainer.setVisibility(View.VISIBLE);
            viewPlaceHolder.setVisibility(View.VISIBLE);
            bottomSheet = BottomSheetBehavior.from(svContainer);
            // The collapsed sheet peeks 77 dp. setHideable(false) stops the user from dragging it
            // fully away, so it can only collapse or expand.
            bottomSheet.setPeekHeight(UiUtils.dpToPx(77));
            bottomSheet.setHideable(false);
        }
    }

    @Override
    public void onShow() {
        // The detail comes from GlobalState, not from a parameter. If it is null there, the screen
        // shows a toast and closes.
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();

        if (keyboardDetail != null) {
            bindDetail(keyboardDetail);
        } else {
            showErrorAndFinish("数据异常");
        }
    }

    @Override
    public void onTitleChanged(String title) {
        UiUtils.showToast(title);
    }

    @Override
    public void onHide() {
        // Redraws the session list with whatever data its adapter already holds.
        RecyclerView.Adapter adapter = rvSession.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDescriptionChanged(String description) {
        UiUtils.showToast(description);
    }

    @Override
    public void onDetailShown(FKeyboardDetail detail) {
        finish();
    }

    @Override
    public void onTagChanged(String tag) {
        UiUtils.showToast(tag);
    }

    private void bindDetail(FKeyboardDetail keyboardDetail) {
        if (isDanger) {
            editDangerTv.setVisibility(View.VISIBLE);
        }

        // Resets the selection to the first category, so refreshCurrentSessions shows that
        // category's sessions.
        GlobalState.tabIndex = 0;

        // The order matters: setupSessionList installs the SessionAdapter that
        // refreshCurrentSessions then casts and fills.
        bindTitle(keyboardDetail);
        bindCategories(keyboardDetail);
        setupSessionList();
        refreshCurrentSessions();

        // Compares the detail's owner id with the signed-in user's id; TextUtils.equals counts two
        // nulls as equal. Only the owner sees the enter-edit label, and everyone else gets an
        // empty one.
        if (TextUtils.equals(keyboardDetail.getUser().id, UserSession.getUserId())) {
            tvEnterEdit.setText("进入编辑");
        } else {
            tvEnterEdit.setText("");
        }
    }

    private void bindTitle(FKeyboardDetail detail) {
        // A null detail or an empty name leaves the current title text unchanged.
        if (detail == null || TextUtils.isEmpty(detail.getName())) {
            return;
        }

        tvTitle.setText(detail.getName());
    }

    private void bindCategories(FKeyboardDetail keyboardDetail) {
        rvCategory.setLayoutManager(new LinearLayoutManager(this));

        // A fresh adapter is built on each call, so calling bindDetail again replaces the category
        // list.
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, keyboardDetail.getCategories());
        rvCategory.setAdapter(categoryAdapter);
    }

    private void setupSessionList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rvSession.setLayoutManager(layoutManager);

        SessionAdapter sessionAdapter;
        sessionAdapter = new SessionAdapter(this);

        rvSession.setAdapter(sessionAdapter);

        // ItemTouchHelper drag and swipe support is attached only in edit mode, and the adapter is
        // given the same helper.
        if (GlobalState.hasPendingUpdate) {
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(sessionAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(rvSession);

            sessionAdapter.setItemTouchHelper(itemTouchHelper);
        }
    }

    private void refreshCurrentSessions() {
        // Uses the category at GlobalState.tabIndex. For example, with 3 categories and tabIndex
        // 3, the check 3 > 3 fails and the list keeps its old sessions.
        int position = GlobalState.tabIndex;
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        List<FKeyboardCategory> categories = keyboardDetail.getCategories();

        if (categories != null && categories.size() > position) {
            FKeyboardCategory category = categories.get(position);

            if (category != null) {
                SessionAdapter sessionAdapter = (SessionAdapter) rvSession.getAdapter();

                sessionAdapter.setSessions(category.getSessions());
                sessionAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.layout_edit_info, R.id.tv_save, R.id.view_top, R.id.iv_exit,
            R.id.iv_add_category, R.id.layout_add_session})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_edit_info:
                openEditInfo(false);
                break;
            case R.id.tv_save:
                // 保存
                FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
                // Reads the four fields a save requires. pingKeyboard runs before the completeness
                // check, so it still fires when the save is diverted to the info editor.
                String icon = keyboardDetail.getIcon();
                String name = keyboardDetail.getName();
                FKeyboardTag tag = keyboardDetail.getTopic();
                String description = keyboardDetail.getDescription();
                ((KeyboardDetailPresenter) presenter).pingKeyboard();
                // 信息不完整时强制进入信息编辑
                if (icon == null || name == null || tag == null || description == null) {
                    // If the icon, name, topic or description is missing, the info editor opens in
                    // forced mode and no update request is sent.
                    openEditInfo(true);
                    return;
                }

                ((KeyboardDetailPresenter) presenter).updateKeyboardDetail(this, keyboardDetail.getId());
                // A status of 0 also asks the presenter to cache the detail under its id.
                if (keyboardDetail.getStatus() == 0) {
                    ((KeyboardDetailPresenter) presenter).cacheDetail(keyboardDetail.getId(), this);
                }

                // The tracking event fires once the update request is issued, without waiting for
                // its outcome.
                SensorsTracker.trackSaveMyNewKeyboard();
                break;
            case R.id.view_top:
                // Assumes the sheet has been set up by showBottomSheet.
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.iv_exit:
                ((KeyboardDetailPresenter) presenter).pingKeyboard();
                // Exit pings the presenter before closing, just as save does.
                finish();
                break;
            case R.id.iv_add_category:
                startActivity(new Intent(this, EditCategoryActivity.class));
                break;
            case R.id.layout_add_session:
                showAddSessionDialog();
                break;
        }
    }

    /**
     * With isForce false no "isForce" extra is added at all, so the info screen sees whatever
     * default it reads.
     */
    private void openEditInfo(boolean isForce) {
        Intent intent = new Intent(this, EditKeyboardInfoActivity.class);
        if (isForce) {
            intent.putExtra("isForce", true);
        }
        startActivity(intent);
    }

    private void showAddSessionDialog() {
        List<FKeyboardCategory> categories = GlobalState.getKeyboardDetail().getCategories();
        // Sessions are taken from categories, so with no categories a toast asks for one first and
        // no dialog appears.
        if (categories == null || categories.size() == 0) {
            UiUtils.showToast("请先添加分组哦～");
            return;
        }
        // The entered text goes straight to the presenter's addSession. The eight-character limit
        // in the prompt is not checked here.
        new EditKeyboardDialog.Builder(this)
                .setTitle("添加场景")
                .setContent("请输入场景名称，不超过8个字符")
                .setListener(content -> ((KeyboardDetailPresenter) presenter).addSession(this, content))
                .build();
    }

    /**
     * Delivered on the main thread, which these view updates need. The intent string picks what to
     * refresh, and unmatched strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(EditEvent event) {
        switch (event.intent) {
            case "refreshCategory":
                // A change to the category set resets the selection to the first category before
                // reloading sessions; changeCategory below keeps the current tabIndex.
                GlobalState.tabIndex = 0;
                rvCategory.getAdapter().notifyDataSetChanged();
                refreshCurrentSessions();
                break;
            case "refreshCommit":
                rvInclude.getAdapter().notifyDataSetChanged();
                // After the statement list redraws, the sheet collapses to its peek height.
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case "requestCommit":
                includeHelper.reload();
                break;
            case "refreshSession":
                rvSession.getAdapter().notifyDataSetChanged();
                break;
            case "changeCategory":
                rvCategory.getAdapter().notifyDataSetChanged();
                refreshCurrentSessions();
                break;
            case "refreshContent":
                rvSession.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Replaces the title with the name carried by the update event, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardUpdate(KeyboardUpdateEvent event) {
        tvTitle.setText(event.name);
    }

    private void showErrorAndFinish(String msg) {
        UiUtils.showToast(msg);
        finish();
    }

    @Override
    public void onStatementsLoaded(List<KeyboardNewStatement> statements) {
        // A null result or one with fewer than 20 items sets footer state 1; a full page of 20 or
        // more leaves the footer unchanged.
        if (statements == null || statements.size() < 20) {
            includeHelper.setFooterState(1);
        }

        // The sheet appears only once at least one statement has arrived.
        if (statements != null && statements.size() > 0) {
            showBottomSheet();
        }

        // setData receives the list even when it is null or empty.
        includeHelper.setData(statements);
    }

    @Override
    public void onStatementText(String statement) {
        UiUtils.showToast(statement);
        // Shows the presenter's message, then passes true to finishRequest.
        includeHelper.finishRequest(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageLoad(int cur, int total) {
        // The paging callback from includeHelper forwards cur and total along with the keyboard id
        // taken from the intent.
        sessionPresenter.loadStatements(keyboardId, cur, total);
    }
}
