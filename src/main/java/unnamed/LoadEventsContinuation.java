/*
 * Coroutine body that reads stored event rows from the shared event database into a list of
 * StoredEvent objects. invokeSuspend fetches the database, queries one page of rows, copies eight
 * string columns per row and closes the cursor on both the normal and the failing path. Callers
 * may get a list, EmptyValue.INSTANCE when no database is open, or null when SQLite reports a full
 * disk.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.netease.gpdd.flerken.repo.EventRepo$handleRequestEvent$events$1",
   f = "EventRepo.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadEventsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public LoadEventsContinuation(Continuation<? super LoadEventsContinuation> completion) {
      super(2, (Continuation) completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Ignores value and builds a fresh instance bound to the new completion.
      return (Continuation<Unit>) (Continuation) new LoadEventsContinuation((Continuation) completion);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // Ignores p1 and runs the body at once with Unit as the resumed result.
      return new LoadEventsContinuation((Continuation) p2).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any database work.
      ResultKt.throwOnFailure(result);
      EventDatabase eventDatabase = EventDatabase.INSTANCE;
      SQLiteDatabase database = EventDatabase.getDatabase();
      // No open database yields EmptyValue.INSTANCE rather than an empty list.
      if (database == null) {
         return EmptyValue.INSTANCE;
      }
      try {
         // reads at most 100 stored events, oldest first
         Cursor cursor = database.query("events", EventDatabase.COLUMNS, "", null, "", "", "id ASC", String.valueOf(100));
         ArrayList<StoredEvent> events;
         try {
            // Indexes are looked up once before the loop; getColumnIndex returns -1 for a column
            // the cursor lacks.
            int idxUuid = cursor.getColumnIndex("uuid");
            int idxLogHubApi = cursor.getColumnIndex("api");
            int idxLogHubAuth = cursor.getColumnIndex("auth");
            int idxLogHubToken = cursor.getColumnIndex("token");
            int idxFlerkenProject = cursor.getColumnIndex("project");
            int idxFlerkenProjectSecret = cursor.getColumnIndex("project_secret");
            int idxEventName = cursor.getColumnIndex("name");
            int idxEventParams = cursor.getColumnIndex("params");
            events = new ArrayList<>();
            // moveToNext starts before the first row, so every row is visited once; no rows gives
            // an empty list.
            while (cursor.moveToNext()) {
               String uuid = cursor.getString(idxUuid);
               // A null in any column makes this check throw NullPointerException, which closes
               // the cursor and aborts the whole load.
               Intrinsics.checkNotNullExpressionValue(uuid, "cursor.getString(idxUUID)");
               String api = cursor.getString(idxLogHubApi);
               Intrinsics.checkNotNullExpressionValue(api, "cursor.getString(idxLogHubApi)");
               String auth = cursor.getString(idxLogHubAuth);
               Intrinsics.checkNotNullExpressionValue(auth, "cursor.getString(idxLogHubAuth)");
               String token = cursor.getString(idxLogHubToken);
               Intrinsics.checkNotNullExpressionValue(token, "cursor.getString(idxLogHubToken)");
               String project = cursor.getString(idxFlerkenProject);
               Intrinsics.checkNotNullExpressionValue(project, "cursor.getString(idxFlerkenProject)");
               String projectSecret = cursor.getString(idxFlerkenProjectSecret);
               Intrinsics.checkNotNullExpressionValue(projectSecret, "cursor.getString(idxFlerkenProjectSecret)");
               String name = cursor.getString(idxEventName);
               Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(idxEventName)");
               String params = cursor.getString(idxEventParams);
               Intrinsics.checkNotNullExpressionValue(params, "cursor.getString(idxEventParams)");
               events.add(new StoredEvent(uuid, api, auth, token, project, projectSecret, name, params));
            }
         } catch (Throwable e) {
            // closeFinally closes the cursor and attaches any close failure to e as suppressed, so
            // the original error is the one rethrown.
            CloseableKt.closeFinally(cursor, e);
            throw e;
         }
         // Success path closes the cursor before the list is returned.
         CloseableKt.closeFinally(cursor, null);
         return events;
      } catch (SQLiteFullException e) {
         e.printStackTrace();
         return null;
      }
   }
}
