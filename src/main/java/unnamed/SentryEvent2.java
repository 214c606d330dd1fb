/*
 * Event record with a timestamp, an optional message, type, category and level, a data map, and an
 * extra map of unrecognised keys. It converts to and from one JSON object. serialize always writes
 * the timestamp and data, writes the other fields only when they are non-null, and writes extra
 * entries as top-level fields. Deserializer reads known names into locals, collects every other
 * name into extra, and then builds the event. The copy constructor shares the timestamp instance
 * and copies both maps through ConcurrentMaps.copyOf.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SentryEvent2 implements JsonSerializable {
    /**
     * Date is mutable, so getTimestamp hands out a clone. The copy constructor, however, shares
     * this same instance.
     */
    public final Date timestamp;

    public String message;

    public String type;

    /**
     * Starts as an empty concurrent map and is written even when empty. ConcurrentHashMap rejects
     * null keys and values.
     */
    public Map<String, Object> data = new ConcurrentHashMap<>();

    public String category;

    public SentryLevel level;

    public Map<String, Object> extra;

    public SentryEvent2() {
        this(SentryDates.now());
    }

    public SentryEvent2(final Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getTimestamp() {
        return (Date) timestamp.clone();
    }

    @Override
    public void serialize(
        JsonObjectWriter writer, Logger3 logger)
        throws IOException {
        writer.beginObject();

        writer.name("timestamp");
        writer.writeValue(logger, timestamp);

        if (message != null) {
            writer.name("message");
            writer.stringValue(message);
        }
        if (type != null) {
            writer.name("type");
            writer.stringValue(type);
        }

        writer.name("data");
        // Written unconditionally, unlike the optional fields around it.
        writer.writeValue(logger, data);

        if (category != null) {
            writer.name("category");
            writer.stringValue(category);
        }

        if (level != null) {
            writer.name("level");
            writer.writeValue(logger, level);
        }

        // Extra entries sit beside the known fields. Reading them back with Deserializer returns
        // them to extra, unless a key clashes with a known name.
        if (extra != null) {
            for (String key : extra.keySet()) {
                JsonSerializers.writeEntry(extra,key,writer,key,logger);
            }
        }

        writer.endObject();
    }

    public static final class Deserializer implements JsonDeserializer {

        @Override
        public Object deserialize(JsonObjectReader reader, Logger3 logger)
            throws Exception {
            reader.beginObject();
            // If the timestamp is missing or null, the time of deserialization is used.
            Date timestamp = SentryDates.now();
            ConcurrentHashMap<String, Object> unknown = null;
            String message = null;
            String type = null;
            Map<String, Object> data = new ConcurrentHashMap<>();
            String category = null;
            SentryLevel level = null;
            // Reads names until the next token is not a name, which ends the object.
            while (reader.peek() == JsonToken.NAME) {
                final String nextName = reader.nextName();
                switch (nextName) {
                    case "timestamp":
                        final Date deserializedTimestamp = reader.nextDateOrNull(logger);
                        if (deserializedTimestamp != null) {
                            timestamp = deserializedTimestamp;
                        }
                        break;
                    case "message":
                        message = reader.nextStringOrNull();
                        break;
                    case "type":
                        type = reader.nextStringOrNull();
                        break;
                    case "data":
                        final Map<String, Object> deserializedData = ConcurrentMaps.copyOf((Map<String, Object>) reader.nextObject());
                        // Keeps the empty default map if the copy comes back null.
                        data = deserializedData != null ? deserializedData : data;
                        break;
                    case "category":
                        category = reader.nextStringOrNull();
                        break;
                    case "level":
                        try {
                            // Uppercases with Locale.ROOT, so for example "warning" becomes
                            // WARNING under any default locale. An unknown name is logged, and
                            // level stays null.
                            level = SentryLevel.valueOf(reader.nextString().toUpperCase(Locale.ROOT));
                        } catch (Exception e) {
                            logger.error(SentryLevel.ERROR, e, "Error when deserializing SentryLevel");
                        }

                        break;
                    default:
                        // Created only when an unknown name appears, so extra stays null when
                        // every name is known.
                        if (unknown == null) {
                            unknown = new ConcurrentHashMap<>();
                        }
                        reader.nextUnknown(logger, unknown, nextName);
                }
            }
            SentryEvent2 sentryEvent = new SentryEvent2(timestamp);
            sentryEvent.message = message;
            sentryEvent.type = type;
            sentryEvent.data = data;
            sentryEvent.category = category;
            sentryEvent.level = level;
            sentryEvent.extra = unknown;
            reader.endObject();
            return sentryEvent;
        }
    }

    public SentryEvent2(SentryEvent2 sentryEvent) {
        this.timestamp = sentryEvent.timestamp;
        this.message = sentryEvent.message;
        this.type = sentryEvent.type;
        this.category = sentryEvent.category;
        // Data is replaced only by a non-null copy; otherwise the default empty map stays. Extra
        // is copied as given and may be null.
        final Map<String, Object> dataClone = ConcurrentMaps.copyOf(sentryEvent.data);
        if (dataClone != null) {
            this.data = dataClone;
        }
        this.extra = ConcurrentMaps.copyOf(sentryEvent.extra);
        this.level = sentryEvent.level;
    }
}
