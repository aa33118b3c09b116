// Stand-in for the payment SDK: the pay service. It binds the project's PayServiceStub and keeps the session of each
// calling process and the device location the order carries.
package com.zenbevio.secure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.zenbevio.secure.model.e;
import com.zenbevio.secure.model.f;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GpsLocationListener;
import unnamed.LocationInitRunnable;

public class PayService extends Service {
    /** pid -> IRemoteServiceCallback */
    public static final Map<Integer, Object> a_3 = new ConcurrentHashMap<Integer, Object>();

    private e session;
    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    public IBinder onBind(Intent intent) {
        return new unnamed.PayServiceStub(this);
    }

    @Override
    public void onDestroy() {
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException ignored) {
            }
        }
        super.onDestroy();
    }

    public static e a(PayService service) {
        return service.session;
    }

    public static void a(PayService service, e session) {
        service.session = session;
    }

    /** Parses the order JSON; throws when it is not an order. */
    public static f a(PayService service, String order) throws Exception {
        return new f(new JSONObject(order));
    }

    public static void a(PayService service, LocationManager manager) {
        service.locationManager = manager;
    }

    /** Starts reading the device location into the session's order. */
    public static void b(PayService service) {
        if (service.locationManager == null) {
            service.locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        }
        if (service.locationListener == null) {
            service.locationListener = new GpsLocationListener(service);
        }
        new Thread(new LocationInitRunnable(service)).start();
    }

    public static LocationManager c(PayService service) {
        return service.locationManager;
    }

    public static LocationListener d(PayService service) {
        return service.locationListener;
    }
}
