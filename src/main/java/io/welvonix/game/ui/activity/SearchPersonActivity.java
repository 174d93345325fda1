/*
 * User search screen that shows a default tip, an empty-result tip or a paged list of matching
 * users. Each non-empty query is stored in GlobalState and clears the list. After a 200 ms
 * debounce it asks the presenter for page 1 with 20 users. Further pages come through onPageLoad,
 * using the stored query. The presenter answers through showUsers or showError, and the
 * isQueryEmpty and loadingPage fields decide which of the three panels is shown.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.SearchPersonAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.UserListPresenter2;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.PostUserListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class SearchPersonActivity extends BaseActivity implements PostUserListView, RecycleViewHelper.PageListener {
    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Kept as its own method so a subclass can return another UserListPresenter2. The casts in
     * initData and onPageLoad rely on the presenter being one.
     */
    protected UserListPresenter2 createSearchPresenter() {
        return new UserListPresenter2(this);
    }

    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.layout_search_tip_default)
    View mLayoutTipDefault;
    @Bind(R.id.layout_search_tip_empty)
    View mLayoutTipEmpty;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SearchPersonAdapter adapter;
    private RecycleViewHelper recycleViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_person;
    }

    @Override
    public void initViews() {
        initSearchView();
        initRecyclerView();
    }

    private void initSearchView() {
        LinearLayout search_edit_frame = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        // Zeroes the left margin of the SearchView's inner edit frame, when that view is found.
        if (search_edit_frame != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_edit_frame.getLayoutParams();
            params.leftMargin = 0;
        }
        SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        editText.setTextSize(14);
        editText.setTextColor(getResources().getColor(R.color._33_black));
        editText.setHintTextColor(getResources().getColor(R.color.text_gray_d8));

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new SearchPersonAdapter(this);
        // This activity is passed in as the helper's PageListener, which is the route by which
        // onPageLoad is reached.
        recycleViewHelper = new RecycleViewHelper(this, mRecyclerView, adapter, layoutManager, mSwipeRefreshLayout, this);
    }

    @Override
    public void initData() {

        PublishSubject<String> subject = PublishSubject.create();

        // Debounced query text loads the first page of matching users
        addSubscription(subject
                .debounce(200, TimeUnit.MILLISECONDS)
                .switchMap(s -> Observable.just(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onKeywordChanged((String) o);
                    }

                    public void onKeywordChanged(String You) {
                        // The page is reset before the request, so an empty first page for this
                        // query shows the empty tip in showUsers.
                        loadingPage = 1;
                        ((UserListPresenter2) presenter).loadUsers(You, 1, 20);
                    }
                }));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                newText = StringUtils2.trimOrEmpty(newText);
                // Empty queries skip the subject, so no request is made. For example, typing "ab"
                // and clearing it within 200 ms still sends "ab" after the debounce. But showUsers
                // sees isQueryEmpty and keeps the default tip instead of showing those results.
                if (!TextUtils.isEmpty(newText)) {
                    isQueryEmpty = false;
                    // Stored before the request, so onPageLoad asks for later pages of this same
                    // query.
                    GlobalState.setSeventhString(newText);
                    // Clearing at once hides the old matches during the 200 ms wait.
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    subject.onNext(newText);
                } else {
                    isQueryEmpty = true;
                    showTipDefault();
                }
                return false;
            }
        });
    }

    @OnClick({
            R.id.tv_cancel_search
    })
    public void onViewClick(View view) {
        // Only the cancel id is bound here, so each click that reaches this method closes the
        // screen.
        switch (view.getId()) {
            case R.id.tv_cancel_search:
                finish();
                break;
        }
    }

    /**
     * After any of these three helpers runs, exactly one of the tip layouts and the list is
     * visible.
     */
    private void showTipDefault() {
        mLayoutTipDefault.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    private void showResults() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mLayoutTipDefault.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    private void showTipEmpty() {
        mLayoutTipEmpty.setVisibility(View.VISIBLE);
        mLayoutTipDefault.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Set on every query change: true when the trimmed text is empty, false otherwise.
     */
    boolean isQueryEmpty = false;

    /**
     * Page of the request in flight: 1 for a new query, or the page handed to onPageLoad.
     */
    private int loadingPage = 1;

    @Override
    public void showUsers(List<PostUser> users) {
        if (isQueryEmpty) {
            showTipDefault();
            return;
        }
        // Only an empty non-null first page shows the empty tip; a null list or an empty later page
        // goes on to setData.
        if (users != null && users.size() == 0 && loadingPage <= 1) {
            showTipEmpty();
        } else {
            // The page size is 20, so a short or null page sets footer state 1 before the data is
            // handed over. For example, 7 users on page 1 set it, while 20 users leave the footer
            // alone.
            if (users == null || users.size() < 20) {
                recycleViewHelper.setFooterState(1);
            }
            recycleViewHelper.setData(users);
            showResults();
        }
    }

    @Override
    public void showError(String msg) {
        // Shows the message as a toast; the visible panel stays as it was.
        UiUtils.showToast(msg);
        recycleViewHelper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int page, int count) {
        // Recording the page first lets showUsers tell an empty later page from an empty first
        // page. For example, page 2 with 0 users goes to setData with footer state 1 rather than
        // to the empty tip.
        loadingPage = page;
        ((UserListPresenter2) presenter).loadUsers(GlobalState.getSeventhString(), page, count);
    }
}
