/*
 * On every change, copies the whole current text of a watched field into a Sessions object, a
 * Statements object, or both.
 */
package io.welvonix.game.ui.adapter.imf;

import android.text.Editable;
import android.text.TextWatcher;

import io.welvonix.game.model.entity.IMF.Sessions;
import io.welvonix.game.model.entity.IMF.Statements;

public class SessionTextWatcher implements TextWatcher {
    public Sessions sessions;
    public Statements statements;
    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }


    public void setStatements(Statements statements) {
        this.statements = statements;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text s is used, not just the changed range. Either target may be null and is
        // then skipped; when both are set, they receive the same string.
        if(sessions != null)
        {
            sessions.setSession(s.toString());
        }
        if(statements != null)
        {
            statements.statement = s.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
