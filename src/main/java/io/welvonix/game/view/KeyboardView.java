/*
 * Callbacks taking an FKeyboardDetail as detail or preview, BaseModel items, message, warning,
 * info, tip or error text, progress as text plus an int index, a result with an int type and two
 * strings, and completion.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface KeyboardView {
    void showDetail(FKeyboardDetail detail);
    void showError(String msg);
    void showItems(List<BaseModel> items);
    void showPreview(FKeyboardDetail detail);
    void showMessage(String msg);
    void showWarning(String msg);
    void onComplete();
    void showResult(int type, String desc, String other);
    void showInfo(String msg);
    void updateProgress(String desc, int index);
    void showTip(String msg);
}
