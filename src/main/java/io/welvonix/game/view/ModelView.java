package io.welvonix.game.view;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * Shows one model, with loading-state callbacks around it.
 */
public interface ModelView {
    void showModel(BaseModel model);
    void showLoading();
    void hideLoading();
}
