/*
 * Kotlin one-argument function that casts its argument to String and passes it, with the owning
 * dialog, to MediaCommentsDialog.sendComment. It returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringCallback extends Lambda implements Function1{
    public final MediaCommentsDialog that;
    
    @Override
    public Object invoke(Object obj) {
        String s = (String) obj;
        MediaCommentsDialog.sendComment(that, s);
        return Unit.INSTANCE;
    }
    
    public StringCallback(MediaCommentsDialog that) {
        // super(1) declares arity 1, matching Function1.
        super(1);
        this.that = that;
    }
}
