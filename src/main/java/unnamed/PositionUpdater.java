/*
 * Kotlin one-argument function that turns a Number into an int and passes it to
 * setSelectedPosition on the held UploadInfoActivity, returning Unit. An argument that is not a
 * Number throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositionUpdater extends Lambda implements Function1 {

    public final UploadInfoActivity model;

    public PositionUpdater(final UploadInfoActivity model)
    {
        super(1);
        this.model = model;
    }// PositionUpdater

    @Override
    public Object invoke(Object obj1) {
        int pos = ((Number)obj1).intValue();
        this.model.setSelectedPosition(pos);
        return Unit.INSTANCE;
    }// invoke
}
