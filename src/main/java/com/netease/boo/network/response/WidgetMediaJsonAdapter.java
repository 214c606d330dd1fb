/*
 * Moshi adapter converting a JSON object to and from WidgetMedia, where face_region and media_desc
 * may hold JSON null and the other five keys are required. fromJson records in a bit mask whether
 * face_region appeared; if it did, the seven-argument constructor is called directly, otherwise a
 * reflected constructor that also takes the mask and a marker is looked up once, cached in a
 * volatile field, and called. toJson writes all seven keys in a fixed order.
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

public final class WidgetMediaJsonAdapter extends JsonAdapter {

  /**
   * Filled lazily on the first parse that lacks face_region; volatile so other threads see the
   * stored reference, and two threads racing may both look it up, with the last write kept.
   */
  private volatile Constructor<WidgetMedia> constructorRef;

  /**
   * Indexes 0 to 6 here correspond to the switch cases in fromJson.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<ChildInfo> childInfoAdapter;

  /**
   * The element type List<List<Integer>> is built with nested newParameterizedType, so a value
   * like [[1,2],[3,4]] decodes into it; fromJson accepts JSON null here without a check.
   */
  private final JsonAdapter<List<List<Integer>>> nullableListOfListOfIntAdapter;

  private final JsonAdapter<String> stringAdapter;

  /**
   * Obtained exactly like stringAdapter; the difference lies only in fromJson, which checks null
   * after stringAdapter but not after this one.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<Long> longAdapter;


  public WidgetMediaJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("child_info", "face_region", "file_url", "file_url_token", "media_desc", "media_id", "shoot_time_local");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"child_info\", \"face_r…_id\", \"shoot_time_local\")");
      this.options = options;
      JsonAdapter<ChildInfo> adapter = moshi.adapter(ChildInfo.class, EmptySet.INSTANCE, "childInfo");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(ChildInfo:… emptySet(), \"childInfo\")");
      this.childInfoAdapter = adapter;
      JsonAdapter<List<List<Integer>>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Integer.class)), EmptySet.INSTANCE, "faceRegion");
      Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…et(),\n      \"faceRegion\")");
      this.nullableListOfListOfIntAdapter = adapter2;
      JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "url");
      Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl… emptySet(),\n      \"url\")");
      this.stringAdapter = adapter3;
      JsonAdapter<String> adapter4 = moshi.adapter(String.class, EmptySet.INSTANCE, "description");
      Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(String::cl…mptySet(), \"description\")");
      this.nullableStringAdapter = adapter4;
      // Long.TYPE requests the adapter for primitive long; reading boxes its result into a Long.
      JsonAdapter<Long> adapter5 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "shootTimeLocalMicro");
      Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Long::clas…   \"shootTimeLocalMicro\")");
      this.longAdapter = adapter5;
  }

  @Override
  public WidgetMedia fromJson(JsonReader reader) throws IOException {
      try {
          Intrinsics.checkNotNullParameter(reader, "reader");
          reader.beginObject();
          // A cleared bit marks an optional value that was present in the JSON.
          int mask = -1;
          ChildInfo childInfo = null;
          List<List<Integer>> faceRegion = null;
          String url = null;
          String urlToken = null;
          String description = null;
          String id = null;
          Long shootTimeLocalMicro = null;
          while (reader.hasNext()) {
              switch (reader.selectName(this.options)) {
                  case -1:
                      reader.skipName();
                      reader.skipValue();
                      break;
                  case 0:
                      // childInfo is required, so JSON null here throws at once rather than later
                      // as a missing property.
                      childInfo = this.childInfoAdapter.fromJson(reader);
                      if (childInfo == null) {
                          throw Util.unexpectedNull("childInfo", "child_info", reader);
                      }
                      break;
                  case 1:
                      faceRegion = this.nullableListOfListOfIntAdapter.fromJson(reader);
                      // Bit 1 (value 2) belongs to faceRegion, the second constructor parameter;
                      // clearing it takes mask from -1 to -3, binary ...11101. It is cleared even
                      // when the value read is null, so an explicit null counts as present.
                      mask &= ~2;
                      break;
                  case 2:
                      url = this.stringAdapter.fromJson(reader);
                      if (url == null) {
                          throw Util.unexpectedNull("url", "file_url", reader);
                      }
                      break;
                  case 3:
                      urlToken = this.stringAdapter.fromJson(reader);
                      if (urlToken == null) {
                          throw Util.unexpectedNull("urlToken", "file_url_token", reader);
                      }
                      break;
                  case 4:
                      // media_desc does not touch the mask: a missing key and an explicit null
                      // both leave description null.
                      description = this.nullableStringAdapter.fromJson(reader);
                      break;
                  case 5:
                      id = this.stringAdapter.fromJson(reader);
                      if (id == null) {
                          throw Util.unexpectedNull("id", "media_id", reader);
                      }
                      break;
                  case 6:
                      shootTimeLocalMicro = this.longAdapter.fromJson(reader);
                      if (shootTimeLocalMicro == null) {
                          throw Util.unexpectedNull("shootTimeLocalMicro", "shoot_time_local", reader);
                      }
                      break;
                  default:
                      break;
              }
          }
          WidgetMedia newInstance;
          reader.endObject();
          // -3 means face_region appeared, so the plain constructor is called without reflection;
          // the five required fields are still checked for absence first.
          if (mask == -3) {
              if (childInfo == null) {
                  throw Util.missingProperty("childInfo", "child_info", reader);
              }
              if (url == null) {
                  throw Util.missingProperty("url", "file_url", reader);
              }
              if (urlToken == null) {
                  throw Util.missingProperty("urlToken", "file_url_token", reader);
              }
              if (id == null) {
                  throw Util.missingProperty("id", "media_id", reader);
              }
              if (shootTimeLocalMicro == null) {
                  throw Util.missingProperty("shootTimeLocalMicro", "shoot_time_local", reader);
              }
              // shootTimeLocalMicro is unboxed to the primitive long the constructor takes.
              newInstance = new WidgetMedia(childInfo, faceRegion, url, urlToken, description, id, shootTimeLocalMicro.longValue());
          } else {
              // Missing optional values: use the defaults constructor that takes the mask.
              Constructor<WidgetMedia> constructorRef = this.constructorRef;
              // Looks up the synthetic constructor by its exact signature: the seven declared
              // parameters, then the int mask and the marker class.
              if (constructorRef == null) {
                  Constructor<WidgetMedia> it = WidgetMedia.class.getDeclaredConstructor(ChildInfo.class, List.class, String.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                  this.constructorRef = it;
                  Intrinsics.checkNotNullExpressionValue(it, "WidgetMedia::class.java.…his.constructorRef = it }");
                  constructorRef = it;
              }
              // Nine slots: seven field values, the mask at index 7 and a null marker at index 8;
              // a set bit in the mask tells the constructor to substitute its declared default for
              // that parameter, so faceRegion's slot is ignored while bit 1 is set.
              Object[] objArr = new Object[9];
              if (childInfo == null) {
                  throw Util.missingProperty("childInfo", "child_info", reader);
              }
              objArr[0] = childInfo;
              objArr[1] = faceRegion;
              if (url == null) {
                  throw Util.missingProperty("url", "file_url", reader);
              }
              objArr[2] = url;
              if (urlToken == null) {
                  throw Util.missingProperty("urlToken", "file_url_token", reader);
              }
              objArr[3] = urlToken;
              objArr[4] = description;
              if (id == null) {
                  throw Util.missingProperty("id", "media_id", reader);
              }
              objArr[5] = id;
              if (shootTimeLocalMicro == null) {
                  throw Util.missingProperty("shootTimeLocalMicro", "shoot_time_local", reader);
              }
              // Boxed because reflection takes Object arguments; Long.TYPE in the signature makes
              // newInstance unbox it again.
              objArr[6] = Long.valueOf(shootTimeLocalMicro.longValue());
              objArr[7] = Integer.valueOf(mask);
              objArr[8] = null;
              newInstance = constructorRef.newInstance(objArr);
              Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
          }
          return newInstance;
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
      WidgetMedia widgetMedia = (WidgetMedia) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected; callers wanting null output must wrap the adapter with nullSafe,
      // as the message says.
      Objects.requireNonNull(widgetMedia, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      // Writes all seven keys in the order of the options table, each through the adapter used to
      // read it.
      writer.beginObject();
      writer.name("child_info");
      this.childInfoAdapter.toJson(writer, widgetMedia.getChildInfo());
      writer.name("face_region");
      this.nullableListOfListOfIntAdapter.toJson(writer, widgetMedia.getFaceRegion());
      writer.name("file_url");
      this.stringAdapter.toJson(writer, widgetMedia.getUrl());
      writer.name("file_url_token");
      this.stringAdapter.toJson(writer, widgetMedia.getUrlToken());
      writer.name("media_desc");
      this.nullableStringAdapter.toJson(writer, widgetMedia.getDescription());
      writer.name("media_id");
      this.stringAdapter.toJson(writer, widgetMedia.getId());
      writer.name("shoot_time_local");
      // Boxed because longAdapter is typed JsonAdapter<Long>.
      this.longAdapter.toJson(writer, Long.valueOf(widgetMedia.getShootTimeLocalMicro()));
      writer.endObject();
  }

  @Override
  public String toString() {
      // Returns a fixed label naming the target type; the check on a literal never fails.
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(WidgetMedia)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(WidgetMedia)";
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
