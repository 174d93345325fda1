/*
 * Callbacks receiving a list of LuckyKeyboardInfo entries or an error message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.List;

public interface LuckyKeyboardListView {
    void showKeyboards(List<LuckyKeyboardInfo> keyboards);
    void showError(String msg);
}
