/*
 * Deletes WorkProgress rows, either all of them or those for one work_spec_id, through two
 * statement holders created once in the constructor. Both delete methods follow the same order.
 * They call database.b(), take a statement from the holder and bind any argument. Then they call
 * c(), execute, call k() on success, and call g() on both paths.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkProgressDao implements tf3 {
    public final kd2 database;
    public final mk2 deleteAllStatement;
    public final mk2 deleteByWorkSpecStatement;

    public WorkProgressDao(kd2 db) {
        this.database = db;
        new AtomicBoolean(false);
        this.deleteByWorkSpecStatement = new mk2(db) {
            @Override
            public String b() {
                return "DELETE from WorkProgress where work_spec_id=?";
            }
        };
        this.deleteAllStatement = new mk2(db) {
            @Override
            public String b() {
                return "DELETE FROM WorkProgress";
            }
        };
    }

    public void b() {
        this.database.b();
        sm0 statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            // On failure the statement goes back through the holder's c(statement) before the
            // exception is rethrown.
            statement.b();
            this.database.k();
        } catch (Throwable th) {
            this.database.g();
            this.deleteAllStatement.c(statement);
            throw th;
        }
        this.database.g();
        mk2 statementHolder = this.deleteAllStatement;
        // On success the holder's flag a is cleared only when this statement is the holder's
        // cached c.
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }

    public void a(String workSpecId) {
        this.database.b();
        sm0 statement = this.deleteByWorkSpecStatement.a();
        // A null id binds SQL NULL to the single ?, and work_spec_id=NULL is never true, so no
        // rows are deleted.
        if (workSpecId == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, workSpecId);
        }
        this.database.c();
        try {
            statement.b();
            this.database.k();
        } catch (Throwable th) {
            this.database.g();
            this.deleteByWorkSpecStatement.c(statement);
            throw th;
        }
        this.database.g();
        // Same release step as the delete-all method.
        mk2 statementHolder = this.deleteByWorkSpecStatement;
        if (statement == statementHolder.c) {
            statementHolder.a.set(false);
        }
    }
}
