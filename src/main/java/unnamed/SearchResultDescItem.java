/*
 * Quick-locate search result in the DESCRIPTION category, holding description fragments and the
 * search keyword. The display text is built lazily the first time highlightedContent is read:
 * fragments are concatenated, and each fragment exactly equal to the keyword gets a fixed
 * foreground color. Equality and hashing use content and keyword only, never the cached text.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.boo.ui.quickLocate.QuickLocateCategory;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultDescItem extends QuickLocateHolder {

    public final List<String> content;
    public final String keyword;

    public final Lazy highlightedContent;
    public SearchResultDescItem(List<String> content, String keyword) {
        super(QuickLocateCategory.DESCRIPTION);
        this.content = content;
        this.keyword = keyword;
        // Lazy, so the spannable is built only on first access and then reused for every later
        // read.
        highlightedContent = LazyKt.lazy(new Function0<CharSequence>() {
            @Override
            public CharSequence invoke() {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // index is the start offset of the current fragment in the builder. For example,
                // with ["ab","cat"] and keyword "cat", the span covers offsets 2 to 5.
                int index = 0;
                for (String s : content) {
                    builder.append(s);
                    // Only whole-fragment matches are colored; the keyword inside a longer
                    // fragment is not.
                    if (Intrinsics.areEqual(s, keyword)) {
                        builder.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#FF7B1C")), index, index + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    index += s.length();
                }
                return builder;
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchResultDescItem)) return false;
        SearchResultDescItem o = (SearchResultDescItem) other;
        if (!Intrinsics.areEqual(this.content, o.content)) return false;
        if (!Intrinsics.areEqual(this.keyword, o.keyword)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = content.hashCode();
        result = 31 * result + keyword.hashCode();
        return result;
    }

    @Override
    public String toString() {
        List<String> content = this.content;
        String keyword = this.keyword;
        return "SearchResultDescItem(content=" + content + ", keyword=" + keyword + ")";
    }
}
