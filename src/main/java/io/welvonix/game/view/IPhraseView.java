/*
 * Callbacks for phrase editing within a keyboard: loading, adding, deleting, editing and keyboard
 * creation. The delete and edit success callbacks carry a list position, and several of the
 * failure callbacks take no message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

public interface IPhraseView {

    void GetPhraseListSuccess(FKeyboardDetail fKeyboardDetail);

    void GetPhraseFail(String msg);

    void addPhraseSuccess(FKeyboardContent fKeyboardContent);

    void addPhraseFail();

    void DelPhraseFail();

    void DelPhraseSuccess(int removePosition);

    void EditFail();

    void EditSuccess(int removePosition, FKeyboardContent fKeyboardContent);

    void onCreateKeyboardSuccess(FKeyboardDetail fKeyboardDetail);

    void onCreateKeyboardFail(String msg);
}
