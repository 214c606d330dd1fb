/*
 * Base fragment that hands interaction controls to its host activity when that host is an
 * OrientationSensorActivity, and does nothing otherwise. Each helper looks the host up again
 * through getSensorHost, so a call made while the fragment is detached takes the null branch and
 * has no effect. The fragment adds itself to the host's sensorListeners in onCreate and removes
 * itself in onDestroyView. It adds itself back in onViewCreated only after such a removal, which
 * sensorListenerRemoved records. viewCache7 is emptied each time the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseInteractionFragment extends BaseFragment implements DrawingCallback {

    /**
     * Views keyed by integer; the shown code only ever clears it, through clearViewCache from
     * onDestroyView.
     */
    public Map<Integer, View> viewCache7;

    /**
     * True from onDestroyView until the next onViewCreated. The first onViewCreated after onCreate
     * sees false, so the listener that onCreate added is not added a second time.
     */
    private boolean sensorListenerRemoved;

    public BaseInteractionFragment()
    {
        super();
        viewCache7 = new LinkedHashMap<Integer, View>();
        return;
    }// BaseInteractionFragment

    // The hosting activity, or null when it is not an OrientationSensorActivity.
    private OrientationSensorActivity getSensorHost()
    {
        // getContext gives null while detached, and null fails instanceof, so the result is null
        // then.
        Context activity = getContext();
        OrientationSensorActivity ret = null;
        if (activity instanceof OrientationSensorActivity)
        {
            ret = (OrientationSensorActivity) activity;
        }

        return ret;
    }// getHost

    /**
     * Asks the host to run initContent again; has no effect without a host.
     */
    public final void notifyHostChanged()
    {
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            host.initContent();
        }

        return;
    }// notifyHostChanged

    /**
     * Reports the host's wasRotationLocked flag, or false when there is no host.
     */
    public final boolean isInteractionEnabled()
    {
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        boolean ret;

        if (host != null)
        {
            ret = host.wasRotationLocked;
        }
        else
        {
            ret = false;
        }

        return ret;
    }// isInteractionEnabled

    /**
     * Sets slideLocked on the host's touch listener holder; unlockInteraction clears the same
     * flag.
     */
    public final void lockInteraction()
    {
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            TouchInteractionHolder touchListener = host.touchListenerHolder;
            touchListener.slideLocked = true;
        }

        return;
    }// lockInteraction

    public final void setHostInteractionView(View view)
    {
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            host.setInteractionView(view);
        }

        return;
    }// setHostInteractionView

    public final void unlockInteraction()
    {
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            TouchInteractionHolder touchListener = host.touchListenerHolder;
            touchListener.slideLocked = false;
        }

        return;
    }// unlockInteraction

    @Override
    public void onCreate(Bundle bundle2)
    {
        super.onCreate(bundle2);

        // Registered here, removed in onDestroyView and added again in onViewCreated; keep them
        // paired so the host stops calling back once the view is gone.
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            Intrinsics.checkNotNullParameter(BaseInteractionFragment.this, "listener");
            host.sensorListeners.add(BaseInteractionFragment.this);
        }
        return;
    }// onCreate2

    @Override
    public void onViewCreated(View view, Bundle bundle2)
    {
        super.onViewCreated(view, bundle2);

        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        // Example: the fragment goes to the back stack, so onDestroyView removes it and sets the
        // flag; on return, this branch adds it again and clears the flag.
        if (host != null && sensorListenerRemoved)
        {
            Intrinsics.checkNotNullParameter(BaseInteractionFragment.this, "listener");
            host.sensorListeners.add(BaseInteractionFragment.this);
            sensorListenerRemoved = false;
        }
        return;
    }// onViewCreated

    @Override
    public void onDestroyView()
    {
        // The fragment unregisters before super.onDestroyView and marks the flag, so the next
        // onViewCreated knows to register again.
        OrientationSensorActivity host = BaseInteractionFragment.this.getSensorHost();
        if (host != null)
        {
            Intrinsics.checkNotNullParameter(BaseInteractionFragment.this, "listener");
            host.sensorListeners.remove(BaseInteractionFragment.this);
            sensorListenerRemoved = true;
        }

        super.onDestroyView();
        // Cached views are dropped only after the superclass has torn the view down.
        BaseInteractionFragment.this.clearViewCache();
        return;
    }// onDestroyView

    @Override
    public void clearViewCache()
    {
        viewCache7.clear();
        return;
    }// clearViewCache
}
