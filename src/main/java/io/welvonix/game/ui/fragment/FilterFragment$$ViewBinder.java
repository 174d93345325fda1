/*
 * Connects FilterFragment's annotated view fields to the views of its layout. bind looks up each
 * of seventeen ids in the source and casts the view into the matching field on the target. For
 * nine of those views it also attaches a click listener that forwards to target.onViewClicked,
 * which then switches on the view id. unbind sets the same seventeen fields back to null. bind
 * must run after the layout exists and before the fragment touches any of these fields.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * The type bound limits the target to FilterFragment or a subclass, and the binder sits in the
 * same package, so it can assign the fragment's package-visible fields directly.
 */
public class FilterFragment$$ViewBinder<T extends FilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is needed only long enough to cast it and,
    // for clickable views, attach a listener.
    View view;
    // findRequiredView throws if the id is missing from source and uses the description string in
    // its message, so a layout without this id fails at bind time instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.year_min_tv, "field 'yearMinTv' and method 'onViewClicked'");
    // castView casts the found view to the declared field type, here TextView; a view of another
    // type also fails here, reported with this description.
    target.yearMinTv = finder.castView(view, R.id.year_min_tv, "field 'yearMinTv'");
    // The debouncing base class ignores a repeat click that arrives before it re-enables itself,
    // so a quick double tap is delivered to the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share one handler; onViewClicked tells them apart by view id,
        // so the ids wired here must match its switch cases.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.year_max_tv, "field 'yearMaxTv' and method 'onViewClicked'");
    target.yearMaxTv = finder.castView(view, R.id.year_max_tv, "field 'yearMaxTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content panel gets a listener too, even though its case in onViewClicked does nothing,
    // so taps on the panel land on the panel's own handler.
    view = finder.findRequiredView(source, R.id.root_filter_content_ll, "field 'rootFilterContentLl' and method 'onViewClicked'");
    target.rootFilterContentLl = finder.castView(view, R.id.root_filter_content_ll, "field 'rootFilterContentLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to time_start_tv the views are bound without listeners: containers and radio
    // groups that FilterFragment fills or shows depending on the channel's properties.
    view = finder.findRequiredView(source, R.id.container_division_ll, "field 'containerDivisionLl'");
    target.containerDivisionLl = finder.castView(view, R.id.container_division_ll, "field 'containerDivisionLl'");
    view = finder.findRequiredView(source, R.id.container_position_rg, "field 'containerPositionRg'");
    target.containerPositionRg = finder.castView(view, R.id.container_position_rg, "field 'containerPositionRg'");
    view = finder.findRequiredView(source, R.id.game_played_ll, "field 'gamePlayedLl'");
    target.gamePlayedLl = finder.castView(view, R.id.game_played_ll, "field 'gamePlayedLl'");
    view = finder.findRequiredView(source, R.id.game_won_ll, "field 'gameWonLl'");
    target.gameWonLl = finder.castView(view, R.id.game_won_ll, "field 'gameWonLl'");
    view = finder.findRequiredView(source, R.id.container_gender_rg, "field 'containerGenderRg'");
    target.containerGenderRg = finder.castView(view, R.id.container_gender_rg, "field 'containerGenderRg'");
    view = finder.findRequiredView(source, R.id.container_voice_rg, "field 'containerVoiceRg'");
    target.containerVoiceRg = finder.castView(view, R.id.container_voice_rg, "field 'containerVoiceRg'");
    view = finder.findRequiredView(source, R.id.time_start_tv, "field 'timeStartTv' and method 'onViewClicked'");
    target.timeStartTv = finder.castView(view, R.id.time_start_tv, "field 'timeStartTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_end_tv, "field 'timeEndTv' and method 'onViewClicked'");
    target.timeEndTv = finder.castView(view, R.id.time_end_tv, "field 'timeEndTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_filter_fl, "field 'rootFilterFl' and method 'onViewClicked'");
    target.rootFilterFl = finder.castView(view, R.id.root_filter_fl, "field 'rootFilterFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_filter_tv, "field 'enterFilterTv' and method 'onViewClicked'");
    target.enterFilterTv = finder.castView(view, R.id.enter_filter_tv, "field 'enterFilterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.division_min_tv, "field 'divisionMinTv' and method 'onViewClicked'");
    target.divisionMinTv = finder.castView(view, R.id.division_min_tv, "field 'divisionMinTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.division_max_tv, "field 'divisionMaxTv' and method 'onViewClicked'");
    target.divisionMaxTv = finder.castView(view, R.id.division_max_tv, "field 'divisionMaxTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two count inputs are bound without click handling; their text comes from the filter's
    // game_played and game_won lower bounds.
    view = finder.findRequiredView(source, R.id.play_count_et, "field 'playCountEt'");
    target.playCountEt = finder.castView(view, R.id.play_count_et, "field 'playCountEt'");
    view = finder.findRequiredView(source, R.id.win_count_et, "field 'winCountEt'");
    target.winCountEt = finder.castView(view, R.id.win_count_et, "field 'winCountEt'");
  }

  /**
   * Clears every field that bind set, the same seventeen, so the fragment holds no views after its
   * layout is gone; the click listeners attached to the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.yearMinTv = null;
    target.yearMaxTv = null;
    target.rootFilterContentLl = null;
    target.containerDivisionLl = null;
    target.containerPositionRg = null;
    target.gamePlayedLl = null;
    target.gameWonLl = null;
    target.containerGenderRg = null;
    target.containerVoiceRg = null;
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.rootFilterFl = null;
    target.enterFilterTv = null;
    target.divisionMinTv = null;
    target.divisionMaxTv = null;
    target.playCountEt = null;
    target.winCountEt = null;
  }
}
