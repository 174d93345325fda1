/*
 * Callbacks receiving a PostUser, feed lists either with a title or with a hasMore paging flag, an
 * HttpException, and a data-changed signal.
 */
package io.welvonix.game.view;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PostUser;

import java.util.List;

public interface FeedView {
    void showUser(PostUser user);
    void showFeeds(List<FeedInfo> list, String title);
    void showFeedsPaged(List<FeedInfo> list, boolean hasMore);
    void showHttpError(HttpException e);
    void onDataChanged();
}
