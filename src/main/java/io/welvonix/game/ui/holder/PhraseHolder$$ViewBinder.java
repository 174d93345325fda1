/*
 * Binds the phrase text view into PhraseHolder.tvPhrase, throwing if the id is missing or is not a
 * TextView, and clears the field in unbind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class PhraseHolder$$ViewBinder<T extends PhraseHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_phrase, "field 'tvPhrase'");
        holder.tvPhrase = (TextView) finder.castView(view, R.id.tv_phrase, "field 'tvPhrase'");
    }

    @Override
    public void unbind(T holder) {
        holder.tvPhrase = null;
    }
}
