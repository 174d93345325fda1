// Stand-in for ZTextView's line roller under its short name (cc.ibooker.ztextviewlib.a): shows the
// given lines one after another in an AutoVerticalScrollTextView, looping; a(long) sets the time
// per line in ms, a() starts. A new roller on the same view replaces the earlier one.
package cc.ibooker.ztextviewlib;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final AutoVerticalScrollTextView view;
    private final List<CharSequence> lines;
    private long interval = 3000L;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % lines.size();
            view.setText(lines.get(index));
            view.postDelayed(this, interval);
        }
    };

    public a(AutoVerticalScrollTextView view, ArrayList<CharSequence> lines) {
        this.view = view;
        this.lines = new ArrayList<>(lines);
    }

    public a a(long intervalMillis) {
        interval = intervalMillis;
        return this;
    }

    public a a() {
        if (view.roller != null) view.roller.stop();
        view.roller = this;
        if (lines.isEmpty()) return this;
        index = 0;
        view.setCurrentText(lines.get(0));
        if (lines.size() > 1) view.postDelayed(next, interval);
        return this;
    }

    void resume() {
        stop();
        if (lines.size() > 1) view.postDelayed(next, interval);
    }

    void stop() {
        view.removeCallbacks(next);
    }
}
