// Stand-in for the payment SDK: the pay session of one payment (order, trade info, basic info, result).
package com.zenbevio.secure.model;

import android.os.SystemClock;

public class e {
    private volatile PayResult result;
    private d tradeInfo;
    private h basicInfo;
    private f order;
    private long lastRepeat;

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

    /** Notes a pay call that came while this payment was still running. */
    public void e() {
        lastRepeat = SystemClock.elapsedRealtime();
    }

    protected h basicInfo() {
        return basicInfo;
    }

    public long lastRepeat() {
        return lastRepeat;
    }
}
