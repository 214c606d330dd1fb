/*
 * Holds an ordered list of poster templates plus selection state. Each template carries an
 * optional drawable resource, a code and a locked flag. The list puts template C first and
 * SYS_DEFAULT last. index starts at -1, before any list position, and switched starts false.
 */
package unnamed;

import com.netease.qin.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class PosterTemplateSelector {

    public final List<PosterTemplate2> templates = CollectionsKt.listOf(new PosterTemplate2[]{
            PosterTemplate2.CHILD_POSTER_TEMPLATE_C,
            PosterTemplate2.CHILD_POSTER_TEMPLATE_B,
            PosterTemplate2.CHILD_POSTER_TEMPLATE_A,
            PosterTemplate2.BIRTHDAY, PosterTemplate2.SYS_DEFAULT
    });

    public boolean switched;
    public int index = -1;

    public enum PosterTemplate2 {

        CHILD_POSTER_TEMPLATE_A(null, null, null, R.drawable.children_poster_template_a, "03", false, 39),
        CHILD_POSTER_TEMPLATE_B(null, null, null, R.drawable.children_poster_template_b, "02", false, 39),
        CHILD_POSTER_TEMPLATE_C(null, null, null, R.drawable.children_poster_template_c, "01", false, 39),
        BIRTHDAY(null, null, null, R.drawable.birthday, "04", false, 39),
        SYS_DEFAULT(null, null, null, null, "normal", false, 47);

        public final Integer imageResId;
        public final String code;
        public final boolean locked;

        // Bits of defaultsMask select the default values of the matching arguments.
        PosterTemplate2(Float bgWidth, Float bgHeight, Float scale, Integer imageResId, String code, boolean locked, int defaultsMask) {
            // Mask 39 (0x27) has bit 8 clear, so A, B, C and BIRTHDAY keep their drawable, while
            // mask 47 (0x2F) has it set, so SYS_DEFAULT gets null. Both masks have 0x20 set, so
            // locked is false for every constant.
            Integer resId = (defaultsMask & 8) != 0 ? null : imageResId;
            boolean isLocked = (defaultsMask & 0x20) != 0 ? false : locked;
            this.imageResId = resId;
            this.code = code;
            this.locked = isLocked;
        }
    }
}
