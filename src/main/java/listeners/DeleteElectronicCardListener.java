/*
 * Declares two callbacks for an electronic card deletion request: one when it starts, one with its
 * DeleteElectronicCardResponse.
 */
package listeners;

import calrero.app.models.DeleteElectronicCardResponse;

public interface DeleteElectronicCardListener {
    void onRequestStarted();

    void onResponse(DeleteElectronicCardResponse response);
}
