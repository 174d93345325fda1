/*
 * Callbacks for a user's keyboard list: loading, local save, delete, update and download results.
 * The delete and update success callbacks carry the keyboard id and a list position.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface IKeyboardList {

    void onGetMyKeyboardSuccess(List<BaseModel> data);

    void onGetMyKeyboardFail(String msg);

    void onSaveLocalSuccess();

    void delKeyboardSuccess(String kId,int removePosition);

    void delKeyboardFail(String msg);

    void onUpdateKeyboardFail(String msg);

    void onUpdateKeyboardSuccess(int removePosition, String kId, String name);

    void downloadKeyboardSuccess(FKeyboardDetail detailInfo);

    void downloadKeyboardFail(String msg);
}
