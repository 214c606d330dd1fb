package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AllFragmentFactory extends Lambda implements Function0 {
    public final FragmentManager manager;

    public AllFragmentFactory(FragmentManager manager) {
        super(0);
        this.manager = manager;
    }

    /**
     * Whatever manager.findFragmentByTag("ALL") returns is reused only if it is a MediaSearchFragment. Null or any
     * other type yields a new instance.
     */
    @Override
    public Object invoke() {
        Fragment fragment = this.manager.findFragmentByTag("ALL");
        if (!(fragment instanceof MediaSearchFragment)) {
            fragment = null;
        }
        MediaSearchFragment mediaSearchFragment = (MediaSearchFragment) fragment;
        return mediaSearchFragment == null ? new MediaSearchFragment() : mediaSearchFragment;
    }

}
