/*
 * Makes touch listeners that consume every touch, so touches go no further than the view they are
 * set on. The two shared instances differ only in their kind.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.netease.boo.ui.LocalAlbumActivity;
import com.netease.boo.ui.mv.MVPreviewActivity;

public final class ActivityTouchListener implements View.OnTouchListener {

    public static final ActivityTouchListener LOCAL_ALBUM = new ActivityTouchListener(0);
    public static final ActivityTouchListener MV_PREVIEW = new ActivityTouchListener(1);

    /**
     * Picks the branch in onTouch. Only 0 has its own case; any other value, including 1, takes
     * the default branch.
     */
    public final int kind;

    public ActivityTouchListener(int kind) {
        this.kind = kind;
    }

    // Both variants consume every touch.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                LocalAlbumActivity.Companion companion = LocalAlbumActivity.Companion;
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
