// Stand-in for the payment SDK: the pay session of one payment (order, trade info, basic info, result).
package com.zenbevio.secure.model;

public class e {
    private volatile PayResult result;
    private d tradeInfo;
    private h basicInfo;
    private f order;

    public e() {
    }

    /** The result sink: the payment's answer, polled through c(). */
    public void a(PayResult payResult) {
        this.result = payResult;
    }

    public void a(d tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public void a(h basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void a(f order) {
        this.order = order;
    }

    public d b() {
        return tradeInfo;
    }

    public PayResult c() {
        return result;
    }

    public f d() {
        return order;
    }

    /** A pay call that came while this payment was still running: nothing in the stand-in reads it. */
    public void e() {
    }

    protected h basicInfo() {
        return basicInfo;
    }
}
