/*
 * Callbacks that deliver banner and feed lists, with feeds replacing, appended or cached, plus an
 * untyped item list, HTTP or text errors and the end of loading.
 */
package io.welvonix.game.view;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

public interface BannerFeedView {
    void showBanners(List<BannersDetailData> banners);
    void showFeeds(List<FeedInfo> feeds);
    void appendFeeds(List<FeedInfo> feeds);
    void showCachedFeeds(List<FeedInfo> feeds);
    void showHttpError(HttpException e);
    void showError(String msg);
    void hideLoading();
    void showItems(List items);
}
