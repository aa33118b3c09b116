package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;
import com.zenbevio.secure.util.CommonUtils;

class SubmitDialogClickListener implements View.OnClickListener
{
    final SubmitPhoneCallback callback;

    SubmitDialogClickListener(SubmitPhoneCallback parent)
    {
        super();
        callback = parent;
    }

    @Override
    public void onClick(View view)
    {
        // Dismisses whichever message dialog the proxy holds at click time.
        CommonUtils.dismiss(ModifyPhoneProxy.getMessageDialog(callback.parentListener.activityProxy));
    }
}
