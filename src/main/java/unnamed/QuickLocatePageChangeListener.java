/*
 * Keeps the quick locate result screen in step with its pager. While scrolling, it slides an
 * indicator line along the tab row. When a page is selected, it sets the shared filter type and
 * checks whether that filter has any results. It then shows or hides the select button, refreshes
 * the selection UI and redraws the type list.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocatePageChangeListener implements ViewPager.OnPageChangeListener {
    public final QuickLocateResultActivity activity;
    public final ViewPager pager;

    public QuickLocatePageChangeListener(QuickLocateResultActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
        // The line moves 80 dp per page: position 1 with offset 0.5 puts it at 1.5 × 80 = 120 dp,
        // converted to pixels.
        View view = activity.findViewById(com.netease.qin.R.id.typeListChooseLineView);
        Resources resources = pager.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        view.setX((position + offset)  * AppUtils.dpToPxRaw(resources, 80.0f));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Looks for the filter whose code equals the page position. If none matches, nothing
        // changes.
        for (final QuickLocateResultActivity.MediaFilter filter : QuickLocateResultActivity.MediaFilter.values()) {
            if (filter.code != position) {
                continue;
            }
            // filterType is static, so the new filter is seen through the activity class, not just
            // this instance.
            QuickLocateResultActivity.filterType = filter;
            boolean listEmpty = false;
            // The first filter looks at all results, the second counts images, the others count videos.
            switch (filter.ordinal()) {
                case 0: {
                    List<Media> searchResults = QuickLocateResultActivity.searchResults;
                    // A null result list counts as empty.
                    if (searchResults == null || searchResults.isEmpty()) {
                        listEmpty = true;
                    }
                    break;
                }
                case 1: {
                    List<Media> searchResults = QuickLocateResultActivity.searchResults;
                    int count = 0;
                    if (searchResults != null && !searchResults.isEmpty()) {
                        Iterator<Media> iterator = searchResults.iterator();
                        while (iterator.hasNext()) {
                            // A count that passes Integer.MAX_VALUE turns negative and throws the
                            // overflow error instead of wrapping.
                            if (iterator.next().getMediaType() == MediaType.IMAGE && ++count < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // Results with no images still count as empty for this filter.
                    if (count == 0) {
                        listEmpty = true;
                    }
                    break;
                }
                default: {
                    List<Media> searchResults = QuickLocateResultActivity.searchResults;
                    int count = 0;
                    if (searchResults != null && !searchResults.isEmpty()) {
                        Iterator<Media> iterator = searchResults.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getMediaType() == MediaType.VIDEO && ++count < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    if (count == 0) {
                        listEmpty = true;
                    }
                    break;
                }
            }
            // The select button fades in only when the chosen filter has results and the activity
            // allows changes. Otherwise it is set to gone.
            if (!listEmpty && activity.canModify) {
                TextView textView = (TextView)activity.findViewById(com.netease.qin.R.id.selectTextView);
                Intrinsics.checkNotNullExpressionValue(textView, "selectTextView");
                ViewExtensionsKt.fadeIn(textView);
            } else {
                TextView textView = (TextView)activity.findViewById(com.netease.qin.R.id.selectTextView);
                Intrinsics.checkNotNullExpressionValue(textView, "selectTextView");
                ViewExtensionsKt.setGone(textView);
            }
            activity.updateSelectionUi();
            RecyclerView.Adapter adapter = ((RecyclerView)activity.findViewById(com.netease.qin.R.id.typeListView)).getAdapter();
            // With no adapter attached, only the selection UI is refreshed.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Stops after the first matching filter.
            return;
        }
    }

}
