/*
 * Renders one game row with its icon, its name and an add or remove control, and turns a tap on
 * that control into a server request that adds the game to the user's list or removes it.
 * onBindItem draws the row from the Game's added flag. onViewClicked sends the request; on success
 * it flips that flag, redraws the row through onBindItem and posts a GameEvent so that other
 * listeners can refresh.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UserSession;

import okhttp3.ResponseBody;

public class GameCommonHolder extends BaseRVHolder<Game> {
    @Bind(R.id.item_game_list_avatar_iv)
    ImageView itemGameListAvatarIv;
    @Bind(R.id.item_game_list_name_tv)
    TextView itemGameListNameTv;
    @Bind(R.id.item_game_list_add_del_iv)
    ImageView itemGameListAddDelIv;

    public GameCommonHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_game_list_info);
    }

    @Override
    public void onBindItem(Game game) {
        ImageLoader2.loadCircleImageFade(game.icon, itemGameListAvatarIv);
        itemGameListNameTv.setText(game.name);
        // The icon and the label under it both follow added: an added game shows the remove icon
        // and text, and any other game shows the add icon and text.
        if (game.added) {
            ImageLoader2.loadResourceImageWithContext(context, R.mipmap.game_del, itemGameListAddDelIv);
        } else {
            ImageLoader2.loadResourceImageWithContext(context, R.mipmap.game_add, itemGameListAddDelIv);
        }
        ((TextView) itemView.findViewById(R.id.item_game_list_add_del_tv)).setText(game.added ? R.string.remove_action : R.string.add_action);
    }

    @OnClick(R.id.item_game_list_add_del_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_game_list_add_del_iv://添加或移除一个游戏
                // Nothing happens unless requireLogin returns true and an item has been bound; a
                // blank id also makes the tap a no-op, so no request is sent.
                if (UserSession.requireLogin(context) && data != null) {
                    if (data.added) {
                        if (!StringUtils2.isBlank(data.id)) {
                            SensorsTracker.trackRemovePlayedGameMode(GlobalState.getFourthString());
                            // The request runs on the IO scheduler and its result is delivered on
                            // the main thread, because onSuccess touches views.
                            RetrofitClient.getDefaultClient().getApiService().deleteGame(data.id)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ProgressSubscriber<ResponseBody>(context) {

                                        @Override
                                        protected void onSuccess(ResponseBody result) {
                                            // The flag changes only after the server confirms the
                                            // request, so on failure the row keeps its old icon
                                            // and text; onFailure does nothing itself, and the
                                            // error toast is turned on for the subscriber instead.
                                            data.added = false;
                                            onBindItem(data);
                                            org.greenrobot.eventbus.EventBus.getDefault()
                                                    .post(new GameEvent("io.welvonix.game.model.event.GameEvent.delGameSuccess"));
                                        }

                                        @Override
                                        protected void onFailure(HttpException e) {

                                        }
                                    }.setShowErrorToast(true));
                        }
                    } else {
                        if (!StringUtils2.isBlank(data.id)) {
                            SensorsTracker.trackAddPlayedGame(GlobalState.getFourthString());
                            RetrofitClient.getDefaultClient().getApiService().addGame(UserSession.getUserId(),
                                    data.id)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ProgressSubscriber<GameInfo>(context) {

                                        @Override
                                        protected void onSuccess(GameInfo result) {
                                            // The add event carries the returned GameInfo, while
                                            // the remove event carries only its name string.
                                            data.added = true;
                                            onBindItem(data);
                                            org.greenrobot.eventbus.EventBus.getDefault()
                                                    .post(new GameEvent("io.welvonix.game.model.event.GameEvent.addGameSuccess", result));

                                        }

                                        @Override
                                        protected void onFailure(HttpException e) {

                                        }
                                    }.setShowErrorToast(true));
                        }
                    }
                }
                break;
        }
    }
}
