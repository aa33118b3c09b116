/*
 * Request callback whose list result goes straight to bq.a along with the owning proxy. The
 * constructor arguments pass unchanged to the superclass, and every other callback keeps the
 * superclass behaviour.
 */
package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.bq;

import java.util.List;

public class BankListCallback2 extends com.zenbevio.secure.e.s {
    final bq proxy;

    public BankListCallback2(bq proxy, Context _context, String errorMsg, com.zenbevio.secure.model.e requestParam, String requestUrl, boolean isQueryPayTrackingInfo) {
        super(_context, errorMsg, requestParam, requestUrl, isQueryPayTrackingInfo);
        this.proxy = proxy;
    }

    @Override
    public void a(List list) {
        bq.a(proxy, list);
    }
}
