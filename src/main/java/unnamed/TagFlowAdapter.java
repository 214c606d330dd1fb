/*
 * Tag view provider that returns null for every flow layout, position and tag string.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.upload.TagFlowLayout;

public final class TagFlowAdapter implements TagFlowLayout.TagViewProvider {
    @Override // com.netease.boo.ui.upload.TagFlowLayout.TagViewProvider
    public View getView(FlowLayout flowLayout, int i, String str) {
        return null;
    }
}
