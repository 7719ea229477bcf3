/*
 * Gson target for the electronic-card delete answer; success defaults to false.
 */
package calrero.app.models;

public class DeleteElectronicCardResponse {
    public boolean success;
}
