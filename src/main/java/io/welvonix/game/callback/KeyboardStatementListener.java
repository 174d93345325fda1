/*
 * Receives a list of loaded statements and a single statement text string.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;

import java.util.List;

public interface KeyboardStatementListener {
    void onStatementsLoaded(List<KeyboardNewStatement> statements);

    void onStatementText(String text);
}
