/*
 * Converts between LoginViaQuickLoginReq and a JSON object with the keys token and accessToken,
 * both required and non-null. fromJson collects the values in any order and skips unknown keys.
 * Only after endObject does it check that both keys arrived, and then it calls the constructor.
 * toJson writes the same two keys in a fixed order, and one String adapter serves both properties.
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

public final class LoginViaQuickLoginReqJsonAdapter extends JsonAdapter<LoginViaQuickLoginReq> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public LoginViaQuickLoginReqJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is token and index 1 is accessToken; the branches in fromJson rely on this
        // order.
        JsonReader.Options of = JsonReader.Options.of("token", "accessToken");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"token\", \"accessToken\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "yiDunToken");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…et(),\n      \"yiDunToken\")");
        this.stringAdapter = adapter;
    }

    @Override
    public LoginViaQuickLoginReq fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String yiDunToken = null;
        String operatorToken = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are consumed with their values and ignored. If a known key repeats, the
            // last value wins.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                yiDunToken = this.stringAdapter.fromJson(jsonReader);
                if (yiDunToken == null) {
                    // An explicit null fails here instead of being treated as absent. The error
                    // carries both the Kotlin property name and the JSON key.
                    throw Util.unexpectedNull("yiDunToken", "token", jsonReader);
                }
            } else if (selectName == 1) {
                operatorToken = this.stringAdapter.fromJson(jsonReader);
                if (operatorToken == null) {
                    throw Util.unexpectedNull("operatorToken", "accessToken", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // These checks run after endObject, so the whole object is consumed first. token is
        // checked before accessToken, so the error names token when both are missing.
        if (yiDunToken == null) {
            throw Util.missingProperty("yiDunToken", "token", jsonReader);
        } else if (operatorToken != null) {
            return new LoginViaQuickLoginReq(yiDunToken, operatorToken);
        } else {
            throw Util.missingProperty("operatorToken", "accessToken", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, LoginViaQuickLoginReq value) throws IOException {
        LoginViaQuickLoginReq req = value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null request throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("token");
        this.stringAdapter.toJson(jsonWriter, req.yiDunToken);
        jsonWriter.name("accessToken");
        this.stringAdapter.toJson(jsonWriter, req.operatorToken);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(LoginViaQuickLoginReq)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(LoginViaQuickLoginReq)";
    }
}
