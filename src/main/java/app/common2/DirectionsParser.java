/*
 * Flattens a directions JSON response into one list of points per route, walking routes, then
 * legs, then steps, and decoding each step's encoded polyline. Points are returned as maps holding
 * "lat" and "lng" as strings, in the order the steps appear.
 */
package app.common2;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser
{

	/**
	 * A method to decode polyline points
	 */
	public final List decodePolyline(final String encoded)
	{
		final List polyline = new ArrayList();

		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		// Each point is two variable-length numbers: characters offset by 63 carry 5-bit chunks,
		// low chunk first, and bit 0x20 means another chunk follows.
		while (index < len)
		{
			int b, shift = 0, result = 0;
			do
			{
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			}
			while (b >= 0x20);
			// The low bit marks a negative value: result 3 gives ~1 = -2, while result 4 gives 2.
			final int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			// Values are deltas from the previous point, summed into absolute coordinates in units
			// of 1e-5 degrees, so a running lat of 3850000 becomes 38.5.
			lat += dlat;

			shift = 0;
			result = 0;
			do
			{
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			}
			while (b >= 0x20);
			final int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			lng += dlng;

			final LatLng p = new LatLng(((double) lat / 1E5), ((double) lng / 1E5));
			polyline.add(p);
		}

		return polyline;
	}

	/** Receives a JSONObject and returns a list of lists containing latitude and longitude */
	public List<List<HashMap<String, String>>> parseRoutes(final JSONObject jObject)
	{
		final List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
		final JSONArray jRoutes;
		JSONArray jLegs;
		JSONArray jSteps;

		try
		{

			// A missing key throws JSONException, which is caught below, and the routes parsed so
			// far are returned.
			jRoutes = jObject.getJSONArray("routes");

			/** Traversing all routes */
			for (int i = 0; i < jRoutes.length(); i++)
			{
				jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
				final List path = new ArrayList<HashMap<String, String>>();

				/** Traversing all legs */
				for (int j = 0; j < jLegs.length(); j++)
				{
					jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

					/** Traversing all steps */
					for (int k = 0; k < jSteps.length(); k++)
					{
						// A cast failure here lands in the empty catch and likewise yields the
						// routes completed before it.
						final String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
						final List<LatLng> list = decodePolyline(polyline);

						/** Traversing all points */
						for (int l = 0; l < list.size(); l++)
						{
							final HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("lat", Double.toString((list.get(l)).latitude));
							hm.put("lng", Double.toString((list.get(l)).longitude));
							path.add(hm);
						}
					}
				}
				// One path is added per route and holds the points of every step in all its legs.
				routes.add(path);
			}

		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
		catch (final Exception e)
		{
		}

		return routes;
	}
}
