/*
 * Reads and writes MsgBoardResp as a JSON object with the single key "msg_board_show_list", which
 * holds an array of MsgBox. The constructor gets the List<MsgBox> adapter from Moshi once, and
 * both directions reuse it. fromJson skips unknown keys and fails when the list key is missing or
 * its value is null.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.msgBox.MsgBox;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MsgBoardRespJsonAdapter extends JsonAdapter<MsgBoardResp> {

  private final JsonReader.Options options;

  private final JsonAdapter<List<MsgBox>> listOfMsgBoxAdapter;

  public MsgBoardRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("msg_board_show_list");
    Intrinsics.checkExpressionValueIsNotNull(options, "of(\"msg_board_show_list\")");
    this.options = options;
    // Uses the parameterized List<MsgBox> type so that Moshi returns an adapter that decodes each
    // array element as a MsgBox.
    JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, MsgBox.class), EmptySet.INSTANCE, "msgBoardList");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP…(),\n      \"msgBoardList\")");
    this.listOfMsgBoxAdapter = adapter;
  }

  @Override
  public MsgBoardResp fromJson(JsonReader reader)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    List<MsgBox> msgBoardList = null;

    // Runs once, because after endObject the body either returns or throws.
    while(true) {
      while(reader.hasNext()) {
        switch(reader.selectName(this.options)) {
        // Skips unmatched keys together with their values, so only the list key is read.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          msgBoardList = this.listOfMsgBoxAdapter.fromJson(reader);
          // Throws here on a JSON null for the list, so a null never reaches the constructor.
          if (msgBoardList == null) {
            throw Util.unexpectedNull("msgBoardList", "msg_board_show_list", reader);
          }
        }
      }

      reader.endObject();
      // Handles an absent key; for example, {"other":1} is skipped entirely and ends here.
      if (msgBoardList == null) {
        throw Util.missingProperty("msgBoardList", "msg_board_show_list", reader);
      } else {
        return new MsgBoardResp(msgBoardList);
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, MsgBoardResp value_)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Throws on a null value; wrap the adapter with nullSafe to write a JSON null instead.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("msg_board_show_list");
    this.listOfMsgBoxAdapter.toJson(writer, value_.msgBoardList);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MsgBoardResp)";
  }
}
