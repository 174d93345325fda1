/*
 * Shows one post with its comments as a paged list and sends new comments on it. initViews reads
 * the post, or only its id, from the intent, builds the adapter and the RecycleViewHelper, and
 * starts a refresh. onPageLoad asks FeedDetailPresenter for the post on page 1 and for every page
 * of comments. The answers arrive through the FeedListView and ModelView callbacks. A second
 * presenter, CommentSendPresenter, sends comments. showModel clears the input and reloads the list
 * from page 1.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.event.CommentEvent;
import io.welvonix.game.model.request.CommentBody;
import io.welvonix.game.ui.adapter.FeedCommentAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.LoadState;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.CommentSendPresenter;
import io.welvonix.game.ui.presenter.FeedDetailPresenter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.FeedListView;
import io.welvonix.game.view.ModelView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A post with its author and its comments, paged, and an input to comment on it. Opened with the
 * post itself or, from a notification, with its id only. A tapped comment opens its own detail, where
 * it is answered.
 */
public class FeedDetailActivity extends BaseActivity<FeedDetailPresenter> implements FeedListView<BaseModel>, ModelView, RecycleViewHelper.PageListener {
    /**
     * A caller passes either the serialized FeedInfo under EXTRA_FEED_INFO or just the id under
     * EXTRA_FEED_ID. When a FeedInfo is present, its own id wins over the id extra.
     */
    public static final String EXTRA_FEED_INFO = "feed.detail.activity.feed.info";
    public static final String EXTRA_FEED_ID = "feed.detail.activity.feed.info.id";

    RecyclerView feedDetailRecycler;
    SwipeRefreshLayout feedDetailSwipe;
    EditText feedDetailCommentEt;

    /**
     * Stays null when the screen is opened by id only, until showFeed or showFeedDetail stores an
     * answer. onSendClicked copes with that by sending no target user id.
     */
    private FeedInfo feedInfo;
    /**
     * The id that every load and every send uses. It is fixed once in initViews, and later post
     * answers never change it.
     */
    private String feedId;
    private FeedCommentAdapter adapter;
    private RecycleViewHelper recycleHelper;
    private CommentSendPresenter sendPresenter;

