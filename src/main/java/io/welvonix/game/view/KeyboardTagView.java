/*
 * Callbacks receiving a list of FKeyboardTag tags, a list of LuckyKeyboardInfo entries, or an
 * error message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.List;

public interface KeyboardTagView {
    void showTags(List<FKeyboardTag> tags);
    void showKeyboards(List<LuckyKeyboardInfo> keyboards);
    void showError(String msg);
}
