/*
 * Abstract base that stores the QuickLocateCategory given at construction for subclasses to read.
 */
package unnamed;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

public abstract class QuickLocateHolder {

    public final QuickLocateCategory quickLocate;

    public QuickLocateHolder(QuickLocateCategory quickLocate) {
        this.quickLocate = quickLocate;
    }
}
