/*
 * Supplies one LocalPreviewFragment per local media item to a fragment state pager. Each fragment
 * receives the media serialized as a JSON string, plus its selected state, as arguments.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.boo.model.LocalMedia;

import java.util.List;

import okio.Buffer;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    @Override
    public Fragment getItem(int i) {
        LocalMediaItem item = items.get(i);
        LocalMedia media = item.data;
        boolean selected = item.selected;
        Intrinsics.checkNotNullParameter(media, "media");
        Fragment fragment = new LocalPreviewFragment();
        // serialize the media to JSON for the fragment arguments
        MoshiJson json = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        json.toJson(media, LocalMedia.class, buffer, null);
        // Reads the whole buffer as UTF-8, so the string holds exactly the serialized media.
        String mediaJson = buffer.readUtf8();
        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("media", mediaJson),
                new Pair<>("is_selected", selected)));
        return fragment;
    }

    public MediaPagerAdapter(FragmentManager fragmentManager, List<LocalMediaItem> select) {
        // Behavior 1 keeps only the current page's fragment in the resumed state.
        super(fragmentManager, 1);
        this.items = select;
    }

    @Override
    public int getCount() {
        // Page count follows the list passed in, so every index below it must be valid for
        // getItem.
        return this.items.size();
    }

    public final List<LocalMediaItem> items;
}
