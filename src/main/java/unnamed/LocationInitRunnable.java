/*
 * Runs on its own thread to start GPS tracking for PayService. It stores the system
 * LocationManager on the service and requests GPS updates at most every second or one metre into
 * the listener from PayService.d. It seeds A and B from the last known fix, then loops this
 * thread's Looper.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenbevio.secure.service.PayService;

public class LocationInitRunnable implements Runnable {
    final PayService service;

    public LocationInitRunnable(PayService payService) {
        this.service = payService;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Looper.prepare gives this thread a message queue, which requestLocationUpdates needs to
        // deliver callbacks to it.
        Looper.prepare();
        try {
            PayService.a(this.service, (LocationManager) this.service.getSystemService("location"));
            if (PayService.c(this.service) == null || !PayService.c(this.service).isProviderEnabled("gps")) {
                // If the manager is missing, GPS is disabled or setup throws, the method returns
                // before Looper.loop, so no updates arrive and the thread ends.
                return;
            }
            PayService.c(this.service).requestLocationUpdates("gps", 1000L, 1.0f, PayService.d(this.service));
            Location lastKnownLocation = PayService.c(this.service).getLastKnownLocation("gps");
            if (lastKnownLocation != null) {
                PayService.a(this.service).d().A = lastKnownLocation.getLatitude();
                PayService.a(this.service).d().B = lastKnownLocation.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // loop blocks this thread and keeps it alive to dispatch location callbacks.
        Looper.loop();
    }
}
