/*
 * Converts LatestAppResp to and from JSON with Moshi, mapping the five constructor strings to the
 * keys lastest_version, lastest_version_name, min_support_version, release_notes and download_url.
 * fromJson gathers each key into a local and skips unknown ones. It throws at once on a JSON null,
 * and after the object ends on any absent key. It then passes the strings to the constructor,
 * which derives the version codes. toJson writes the same five keys in the same order and never
 * writes the derived codes.
 */
package com.netease.boo.network.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class LatestAppRespJsonAdapter extends JsonAdapter<LatestAppResp> {

    private final JsonReader.Options options;

    /**
     * All five fields are strings, so one delegate serves every key.
     */
    private final JsonAdapter<String> stringAdapter;

    public LatestAppRespJsonAdapter(final Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("lastest_version", "lastest_version_name", "min_support_version", "release_notes", "download_url");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"lastest_version\",\n  \u2026e_notes\", \"download_url\")");
        this.options = of;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "latestVersionString");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl\u2026   \"latestVersionString\")");
        this.stringAdapter = stringJsonAdapter;
    }

    /**
     * Reads one JSON object; a key repeated in the input keeps its last value.
     */
    @Override
    public LatestAppResp fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String latestVersionString = null;
        String latestVersionName = null;
        String minSupportVersionString = null;
        String releaseNotes = null;
        String downloadUrl = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Unrecognised keys are skipped along with their value, so extra fields in the
            // response do not stop parsing.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                String latestVersionStringValue = this.stringAdapter.fromJson(reader);
                // An explicit null for a required key fails immediately, naming the property and
                // the JSON key.
                if (latestVersionStringValue == null) {
                    throw Util.unexpectedNull("latestVersionString", "lastest_version", reader);
                }
                latestVersionString = latestVersionStringValue;
            } else if (selectName == 1) {
                String latestVersionNameValue = this.stringAdapter.fromJson(reader);
                if (latestVersionNameValue == null) {
                    throw Util.unexpectedNull("latestVersionName", "lastest_version_name", reader);
                }
                latestVersionName = latestVersionNameValue;
            } else if (selectName == 2) {
                String minSupportVersionStringValue = this.stringAdapter.fromJson(reader);
                if (minSupportVersionStringValue == null) {
                    throw Util.unexpectedNull("minSupportVersionString", "min_support_version", reader);
                }
                minSupportVersionString = minSupportVersionStringValue;
            } else if (selectName == 3) {
                String releaseNotesValue = this.stringAdapter.fromJson(reader);
                if (releaseNotesValue == null) {
                    throw Util.unexpectedNull("releaseNotes", "release_notes", reader);
                }
                releaseNotes = releaseNotesValue;
            } else if (selectName == 4) {
                String downloadUrlValue = this.stringAdapter.fromJson(reader);
                if (downloadUrlValue == null) {
                    throw Util.unexpectedNull("downloadUrl", "download_url", reader);
                }
                downloadUrl = downloadUrlValue;
            }
        }
        // Missing keys are checked only after the object is closed, in constructor order; for
        // example a body holding only lastest_version fails on lastest_version_name.
        reader.endObject();
        if (latestVersionString == null) {
            throw Util.missingProperty("latestVersionString", "lastest_version", reader);
        }
        if (latestVersionName == null) {
            throw Util.missingProperty("latestVersionName", "lastest_version_name", reader);
        }
        if (minSupportVersionString == null) {
            throw Util.missingProperty("minSupportVersionString", "min_support_version", reader);
        }
        if (releaseNotes == null) {
            throw Util.missingProperty("releaseNotes", "release_notes", reader);
        }
        // All five strings are non-null here, so the constructor's own null checks cannot fire.
        if (downloadUrl != null) {
            return new LatestAppResp(latestVersionString, latestVersionName, minSupportVersionString, releaseNotes, downloadUrl);
        }
        throw Util.missingProperty("downloadUrl", "download_url", reader);
    }

    /**
     * Writes only the five stored strings; latestVersionCode and minSupportVersionCode come from
     * the constructor, so reading this output back rebuilds them.
     */
    @Override
    public void toJson(final JsonWriter writer, final LatestAppResp resp) throws IOException {
        LatestAppResp value = resp;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Throws NullPointerException for a null value rather than writing JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("lastest_version");
        this.stringAdapter.toJson(writer, value.latestVersionString);
        writer.name("lastest_version_name");
        this.stringAdapter.toJson(writer, value.latestVersionName);
        writer.name("min_support_version");
        this.stringAdapter.toJson(writer, value.minSupportVersionString);
        writer.name("release_notes");
        this.stringAdapter.toJson(writer, value.releaseNotes);
        writer.name("download_url");
        this.stringAdapter.toJson(writer, value.downloadUrl);
        writer.endObject();
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    public String toString() {
        return "GeneratedJsonAdapter(LatestAppResp)";
    }
}
