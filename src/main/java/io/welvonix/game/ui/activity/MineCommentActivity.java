/*
 * Lists the signed-in user's own comments page by page and drops a row once that comment is
 * deleted. The helper built in initListeners owns the list, the pull-to-refresh and the footer,
 * and it calls onPageLoad for each page. onPageLoad asks FollowPresenter2 for that page, which
 * comes back through showResult or showError. Delete events arrive over EventBus, which
 * BaseActivity registers this screen with in onCreate.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.event.DeleteEvent;
import io.welvonix.game.ui.adapter.MineCommentAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.view.ResultView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in user's comments, paged.
 */
public class MineCommentActivity extends BaseActivity implements ResultView<List<Comment>>, RecycleViewHelper.PageListener {
    /**
     * Created in initListeners; the result and error callbacks use it, so it must exist before any
     * page request is made.
     */
    private RecycleViewHelper helper;
    /**
     * Kept so that a delete event can find and remove the matching row.
     */
    private MineCommentAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setTitle2("我的评论", null);
        RecyclerView listRv = (RecyclerView) findViewById(R.id.list_rv);
        SwipeRefreshLayout listSrf = (SwipeRefreshLayout) findViewById(R.id.list_srf);
        // The activity is passed as the helper's page listener, so page requests come back to
        // onPageLoad.
        helper = new RecycleViewHelper(this, listRv, adapter = new MineCommentAdapter(this), new LinearLayoutManager(this), listSrf, this);
        // Starts the first load as soon as the list is built, so the screen fills without a pull
        // gesture.
        helper.onRefresh();
    }

    @Override
    public void showResult(List<Comment> comments) {
        // a full page of 20 means more may follow
        helper.setFooterState(comments != null && comments.size() >= 20 ? 0 : 1);
        helper.setData(comments);
    }

    @Override
    public void showError(String msg) {
        // Ends the pending request and leaves the rows already shown as they were; the message is
        // not shown.
        helper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int page, int pageSize) {
        ((FollowPresenter2) presenter).loadComments(page, pageSize);
    }

    /** A comment deleted on the server (the row posts DeleteEvent) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent event) {
        // Any other DeleteEvent intent is ignored.
        if ("io.welvonix.game.model.event.delete.comment".equals(event.intent)) {
            // The rows are scanned in order, and any row that is not a Comment is skipped by the
            // instanceof test.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof Comment && ((Comment) adapter.getItem(i)).id.equals(event.commentId)) {
                    adapter.removeItem(i);
                    // Returns after the first match, so at most one row goes, and the loop never
                    // runs on indexes shifted by the removal.
                    return;
                }
            }
        }
    }
}
