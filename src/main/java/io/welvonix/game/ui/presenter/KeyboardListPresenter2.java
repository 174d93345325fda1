/*
 * Loads pages of keyboards for one channel, sorted by the mode set through setSortType. Each page
 * is fetched with retries, and entries owned by the current user are flagged. The page is cached
 * under the channel id and then handed to the view. Nothing is requested, and the view gets no
 * callback, when the channel or its id is null.
 */
package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.LuckyKeyboardListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class KeyboardListPresenter2 extends BasePresenter<LuckyKeyboardListView> {

    /**
     * Set once in the constructor. Its id is both the request filter and the cache key.
     */
    private Channel channel;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Sent with every request and read when loadKeyboards builds it, so a change takes effect on
     * the next load. It defaults to 0.
     */
    private int sortType = 0;

    public KeyboardListPresenter2(LuckyKeyboardListView view, Channel channel) {
        super(view);
        this.channel = channel;
    }

    public void loadKeyboards(int page, int pageSize) {
        if (channel != null && channel.id != null) {
            addSubscription(apiService.getKeyboards(page,
                    pageSize, 0,
                    channel.id, sortType)
                    .retryWhen(new RetryWithDelay())
                    .map(list -> {
                        for (LuckyKeyboardInfo info : list) {
                            // This io-thread pass only ever sets the flag to true. Entries not
                            // owned by the user keep whatever value they were deserialized with.
                            if (info.user != null && info.user.id.equals(UserSession.getUserId())) {
                                info._isMine = true;
                            }
                        }
                        // The list is cached after flagging, so the cached entries carry _isMine
                        // as computed here.
                        CacheUtils.putList(channel.id, list);
                        return list;
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<LuckyKeyboardInfo>>() {
                        @Override
                        protected void onSuccess(List<LuckyKeyboardInfo> list) {
                            String userId = UserSession.getUserId();
                            // Recomputed on the main thread, setting both true and false.
                            // TextUtils.equals lets a null user id compare without throwing.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).user != null && TextUtils.equals(userId, list.get(i).user.id)) {
                                    list.get(i)._isMine = true;
                                } else {
                                    list.get(i)._isMine = false;
                                }
                            }
                            view.showKeyboards(list);
                        }

                        @Override
                        protected void onFailure(HttpException error) {
                            view.showError(error.message);
                        }
                    }));
        }
    }
}
