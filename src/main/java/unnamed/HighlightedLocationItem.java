/*
 * Quick-locate entry in the LOCATION category that shows a list of location strings, with entries
 * matching a search keyword colored. The styled text is built through a Kotlin Lazy on the first
 * read of highlighted and then reused, so later edits to the list are not reflected.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public final class HighlightedLocationItem extends QuickLocateHolder {

    public HighlightedLocationItem(List<String> locations, String keyword) {
        super(QuickLocateCategory.LOCATION);
        this.locations = locations;
        this.keyword = keyword;
        // Builds the joined location text with the keyword segment colored
        final class HighlightedTextSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                HighlightedLocationItem item = HighlightedLocationItem.this;
                // offset marks where the current string starts in the builder; for example,
                // locations ["ab", "cde"] with keyword "cde" color the span from 2 to 5.
                int offset = 0;
                for (String str : item.locations) {
                    // Strings are appended with no separator, and every entry equal to the keyword
                    // is colored, not just the first one.
                    builder.append(str);
                    if (Intrinsics.areEqual(str, item.keyword)) {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B1C")), offset, str.length() + offset, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    offset += str.length();
                }
                return builder;
            }

            HighlightedTextSupplier() {
                super(0);
            }
        }
        highlighted = LazyKt.lazy(new HighlightedTextSupplier());
    }

    public final String keyword;
    public final List<String> locations;
    public final Lazy highlighted;
}
