/*
 * Shows the contents of one keyboard session for editing, chosen from the global keyboard detail
 * by the global tab and sub-tab indices. When GlobalState flags a pending update, content rows can
 * be dragged and a paged include list is loaded in a bottom sheet. Paging runs through
 * RecycleViewTowHelper, which calls onPageLoad; presenter3 fetches statements and they come back
 * through onStatementsLoaded into the helper. EditEvent bus messages refresh the content list,
 * move the current include item to the top, or reload the include list.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.callback.KeyboardStatementListener;
import io.welvonix.game.view.SimpleStatusView;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewTowHelper;
import io.welvonix.game.ui.keyboard.KeyboardStatementPresenter;
import io.welvonix.game.ui.presenter.AddContentPresenter;
import io.welvonix.game.ui.adapter.keyboard.EditContentAdapter;
import io.welvonix.game.ui.adapter.keyboard.IncludeAdapter;
import io.welvonix.game.ui.adapter.keyboard.ItemTouchHelperCallback;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditContentActivity extends BaseActivity implements SimpleStatusView, KeyboardStatementListener, RecycleViewTowHelper.TowListener {

    @Bind(R.id.standard_title_text)
    TextView standardTitleText;

    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    @Bind(R.id.rv_include)
    RecyclerView rvInclude;

    @Bind(R.id.sv_container)
    CoordinatorLayout svContainer;

    @Bind(R.id.add_content)
    LinearLayout addContent;

    @Bind(R.id.view_place_holder)
    View viewPlaceHolder;

    /**
     * A second presenter beside the one from createPresenter, built in onPreInit so that it exists
     * before any page request reaches onPageLoad.
     */
    private KeyboardStatementPresenter presenter3;

    /**
     * Set in initListeners and passed with every statement page request.
     */
    private String detailId;
    /**
     * Stays null until showBottomSheet runs, which happens only after a page with at least one
     * statement arrives.
     */
    private BottomSheetBehavior bottomSheet;

    private IncludeAdapter includeAdapter;

    /**
     * Created only in initIncludeList, so it exists only when a pending update was flagged at
     * start.
     */
    private RecycleViewTowHelper listLoader;

    @Override
    protected AddContentPresenter createPresenter() {
        return new AddContentPresenter(this);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        presenter3 = new KeyboardStatementPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_content;
    }

    @Override
    public void initListeners() {
        // tabIndex picks the category and subTabIndex picks the session. For example, with two
        // categories, tabIndex 1 selects the second one, and an index that is out of range leaves
        // the session unshown.
        FKeyboardDetail detail = GlobalState.getKeyboardDetail();
        detailId = detail.getId();
        List<FKeyboardCategory> categories = detail.getCategories();

        if (categories != null && categories.size() > GlobalState.tabIndex) {

            List<FKeyboardSession> sessions = categories.get(GlobalState.tabIndex).getSessions();
            if (sessions.size() > GlobalState.subTabIndex) {
                showSession(sessions.get(GlobalState.subTabIndex));
            }
        }
        // Without a pending update, the add button is hidden and the include list and its loader
        // are never set up.
        if (GlobalState.hasPendingUpdate) {
            initIncludeList();
        } else {
            addContent.setVisibility(View.GONE);
        }
    }

    private void showSession(FKeyboardSession session) {

        standardTitleText.setText(session.getName());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        EditContentAdapter adapter = new EditContentAdapter(this, session.getContents());
        rvContent.setAdapter(adapter);

        // Drag reordering is enabled only for a pending update; the adapter also receives the
        // helper, as well as the RecyclerView.
        if (GlobalState.hasPendingUpdate) {
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(rvContent);
            adapter.setTouchHelper(helper);
        }
    }

    private void initIncludeList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInclude.setLayoutManager(layoutManager);
        includeAdapter = new IncludeAdapter(this, true);
        rvInclude.setAdapter(includeAdapter);

        // Passing this activity as the TowListener routes the helper's page requests to
        // onPageLoad; reload is called right away to fill the list.
        listLoader = new RecycleViewTowHelper(this, rvInclude, includeAdapter, layoutManager, this);
        listLoader.reload();
    }

    private void showBottomSheet() {

        svContainer.setVisibility(View.VISIBLE);
        viewPlaceHolder.setVisibility(View.VISIBLE);

        // Peek height is 77 dp converted to pixels; with hiding disabled the sheet can collapse to
        // its peek but not disappear.
        bottomSheet = BottomSheetBehavior.from(svContainer);
        bottomSheet.setPeekHeight(UiUtils.dpToPx(77));
        bottomSheet.setHideable(false);
    }

    @OnClick({R.id.add_content, R.id.view_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.add_content:

                // A statement already stored in GlobalState is submitted directly; without one the
                // user is sent to EditTextActivity to write it.
                KeyboardNewStatement statement = GlobalState.getNewStatement();

                if (statement != null) {
                    ((AddContentPresenter) presenter).addContent(this, statement.content);
                } else {
                    startActivity(new Intent(this, EditTextActivity.class));
                }
                break;

            case R.id.view_top:
                // Collapses the sheet back to its peek height.
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    /**
     * Runs on the main thread because every branch touches views; an intent string that matches no
     * case is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(EditEvent event) {

        switch (event.intent) {
            case "refreshContent":
                rvContent.getAdapter().notifyDataSetChanged();
                break;

            case "refreshCommit":
                // After a commit, the current include item moves to the top, the list scrolls
                // there and the sheet collapses.
                includeAdapter.moveCurrentToTop();
                rvInclude.smoothScrollToPosition(0);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

            case "requestCommit":
                listLoader.reload();
                break;
        }
    }


    @Override
    public void onStatementsLoaded(List<KeyboardNewStatement> entities) {
        // fewer than a full page of 20 means nothing more to load
        if (entities == null || entities.size() < 20) {
            // A null result counts as a short page too. For example, a page of 12 sets footer
            // state 1 while a page of 20 does not.
            listLoader.setFooterState(1);
        }

        // An empty or null page leaves the sheet as it was, so it first appears with the first
        // non-empty page.
        if (entities != null && entities.size() > 0) {
            showBottomSheet();
        }
        // The list is passed to the helper unchanged, null included.
        listLoader.setData(entities);
    }

    @Override
    public void onStatementText(String content) {
        UiUtils.showToast(content);
        // After the message is shown, the helper's pending request is finished with true.
        listLoader.finishRequest(true);
    }

    @Override
    public void showEmpty() {
        rvContent.getAdapter().notifyDataSetChanged();
        rvContent.smoothScrollToPosition(includeAdapter.getItemCount() - 1);
    }

    @Override
    public void showError(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void onPageLoad(int pageSize, int skip) {
        // The helper decides the page size and skip; this only adds the detail id and forwards
        // them to presenter3.
        presenter3.loadStatements(detailId, pageSize, skip);
    }
}
