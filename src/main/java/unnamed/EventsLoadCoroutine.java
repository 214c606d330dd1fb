package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.io.CloseableKt;

/**
 * Loads at most 100 events, lowest id first. Returns an empty list when there is no database and
 * null when the disk is full, so callers must handle both.
 */
@DebugMetadata(c = "com.netease.gpdd.fcount.repo.EventRepo$handleRequestEvent$events$1", f = "EventRepo.kt", l = {}, m = "invokeSuspend")
public final class EventsLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public EventsLoadCoroutine(Continuation<? super EventsLoadCoroutine> $completion) {
        super(2, (Continuation) $completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        EventsLoadCoroutine result = new EventsLoadCoroutine((Continuation)$completion);
        return (Continuation)result;
    }

    @Override
    public Object invoke(Object value, Object object) {
        Continuation $completion = (Continuation)object;
        EventsLoadCoroutine result = new EventsLoadCoroutine($completion);
        return result.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineUtilsKt.throwOnFailure(value);
        SQLiteDatabase database = EventDatabase.getDatabase();
        if (database == null) {
            return EmptyList.INSTANCE;
        }
        Cursor cursor;
        try {
            cursor = database.query("events", EventDatabase.COLUMNS, "", null, "", "", "id ASC", String.valueOf(100));
        }
        catch (SQLiteFullException throwable) {
            throwable.printStackTrace();
            return null;
        }
        try {
            ArrayList<FCountEvent> list;
            try {
                // Column indices are looked up once, before the row loop.
                int idxUUID = cursor.getColumnIndex("uuid");
                int idxAppKey = cursor.getColumnIndex("app_key");
                int idxEventName = cursor.getColumnIndex("name");
                int idxEventParams = cursor.getColumnIndex("params");
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String uuid = cursor.getString(idxUUID);
                    String appKey = cursor.getString(idxAppKey);
                    String name = cursor.getString(idxEventName);
                    String params = cursor.getString(idxEventParams);
                    // The fifth argument is null for every loaded event.
                    list.add(new FCountEvent(uuid, appKey, name, params, null));
                }
            }
            catch (Throwable throwable) {
                // Close the cursor, keeping the original failure.
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(cursor, null);
            return list;
        }
        catch (SQLiteFullException throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
