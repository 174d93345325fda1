/*
 * Callbacks for a news detail screen: the feed item itself, its comments, a newly published
 * comment, or an error.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

public interface INewsDetailView {


    void onError();

    void onGetNewsDetailSuccess(FeedInfo feedInfo);

    void onGetCommentSuccess(List<Comment> newsCommentInfoList);

    void onPublishCommentSuccess(Comment newsCommentInfo);
}
