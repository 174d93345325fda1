/*
 * Butter Knife binder that attaches HistoryHolder's eight view fields to its item layout. bind
 * looks up each id in source with findRequiredView, casts the view to the field's declared type
 * with castView, and stores it on the target. unbind sets the same eight fields back to null. Each
 * pair here must match a @Bind field on HistoryHolder by name and id.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

/**
 * T is bounded by HistoryHolder so the binder can assign that class's package-private fields
 * directly, which works because both classes share a package.
 */
public class HistoryHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.HistoryHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id makes findRequiredView throw, and the quoted string names the field in that
        // error, so the item layout must contain all eight ids.
        view = finder.findRequiredView(source, R.id.history_user_name_tv, "field 'historyUserNameTv'");
        target.historyUserNameTv = finder.castView(view, R.id.history_user_name_tv, "field 'historyUserNameTv'");

        view = finder.findRequiredView(source, R.id.history_user_game_tv, "field 'historyUserGameTv'");
        target.historyUserGameTv = finder.castView(view, R.id.history_user_game_tv, "field 'historyUserGameTv'");

        view = finder.findRequiredView(source, R.id.history_time_tv, "field 'historyTimeTv'");
        target.historyTimeTv = finder.castView(view, R.id.history_time_tv, "field 'historyTimeTv'");

        view = finder.findRequiredView(source, R.id.history_count_tv, "field 'historyCountTv'");
        target.historyCountTv = finder.castView(view, R.id.history_count_tv, "field 'historyCountTv'");

        view = finder.findRequiredView(source, R.id.history_user_avatar_iv, "field 'historyUserAvatarIv'");
        target.historyUserAvatarIv = finder.castView(view, R.id.history_user_avatar_iv, "field 'historyUserAvatarIv'");

        view = finder.findRequiredView(source, R.id.history_user_age_tv, "field 'historyUserAgeTv'");
        target.historyUserAgeTv = finder.castView(view, R.id.history_user_age_tv, "field 'historyUserAgeTv'");

        view = finder.findRequiredView(source, R.id.history_user_city_tv, "field 'historyUserCityTv'");
        target.historyUserCityTv = finder.castView(view, R.id.history_user_city_tv, "field 'historyUserCityTv'");

        view = finder.findRequiredView(source, R.id.history_user_constellation_tv, "field 'historyUserConstellationTv'");
        target.historyUserConstellationTv = finder.castView(view, R.id.history_user_constellation_tv, "field 'historyUserConstellationTv'");

    }

    @Override
    public void unbind(T target) {

        // Nulls the fields in the same order bind filled them, so the holder stops referencing its
        // views.
        target.historyUserNameTv = null;
        target.historyUserGameTv = null;
        target.historyTimeTv = null;
        target.historyCountTv = null;
        target.historyUserAvatarIv = null;
        target.historyUserAgeTv = null;
        target.historyUserCityTv = null;
        target.historyUserConstellationTv = null;
    }

}
