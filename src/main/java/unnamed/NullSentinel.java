/*
 * Shared ChildEvent instance made by passing null to the superclass constructor.
 */
package unnamed;

import com.netease.boo.repository.ChildEvent;

public final class NullSentinel extends ChildEvent {
    public static final NullSentinel INSTANCE = new NullSentinel();

    public NullSentinel() {
        super(null);
    }
}
