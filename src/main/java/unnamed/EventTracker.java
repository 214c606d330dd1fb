/*
 * Builds analytics events and hands them to EventRepo on its worker dispatcher. The constructor
 * resolves defaulted arguments from a bit mask, stores app and device metadata, and creates a
 * session id. It also publishes the application context and starts EventRepo's worker when the
 * repo becomes enabled. Lifecycle callbacks are registered when launch tracking or debug mode is
 * on. track wraps the caller's parameters in JSON with user, channel and session fields and queues
 * an EventRecord; before that it calls reportLaunchOnce, which sends one launch event, guarded by
 * lock.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class EventTracker {
    /**
     * Built lazily by MainHandlerProvider on first access and returned by getMainHandler.
     */
    public final Lazy mainHandler = LazyKt.lazy(MainHandlerProvider.INSTANCE);

    /**
     * Built lazily from this tracker; the constructor forces it only when it registers lifecycle
     * callbacks.
     */
    public final Lazy lifecycleCallbacks = LazyKt.lazy(new TrackerFactory(this));

    public final String appId;
    public final String appKey;
    public String uid;
    public String channel;
    public final String deviceId;

    public final String channelName;
    public final String sdkVersion;
    public final String deviceModel;

    public final boolean trackLaunch;
    public final boolean reportOnStart;
    public final boolean debugMode;
    public boolean launched;
    public final Object lock = new Object();
    public String sessionId;

    // Bits of defaultsMask select the default values of the matching arguments.
    public EventTracker(Context context, String appId, String appKey, String channelName, String sdkVersion,
            String deviceModel, boolean trackLaunch, boolean reportOnStart, boolean debugMode,
            boolean repoEnabledArg, String firstIgnored, String secondIgnored, int defaultsMask) {
        // For example, defaultsMask 0x140 forces trackLaunch to true and debugMode to false, and
        // leaves reportOnStart and repoEnabled as passed. Without bit 0x200 the caller's
        // repoEnabledArg is used; with it, the default true applies.
        boolean repoEnabled = true;
        if ((defaultsMask & 0x40) != 0) {
            trackLaunch = true;
        }
        if ((defaultsMask & 0x80) != 0) {
            reportOnStart = true;
        }
        if ((defaultsMask & 0x100) != 0) {
            debugMode = false;
        }
        if ((defaultsMask & 0x200) == 0) {
            repoEnabled = repoEnabledArg;
        }
        this.appId = appId;
        this.appKey = appKey;
        this.channelName = channelName;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.trackLaunch = trackLaunch;
        this.reportOnStart = reportOnStart;
        this.debugMode = debugMode;
        this.deviceId = null;
        sessionId = newSessionId();
        Context applicationContext = context.getApplicationContext();
        AppContextHolder.appContext = applicationContext;
        EventRepo repo = EventRepo.INSTANCE;
        // EventRepo.enabled is static, so the start coroutine is launched only on a change from
        // false to true; a later tracker that finds it already true does not start another.
        boolean wasEnabled = EventRepo.enabled;
        EventRepo.enabled = repoEnabled;
        if (repoEnabled && !wasEnabled) {
            BuildersKt2.launchWithDefaults(CoroutineScopes.INSTANCE, repo.getWorkerDispatcher(), null,
                    new EventRepoStartCoroutine(null), 2, null);
        }
        Objects.requireNonNull(SharedTrackerState.INSTANCE);
        SharedTrackerState.cached = null;
        // Registration needs an Application context and either trackLaunch or debugMode; for
        // example, trackLaunch false with debugMode true still registers.
        if (!trackLaunch && !debugMode || !(applicationContext instanceof Application)) {
            Object unused = NoOpMarker.INSTANCE;
        } else {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(
                    (EventLifecycleCallbacks) lifecycleCallbacks.getValue());
        }
        if (reportOnStart) {
            // Runs on its own thread, so the constructor returns without waiting for it.
            new Thread(new EventTrackerTask(this, 0)).start();
        }
    }

    public static final Handler getMainHandler(EventTracker tracker) {
        return (Handler) tracker.mainHandler.getValue();
    }

    /**
     * A random UUID string; one is created per tracker at construction and attached to every event
     * as session_id.
     */
    public final String newSessionId() {
        String uuid = UUID.randomUUID().toString();

        return uuid;
    }

    public final void track(String eventName, Map<String, ? extends Object> params) {
        try {
            // Called first so the launch event, when enabled and not yet sent, is queued before
            // this one; the nested track call it makes finds launched already true and does not
            // recurse again.
            reportLaunchOnce();
            String eventId = UUID.randomUUID().toString();

            Map map = params;
            // A null params map is replaced by EmptyParams.INSTANCE before the JSON object is
            // built from it.
            if (map == null) {
                map = EmptyParams.INSTANCE;
            }

            // Other common fields are filled in by EventRepo when the event is saved.
            JSONObject obj = new JSONObject(map);

            Object uid = this.uid;
            // An unset uid or channel is written as JSONObject.NULL rather than omitted, so the
            // uid and __channel keys are always present.
            if (uid == null) {
                uid = JSONObject.NULL;
            }
            obj.put("uid", uid);

            Object channel = this.channel;
            if (channel == null) {
                channel = JSONObject.NULL;
            }
            obj.put("__channel", channel);

            obj.put("__oaid", JSONObject.NULL);

            String str = this.sessionId;
            obj.put("session_id", str);

            String did;
            did = this.deviceId;
            if (did != null) {
                obj.put("__device_id", did);
            }

            String json = obj.toString();

            EventRecord event = new EventRecord(eventId, channelName, sdkVersion, deviceModel, appId, appKey, eventName, json);

            final EventRepo repo = EventRepo.INSTANCE;
            // Enqueueing runs on EventRepo's worker dispatcher; track returns once the coroutine
            // has been launched.
            BuildersKt2.launchWithDefaults(
                    CoroutineScopes.INSTANCE,
                    repo.getWorkerDispatcher(),
                    null,
                    new EventEnqueueCoroutine(event, null),
                    2,
                    null
            );
        }
        catch (Throwable t) {
            // Rethrows any exception unchanged, checked ones included, without a throws clause.
            throw sneakyThrow(t);
        }

    }

    public final void reportLaunchOnce() {
        // The unlocked check skips locking once launched is set; the second check inside lock
        // ensures that only one caller claims the launch event.
        if (reportOnStart && !launched) {
            boolean shouldReturn;

            synchronized (lock) {
                if (launched) {
                    shouldReturn = true;
                }
                else {
                    launched = true;

                    shouldReturn = false;
                }
            }

            if (shouldReturn) {
                return;
            } else {
                final String eventName = "FLERKEN_launch_app";

                track(eventName, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
