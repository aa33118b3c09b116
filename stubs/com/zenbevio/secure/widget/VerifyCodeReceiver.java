// Stand-in for the payment SDK: hands the text of an incoming SMS to the listener, which takes the code out.
package com.zenbevio.secure.widget;

public class VerifyCodeReceiver {

    public interface VerifyCodeInterceptListener {
        void onVerifyCodeIntercept(String code);

        String doIntercept(String message);
    }

    private final VerifyCodeInterceptListener listener;

    public VerifyCodeReceiver(VerifyCodeInterceptListener listener) {
        this.listener = listener;
    }

    /** Passes one message body on; returns the code found, or null. */
    public String onMessage(String body) {
        String code = listener.doIntercept(body);
        if (code != null && code.length() > 0) {
            listener.onVerifyCodeIntercept(code);
        }
        return code;
    }
}
