/*
 * Lists lucky keyboards for one channel with pull-to-refresh. The channel travels through the
 * fragment arguments: newInstance stores it, handleArguments reads it back, and initJoinPoints2
 * hands it to KeyboardListPresenter2. initListeners builds the RecyclerView helper and an overlap
 * decoration, and loadData starts a refresh. onPageLoad asks the presenter for up to 199 entries,
 * and showKeyboards marks the footer finished before showing them. Login events, refreshIfReady
 * and onItemRemoved reload the list, while onResume and AllSendEvent only redraw the existing
 * rows.
 */
package io.welvonix.game.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.view.LuckyKeyboardListView;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.event.AllSendEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.presenter.KeyboardListPresenter2;
import io.welvonix.game.ui.adapter.RecommendAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements LuckyKeyboardListView, RecycleViewHelper.PageListener {
    /**
     * Bundle key shared by newInstance and handleArguments.
     */
    private final static String PARAM_KEY = "param";
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    private LinearLayoutManager layoutManager;
    private RecycleViewHelper helper;
    private RecommendAdapter adapter;
    private Channel channel;

    @Override
    protected BasePresenter createPresenter() {
        return initJoinPoints2();
    }

    public static RecommendFragment newInstance(Channel param) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_KEY, param);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        // Reads through getArguments() rather than the arguments parameter; without arguments,
        // channel stays null.
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(PARAM_KEY);
        }
    }

    protected KeyboardListPresenter2 initJoinPoints2() {
        // The channel is fixed when the presenter is constructed, so it must already be read from
        // the arguments by then.
        return new KeyboardListPresenter2(this, channel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initListeners() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new RecommendAdapter(getContext());
        helper = new RecycleViewHelper(getContext(), listRv, adapter, layoutManager, this.listSrf, this);

        // Every item after the first is pulled up so the cards overlap
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Despite its name, this holds the child's layout position: position 0 keeps a
                // zero top offset, while position 3 gets a top of minus 25dp converted to pixels.
                int itemCount = parent.getChildLayoutPosition(view);
                if (itemCount != 0) {
                    outRect.top = -UiUtils.dpToPx(25);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        helper.onRefresh();
    }

    @Override
    public void showKeyboards(List<LuckyKeyboardInfo> keyboards) {
        // Every reply is treated as the last page, matching the single fixed-size request in
        // onPageLoad.
        helper.setFooterState(1);
        helper.setData(keyboards);
    }

    /**
     * Ignores prePageCount and always asks for 199 entries of the helper's current page.
     */
    @Override
    public void onPageLoad(int currentPage, int prePageCount) {
        ((KeyboardListPresenter2) presenter).loadKeyboards(currentPage, 199);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initListeners runs, so an early resume skips the redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        helper.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSendUpdate(AllSendEvent event) {
        // Redraws the existing rows without fetching anything.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
        // Ends the helper's pending request after showing the error message.
        helper.finishRequest(true);
    }

    /**
     * Hands the int to the presenter's setSortType, then reloads so the list uses it.
     */
    public void onItemRemoved(int where) {
        ((KeyboardListPresenter2) presenter).setSortType(where);
        helper.onRefresh();
    }

    public void refreshIfReady() {
        // Does nothing until initListeners has built the helper.
        if (helper != null) {
            helper.onRefresh();
        }
    }
}
