package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSelection extends BubbleTextItem {
	public String name;
	public final List<Integer> ids;

    /**
     * ids is stored by reference, not copied. BubbleTextItem receives the time with the view type 3.
     */
    public MediaSelection(long timeMillis, List<Integer> ids, String str) {
        super(timeMillis, 3);
		this.ids = ids;
        this.name = str;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }
}
