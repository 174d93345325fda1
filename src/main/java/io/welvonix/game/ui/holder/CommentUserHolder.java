/*
 * Wraps a CommentUserView as a list holder. The holder reuses the view's own item view and passes
 * each bound PostUser to setItem.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class CommentUserHolder extends BaseRVHolder<PostUser> {

    CommentUserView userView;

    public CommentUserHolder(Context context, CommentUserView userView) {
        super(context, (userView.getItemView()));
        this.userView = userView;
    }

    @Override
    public void onBindItem(PostUser postUser) {
        userView.setItem(postUser);
    }
}
