// Stand-in for the payment SDK: the server's ret_codes the SDK's screens compare with.
package com.zenbevio.secure.e;

public enum m {
    CODE_PAY_SIGN_INVALID("1001"),
    NETWORK_CONN_TIMEOUT("1009"),
    TRADER_APP_ID_ILLEGAL("1010"),
    SIGN_CARD_UNSUPPORT("1008"),
    NOT_SUPPORT_BANKCARD("1008");

    public final String m;

    m(String code) {
        this.m = code;
    }
}
