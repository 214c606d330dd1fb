/*
 * Builds one shared Moshi instance in a static initializer and uses it to write objects to sinks
 * and read them from strings or sources. The instance adds valued-enum support, three polymorphic
 * families and Uri handling. The families are MomentBase keyed by "action_type", ModelBase keyed
 * by "order_type", and NamedFloatValues keyed by "type". fromJson puts the string in a buffer and
 * delegates to fromSource. There, a parse failure is printed and then either rethrown or turned
 * into null, depending on throwError.
 */
package unnamed;

import com.netease.boo.model.PlaceVipOrder;
import com.netease.boo.model.posterelement.ImageElement;
import com.netease.boo.model.posterelement.QRCodeElement;
import com.netease.boo.model.posterelement.TextElement;
import com.netease.boo.model.server.AddMedia;
import com.netease.boo.model.server.CreateChild;
import com.netease.boo.model.server.GrowthMsg;
import com.netease.boo.model.server.JoinChild;
import com.netease.boo.model.server.MediaComment;
import com.netease.boo.model.server.MediaLike;
import com.netease.boo.model.server.RegisterSuccess;
import com.netease.boo.model.server.VipMsg;
import com.netease.boo.util.json.PolymorphicJsonAdapterFactory;
import com.netease.boo.util.json.UriJsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiJson {
    public static final Moshi moshi;
    public static final Moshi moshiCopy;
    public static final MoshiJson INSTANCE;

    static {
        INSTANCE = new MoshiJson();

        // Moshi consults factories in the order they were added, so the valued-enum factory is
        // asked before the polymorphic ones.
        Moshi.Builder addLast = new Moshi.Builder().add(new ValuedEnumAdapterFactory());
        // A JSON object with "action_type":"media_like" decodes as MediaLike. Tag values must
        // match exactly.
        PolymorphicJsonAdapterFactory.Builder addSubtype = new PolymorphicJsonAdapterFactory.Builder<>(MomentBase.class, "action_type");
        addSubtype.withSubtype(AddMedia.class, "add_media");
        addSubtype.withSubtype(CreateChild.class, "create_child");
        addSubtype.withSubtype(JoinChild.class, "join_child");
        addSubtype.withSubtype(MediaComment.class, "media_comment");
        addSubtype.withSubtype(MediaLike.class, "media_like");
        addSubtype.withSubtype(RegisterSuccess.class, "reg_succeed");
        addSubtype.withSubtype(VipMsg.class, "vip_msg");
        addSubtype.withSubtype(GrowthMsg.class, "growth_add");
        Moshi.Builder addLast2 = addLast.add(addSubtype.build());
        // These checks run on constant strings and a fresh empty map, so they never throw here.
        Map pair = new LinkedHashMap();
        if (StringsKt.isBlank("vip")) {
            throw new IllegalArgumentException("discriminator value must not be empty");
        }
        if (pair.containsKey("vip")) {
            throw new IllegalArgumentException("discriminator value must be unique");
        }
        pair.put("vip", PlaceVipOrder.class);
        if (StringsKt.isBlank("order_type")) {
            throw new IllegalArgumentException("discriminator key must not be empty");
        }
        // Under "order_type", "vip" is the only tag, and it maps to PlaceVipOrder.
        PolymorphicJsonAdapterFactory factory = new PolymorphicJsonAdapterFactory(ModelBase.class, "order_type", MapsKt.toMap(pair));
        Moshi.Builder addLast3 = addLast2.add(factory);
        PolymorphicJsonAdapterFactory.Builder addSubtype2 = new PolymorphicJsonAdapterFactory.Builder<>(NamedFloatValues.class, "type");
        addSubtype2.withSubtype(ImageElement.class, "image");
        addSubtype2.withSubtype(TextElement.class, "text");
        addSubtype2.withSubtype(QRCodeElement.class, "qr_code");
        Moshi.Builder addLast4 = addLast3.add(addSubtype2.build());
        Objects.requireNonNull(UriJsonAdapter.Companion);
        // The Uri factory goes in last, after all three polymorphic factories.
        Moshi built = addLast4.add(UriJsonAdapter.getFactory()).build();
        Intrinsics.checkNotNull(built);
        moshi = built;

        Logger2 logger = Logger2.INSTANCE;
        // Both fields refer to the same instance, and every read and write in this class goes
        // through moshiCopy.
        moshiCopy = moshi;
    }

    /**
     * Indentation is set only for a non-empty indent, so null or "" produces compact JSON.
     * Flushing the writer and then the sink pushes buffered output through before the method
     * returns. Any throwable, checked or not, propagates unchanged through sneakyThrow.
     */
    public final <T> void toJson(T model, Type type, BufferedSink out, String indent) {
        try {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(out, "sink");
            JsonWriter writer = JsonWriter.of(out);
            if (indent != null && indent.length() != 0) {
                writer.setIndent(indent);
            }

            Intrinsics.checkNotNullExpressionValue(writer, "writer");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(writer, "jsonWriter");
            moshiCopy.adapter(type).toJson(writer, model);
            writer.flush();
            out.flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores both indent and flags, and always writes compact JSON.
     */
    public static void toJsonDefault(MoshiJson moshiJson, Object model, Type type, BufferedSink out, String indent, int flags) {
        moshiJson.toJson(model, type, out, null);
    }

    public final <T> T fromJson(String json, Type type, boolean throwError) {
        Intrinsics.checkNotNullParameter(json, "data");
        Intrinsics.checkNotNullParameter(type, "type");

        // An empty string returns null without parsing. Non-empty text is copied into an okio
        // Buffer as UTF-8.
        if (json.length() == 0) {
            return null;
        }
        return fromSource(new Buffer().writeUtf8(json), type, throwError);
    }

    /**
     * Each caught failure is printed to standard error. With throwError true it is rethrown as is;
     * otherwise the method falls through and returns null.
     */
    public final <T> T fromSource(BufferedSource source, Type type, boolean throwError) {
        try {
            Intrinsics.checkNotNullParameter(source, "data");
            JsonReader reader = JsonReader.of(source);
            Intrinsics.checkNotNullExpressionValue(reader, "of(data)");
            try {
                // Lets the InvocationTargetException handler below compile
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return moshiCopy.<T>adapter(type).fromJson(reader);
            } catch (IOException e) {
                e.printStackTrace();
                if (throwError) {
                    throw e;
                }
            } catch (JsonDataException e2) {
                e2.printStackTrace();
                if (throwError) {
                    throw e2;
                }
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
                if (throwError) {
                    throw e3;
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                if (throwError) {
                    throw e4;
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Object fromJsonDefault(MoshiJson moshiJson, String json, Type type, boolean throwError, int flags) {
        // The bit with value 4 in flags forces throwError to false. Flags 4 turns every parse
        // error into null, while flags 0 keeps the caller's choice.
        return moshiJson.fromJson(json, type, (flags&4) != 0 ? false : throwError);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at run time, so the original throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (E) thrown;
    }
}
