// Stand-in for the payment SDK: the caller's callback the pay service opens its screen through.
package com.zenbevio.android.app;

import android.os.Bundle;
import android.os.RemoteException;

public interface IRemoteServiceCallback {
    void startActivity(String packageName, String className, int pid, Bundle extras) throws RemoteException;
}
