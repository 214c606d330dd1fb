/*
 * Pager adapter showing one search-result fragment per tab, chosen by the tab's media type. Each
 * of the three fragment kinds is created lazily once, reusing a fragment the FragmentManager
 * already holds under its tag, so getItem returns the same instance on every call. updateMedias
 * stores a new list and pushes the query and list into each tab's fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;

import java.util.List;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;

public final class QuickLocatePagerAdapter extends FragmentStatePagerAdapter {
    public DismissListener2 listener;
    public String query;
    public List<Media> medias;
    public final List<QuickLocateResultActivity.MediaFilter> tabs;

    public QuickLocatePagerAdapter(FragmentManager fm, String query, List<QuickLocateResultActivity.MediaFilter> tabs, List<Media> list, DismissListener2 dismissListener) {
        super(fm, 1);
        this.query = query;
        this.tabs = tabs;
        this.medias = list;
        this.listener = dismissListener;
        this.allFragment = LazyKt.lazy(new AllFragmentFactory(fm));
        this.imageFragment = LazyKt.lazy(new ImageFragmentFactory(fm));
        this.videoFragment = LazyKt.lazy(new VideoFragmentFactory(fm));
    }

    public final Lazy allFragment;

    public final Lazy imageFragment;

    public final Lazy videoFragment;

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        QuickLocateSearchFragment fragmentItem;
        MediaType mediaType = this.tabs.get(position).mediaType;
        if (mediaType == null) {
            fragmentItem = (MediaSearchFragment) this.allFragment.getValue();
        } else {
            // The constant with ordinal 1 maps to 1 and picks the image fragment; ordinal 0 maps
            // to 2 and picks the video fragment.
            int i = WhenMappings.$EnumSwitchMapping$0[mediaType.ordinal()];
            if (i == 1) {
                fragmentItem = (QuickLocateResultFragment) this.imageFragment.getValue();
            } else {
                if (i != 2) {
                    // Any other ordinal keeps the array's default 0 and ends here.
                    throw new NoWhenBranchMatchedException();
                }
                fragmentItem = (MediaGroupFragment) this.videoFragment.getValue();
            }
        }
        // The listener is set on every call, so a fragment restored by tag also gets the current
        // one.
        fragmentItem.listener = this.listener;
        return fragmentItem;
    }

    public final void updateMedias(List<Media> list) {
        this.medias = list;
        int count = getCount();
        // Two tabs with the same media type share one fragment, which then receives the update
        // twice.
        for (int i = 0; i < count; i++) {
            ((QuickLocateSearchFragment) getItem(i)).updateSearchResults(this.query, this.medias);
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes every page be rebuilt when the data set changes.
        return -2;
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[MediaType.values().length];
            mapping[1] = 1;
            mapping[0] = 2;
            $EnumSwitchMapping$0 = mapping;
        }
    }

}
