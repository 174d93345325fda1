/*
 * Connects CommentDetailActivity to its layout. bind finds each required view by id in source
 * through the Finder, casts it to the type of the target field and stores it on the activity. It
 * also wires three views to the activity's onViewClicked. unbind later drops the stored view
 * references. The description string passed with each lookup names the field or method in the
 * exception ButterKnife raises when a view is absent or has the wrong type.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class CommentDetailActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.CommentDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so a layout without one of these ids fails during bind
        // instead of leaving a null field for the activity to trip over later.
        view = finder.findRequiredView(source, R.id.comment_son_recycler, "field 'commentSonRecycler'");
        target.commentSonRecycler = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.comment_son_recycler, "field 'commentSonRecycler'");
        view = finder.findRequiredView(source, R.id.comment_son_swipe, "field 'commentSonSwipe'");
        target.commentSonSwipe = (android.support.v4.widget.SwipeRefreshLayout) finder.castView(view, R.id.comment_son_swipe, "field 'commentSonSwipe'");
        view = finder.findRequiredView(source, R.id.comment_son_add_comment, "field 'commentSonAddComment' and method 'onViewClicked'");
        target.commentSonAddComment = (io.welvonix.game.ui.view.InputEditText) finder.castView(view, R.id.comment_son_add_comment, "field 'commentSonAddComment'");
        // DebouncingOnClickListener collapses rapid repeat taps into one call, so a quick double
        // tap on the input or the send button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_son_send_message, "field 'commentSonSendMessage' and method 'onViewClicked'");
        target.commentSonSendMessage = (android.widget.TextView) finder.castView(view, R.id.comment_son_send_message, "field 'commentSonSendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
        target.layoutInput = (android.widget.LinearLayout) finder.castView(view, R.id.layout_input, "field 'layoutInput'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'imgRecyclerView'");
        target.imgRecyclerView = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.recyclerView, "field 'imgRecyclerView'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.line = view;
        // add_img is looked up only to attach a click listener; no field keeps it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.add_img, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }
    @Override/** Unbind the given view fields. */
    public void unbind(T target) {
        // Clears the seven fields assigned in bind, in the same order.
        target.commentSonRecycler = null;
        target.commentSonSwipe = null;
        target.commentSonAddComment = null;
        target.commentSonSendMessage = null;
        target.layoutInput = null;
        target.imgRecyclerView = null;
        target.line = null;
    }
}
