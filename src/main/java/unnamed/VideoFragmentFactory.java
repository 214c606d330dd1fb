package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoFragmentFactory extends Lambda implements Function0 {
    public final FragmentManager manager;

    public VideoFragmentFactory(FragmentManager manager) {
        super(0);
        this.manager = manager;
    }

    /**
     * Whatever manager.findFragmentByTag("VIDEO") returns is reused only if it is a MediaGroupFragment. Null or
     * any other type yields a new instance.
     */
    @Override
    public Object invoke() {
        Fragment fragment = this.manager.findFragmentByTag("VIDEO");
        if (!(fragment instanceof MediaGroupFragment)) {
            fragment = null;
        }
        MediaGroupFragment mediaGroupFragment = (MediaGroupFragment) fragment;
        return mediaGroupFragment == null ? new MediaGroupFragment() : mediaGroupFragment;
    }

}
