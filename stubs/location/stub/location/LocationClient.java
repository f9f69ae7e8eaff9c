/*
 * Stand-in for the phone's location service (a device, not available here): see README.md.
 * It reports the position given by the system properties location.latitude and
 * location.longitude, Nanjing when they are not set.
 */
package stub.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops position updates and hands each position to the registered listeners.
 */
public class LocationClient {

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(LocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Reports the current position to every listener.
	 */
	public void start() {
		started = true;
		double latitude = Double.parseDouble(System.getProperty("location.latitude", "32.0603"));
		double longitude = Double.parseDouble(System.getProperty("location.longitude", "118.7969"));
		for (LocationListener listener : listeners) {
			listener.onReceiveLocation(latitude, longitude);
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
