package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageFragmentFactory extends Lambda implements Function0 {
    public final FragmentManager manager;

    public ImageFragmentFactory(FragmentManager manager) {
        super(0);
        this.manager = manager;
    }

    /**
     * Whatever manager.findFragmentByTag("IMAGE") returns is reused only if it is a QuickLocateResultFragment.
     * Null or any other type yields a new instance.
     */
    @Override
    public Object invoke() {
        Fragment fragment = this.manager.findFragmentByTag("IMAGE");
        if (!(fragment instanceof QuickLocateResultFragment)) {
            fragment = null;
        }
        QuickLocateResultFragment quickLocateResultFragment = (QuickLocateResultFragment) fragment;
        return quickLocateResultFragment == null ? new QuickLocateResultFragment() : quickLocateResultFragment;
    }

}
