/*
 * Callbacks receiving a comment list, one comment, a FeedInfo, and a signal that loading
 * completed.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

public interface CommentListView {
    void showComments(List<Comment> items);

    void onLoadComplete();

    void showFeed(FeedInfo info);

    void showComment(Comment comment);
}
