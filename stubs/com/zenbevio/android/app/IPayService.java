// Stand-in for the payment SDK: the pay service's binder interface.
package com.zenbevio.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayService extends IInterface {
    String pay(String order) throws RemoteException;

    String test() throws RemoteException;

    String prePay(String order) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    /** The in-process service side: the binder is the interface itself. */
    abstract class Stub extends Binder implements IPayService {
        private static final String DESCRIPTOR = "com.zenbevio.android.app.IPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
