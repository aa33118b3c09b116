package unnamed;

import org.json.JSONObject;

/**
 * The pay screen's side of a payment: the four values the next pay request sends, the request
 * itself, and the end of the flow.
 */
public interface PayJsonListener {
    /** The SMS validate code sent with the next request. */
    void onMessage(String validateCode);

    /** The request id sent with the next request. */
    void onSuccess(String requestId);

    /** The pay bill (recharge number) sent with the next request. */
    void onFailure(String payBill);

    /** The pay channel (pay way) sent with the next request. */
    void onStateChanged(int payChannel);

    /** Sends the pay request. */
    void onPaying();

    /** The order is handed to the payment SDK. */
    void onClosed();

    void onJsonSuccess(JSONObject result);

    void onJsonFailure(JSONObject result);
}
