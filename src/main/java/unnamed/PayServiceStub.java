/*
 * Binder implementation of IPayService that runs one payment per calling process, keyed by the
 * caller's pid. pay looks up an existing context through l.a and parses the request with
 * PayService.a. If f.a gives no immediate result, it stores a new context and asks the caller's
 * callback to open BaseActivity with proxy "Plugin". It then blocks, polling the context until a
 * result appears or thirty minutes pass. registerCallback has to run first, since pay fetches the
 * callback for the pid from a_3.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.widget.SendSmsTimeCount;

public class PayServiceStub extends IPayService.Stub {
    final PayService service;

    public PayServiceStub(PayService payService) {
        this.service = payService;
    }

    @Override // com.zenbevio.android.app.IPayService
    public String pay(String str) throws RemoteException {
        Context applicationContext = this.service.getApplicationContext();
        // getCallingPid is only meaningful during the incoming binder call, so it is read once and
        // used as the key for every per-caller table.
        int callingPid = getCallingPid();
        com.zenbevio.secure.model.e payContext = com.zenbevio.secure.d.l.a(callingPid);
        PayService.a(this.service, payContext);
        if (payContext != null) {
            // A second pay from the same pid less than 1000 ms after the existing order's d().n
            // returns code 1003; example: n at 10000 and now 10500 gives 500, so the busy reply is
            // sent. Otherwise this pid's old entries are cleared.
            if (payContext.d() == null || SystemClock.elapsedRealtime() - payContext.d().n >= 1000) {
                com.zenbevio.secure.d.l.b(callingPid);
                com.zenbevio.secure.d.a.a(callingPid);
            } else {
                payContext.e();
                return new PayResult("{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}").b();
            }
        }
        com.zenbevio.secure.model.f payOrder;
        try {
            // A request that PayService.a cannot handle gets the "json" error result from
            // PayResult.a.
            payOrder = PayService.a(this.service, str);
        } catch (Exception e) {
            return PayResult.a("json").b();
        }
        PayResult result = com.zenbevio.secure.model.f.a(payOrder);
        // A null from f.a leads into the interactive flow; a non-null result is returned at once
        // after this pid's entries are cleared.
        if (result == null) {
            payContext = new com.zenbevio.secure.model.e();
            PayService.a(this.service, payContext);
            payContext.a(payOrder);
            com.zenbevio.secure.d.l.a(callingPid, payContext);
            PayService.b(this.service);
            IRemoteServiceCallback iRemoteServiceCallback = (IRemoteServiceCallback) PayService.a_3.get(callingPid);
            Bundle bundle = new Bundle();
            bundle.putString("activity_proxy", "Plugin");
            iRemoteServiceCallback.startActivity(applicationContext.getPackageName(), BaseActivity.class.getName(), callingPid, bundle);
            PayResult payResult;
            // Poll for the result until it arrives or the payment times out
            while (true) {
                payResult = payContext.c();
                // 1800000 ms is thirty minutes after the order's n value; once past it, a 1002
                // timeout result replaces whatever was polled and this pid's state is cleared.
                if (SystemClock.elapsedRealtime() - payOrder.n > 1800000) {
                    payResult = new PayResult("{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}");
                    com.zenbevio.secure.d.l.b(callingPid);
                    com.zenbevio.secure.d.a.a(callingPid);
                    SendSmsTimeCount.clear();
                }
                if (payResult != null) {
                    break;
                }
                try {
                    // Polls every 500 ms, holding this binder thread for the whole payment; an
                    // interrupt leaves the loop.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // The same cleanup runs after the loop, so entries are removed after both a delivered
            // result and a timeout.
            com.zenbevio.secure.d.a.a(callingPid);
            com.zenbevio.secure.d.l.b(callingPid);
            SendSmsTimeCount.clear();
            return payResult.b();
        }
        com.zenbevio.secure.d.l.b(callingPid);
        com.zenbevio.secure.d.a.a(callingPid);
        return result.b();
    }

    @Override // com.zenbevio.android.app.IPayService
    public String test() throws RemoteException {
        return "2.6.5";
    }

    @Override // com.zenbevio.android.app.IPayService
    public String prePay(String str) throws RemoteException {
        return null;
    }

    @Override // com.zenbevio.android.app.IPayService
    public void registerCallback(IRemoteServiceCallback iRemoteServiceCallback) throws RemoteException {
        // Keyed by pid, so a later registration from the same process replaces the earlier one.
        PayService.a_3.put(getCallingPid(), iRemoteServiceCallback);
    }

    @Override // com.zenbevio.android.app.IPayService
    public void unregisterCallback(IRemoteServiceCallback iRemoteServiceCallback) throws RemoteException {
        // Removes by the caller's pid whatever callback object is passed.
        PayService.a_3.remove(getCallingPid());
    }
}
