/*
 * Plain mutable holder for a latitude, a longitude and a float accuracy value.
 */
package analytics.store;

public class LocationRecord {
	public double latitude;
	public double longitude;
	public float accuracy;
}
