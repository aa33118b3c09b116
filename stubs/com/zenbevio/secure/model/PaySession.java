// Stand-in for the payment SDK: the readable name of the pay session.
package com.zenbevio.secure.model;

public class PaySession extends e {

    public static class TradeInfo {
        public String mobile;
    }

    public static class BasicInfo {
        public String userId;
    }

    public void notifyPayResult(PayResult payResult) {
        a(payResult);
    }

    public TradeInfo getTradeInfo() {
        TradeInfo info = new TradeInfo();
        info.mobile = b() == null ? null : b().t;
        return info;
    }

    public BasicInfo getBasicInfo() {
        BasicInfo info = new BasicInfo();
        info.userId = basicInfo() == null ? null : basicInfo().d;
        return info;
    }
}
