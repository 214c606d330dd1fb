/*
 * Moshi adapter converting a JSON object with an optional "media" list to and from WidgetResp.
 * fromJson reads that one key and notes in a bit mask whether it was seen; when present the
 * one-argument constructor is called, and when absent a reflected constructor taking the mask and
 * a marker is looked up once, cached, and called so the constructor's default rules apply. toJson
 * writes the single key back.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class WidgetRespJsonAdapter extends JsonAdapter {

  /**
   * Cached after the first parse without "media"; volatile so other threads see the stored
   * reference.
   */
  private volatile Constructor<WidgetResp> constructorRef;

  private final JsonReader.Options options;

  private final JsonAdapter<List<WidgetMedia>> nullableListOfWidgetMediaAdapter;


  public WidgetRespJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("media");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"media\")");
      this.options = options;
      JsonAdapter<List<WidgetMedia>> adapter = moshi.adapter(Types.newParameterizedType(List.class, WidgetMedia.class), EmptySet.INSTANCE, "medias");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…    emptySet(), \"medias\")");
      this.nullableListOfWidgetMediaAdapter = adapter;
  }

  @Override
  public WidgetResp fromJson(JsonReader reader) throws IOException {
      try {
          Intrinsics.checkNotNullParameter(reader, "reader");
          reader.beginObject();
          // A cleared bit marks an optional value that was present in the JSON.
          int mask = -1;
          List<WidgetMedia> medias = null;
          while (reader.hasNext()) {
              switch (reader.selectName(this.options)) {
                  // Any key other than media is skipped with its value, so an object like
                  // {"extra":1} parses like {} and takes the defaults path.
                  case -1:
                      reader.skipName();
                      reader.skipValue();
                      break;
                  case 0:
                      // JSON null is accepted and still clears bit 0: -1 & ~1 gives -2, so an
                      // explicit null reaches the plain constructor as null, unlike an absent key.
                      medias = this.nullableListOfWidgetMediaAdapter.fromJson(reader);
                      mask &= ~1;
                      break;
                  default:
                      break;
              }
          }
          WidgetResp newInstance;
          reader.endObject();
          if (mask == -2) {
              newInstance = new WidgetResp(medias);
          } else {
              // Missing optional value: use the defaults constructor that takes the mask.
              Constructor<WidgetResp> constructorRef = this.constructorRef;
              if (constructorRef == null) {
                  // The signature is the list, the int mask and the marker class; with mask -1 bit
                  // 0 is set, telling the constructor to ignore the null passed for medias.
                  Constructor<WidgetResp> it = WidgetResp.class.getDeclaredConstructor(List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                  this.constructorRef = it;
                  Intrinsics.checkNotNullExpressionValue(it, "WidgetResp::class.java.g…his.constructorRef = it }");
                  constructorRef = it;
              }
              // The trailing null fills the marker parameter.
              newInstance = constructorRef.newInstance(medias, Integer.valueOf(mask), null);
              Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
          }
          return newInstance;
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
      WidgetResp widgetResp = (WidgetResp) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(widgetResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      // A null value is rejected before anything is written, so no partial object reaches the
      // writer.
      writer.beginObject();
      writer.name("media");
      this.nullableListOfWidgetMediaAdapter.toJson(writer, widgetResp.getMedias());
      writer.endObject();
  }

  @Override
  public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(WidgetResp)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(WidgetResp)";
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