    @Override
    protected FeedDetailPresenter createPresenter() {
        return new FeedDetailPresenter(this, false);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Held in a field because onSendClicked calls it directly. addPresenter also hands it to
        // the base class next to the presenter from createPresenter.
        sendPresenter = new CommentSendPresenter(this);
        addPresenter(sendPresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle2("详情", "");
        feedDetailRecycler = (RecyclerView) findViewById(R.id.feed_detail_recycler);
        feedDetailSwipe = (SwipeRefreshLayout) findViewById(R.id.feed_detail_swipe);
        feedDetailCommentEt = (EditText) findViewById(R.id.feed_detail_comment_et);
        findViewById(R.id.feed_detail_send_tv).setOnClickListener(this::onSendClicked);
        feedInfo = (FeedInfo) getIntent().getSerializableExtra(EXTRA_FEED_INFO);
        // With no FeedInfo extra, the bare id extra is used. That id is null if the caller passed
        // neither extra.
        feedId = feedInfo != null ? feedInfo.id : getIntent().getStringExtra(EXTRA_FEED_ID);
        // The presenter gets the passed post, possibly null, before the first load below is
        // triggered.
        presenter.setFeedInfo(feedInfo);
        adapter = new FeedCommentAdapter(this, feedId);
        recycleHelper = new RecycleViewHelper(this, feedDetailRecycler, adapter, new LinearLayoutManager(this), feedDetailSwipe, this);
        recycleHelper.setEmptyText("还没有评论");
        // The helper was given this activity as its PageListener. Page loads therefore come back
        // to onPageLoad with the page and size the helper chooses.
        recycleHelper.onRefresh();
    }

    @Override
    public void onPageLoad(int page, int size) {
        // Page 1 reloads the post too; the list shows once both have answered.
        if (page == 1) {
            presenter.loadFeed(feedId);
        }
        // Comments are requested for every page, page 1 included, after the post request on that
        // page.
        presenter.loadComments(feedId, page, size);
    }

    @Override
    public void showFeed(FeedInfo feed) {
        feedInfo = feed;
    }

    @Override
    public void showItem(BaseModel item) {
        // The single item goes in above the footer row, so the load-more footer stays last. The
        // full notify then redraws every row, not only the new one.
        adapter.addItemBeforeFooter(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<BaseModel> items) {
        // Only Comment entries count toward a full page, so other models in the list can't make a
        // short page look full. If PAGE_SIZE were 10, then 7 comments set the footer to no more,
        // and 10 comments keep it loading for the next page.
        int comments = 0;
        for (BaseModel item : items) {
            if (item instanceof io.welvonix.game.model.entity.Comment) comments++;
        }
        recycleHelper.setFooterState(comments < RecycleViewHelper.PAGE_SIZE ? LoadState.STATE_NO_MORE : LoadState.STATE_LOADING);
        recycleHelper.setData(items);
    }

    @Override
    public void showError(String msg) {
        // Marks the pending request as finished with its error flag set. The toast is skipped for
        // a null or empty message.
        recycleHelper.finishRequest(true);
        if (!TextUtils.isEmpty(msg)) {
            UiUtils.showToast(msg);
        }
    }

    @Override
    public void showFeedDetail(FeedInfo info) {
        feedInfo = info;
    }

    @Override
    public void showMessage(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void onFeedRemoved(FeedInfo info) {
        // A post that is gone comes back without its author.
        if (info == null || info.user == null) {
            // A null answer, or a post without an author, shows the toast and closes the screen. A
            // post that has an author leaves the screen open, and nothing else happens.
            UiUtils.showToast("该内容已被删除");
            finish();
        }
    }

    @Override
    public void showSonComments(List<BaseModel> items) {
        // Replies go through the same page logic, so their own Comment count also decides the
        // footer state.
        showItems(items);
    }

    /** Only the screen showing the comment opens it: another post's detail may be open below. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent event) {
        // The comparison uses ==, not equals: the event's comment must be the very object this
        // adapter holds. An equal comment from another screen's adapter is ignored. Events with
        // another intent, no comment or no id do nothing.
        if ("io.welvonix.game.model.event.open.son.comment".equals(event.intent) && event.comment != null
                && event.comment.id != null && adapter.findCommentById(event.comment.id) == event.comment) {
            Navigator.openCommentDetail(this, event.comment.id);
        }
    }

    public void onSendClicked(View view) {
        // Returns early when requireLogin reports no session. What is shown to the user then is up
        // to UserSession.
        if (!UserSession.requireLogin(this)) {
            return;
        }
        // Trimmed, so input made only of spaces counts as empty and is turned down with a toast.
        String content = feedDetailCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtils.showToast("评论内容不能为空");
            return;
        }
        CommentBody body = new CommentBody();
        body.content = content;
        body.target_type = "post";
        body.target_id = feedId;
        // Null when the post hasn't loaded yet or has no author. The comment is still sent, just
        // without a target user.
        body.target_user_id = feedInfo != null && feedInfo.user != null ? feedInfo.user.id : null;
        // The last argument is null. The outcome comes back through this activity's view
        // callbacks.
        sendPresenter.sendComment(this, feedId, body, null);
    }

    @Override
    public void showModel(BaseModel model) {
        // After a sent comment, the input is cleared and the keyboard is hidden if an input
        // manager is available. The list then reloads from page 1 so the new comment shows in the
        // server's order.
        feedDetailCommentEt.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(feedDetailCommentEt.getWindowToken(), 0);
        }
        recycleHelper.onRefresh();
    }

    @Override
    public void showSendFailed() {
        UiUtils.showToast("评论发送失败");
    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog that the base class owns.
        dismissProgressDialog();
    }
}
