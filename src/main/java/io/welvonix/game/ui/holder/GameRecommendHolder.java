/*
 * Shows a grid of recommended games inside one list row: onBindItem builds a nested four-column
 * RecyclerView, and each cell shows a game's name, its icon and whether it is already added. After
 * login, a tap on a cell's picture or name records the view and opens the game's detail screen,
 * passing along whether the game is added.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameRecommend;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendHolder extends BaseRVHolder<GameRecommend> {
    @Bind(R.id.game_choose_rv)
    RecyclerView gameChooseRv;

    public GameRecommendHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_game_choose_recommend);
    }

    @Override
    public void onBindItem(GameRecommend undata) {
        // A new layout manager and adapter are made on every bind, so a recycled row drops its
        // previous grid; with four columns, six games lay out as a row of four and a row of two.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        gameChooseRv.setLayoutManager(mLayoutManager);
        // The games are copied into a fresh List<BaseModel> because the adapter's constructor
        // takes that type; games must not be null, or addAll throws.
        List<BaseModel> list = new ArrayList<>();
        list.addAll(undata.games);
        GameAdapter mAdapter = new GameAdapter(context, list);
        gameChooseRv.setAdapter(mAdapter);
    }

    class GameAdapter extends BaseRVAdapter {

        public GameAdapter(Context context, List<BaseModel> data) {
            super(context, data);
        }

        @Override
        protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
            return new GameRecommendItemHolder(context, parent);
        }
    }

    class GameRecommendItemHolder extends BaseRVHolder<Game> {
        @Bind(R.id.game_name_tv)
        TextView gameNameTv;
        @Bind(R.id.game_pic_iv)
        ImageView gamePicIv;
        @Bind(R.id.game_add_flag_tv)
        TextView gameAddFlagTv;

        public GameRecommendItemHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_game_choose_recommend_item);
        }

        @Override
        public void onBindItem(Game undata) {
            gameNameTv.setText(undata.name);
            ImageLoader2.loadCircleImageFade(undata.icon, gamePicIv);
            gameAddFlagTv.setVisibility(undata.added ? View.VISIBLE : View.GONE);
        }

        @OnClick({R.id.game_pic_iv, R.id.game_name_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.game_name_tv:
                case R.id.game_pic_iv:
                    // Without a login the tap does nothing; the tracking call uses the game's
                    // pinyin, and in both branches the third argument to openGameDetail equals the
                    // added flag.
                    if (UserSession.requireLogin(context)) {
                        SensorsTracker.trackPvAddGameInfo(GlobalState.getFourthString(), data.pinyin);
                        if (data.added) { // 已经添加过的游戏
                            Navigator.openGameDetail(context, data, true);
                        } else { // 没有添加的游戏
                            Navigator.openGameDetail(context, data, false);
                        }
                    }
                    break;
            }
        }
    }
}
