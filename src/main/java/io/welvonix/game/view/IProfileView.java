/*
 * Callbacks delivering profile list items or a failure message.
 */
package io.welvonix.game.view;

import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface IProfileView {

    void onSuccess(List<BaseModel> list);

    void onFail(String msg);

}
