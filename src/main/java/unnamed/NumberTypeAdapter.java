/*
 * JSON adapter for Number values. Parsing is handed to a NumberReader, and writing passes the
 * number straight to the writer. FACTORY wraps an instance that uses the lazily parsed number
 * policy.
 */
package unnamed;

import java.io.IOException;

public final class NumberTypeAdapter extends JsonTypeAdapter {
    public static final TypeAdapterFactory FACTORY = new NumberTypeAdapterFactory(new NumberTypeAdapter(NumberPolicy.LAZILY_PARSED_NUMBER));
    public final NumberReader numberStrategy;

    public NumberTypeAdapter(NumberReader numberReader) {
        this.numberStrategy = numberReader;
    }

    @Override
    public Object read(JsonReader2 jsonReader) throws IOException {
        JsonToken peek = jsonReader.peek();
        int ordinal = peek.ordinal();
        // Ordinals 5 and 6 are string and number tokens, 8 is null.
        if (ordinal == 5 || ordinal == 6) {
            return this.numberStrategy.read(jsonReader);
        }
        // The JSON null is consumed so the reader moves past it, and then Java null is returned.
        if (ordinal == 8) {
            jsonReader.nextNull();
            return null;
        }
        // Any other token kind is rejected, and the message names the token that was found.
        throw new JsonSyntaxException("Expecting number, got: " + peek);
    }

    @Override
    public void write(JsonWriter2 jsonWriter, Object obj) throws IOException {
        // A null obj reaches the writer as a null Number.
        jsonWriter.value((Number) obj);
    }
}
