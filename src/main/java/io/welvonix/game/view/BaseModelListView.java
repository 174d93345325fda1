/*
 * Callbacks receiving a list of BaseModel items or an error message.
 */
package io.welvonix.game.view;

import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface BaseModelListView {
    void showItems(List<BaseModel> items);
    void showError(String msg);
}
