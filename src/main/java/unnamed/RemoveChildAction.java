/*
 * Looks up the child with the held id; if it is found, makes it the current child and returns
 * true, otherwise returns false and leaves the current child as it was.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveChildAction extends Lambda implements Function0 {
    public final String childId;

    public RemoveChildAction(String str) {
        super(0);
        this.childId = str;
    }

    @Override
    public Object invoke() {
        Child child = ChildrenRepository.INSTANCE.getChild(this.childId);
        if (child != null) {
            AppPreferences.INSTANCE.setCurrentChild(child);
            return true;
        }
        return false;
    }
}
