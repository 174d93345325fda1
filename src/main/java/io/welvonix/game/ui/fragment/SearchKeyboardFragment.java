/*
 * Shows keyboard search results as a horizontal row of matching tags above a paged keyboard list,
 * and switches between the list, a default tip and an empty tip. A keyword enters through
 * showError3, which trims it and stores it in GlobalState. onPageLoad then asks the presenter for
 * one page of keyboards and for the tags of that same keyword. The presenter answers through
 * showKeyboards and showTags, which share emptyResultCount, so the empty tip shows only after both
 * answers come back empty. initListeners must run before showError3, since it creates the adapters
 * that showError3 uses.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.view.ErrorView;
import io.welvonix.game.view.KeyboardTagView;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.presenter.KeyboardSearchPresenter;
import io.welvonix.game.ui.adapter.SearchKeyboardAdapter;
import io.welvonix.game.ui.adapter.keyboard.SearchTagAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyboardFragment extends BaseFragment implements ErrorView, KeyboardTagView, RecycleViewHelper.PageListener {

    @Bind(R.id.list_tag_rv)
    RecyclerView listTagRv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.layout_search_tip_default)
    View mLayoutTipDefault;
    @Bind(R.id.layout_search_tip_empty)
    View mLayoutTipEmpty;

    private RecycleViewHelper recycleHelper;
    private SearchKeyboardAdapter keyboardAdapter;
    private SearchTagAdapter tagAdapter;
    private List<FKeyboardTag> tagList;

    /**
     * True while the trimmed keyword is empty. Any keyboard or tag answer then shows the default
     * tip instead of results.
     */
    boolean emptyKeyword = false;
    /**
     * Counts empty answers for the latest request. An empty first keyboard page adds one and an
     * empty tag list adds one, so the value 2 means both came back empty.
     */
    private int emptyResultCount = 0;
    /**
     * Page index of the latest keyboard request.
     */
    private int requestedPageIndex = 1;

    public static SearchKeyboardFragment newInstance() {
        return new SearchKeyboardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_keyboard;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newKeyboardPresenter();
    }

    /**
     * Nothing is loaded up front; a search starts only when a keyword reaches showError3.
     */
    @Override
    protected void loadData() {

    }

    /**
     * createPresenter goes through this method, and the fragment later casts presenter back to
     * KeyboardSearchPresenter.
     */
    protected KeyboardSearchPresenter newKeyboardPresenter() {
        return new KeyboardSearchPresenter(this);
    }

    @Override
    public void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        keyboardAdapter = new SearchKeyboardAdapter(getContext());
        // This fragment is passed as the helper's PageListener, so the helper's page requests
        // arrive in onPageLoad.
        recycleHelper = new RecycleViewHelper(getContext(), listRv, keyboardAdapter, layoutManager, listSrf, this);
        // Pull-to-refresh is turned off. The refresh layout is still the container that the show
        // methods make visible or hide.
        listSrf.setEnabled(false);

        tagList = new ArrayList<>();
        // The adapter holds tagList itself. showTags therefore refills this same list in place
        // rather than replacing it.
        tagAdapter = new SearchTagAdapter(tagList, activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTagRv.setLayoutManager(linearLayoutManager);
        listTagRv.setAdapter(tagAdapter);

        // A keyword already held in the sixth GlobalState string is searched as soon as the views
        // and adapters exist.
        if (!TextUtils.isEmpty(GlobalState.getSixthString())) {
            showError3(GlobalState.getSixthString());
        }
    }

    @Override
    public void showError3(String text) {
        // Trimming first means a keyword of only spaces takes the empty branch.
        text = StringUtils2.trimOrEmpty(text);
        if (!TextUtils.isEmpty(text)) {
            emptyKeyword = false;

            // onPageLoad reads this stored keyword, so page 1 and every later page search the same
            // text.
            GlobalState.setFifthString(text);
            // Old rows are cleared before page 1 is requested, so new results do not follow the
            // previous search's rows.
            this.keyboardAdapter.clearItems();
            this.keyboardAdapter.notifyDataSetChanged();
            // Asks for page 1 with 20 rows. The number 20 matches the short-page check in
            // showKeyboards.
            onPageLoad(1, 20);
        } else {
            // Only the tags are cleared; keyboard rows stay in the adapter but are hidden by
            // showDefaultTip.
            tagList.clear();
            tagAdapter.notifyDataSetChanged();

            emptyKeyword = true;
            showDefaultTip();
        }
    }

    private void showResultList() {
        listSrf.setVisibility(View.VISIBLE);
        mLayoutTipDefault.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    /**
     * Both the list and the default tip are hidden in every case. After a single empty answer the
     * area stays blank until the other answer also comes back empty.
     */
    private void showEmptyTip() {
        // only when both the keyboard and the tag results came back empty
        if (emptyResultCount == 2) {
            mLayoutTipEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutTipEmpty.setVisibility(View.GONE);
        }
        mLayoutTipDefault.setVisibility(View.GONE);
        listSrf.setVisibility(View.GONE);
    }

    private void showDefaultTip() {
        mLayoutTipDefault.setVisibility(View.VISIBLE);
        listSrf.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onPageLoad(int nextPageIndex, int pageSize) {
        // Kept so that showKeyboards can tell an empty first page from an empty later page.
        requestedPageIndex = nextPageIndex;
        ((KeyboardSearchPresenter) presenter).searchKeyboards(GlobalState.getFifthString(), nextPageIndex, pageSize);
        ((KeyboardSearchPresenter) presenter).loadTags(GlobalState.getFifthString());
        // The count restarts for each request, so empty answers from an earlier keyword or page do
        // not carry over.
        emptyResultCount = 0;
    }

    @Override
    public void showKeyboards(List<LuckyKeyboardInfo> datas) {
        // Example: page 1 of keyboards comes back empty, so the count becomes 1 and the area goes
        // blank. An empty tag list then raises it to 2, and the empty tip appears.
        if (emptyKeyword) {
            showDefaultTip();
        } else if (datas != null && datas.size() == 0 && requestedPageIndex > 1) {
            // An empty later page only ends paging; the rows already loaded stay in sight.
            recycleHelper.setFooterState(1);
        } else if (datas != null && datas.size() == 0) {
            emptyResultCount++;
            showEmptyTip();
        } else {
            // A page with fewer than 20 rows, say 7, is treated as the last one and sets footer
            // state 1, as an empty later page does. A null list also lands here.
            if (datas == null || datas.size() < 20) {
                recycleHelper.setFooterState(1);
            }
            recycleHelper.setData(datas);
            showResultList();
        }
    }

    @Override
    public void showTags(List<FKeyboardTag> datas) {
        // The tag row is refilled below even when the keyword is empty or the answer is empty.
        if (emptyKeyword) {
            showDefaultTip();
        } else if (datas != null && datas.size() == 0 && ++emptyResultCount == 2) {
            // An empty tag answer alone leaves the keyboards found in sight.
            showEmptyTip();
        }

        // With null data the tag list is left empty.
        tagList.clear();
        if (datas != null) {
            tagList.addAll(datas);
        }
        this.tagAdapter.notifyDataSetChanged();
    }

    /**
     * Errors appear only as a toast; the result area keeps whatever it was showing.
     */
    @Override
    public void showError(String text) {
        UiUtils.showToast(text);
    }
}
