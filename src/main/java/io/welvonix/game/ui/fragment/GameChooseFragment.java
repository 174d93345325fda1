/*
 * Shows a refreshable list of games fetched by GameListPresenter. initData creates the presenter,
 * and loadData wraps the bound views in a RecycleViewHelper with an error footer and triggers a
 * refresh. Each page request from the helper becomes a loadGames call. Results arrive through
 * showValue and failures through showError; both use recycleHelper, so loadData must have run
 * first.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.ui.adapter.GameChooseAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.holder.FooterErrorHolder;
import io.welvonix.game.ui.presenter.GameListPresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.ValueView;

import java.util.List;

public class GameChooseFragment extends BaseFragment implements ValueView<List<BaseModel>>, RecycleViewHelper.PageListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;

    private GameListPresenter gamePresenter;
    private RecycleViewHelper recycleHelper;

    @Bind(R.id.game_list_rv)
    RecyclerView gameListRv;
    @Bind(R.id.game_list_srl)
    SwipeRefreshLayout gameListSrl;

    /**
     * Both strings are stored under fixed keys and read back in onCreate; either may be null.
     */
    public static GameChooseFragment newInstance(String param1, String param2) {
        GameChooseFragment fragment = new GameChooseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GameChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created in initData and registered with addReleasable, so it must exist
        // before loadData triggers a load.
        gamePresenter = new GameListPresenter(this);
        addReleasable(gamePresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void loadData() {
        recycleHelper = new RecycleViewHelper(getActivity(), gameListRv, new GameChooseAdapter(getActivity()), new LinearLayoutManager(getActivity()), gameListSrl, this);
        // The footer is installed before onRefresh so that the first load already has it.
        recycleHelper.setFooter(new FooterErrorHolder(getActivity(), null));
        recycleHelper.onRefresh();
    }

    @Override
    public void showError(String msg) {
        recycleHelper.finishRequest(true);
        // Prefixing an empty string turns a null msg into the text null instead of passing null to
        // showToast.
        UiUtils.showToast("" + msg);
    }

    @Override
    public void showValue(List<BaseModel> value) {
        recycleHelper.setData(value);
    }

    @Override
    public void onPageLoad(int start, int offset) {
        gamePresenter.loadGames();
    }
}
