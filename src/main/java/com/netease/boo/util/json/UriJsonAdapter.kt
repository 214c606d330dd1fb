/*
 * Reads and writes android.net.Uri as its string form, with JSON null mapping to a null Uri both
 * ways; getFactory serves this adapter only when the requested type is exactly Uri.
 */
package com.netease.boo.util.json

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class UriJsonAdapter : JsonAdapter<Uri>() {
    companion object {
        private val FACTORY = JsonAdapter.Factory { type, _, _ ->
            if (type == Uri::class.java) UriJsonAdapter() else null
        }

        @JvmStatic
        fun getFactory(): JsonAdapter.Factory = FACTORY
    }

    override fun fromJson(reader: JsonReader): Uri? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Uri>()
        return reader.nextString()?.let { Uri.parse(it) }
    }

    override fun toJson(writer: JsonWriter, value: Uri?) {
        writer.value(value?.toString())
    }
}
