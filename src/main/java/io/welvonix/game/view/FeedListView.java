/*
 * Generic callbacks: T types the single item given to showItem, while the rest take FeedInfo
 * objects, BaseModel lists (including showSonComments), messages and errors.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface FeedListView<T> {
    void showFeed(FeedInfo feed);
    void showItem(T item);
    void showItems(List<BaseModel> items);
    void showError(String msg);
    void showFeedDetail(FeedInfo info);
    void showMessage(String msg);
    void onFeedRemoved(FeedInfo info);
    void showSonComments(List<BaseModel> items);
}
