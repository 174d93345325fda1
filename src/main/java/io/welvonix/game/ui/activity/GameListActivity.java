/*
 * Shows the full game list with a search box that swaps it for a result list. The presenter fills
 * the lists through the GameListView callbacks: showGames replaces the full list,
 * showGamesWithTitle replaces the results only when they match the current keyword, and showGame
 * swaps one updated entry into whichever list holds it. Tapping an entry sends a request to the
 * presenter and flips its added flag locally at once. If a load or change happened, onDestroy
 * posts a refresh event.
 */
package io.welvonix.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.ui.adapter.GameAllAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.GameListPresenter2;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.GameListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * GameListActivity
 * 增加/修改游戏 游戏列表页面
 */
public class GameListActivity extends BaseActivity implements GameListView {
    @Bind(R.id.activity_game_list_title_et)
    EditText mInputEt;
    @Bind(R.id.activity_game_list_swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.activity_game_list_rv)
    RecyclerView mGameListRv;
    @Bind(R.id.activity_game_list_search_rv)
    RecyclerView mGameSearchRv;
    @Bind(R.id.activity_game_list_delete_search_iv)
    ImageView mDelSearch;
    /**
     * Both adapters get these list objects in onCreate; later updates clear and refill the same
     * instances, then notify the adapter.
     */
    private GameAllAdapter allAdapter;
    private GameAllAdapter searchAdapter;
    private List<GameInfo> gameList, searchResults;
    /**
     * Latest trimmed search text; search replies tagged with any other keyword are ignored.
     */
    private String searchKeyword;
    /**
     * Set by showGame and showLoading, and read in onDestroy to decide whether to broadcast a list
     * refresh.
     */
    private boolean needRefresh = false;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Casts elsewhere in this class assume a GameListPresenter2, so an override must return that
     * type or a subclass.
     */
    protected GameListPresenter2 newPresenter() {
        return new GameListPresenter2(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog stays up until showGames, showGamesWithTitle or showError dismisses it.
        showProgressDialog("正在加载中...");
        ((GameListPresenter2) presenter).loadGames();

        gameList = new ArrayList<>();
        searchResults = new ArrayList<>();

        allAdapter = new GameAllAdapter(this, gameList);
        allAdapter.setGameListener(new GameAllAdapter.OnGameActionListener() {
            @Override
            public void onGameAction(GameInfo gameInfo, int position) {
                // An added entry with its own id goes to addFavorite with that entry id and is
                // tracked as a removal; any other entry is requested by its game id and tracked as
                // an addition.
                if (gameInfo.game.added && gameInfo.id != null && !gameInfo.id.isEmpty()) {
                    ((GameListPresenter2) presenter).addFavorite(gameInfo.id);

                    SensorsTracker.trackRemovePlayedGame(GameListActivity.this);
                } else {
                    ((GameListPresenter2) presenter).loadGameDetail(gameInfo.game.id);

                    SensorsTracker.trackAddPlayedGame("");
                }

                // The flag flips before any reply, but only if the row at that position is a type
                // 0 entry for the same game. For example, tapping a type 0 row whose added flag is
                // false calls loadGameDetail and redraws the row as added.
                if (gameList.get(position).type == 0 && gameList.get(position).game.id.equals(gameInfo.game.id)){
                    gameList.get(position).game.added = !gameList.get(position).game.added;
                    allAdapter.notifyDataSetChanged();
                }

            }
        });
        mGameListRv.setAdapter(allAdapter);
        mGameListRv.setLayoutManager(new LinearLayoutManager(this));

        mGameSearchRv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new GameAllAdapter(this, searchResults);
        searchAdapter.setGameListener(new GameAllAdapter.OnGameActionListener() {
            @Override
            public void onGameAction(GameInfo gameInfo, int position) {
                if (gameInfo.game.added && gameInfo.id != null && !gameInfo.id.isEmpty()) {
                    ((GameListPresenter2) presenter).addFavorite(gameInfo.id);
                } else {
                    ((GameListPresenter2) presenter).loadGameDetail(gameInfo.game.id);
                }

                if (searchResults.get(position).type == 0 && searchResults.get(position).game.id.equals(gameInfo.game.id)){
                    searchResults.get(position).game.added = !searchResults.get(position).game.added;
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        mGameSearchRv.setAdapter(searchAdapter);

        // Pulling down reloads the full list; showGames stops the spinner.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((GameListPresenter2) presenter).loadGames();
            }
        });


        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Text of only spaces trims to empty and counts as no search. A non-empty keyword
                // hides the refresh list and shows the search list and clear icon. An empty one
                // reverses this and reloads the full list.
                if (keyword.length() > 0) {
                    mDelSearch.setVisibility(View.VISIBLE);
                    mSwipe.setVisibility(View.GONE);
                    mGameSearchRv.setVisibility(View.VISIBLE);
                } else {
                    mDelSearch.setVisibility(View.GONE);
                    mSwipe.setVisibility(View.VISIBLE);
                    mGameSearchRv.setVisibility(View.GONE);
                    ((GameListPresenter2) presenter).loadGames();
                }
                // The keyword is stored before searching so showGamesWithTitle can match the reply
                // against it; the search also runs for an empty keyword.
                searchKeyword = keyword;
                ((GameListPresenter2) presenter).searchGames(keyword);
            }
        });
    }

    @Override
    public void showGamesWithTitle(List<GameInfo> list, String title) {
        // Replies are matched by title: after typing "ab" then "abc", a late reply titled "ab"
        // fails the check and leaves the results as they were, though the dialog is still
        // dismissed.
        if (searchKeyword != null && title != null && title.equals(searchKeyword)) {
            searchResults.clear();
            searchResults.addAll(list);
            searchAdapter.notifyDataSetChanged();
        }
        dismissProgressDialog();
    }

    @Override
    public void showGames(List<GameInfo> list) {
        // The null check covers calls after unbind has cleared the view fields.
        if (mSwipe != null && mSwipe.isRefreshing()){
            mSwipe.setRefreshing(false);
        }
        gameList.clear();
        gameList.addAll(list);
        allAdapter.notifyDataSetChanged();

        dismissProgressDialog();
    }

    @Override
    public void showGame(GameInfo gameInfo) {
        needRefresh = true;
        // Each type 0 entry with a matching game id is replaced at the same index, so the row
        // keeps its place in both lists.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).type == 0 && gameList.get(i).game.id.equals(gameInfo.game.id)) {
                gameList.remove(i);
                gameList.add(i, gameInfo);
                allAdapter.notifyDataSetChanged();
            }
        }

        for (int i = 0; i < searchResults.size(); i++) {
            if (searchResults.get(i).type == 0 && searchResults.get(i).game.id.equals(gameInfo.game.id)) {
                searchResults.remove(i);
                searchResults.add(i, gameInfo);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {
        needRefresh = true;
    }

    @Override
    public void showError(String errMsg) {
        dismissProgressDialog();
        UiUtils.showToast(errMsg);
    }

    @OnClick({R.id.activity_game_list_title_left_iv, R.id.activity_game_list_title_et, R.id.activity_game_list_delete_search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_game_list_title_left_iv:
                onBackPressed();
                break;
            case R.id.activity_game_list_title_et:
                break;
            case R.id.activity_game_list_delete_search_iv:
                // Clearing the text fires afterTextChanged with an empty keyword, which restores
                // the full list.
                mInputEt.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Visits that saw no load or game change post nothing.
        if (needRefresh) {
            EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.gameListFresh"));
        }
    }
}
