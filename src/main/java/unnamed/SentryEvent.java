/*
 * Event record with an optional message, logger, level, transaction, fingerprint, modules, debug
 * metadata, thread and exception lists, and extra fields, converted to and from a JSON object.
 * serialize writes the fields set on this class, lets BaseEvent.Serializer add the shared base
 * fields to the same object, and then writes each extra entry as a top-level key. The Deserializer
 * reverses this: names it knows fill fields, names the base deserializer accepts go to the base,
 * and any others are kept in extra.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SentryEvent extends BaseEvent implements JsonSerializable {

    /**
     * Wrapper whose executor field holds the thread list; getThreads and serialize cast it to
     * List.
     */
    public ExecutorWrapper threads;

    public Map<String, String> modules;

    public LogLevel level;

    public String transaction;

    public String logger;

    public List<String> fingerprint;

    public io.sentry.protocol.i message;

    public ExecutorWrapper exceptions;

    public io.sentry.protocol.d debugMeta;

    /**
     * Keys and values that have no field of their own; deserialize fills this map, and it stays
     * null when every key was recognized.
     */
    public Map<String, Object> extra;

    public Date timestamp;

    public SentryEvent() {
        super(new io.sentry.protocol.o());
        // Every new event is stamped with the current date; a deserialized timestamp replaces it
        // only when non-null.
        this.timestamp = DateUtils.currentDate();
    }

    public SentryEvent(Throwable throwable) {
        this();
        this.throwable = throwable;
    }

    public List<io.sentry.protocol.u> getThreads() {
        ExecutorWrapper executorWrapper = this.threads;
        if (executorWrapper != null) {
            // Returns null when no thread wrapper was set, not an empty list.
            return (List) executorWrapper.executor;
        }
        return null;
    }

    public boolean hasExceptions() {
        ExecutorWrapper executorWrapper = this.exceptions;
        // True only when an exception wrapper exists and its list has at least one entry.
        return (executorWrapper == null || ((List) executorWrapper.executor).isEmpty()) ? false : true;
    }

    @Override
    public void serialize(JsonObjectWriter jsonObjectWriter, Logger3 logger3) throws IOException {
        jsonObjectWriter.beginObject();
        jsonObjectWriter.name("timestamp");
        // timestamp is always written; every other field below is written only when it is set.
        jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.timestamp);
        if (this.message != null) {
            jsonObjectWriter.name("message");
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.message);
        }
        if (this.logger != null) {
            jsonObjectWriter.name("logger");
            jsonObjectWriter.value(this.logger);
        }
        ExecutorWrapper executorWrapper = this.threads;
        // Thread and exception lists are nested as an object with one "values" member, and they
        // are omitted when null or empty.
        if (executorWrapper != null && !((List) executorWrapper.executor).isEmpty()) {
            jsonObjectWriter.name("threads");
            jsonObjectWriter.beginObject();
            jsonObjectWriter.name("values");
            List<io.sentry.protocol.u> list = (List) this.threads.executor;
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, list);
            jsonObjectWriter.endObject();
        }
        ExecutorWrapper executorWrapper2 = this.exceptions;
        if (executorWrapper2 != null && !((List) executorWrapper2.executor).isEmpty()) {
            jsonObjectWriter.name("exception");
            jsonObjectWriter.beginObject();
            jsonObjectWriter.name("values");
            List<io.sentry.protocol.n> list2 = (List) this.exceptions.executor;
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, list2);
            jsonObjectWriter.endObject();
        }
        if (this.level != null) {
            jsonObjectWriter.name("level");
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.level);
        }
        if (this.transaction != null) {
            jsonObjectWriter.name("transaction");
            jsonObjectWriter.value(this.transaction);
        }
        if (this.fingerprint != null) {
            jsonObjectWriter.name("fingerprint");
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.fingerprint);
        }
        if (this.modules != null) {
            jsonObjectWriter.name("modules");
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.modules);
        }
        if (this.debugMeta != null) {
            jsonObjectWriter.name("debug_meta");
            jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, this.debugMeta);
        }
        // Base fields go into the same open object, so this call must run before endObject closes
        // it.
        new BaseEvent.Serializer().serialize(this, jsonObjectWriter, logger3);
        Map<String, Object> map = this.extra;
        if (map != null) {
            // Extra entries are flattened into top-level keys after the known fields, and each
            // value is handed to the generic serializer.
            for (String str : map.keySet()) {
                Object obj = this.extra.get(str);
                jsonObjectWriter.name(str);
                jsonObjectWriter.serializer.serialize(jsonObjectWriter, logger3, obj);
            }
        }
        jsonObjectWriter.endObject();
    }

    public static final class Deserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonObjectReader reader, Logger3 logger3) throws Exception {
            reader.beginObject();
            SentryEvent sentryEvent = new SentryEvent();
            ConcurrentHashMap<String, Object> concurrentHashMap = null;
            BaseEvent.Deserializer baseDeserializer = new BaseEvent.Deserializer();
            // Reads members until the next token is no longer a member name.
            while (reader.peek() == JsonToken.NAME) {
                String fieldName = reader.nextName();
                switch (fieldName) {
                    case "debug_meta":
                        sentryEvent.debugMeta = (io.sentry.protocol.d) reader.nextOrNull(logger3, new io.sentry.protocol.d.a());
                        break;
                    case "message":
                        sentryEvent.message = (io.sentry.protocol.i) reader.nextOrNull(logger3, new io.sentry.protocol.i.a());
                        break;
                    case "timestamp":
                        // A null date leaves the constructor's current-date stamp in place.
                        Date date = reader.nextDateOrNull(logger3);
                        if (date != null) {
                            sentryEvent.timestamp = date;
                            break;
                        } else {
                            break;
                        }
                    case "transaction":
                        sentryEvent.transaction = reader.nextStringOrNull();
                        break;
                    case "level":
                        sentryEvent.level = (LogLevel) reader.nextOrNull(logger3, new LogLevel.Deserializer());
                        break;
                    case "threads":
                        reader.beginObject();
                        // The wrapper object's single member name is read without being checked,
                        // so the list must be its only member.
                        reader.nextName();
                        sentryEvent.threads = new ExecutorWrapper<>(reader.nextList(logger3, new io.sentry.protocol.u.a()));
                        reader.endObject();
                        break;
                    case "logger":
                        sentryEvent.logger = reader.nextStringOrNull();
                        break;
                    case "fingerprint":
                        List list = (List) reader.nextObjectOrNull();
                        if (list != null) {
                            sentryEvent.fingerprint = list;
                            break;
                        } else {
                            break;
                        }
                    case "modules":
                        // The modules map is copied through ConcurrentMaps.copyOf rather than
                        // stored as read.
                        sentryEvent.modules = ConcurrentMaps.copyOf((Map) reader.nextObjectOrNull());
                        break;
                    case "exception":
                        reader.beginObject();
                        reader.nextName();
                        sentryEvent.exceptions = new ExecutorWrapper<>(reader.nextList(logger3, new io.sentry.protocol.n.a()));
                        reader.endObject();
                        break;
                    default:
                        // A key that no field claims is offered to the base deserializer first;
                        // only if it declines is the value kept in extra, whose map is created on
                        // the first such key.
                        if (!baseDeserializer.deserializeValue(sentryEvent, fieldName, reader, logger3)) {
                            if (concurrentHashMap == null) {
                                concurrentHashMap = new ConcurrentHashMap<>();
                            }
                            reader.nextUnknown(logger3, concurrentHashMap, fieldName);
                            break;
                        } else {
                            break;
                        }
                }
            }
            sentryEvent.extra = concurrentHashMap;
            reader.endObject();
            return sentryEvent;
        }
    }
}
