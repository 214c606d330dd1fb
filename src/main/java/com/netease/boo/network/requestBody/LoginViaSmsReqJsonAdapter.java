/*
 * Reads and writes LoginViaSmsReq as a JSON object with the keys mobile, smscode and country_code,
 * all three required and non-null. fromJson gathers values into locals in any key order and
 * rejects explicit nulls as they are read. After endObject it rejects any absent key before
 * building the object. toJson emits the keys in the fixed order mobile, smscode, country_code, and
 * a single String adapter is shared by all three properties.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class LoginViaSmsReqJsonAdapter extends JsonAdapter<LoginViaSmsReq> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public LoginViaSmsReqJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The options order fixes what selectName returns: 0 for mobile, 1 for smscode, 2 for
        // country_code.
        JsonReader.Options of = JsonReader.Options.of("mobile", "smscode", "country_code");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"mobile\", \"smscode\",\n      \"country_code\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "mobile");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"mobile\")");
        this.stringAdapter = adapter;
    }

    @Override
    public LoginViaSmsReq fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String mobile = null;
        String verificationCode = null;
        String regionCode = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unrecognized keys are skipped along with their values. A repeated known key keeps
            // its last value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                mobile = this.stringAdapter.fromJson(jsonReader);
                if (mobile == null) {
                    throw Util.unexpectedNull("mobile", "mobile", jsonReader);
                }
            } else if (selectName == 1) {
                verificationCode = this.stringAdapter.fromJson(jsonReader);
                if (verificationCode == null) {
                    // Errors report both the Kotlin name and the JSON key, for example
                    // verificationCode and smscode, so a JSON field can be traced to its property.
                    throw Util.unexpectedNull("verificationCode", "smscode", jsonReader);
                }
            } else if (selectName == 2) {
                regionCode = this.stringAdapter.fromJson(jsonReader);
                if (regionCode == null) {
                    throw Util.unexpectedNull("regionCode", "country_code", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Missing keys are checked in declaration order. For the input {"mobile":"1"}, the first
        // failure reported is the absent smscode.
        if (mobile == null) {
            throw Util.missingProperty("mobile", "mobile", jsonReader);
        } else if (verificationCode == null) {
            throw Util.missingProperty("verificationCode", "smscode", jsonReader);
        } else if (regionCode != null) {
            return new LoginViaSmsReq(mobile, verificationCode, regionCode);
        } else {
            throw Util.missingProperty("regionCode", "country_code", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, LoginViaSmsReq value) throws IOException {
        LoginViaSmsReq req = value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Writing a null request throws NullPointerException. Wrap the adapter with nullSafe() to
        // allow null.
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("mobile");
        this.stringAdapter.toJson(jsonWriter, req.mobile);
        jsonWriter.name("smscode");
        this.stringAdapter.toJson(jsonWriter, req.verificationCode);
        jsonWriter.name("country_code");
        this.stringAdapter.toJson(jsonWriter, req.regionCode);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(LoginViaSmsReq)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(LoginViaSmsReq)";
    }
}
