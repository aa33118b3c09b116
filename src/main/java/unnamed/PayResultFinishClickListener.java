package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONObject;

public class PayResultFinishClickListener implements View.OnClickListener
{
    final BankCardInfoProxy activityProxy;
    final JSONObject resultJson;

    public PayResultFinishClickListener(BankCardInfoProxy proxy, JSONObject json)
    {
        super();
        activityProxy = proxy;
        resultJson = json;
    }

        @Override
        public void onClick(View view) {
        // Dismisses first, then reports the stored result JSON, then finishes.
        CommonUtils.dismiss(BankCardInfoProxy.getResultDialog(activityProxy));
        // The handler may be null; the activity is finished either way.
        if (BankCardInfoProxy.getResultHandler(activityProxy) != null) {
            BankCardInfoProxy.getResultHandler(activityProxy).onResult(new PayResult(resultJson.toString()));
        }
        BankCardInfoProxy.getActivity(activityProxy).finish();
    }
}
