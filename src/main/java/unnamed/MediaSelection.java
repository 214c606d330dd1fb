package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSelection extends BubbleTextItem {
	public String name;
	public final List<Integer> ids;

    /**
     * ids is stored by reference, not copied. BubbleTextItem receives the timeout with a fixed 3
     * and null.
     */
    public MediaSelection(long timeout, List<Integer> ids, String str) {
        super(timeout, 3);
		this.ids = ids;
        this.name = str;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }
}
