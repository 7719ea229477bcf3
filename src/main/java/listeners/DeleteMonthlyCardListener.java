/*
 * Declares two callbacks for a monthly card deletion request: one when it starts, one with its
 * DeleteMonthlyCardResponse.
 */
package listeners;

import calrero.app.models.DeleteMonthlyCardResponse;

public interface DeleteMonthlyCardListener {
    void onRequestStarted();

    void onResponse(DeleteMonthlyCardResponse response);
}
