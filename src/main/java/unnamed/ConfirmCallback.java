/*
 * Two callbacks reporting whether a confirmation was accepted or cancelled.
 */
package unnamed;

public interface ConfirmCallback {

    void onConfirm();

    void onCancel();

}
