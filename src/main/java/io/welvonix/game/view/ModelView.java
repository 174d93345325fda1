package io.welvonix.game.view;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * Shows a sent comment or reply (showModel), or tells that sending it failed (showSendFailed).
 */
public interface ModelView {
    void showModel(BaseModel model);
    void showSendFailed();
    void hideLoading();
}
