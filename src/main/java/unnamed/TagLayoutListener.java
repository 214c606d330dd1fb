/*
 * Refreshes the tags of the MediaTagFlowLayout it was built with each time that layout reports a
 * data change.
 */
package unnamed;

import com.netease.boo.ui.tag.MediaTagFlowLayout;

public final class TagLayoutListener implements MediaTagFlowLayout.DataChangeListener {
    public final MediaTagFlowLayout layout;
    public TagLayoutListener(MediaTagFlowLayout mediaTagFlowLayout) {
        this.layout = mediaTagFlowLayout;

    }

    @Override
    public void onDataChanged() {
        MediaTagFlowLayout mediaTagFlowLayout = this.layout;
        int defaultFlags = MediaTagFlowLayout.DEFAULT_FLAGS;
        mediaTagFlowLayout.refreshTags();

    }

}
