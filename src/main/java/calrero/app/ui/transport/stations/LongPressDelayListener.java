/*
 * Each long click posts the given runnable to run 1000 ms later on a Handler made at construction,
 * and returns true to consume the event.
 */
package calrero.app.ui.transport.stations;

import android.os.Handler;
import android.view.View;

class LongPressDelayListener implements View.OnLongClickListener {
    public final Handler handler;
    public final Runnable action;

    public LongPressDelayListener(StationActionRunnable action) {
        this.action = action;
        this.handler = new Handler();
    }

    @Override
    public boolean onLongClick(View v) {
        handler.postDelayed(action, 1000);
        return true;
    }

}
