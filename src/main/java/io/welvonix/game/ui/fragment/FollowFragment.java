/*
 * Shows a paged list of either a user's fans or the users they follow, chosen by an int type in
 * the argument bundle. newInstance stores the user id and type, and onCreate reads them back.
 * loadData wraps the bound views in a RecycleViewHelper and starts a refresh. The helper's page
 * requests go through onPageLoad to the matching FollowPresenter2 call, and the answers come back
 * through showResult or showError.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.FollowAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.ResultView;

import java.util.List;

/**
 * 关注/粉丝列表
 */
public class FollowFragment extends BaseFragment implements ResultView<List<BaseModel>>, RecycleViewHelper.PageListener {

    private static final String USER_ID_KEY="io.welvonix.game.ui.fragment.follow.user.id";
    private static final String TYPE_KEY="io.welvonix.game.ui.fragment.follow.type";

    private String userId;
    private int type;
    private RecycleViewHelper recycleHelper;

    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.tip_view)
    TipView tipView;

    /**
     * Returns the FollowPresenter2 built by initJoinPoints2; onPageLoad casts presenter to that
     * type, so this must keep returning one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initJoinPoints2();
    }

    public static FollowFragment newInstance(String id, int type) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID_KEY, id);
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    public FollowFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays null and type stays 0, so the fragment falls back to the
        // fans list.
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_KEY);
            type = getArguments().getInt(TYPE_KEY);
        }
    }

    protected FollowPresenter2 initJoinPoints2() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    protected void loadData() {
        recycleHelper = new RecycleViewHelper(activity, listRv, new FollowAdapter(getActivity()), new LinearLayoutManager(getActivity()), listSrf, this);
        // Type 0 gets the no-fans text; any other type gets the no-following text.
        recycleHelper.setEmptyText(type == 0 ? "您还没有粉丝哦！要多多互动呦！" : "您还没有关注其他小伙伴哦！");
        // This runs only after recycleHelper is assigned, because showResult and showError both
        // dereference it.
        recycleHelper.onRefresh();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // The page name is recorded only when the fragment becomes visible: fans_list for type 0,
        // follow_list otherwise.
        if (isVisible) {
            if (type == 0) {
                GlobalState.setThirdString("fans_list");
            } else {
                GlobalState.setThirdString("follow_list");
            }
        }
    }

    @Override
    public void onPageLoad(int start, int offset) {
        // Type 0 is the fans page, as its empty text and tracking name say.
        if (type == 0) {
            ((FollowPresenter2) presenter).loadFollowers(userId, start, offset);
        } else {
            ((FollowPresenter2) presenter).loadFollowing(userId, start, offset);
        }
    }

    public void showResult(List<BaseModel> result) {
        // a full page of 20 means more may follow
        if (result != null && result.size() >= 20) {
            // A result of 20 or more items sets footer state 0; anything shorter, including a null
            // list, sets 1. For example, 12 items gives 1.
            recycleHelper.setFooterState(0);
        } else {
            recycleHelper.setFooterState(1);
        }
        recycleHelper.setData(result);
    }

    @Override
    public void showError(String msg) {
        // Passes true to end the pending request in the helper, then shows the message as a toast.
        recycleHelper.finishRequest(true);
        UiUtils.showToast(msg);
    }

}
