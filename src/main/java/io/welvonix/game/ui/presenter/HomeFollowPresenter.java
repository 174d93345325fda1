/*
 * Presenter that ties an IHomeFollowView to BasePresenter and adds no behavior of its own.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.IHomeFollowView;

public class HomeFollowPresenter extends BasePresenter<IHomeFollowView> {
    public HomeFollowPresenter(IHomeFollowView view) {
        super(view);
    }
}
