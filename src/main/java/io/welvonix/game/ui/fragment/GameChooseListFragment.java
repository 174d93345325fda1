/*
 * Lists games grouped by gameType so a user can mark the ones they play, with a count and a button
 * that moves on to finding players. onCreate reads gameType and records a page-view tag, initData
 * creates GameListPresenter, and loadData sets up the RecyclerView and calls onRefresh. showValue
 * replaces the adapter contents and recounts added games through initJoinPoints2, which also
 * writes the UserSession added-game flag. Game events delivered to eventGameEvent update the count
 * and set needsRefresh, which onDestroy turns into a gameListFresh event.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.event.ChangePageEvent;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.GameChooseListAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.presenter.GameListPresenter;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.ValueView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameChooseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ValueView<List<BaseModel>> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Type 1 tracks together and type 2 tracks my_profile. Only type 2 hides the count bar, and
     * only type 1 updates the count text and button colour.
     */
    private int gameType;
    private String param2Value;

    private GameListPresenter gamePresenter;

    @Bind(R.id.find_people_num_tv)
    TextView findPeopleNumTv;
    @Bind(R.id.find_people_btn_tv)
    TextView findPeopleBtnTv;
    @Bind(R.id.choose_num_ll)
    LinearLayout chooseNumLl;

    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    private GameChooseListAdapter adapter;
    /**
     * This is set when games are added or deleted here and cleared only in loadData.
     */
    private boolean needsRefresh;
    /**
     * Holds the number of added games from the last recount; a button click does nothing while it
     * is 0.
     */
    private int selectedCount;

    public static GameChooseListFragment newInstance(int gameType, String param2) {
        GameChooseListFragment fragment = new GameChooseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gameType);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GameChooseListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameType = getArguments().getInt(ARG_PARAM1);
            if (gameType == 1) {
                GlobalState.setFourthString("together");
                SensorsTracker.trackPvAddPlayedGame("together");
            } else if (gameType == 2) {
                GlobalState.setFourthString("my_profile");
                SensorsTracker.trackPvAddPlayedGame("my_profile");
            }
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        gamePresenter = new GameListPresenter(this);
        addReleasable(gamePresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_choose_list;
    }

    @Override
    protected void loadData() {
        // Clearing this here means changes recorded before the view was reloaded no longer post
        // gameListFresh on destroy.
        needsRefresh = false;
        if (gameType == 2) {
            chooseNumLl.setVisibility(View.GONE);
        } else {
            chooseNumLl.setVisibility(View.VISIBLE);
        }
        listSrf.setOnRefreshListener(this);
        adapter = new GameChooseListAdapter(getActivity());
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(adapter);
        // The first load goes through the same path as a pull-to-refresh, so the spinner is shown
        // first.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        listSrf.setRefreshing(true);
        gamePresenter.loadGroupedGames(gameType);
    }

    @Override
    public void showError(String msg) {
        listSrf.setRefreshing(false);
        UiUtils.showToast(msg);
    }

    @Override
    public void showValue(List<BaseModel> value) {
        // The adapter is cleared before the new items go in, so results replace the list rather
        // than append to it, and the count is recomputed from the new contents.
        listSrf.setRefreshing(false);
        adapter.clearItems();
        adapter.appendItems(value);
        adapter.notifyDataSetChanged();
        initJoinPoints2();
    }

    // refreshes the count of added games and the button state
    private void initJoinPoints2() {
        selectedCount = 0;
        selectedCount = adapter.countAdded();
        // The count text and button colour change only for type 1, but the session flag is written
        // for every type.
        if (gameType == 1) {
            findPeopleNumTv.setText("" + selectedCount);
            if (selectedCount > 0) {
                // The emphasised colour is used when at least one game is added and grey at 0,
                // matching the check in onViewClicked.
                findPeopleBtnTv.setBackgroundColor(GameApp.getColorById(R.color.emphasize));
            } else {
                findPeopleBtnTv.setBackgroundColor(GameApp.getColorById(R.color.color_D1D1D1));
            }
        }
        UserSession.setHasAddedGame(selectedCount > 0);
    }

    @OnClick(R.id.find_people_btn_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_people_btn_tv:
                // With no added games the click is ignored, so neither tracking nor the page
                // change happens.
                if (selectedCount > 0) {
                    SensorsTracker.trackClickTogetherButton();
                    EventBus.getDefault().post(new ChangePageEvent("io.welvonix.game.model.event.game.list.to.sharp"));
                }
                break;
        }
    }

    /**
     * Runs on the main thread because every branch touches the adapter or views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGameEvent(GameEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.GameEvent.delGameSuccess":
                // A delete only redraws the rows and recounts from the adapter's current items,
                // without reloading.
                adapter.notifyDataSetChanged();
                needsRefresh = true;
                initJoinPoints2();
                break;
            case "io.welvonix.game.model.event.GameEvent.addGameSuccess":
                // Only additions made from the recommend section are marked in the adapter, but
                // the recount runs for every addition.
                if (event.isRecommend) {
                    adapter.setGameAddedInRecommend(event.info.game.id, true);
                }
                needsRefresh = true;
                initJoinPoints2();
                break;
            case "io.welvonix.game.model.event.GameEvent.game.choose.list.refresh":
                onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // games were added or removed here, so the game list has to reload
        if (needsRefresh) {
            GameEvent event = new GameEvent("io.welvonix.game.model.event.GameEvent.gameListFresh");
            EventBus.getDefault().post(event);
        }
        super.onDestroy();
    }
}
