/*
 * Zero-argument factory that builds a new ChildSelectedEvent from the stored paths and media list
 * on each invoke; the constructor keeps the lists as given, without copying.
 */
package unnamed;

import com.netease.boo.model.Media;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewUploadsEventFactory extends Lambda<ChildSelectedEvent> implements Function0<ChildSelectedEvent> {
    public final List<String> $paths;
    public final List<Media> $mediaList;

    public NewUploadsEventFactory(List<String> list, List<Media> list2) {
        super(0);
        this.$paths = list;
        this.$mediaList = list2;
    }

    @Override
    public ChildSelectedEvent invoke() {
        return new ChildSelectedEvent(this.$paths, this.$mediaList);
    }
}
