/*
 * Callbacks for a feed list: initial items, refresh results from the top, and load-more results
 * from the bottom.
 */
package io.welvonix.game.view;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

public interface IFeedList {

    void onInitView(List<FeedInfo> list);

    void onTopSuccess(List<FeedInfo> list);

    void onTopFail(HttpException error);

    void onBottomSuccess(List<FeedInfo> list);

    void onBottomFail(String msg);

}
