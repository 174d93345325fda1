package io.welvonix.game.view;

import io.welvonix.game.api.MyNetException;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PostUser;

import java.util.List;

/**
 * A list of posts with its user header: what NewsListPresenter hands back.
 */
public interface lNewsListView {
    void onGetNewsListSuccess(List<FeedInfo> posts, String tipInfo);

    void onGetFollowListSuccess(List<FeedInfo> newList, boolean hasMore);

    void onUpDateUserInfo(PostUser userInfo);

    /**
     * onError carries the failed request's exception; onFollowError gets no detail at all.
     */
    void onError(MyNetException e);

    void onFollowError();
}
