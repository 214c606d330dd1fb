/*
 * Reads and writes TicketBindingResp, whose only JSON field pop_msg maps to a nullable MsgBox.
 * fromJson records in a bit mask whether pop_msg was present. When it was, the plain one-argument
 * constructor is used. When it was not, a reflective constructor that takes the mask is looked up
 * once, cached, and called, so the class can fill in its own default. Reflection failures are
 * rethrown unchecked through rethrow.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.msgBox.MsgBox;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TicketBindingRespJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  private final JsonAdapter<MsgBox> nullableMsgBoxAdapter;

   /**
    * Cached reflective constructor. It is volatile so that a lookup made by one thread is seen by
    * others; a race only repeats the same lookup.
    */
   private volatile Constructor<TicketBindingResp> constructorRef;

  public TicketBindingRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("pop_msg");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"pop_msg\")");
    this.options = options;
    JsonAdapter<MsgBox> adapter = moshi.adapter(MsgBox.class, EmptySet.INSTANCE, "msgItem");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(MsgBox::cl…   emptySet(), \"msgItem\")");
    this.nullableMsgBoxAdapter = adapter;
  }

  @Override
   public Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      MsgBox msgBox = null;
      // All bits set means every parameter still needs its default; bit 0 stands for pop_msg.
      int mask = -1;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName != -1) {
          if (selectName != 0) {
          } else {
            // There is no null check here: a JSON null is accepted and stored, unlike the required
            // fields in the other adapters.
            msgBox = this.nullableMsgBoxAdapter.fromJson(reader);
            // Clears bit 0, turning -1 into -2, to record that pop_msg was supplied even when its
            // value was null.
            mask = mask & -2;
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();

      TicketBindingResp localInstance;

      // -2 means the only parameter was given, so no defaults are needed and reflection is
      // avoided.
      if (mask == -2) {
        localInstance = new TicketBindingResp(msgBox);
      } else {
        Constructor<TicketBindingResp> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The parameters are the MsgBox value, the int mask and Moshi's default-constructor
          // marker type; the trailing null passed below fills the marker slot.
          localConstructor = TicketBindingResp.class.getDeclaredConstructor(MsgBox.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "TicketBindingResp::class…his.constructorRef = it }");
        }
        // With mask -1, bit 0 is still set, which tells the constructor to use its own default for
        // msgItem instead of the null passed here.
        Object newInstance = localConstructor.newInstance(msgBox, mask, null);
        Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
        localInstance = (TicketBindingResp) newInstance;
      }
      return localInstance;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
   public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    TicketBindingResp ticketBindingResp = (TicketBindingResp) value;
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    Objects.requireNonNull(ticketBindingResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("pop_msg");
    this.nullableMsgBoxAdapter.toJson(jsonWriter, ticketBindingResp.getMsgItem());
    jsonWriter.endObject();
  }

  @Override
   public String toString() {
      String description = "GeneratedJsonAdapter" + '(' + "TicketBindingResp" + ')';
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
  }

  // Rethrows reflection failures without declaring them as checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
