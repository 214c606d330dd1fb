/*
 * Zero-argument function that builds a new MomentMediaModel from the captured screen and media
 * list on each call, so every caller gets its own instance.
 */
package unnamed;

import com.netease.boo.model.server.MediaForMoment;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MomentListProvider extends Lambda implements Function0 {
    public final MomentScreen owner;
    public final List<MediaForMoment> mediaList;

    public MomentListProvider(MomentScreen owner, List<MediaForMoment> mediaList) {
        super(0);
        this.owner = owner;
        this.mediaList = mediaList;
    }

    @Override
    public Object invoke() {
        return new MomentMediaModel(this.owner, this.mediaList);
    }
}
