// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager.ChipsLayoutManager): lays
// chips out in rows that wrap, built through newBuilder(context)...build(). The row placement is
// FlowLayoutManager's (chips packed from the row start).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class ChipsLayoutManager extends FlowLayoutManager {
    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /** Row strategy; only the default (chips packed from the row start) is drawn. */
        public Builder d(int strategy) {
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager();
        }
    }
}
