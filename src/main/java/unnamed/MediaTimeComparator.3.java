package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

public final class MediaTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Arguments are passed as (t2, t), so this reverses the order ic3.c gives on
        // localTimeMicros.
        return ic3.c(((Media) t2).localTimeMicros, ((Media) t).localTimeMicros);
    }

}
