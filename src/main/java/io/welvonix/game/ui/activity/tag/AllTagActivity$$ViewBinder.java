/*
 * Connects the all-tags screen's layout to its activity: bind looks up the count text, the tag
 * flow layout and the recycler view by id and stores them in the target's fields, and makes the
 * left arrow call the no-argument onViewClicked through a debouncing listener. unbind clears the
 * three fields so the activity no longer refers to those views.
 */
package io.welvonix.game.ui.activity.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;

public class AllTagActivity$$ViewBinder<T extends AllTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_tag_all_tag_num_tv, "field 'mTagNumTv'");
        target.mTagNumTv = finder.castView(view, R.id.activity_tag_all_tag_num_tv, "field 'mTagNumTv'");
        view = finder.findRequiredView(source, R.id.activity_tag_all_tag_tf, "field 'mTagTf'");
        target.mTagTf = finder.castView(view, R.id.activity_tag_all_tag_tf, "field 'mTagTf'");
        view = finder.findRequiredView(source, R.id.activity_tag_all_list_rv, "field 'mTagAllListRv'");
        target.mTagAllListRv = finder.castView(view, R.id.activity_tag_all_list_rv, "field 'mTagAllListRv'");
        // The arrow is needed only for its click, so no field keeps it.
        view = finder.findRequiredView(source, R.id.activity_tag_all_arrow_left_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTagNumTv = null;
        target.mTagTf = null;
        target.mTagAllListRv = null;
    }
}
