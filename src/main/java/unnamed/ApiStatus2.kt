/*
 * Holds a status code with an optional message and compares statuses by both fields. The
 * companion's shared OK, Not Found and Bad Request instances carry no message.
 */
package unnamed

import org.json.JSONObject

class ApiStatus2(code: String, message: String?) {

    var code = code
    var message: String? = message


    /**
     * Serializes only the code as JSON, for example {"code":"OK"}, and leaves the message out.
     */
    override fun toString(): String {
        return JSONObject(mapOf("code" to code)).toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiStatus2) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode() * 31 + (message?.hashCode() ?: 0)
    }

    companion object {
        val ok: ApiStatus2 = ApiStatus2("OK", null)
        val notFound: ApiStatus2 = ApiStatus2("Not Found", null)
        val badRequest: ApiStatus2 = ApiStatus2("Bad Request", null)
    }
}
