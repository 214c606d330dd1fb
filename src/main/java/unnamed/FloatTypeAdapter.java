/*
 * Gson type adapter for float values. It reads JSON null as null and any other value as a double
 * narrowed to float. It writes null as JSON null, and any other number after a check.
 */
package unnamed;

import java.io.IOException;

public class FloatTypeAdapter extends JsonTypeAdapter {
    public FloatTypeAdapter(Gson gson) {
    }

    @Override
    public Object read(JsonReader2 jsonReader2) throws IOException {
        if (jsonReader2.peek() == GsonJsonToken.NULL) {
            jsonReader2.nextNull();
            return null;
        }
        // Narrowing rounds to the nearest float, so 0.1 in JSON becomes about 0.100000001 when
        // widened again.
        return (float) jsonReader2.nextDouble();
    }

    @Override
    public void write(JsonWriter2 jsonWriter2, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            jsonWriter2.nullValue();
            return;
        }
        float floatValue = value.floatValue();
        // The check runs on the float conversion, but the original Number object is the value
        // written.
        Gson.checkValidFloatingPoint(floatValue);
        jsonWriter2.value(value);
    }
}
