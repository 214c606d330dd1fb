/*
 * Reads and writes ShareInfo as a JSON object of up to five keys. Each key goes to the adapter for
 * its message type, taken from the Moshi given to the constructor. No key is required and no null
 * check is made on the nested results, so an absent key leaves its field null. Unknown keys are
 * skipped, and when a key is repeated the later value overwrites the earlier one. toJson writes
 * all five keys in a fixed order and passes null fields to the nested adapters as they are.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

/** ShareInfo JsonAdapter */
public final class ShareInfoJsonAdapter extends JsonAdapter {

  /**
   * Option indices 0 to 4 map to client_more, copy, sms, qq and wechat2. This order matches the
   * branches in fromJson and the argument order of ShareInfo's constructor.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<ClientMoreMessage> nullableClientMoreMessageAdapter;

  private final JsonAdapter<CopyMessage> nullableCopyMessageAdapter;

  private final JsonAdapter<SmsMessage> nullableSmsMessageAdapter;

  private final JsonAdapter<QQMessage> nullableQQMessageAdapter;

  private final JsonAdapter<WeChatMessage> nullableWeChatMessageAdapter;

  public ShareInfoJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("client_more", "copy", "sms", "qq", "wechat2");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"client_more\", \"copy\"\u2026\",\n      \"qq\", \"wechat2\")");
    this.options = of;

    // Each nested adapter is requested with an empty annotation set, so no qualifier selects a
    // special variant of the type.
    JsonAdapter<ClientMoreMessage> adapter =
        moshi.adapter(ClientMoreMessage.class, EmptySet.INSTANCE, "clientMore");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(ClientMore\u2026emptySet(), \"clientMore\")");
    this.nullableClientMoreMessageAdapter = adapter;

    JsonAdapter<CopyMessage> adapter2 = moshi.adapter(CopyMessage.class, EmptySet.INSTANCE, "copy");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(CopyMessag\u2026java, emptySet(), \"copy\")");
    this.nullableCopyMessageAdapter = adapter2;

    JsonAdapter<SmsMessage> adapter3 = moshi.adapter(SmsMessage.class, EmptySet.INSTANCE, "sms");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(SmsMessage\u2026.java, emptySet(), \"sms\")");
    this.nullableSmsMessageAdapter = adapter3;

    JsonAdapter<QQMessage> adapter4 = moshi.adapter(QQMessage.class, EmptySet.INSTANCE, "qqMessage");
    Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(QQMessage:\u2026 emptySet(), \"qqMessage\")");
    this.nullableQQMessageAdapter = adapter4;

    JsonAdapter<WeChatMessage> adapter5 =
        moshi.adapter(WeChatMessage.class, EmptySet.INSTANCE, "weChatMessage");
    Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(WeChatMess\u2026tySet(), \"weChatMessage\")");
    this.nullableWeChatMessageAdapter = adapter5;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();
    // All five values start as null, so a key that never appears stays null in the result.
    ClientMoreMessage clientMoreMessage = null;
    CopyMessage copyMessage = null;
    SmsMessage smsMessage = null;
    QQMessage qQMessage = null;
    WeChatMessage weChatMessage = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      // -1 means the name is not in the table. Since the table has exactly five names, the only
      // other indices are 0 to 4, all handled below.
      if (selectName != -1) {
        if (selectName == 0) {
          clientMoreMessage = this.nullableClientMoreMessageAdapter.fromJson(reader);
        } else if (selectName == 1) {
          copyMessage = this.nullableCopyMessageAdapter.fromJson(reader);
        } else if (selectName == 2) {
          smsMessage = this.nullableSmsMessageAdapter.fromJson(reader);
        } else if (selectName == 3) {
          qQMessage = this.nullableQQMessageAdapter.fromJson(reader);
        } else if (selectName == 4) {
          weChatMessage = this.nullableWeChatMessageAdapter.fromJson(reader);
        }
      } else {
        // Skipping both the name and the value keeps the reader in step for the next hasNext.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Unlike the strict adapters, no missing-property check is made, so an empty object {} gives a
    // ShareInfo with every field null.
    return new ShareInfo(clientMoreMessage, copyMessage, smsMessage, qQMessage, weChatMessage);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    ShareInfo shareInfo = (ShareInfo) obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Only the ShareInfo itself must be non-null. Its fields may be null.
    Objects.requireNonNull(shareInfo, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // Every key name is written even when its field is null. Whether a null value shows in the
    // output is left to the nested adapter and the writer.
    writer.name("client_more");
    this.nullableClientMoreMessageAdapter.toJson(writer, shareInfo.clientMore);
    writer.name("copy");
    this.nullableCopyMessageAdapter.toJson(writer, shareInfo.copy);
    writer.name("sms");
    this.nullableSmsMessageAdapter.toJson(writer, shareInfo.sms);
    writer.name("qq");
    this.nullableQQMessageAdapter.toJson(writer, shareInfo.qqMessage);
    writer.name("wechat2");
    this.nullableWeChatMessageAdapter.toJson(writer, shareInfo.weChatMessage);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ShareInfo)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(ShareInfo)";
  }
}
