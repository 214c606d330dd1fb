/*
 * Looks up every work id stored under one tag, cancels each through the inherited cancel method,
 * and calls afterCancel once after the database block closes.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public class CancelWorkByTagRunnable extends CancelWorkBase {
    public final WorkManagerHandle workManager;
    public final String tag;

    public CancelWorkByTagRunnable(WorkManagerHandle workManager, String tag) {
        super();
        this.workManager = workManager;
        this.tag = tag;
    }

    @Override
    public void runCancel() {
        WorkDatabase workDatabase = workManager.workDatabase;
        workDatabase.c();
        // If getIdsForTag or any cancel throws, the finally call still runs, the call after the
        // loop is skipped, and afterCancel is never reached.
        try {
            ArrayList<String> ids = (ArrayList<String>) ((WorkDaoImpl) workDatabase.q()).getIdsForTag(tag);
            for (String id : ids) {
                cancel(workManager, id);
            }
            workDatabase.k();
        } finally {
            workDatabase.g();
        }
        afterCancel(workManager);
    }
}
