package unnamed

import org.json.JSONObject

/** The file URL the upload host answers a whole-file upload with, as JSON {"url": ...}. */
class UploadResult(val url: String)

object ResponseParser {
    /** Throws JSONException when the body is not such JSON. */
    fun parse(response: HttpResponse): UploadResult = UploadResult(JSONObject(String(response.data)).getString("url"))
}
