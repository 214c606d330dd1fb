/*
 * Converts AddMembersResp to and from a JSON object with keys success_members, err_infos and
 * share_info. Both string lists share one list adapter, and share_info uses a nullable ShareInfo
 * adapter; all are fetched once from Moshi. fromJson tracks received keys in a bit mask and uses
 * the cached defaults constructor when any key is absent, while toJson hands all three properties
 * to the writer every time.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddMembersRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddMembersResp>() {
    /**
     * selectName returns 0, 1 or 2 for these keys in this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success_members", "err_infos", "share_info")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "successMembers")

    private val nullableShareInfoAdapter: JsonAdapter<ShareInfo?> =
        moshi.adapter(ShareInfo::class.java, emptySet(), "shareInfo")

    @Volatile
    private var constructorRef: Constructor<AddMembersResp>? = null

    override fun fromJson(reader: JsonReader): AddMembersResp {
        reader.beginObject()
        // Bits 1, 2 and 4 are cleared as their keys appear; all three present gives -1 & ~7 = -8.
        var mask = -1
        var successMembers: List<String>? = null
        var errorInfo: List<String>? = null
        var shareInfo: ShareInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here; the empty-list default applies only when
                    // the key is absent.
                    successMembers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successMembers", "success_members", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    errorInfo = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorInfo", "err_infos", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null is accepted and still clears bit 4, so shareInfo is passed as
                    // read rather than defaulted.
                    shareInfo = nullableShareInfoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body holding only success_members leaves mask at -2, so this test fails and
        // errorInfo and shareInfo take their defaults.
        return if (mask == -8) {
            AddMembersResp(
                successMembers = successMembers!!,
                errorInfo = errorInfo!!,
                shareInfo = shareInfo
            )
        } else {
            // Kotlin's synthetic constructor takes the mask plus a marker argument passed as null;
            // set bits select the defaults emptyList() and null. The volatile cache means a race
            // only repeats the reflective lookup.
            val localConstructor: Constructor<AddMembersResp> = this.constructorRef
                ?: AddMembersResp::class.java.getDeclaredConstructor(List::class.java, List::class.java, ShareInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                successMembers,
                errorInfo,
                shareInfo,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddMembersResp?) {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("success_members")
        this.listOfStringAdapter.toJson(writer, value_.successMembers)
        writer.name("err_infos")
        this.listOfStringAdapter.toJson(writer, value_.errorInfo)
        writer.name("share_info")
        // Whether a null shareInfo appears as share_info: null or is left out depends on the
        // writer's serializeNulls setting.
        this.nullableShareInfoAdapter.toJson(writer, value_.shareInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddMembersResp)"
    }
}
