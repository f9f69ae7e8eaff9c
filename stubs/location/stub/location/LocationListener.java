/*
 * Stand-in for the phone's location service (a device, not available here): see README.md.
 */
package stub.location;

/**
 * Receives each position that a LocationClient reports.
 */
public interface LocationListener {

	void onReceiveLocation(double latitude, double longitude);
}
