/*
 * A StationsCallback whose constructor always throws, so it never yields an instance.
 */
package calrero.app.ui.transport.stations;

import callback.StationsCallback;

class StubCallback implements StationsCallback {
    public StubCallback() {
        throw null;
    }
}
