/*
 * Binds the tag album screen. inflate builds the layout with no parent, looks up twelve child
 * views by id to fill the constructor, and getRoot returns the top view. The fields are public and
 * final, so a screen reads views directly and they never change after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

/** View binding of activity_tag_album.xml (the media of one tag, as a list or a grid). */
public final class ActivityTagAlbumBinding {
    /**
     * Typed as plain View, so the root may be any view class the layout declares.
     */
    public final View root;
    public final ImageView collectionSwitchImageView;
    public final TextView emptyAlbumTextView;
    public final View headerLayout;
    public final ImageView listSwitchImageView;
    public final LoadingView loadingView;
    public final TextView mediaCountTextView;
    public final ImageView tabMoreImageView;
    public final RecyclerView tagAlbumCollectionRecyclerView;
    public final RecyclerView tagAlbumListRecyclerView;
    public final TextView tagNameTextView;
    public final View viewModeSwitch;
    public final View viewModeSwitchBlock;

    public ActivityTagAlbumBinding(View root, ImageView collectionSwitchImageView, TextView emptyAlbumTextView, View headerLayout,
            ImageView listSwitchImageView, LoadingView loadingView, TextView mediaCountTextView, ImageView tabMoreImageView,
            RecyclerView tagAlbumCollectionRecyclerView, RecyclerView tagAlbumListRecyclerView, TextView tagNameTextView,
            View viewModeSwitch, View viewModeSwitchBlock) {
        this.root = root;
        this.collectionSwitchImageView = collectionSwitchImageView;
        this.emptyAlbumTextView = emptyAlbumTextView;
        this.headerLayout = headerLayout;
        this.listSwitchImageView = listSwitchImageView;
        this.loadingView = loadingView;
        this.mediaCountTextView = mediaCountTextView;
        this.tabMoreImageView = tabMoreImageView;
        this.tagAlbumCollectionRecyclerView = tagAlbumCollectionRecyclerView;
        this.tagAlbumListRecyclerView = tagAlbumListRecyclerView;
        this.tagNameTextView = tagNameTextView;
        this.viewModeSwitch = viewModeSwitch;
        this.viewModeSwitchBlock = viewModeSwitchBlock;
    }

    public View getRoot() {
        return root;
    }

    /**
     * The root comes back unattached, because inflate gets no parent and attachToRoot false; the
     * caller adds it to a window or parent.
     */
    public static ActivityTagAlbumBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_tag_album, null, false);
        // Java's generic inference casts each findViewById result to its parameter's type, so a
        // view of another class throws ClassCastException here. An id not found yields null, which
        // is stored in its field unchecked and fails only when that field is used.
        return new ActivityTagAlbumBinding(root, root.findViewById(R.id.collectionSwitchImageView), root.findViewById(R.id.emptyAlbumTextView),
                root.findViewById(R.id.headerLayout), root.findViewById(R.id.listSwitchImageView), root.findViewById(R.id.loadingView),
                root.findViewById(R.id.mediaCountTextView), root.findViewById(R.id.tabMoreImageView),
                root.findViewById(R.id.tagAlbumCollectionRecyclerView), root.findViewById(R.id.tagAlbumListRecyclerView),
                root.findViewById(R.id.tagNameTextView), root.findViewById(R.id.viewModeSwitch), root.findViewById(R.id.viewModeSwitchBlock));
    }
}
