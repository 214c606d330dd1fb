/*
 * Log item of type "photos" that supplies no JSON body and returns null.
 */
package unnamed;

import org.json.JSONObject;

public final class PhotosTypeInfo implements LogItem {
	@Override
	public String getType() {
		return "photos";
	}

	@Override
	public JSONObject toJson() {
		return null;
	}
}
