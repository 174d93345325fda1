/*
 * Fills VoteDialog's thirteen view fields from the inflated layout. It attaches a click listener
 * to six of them (both add controls, close, enter and both delete icons), and each listener
 * forwards to onViewClicked. unbind nulls the same thirteen fields.
 */
package io.welvonix.game.weight;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class VoteDialog$$ViewBinder<T extends VoteDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Views that take no clicks are found and cast in one step. castView fails if the view is
        // not of the expected class.
        target.item1Et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.item_1_et, "field \'item1Et\'"), R.id.item_1_et, "field \'item1Et\'");
        target.item2Et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.item_2_et, "field \'item2Et\'"), R.id.item_2_et, "field \'item2Et\'");
        target.item3Et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.item_3_et, "field \'item3Et\'"), R.id.item_3_et, "field \'item3Et\'");
        target.vote3Fl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_3_fl, "field \'vote3Fl\'"), R.id.vote_3_fl, "field \'vote3Fl\'");
        target.item4Et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.item_4_et, "field \'item4Et\'"), R.id.item_4_et, "field \'item4Et\'");
        target.vote4Fl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_4_fl, "field \'vote4Fl\'"), R.id.vote_4_fl, "field \'vote4Fl\'");
        // For clickable views the found view is kept in view, so the same instance is stored and
        // given the listener.
        view = (View) finder.findRequiredView(source, R.id.vote_add_tv, "field \'voteAddTv\' and method \'onViewClicked\'");
        target.voteAddTv = (TextView) finder.castView(view, R.id.vote_add_tv, "field \'voteAddTv\'");
        // The debounce means two rapid taps on add reveal only one extra row instead of both rows
        // 3 and 4.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The add layout forwards to the same handler as the add text, and onViewClicked treats
        // both ids alike.
        view = (View) finder.findRequiredView(source, R.id.vote_add_ll, "field \'voteAddLl\' and method \'onViewClicked\'");
        target.voteAddLl = (LinearLayout) finder.castView(view, R.id.vote_add_ll, "field \'voteAddLl\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vote_close_tv, "field \'voteCloseTv\' and method \'onViewClicked\'");
        target.voteCloseTv = (TextView) finder.castView(view, R.id.vote_close_tv, "field \'voteCloseTv\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is only stored, with no listener attached.
        target.voteTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_title_tv, "field \'voteTitleTv\'"), R.id.vote_title_tv, "field \'voteTitleTv\'");
        view = (View) finder.findRequiredView(source, R.id.vote_enter_tv, "field \'voteEnterTv\' and method \'onViewClicked\'");
        target.voteEnterTv = (TextView) finder.castView(view, R.id.vote_enter_tv, "field \'voteEnterTv\'");
        // The debounce on enter keeps a quick double tap from submitting twice before the dialog
        // cancels.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each delete icon clears and hides only its own row, as decided in onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.item_delete_3_iv, "field \'itemDelete3Iv\' and method \'onViewClicked\'");
        target.itemDelete3Iv = (ImageView) finder.castView(view, R.id.item_delete_3_iv, "field \'itemDelete3Iv\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_delete_4_iv, "field \'itemDelete4Iv\' and method \'onViewClicked\'");
        target.itemDelete4Iv = (ImageView) finder.castView(view, R.id.item_delete_4_iv, "field \'itemDelete4Iv\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every bound field is cleared, including those without listeners.
        target.item1Et = null;
        target.item2Et = null;
        target.item3Et = null;
        target.vote3Fl = null;
        target.item4Et = null;
        target.vote4Fl = null;
        target.voteAddTv = null;
        target.voteAddLl = null;
        target.voteCloseTv = null;
        target.voteTitleTv = null;
        target.voteEnterTv = null;
        target.itemDelete3Iv = null;
        target.itemDelete4Iv = null;
    }
}
