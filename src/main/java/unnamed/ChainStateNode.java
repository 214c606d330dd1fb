/*
 * Job node whose exception-handling flag is fixed at construction: it attaches to the given
 * parent, then follows parent handles upward and records whether any ancestor's handlesException
 * returns true. Because handlesException returns that stored flag, a true answer carries down
 * through nested nodes of this type.
 */
package unnamed;

import kotlinx.coroutines.Job;

public class ChainStateNode extends ChainStateBase implements EventSource {

    public final boolean terminal;

    public ChainStateNode(Job job) {
        super(true);

        boolean z;

        initParentJob(job);
        ParentHandle parent = getParentHandle();
        ChildHandle cH = parent instanceof ChildHandle ? (ChildHandle) parent : null;
        ChainStateBase X = cH == null ? null : cH.getJob();
        if (X != null) {
            // Walk up the parent chain until some ancestor reports true
            while (true) {
                if (X.handlesException()) {
                    z = true;
                    break;
                }
                // A parent handle that is not a ChildHandle, or one with no job, ends the walk
                // with false.
                ParentHandle parent2 = X.getParentHandle();
                ChildHandle cH2 = parent2 instanceof ChildHandle ? (ChildHandle) parent2 : null;
                ChainStateBase X2 = cH2 == null ? null : cH2.getJob();
                if (X2 != null) {
                    X = X2;
                } else {
                    z = false;
                    break;
                }
            }
        } else {
            z = false;
        }
        this.terminal = z;
    }

    @Override
    public boolean onCancelComplete() {
        return true;
    }

    @Override
    public boolean handlesException() {
        return this.terminal;
    }
}
