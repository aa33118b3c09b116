/*
 * Receives GPS fixes for PayService and stores latitude in A and longitude in B on the object from
 * a(service).d(). After storing a fix it removes the listener from PayService.d from the manager
 * in PayService.c, so later fixes stop unless updates are requested again.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zenbevio.secure.service.PayService;

public class GpsLocationListener implements LocationListener {
    final PayService service;

    public GpsLocationListener(PayService payService) {
        this.service = payService;
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        // A null location is ignored.
        if (location != null) {
            try {
                PayService.a(this.service).d().A = location.getLatitude();
                PayService.a(this.service).d().B = location.getLongitude();
                // Both manager and listener are checked because either may not have been set on
                // the service.
                if (PayService.c(this.service) != null && PayService.d(this.service) != null) {
                    PayService.c(this.service).removeUpdates(PayService.d(this.service));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String provider) {
    }
}
