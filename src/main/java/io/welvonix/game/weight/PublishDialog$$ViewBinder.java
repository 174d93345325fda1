/*
 * Wires the publish dialog's three option labels and its close icon to the dialog through
 * ButterKnife. It stores the labels in the dialog's fields and routes clicks on all four views to
 * onViewClicked.
 */
package io.welvonix.game.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class PublishDialog$$ViewBinder<T extends PublishDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message built from this description when the id is absent
        // from the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.publish_text_tv, "field \'tvPublishText\' and method \'onViewClicked\'");
        target.tvPublishText = (TextView) finder.castView(view, R.id.publish_text_tv, "field \'tvPublishText\'");
        // A DebouncingOnClickListener ignores a second tap that follows the first too closely, so
        // a quick double tap does not launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.publish_photo_tv, "field \'tvPublishPhoto\' and method \'onViewClicked\'");
        target.tvPublishPhoto = (TextView) finder.castView(view, R.id.publish_photo_tv, "field \'tvPublishPhoto\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.publish_video_tv, "field \'tvPublishVideo\' and method \'onViewClicked\'");
        target.tvPublishVideo = (TextView) finder.castView(view, R.id.publish_video_tv, "field \'tvPublishVideo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.publish_close_iv, "method \'onViewClicked\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three label fields are cleared here; the click listeners stay attached to the
        // views.
        target.tvPublishText = null;
        target.tvPublishPhoto = null;
        target.tvPublishVideo = null;
    }
}
