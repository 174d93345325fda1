/*
 * Shows phrases in a list where every row is a PhraseHolder, built with the adapter's current
 * editable flag.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.PhraseHolder;

import java.util.List;

public class PhraseAdapter extends BaseRVAdapter {

    /**
     * Read only when a holder is created.
     */
    private boolean editable;

    public PhraseAdapter(Context context) {
        super(context);
    }

    public PhraseAdapter(Context context, List<BaseModel> items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new PhraseHolder(context, parent, editable);
    }

    /**
     * Affects only holders created after this call; holders already built keep the flag they were
     * given, so existing rows need to be recreated to change mode.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
