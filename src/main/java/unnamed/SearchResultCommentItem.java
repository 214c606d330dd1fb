/*
 * Search-result row in the COMMENT quick-locate category: a member name followed by comment text
 * segments, with segments equal to the keyword shown in orange. The styled text is built on the
 * first read of spannable and cached after that. equals and hashCode use the three fields, not the
 * cached text.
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

public final class SearchResultCommentItem extends QuickLocateHolder {
    public final String memberName;
    public final List<String> content;
    public final String keyword;
    public final Lazy spannable;

    /**
     * content and keyword are not checked for null here. Both must be non-null, though, since
     * hashCode dereferences them and the styled text iterates content.
     */
    public SearchResultCommentItem(String str, List<String> list, String str2) {
        super(QuickLocateCategory.COMMENT);
        Intrinsics.checkNotNullParameter(str, "memberName");
        this.memberName = str;
        this.content = list;
        this.keyword = str2;
        final class SpannableFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                SearchResultCommentItem item = SearchResultCommentItem.this;
                // Offset where the next segment starts; the first segment begins right after the
                // member name.
                int length = item.memberName.length();
                MiscUtilsKt.appendStyled(spannableStringBuilder, item.memberName, null, 0, 6);
                for (String text : item.content) {
                    spannableStringBuilder.append(text);
                    // Only whole segments equal to the keyword are colored; a segment that merely
                    // contains it is not. For example, name "Ann" and segments ["hi ", "cat"] with
                    // keyword "cat" color offsets 6 to 9.
                    if (Intrinsics.areEqual(text, item.keyword)) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B1C")),
                                length,
                                text.length() + length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The offset advances after every segment, highlighted or not, so later spans
                    // line up.
                    length += text.length();
                }
                return spannableStringBuilder;
            }

            public SpannableFactory() {
                super(0);
            }
        }
        // Kotlin's default lazy builds the text once on first access, synchronized across threads.
        spannable = LazyKt.lazy(new SpannableFactory());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResultCommentItem)) {
            return false;
        }
        SearchResultCommentItem searchResultCommentItem = (SearchResultCommentItem) obj;
        if (!Intrinsics.areEqual(this.memberName, searchResultCommentItem.memberName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, searchResultCommentItem.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyword, searchResultCommentItem.keyword)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.memberName.hashCode() * 31;
        int combined = (this.content.hashCode() + hashCode) * 31;
        return this.keyword.hashCode() + combined;
    }

    public String toString() {
        String str = this.memberName;
        List<String> list = this.content;
        String str2 = this.keyword;
        return new StringBuilder().append("SearchResultCommentItem(memberName=").append(str)
                .append(", content=").append(list).append(", keyword=").append(str2).append(")").toString();
    }
}
