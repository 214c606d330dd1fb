/*
 * Base activity that locks non-exempt screens behind a per-user access password. onResume checks
 * process-wide AppFlags, the stored password and the time since onPause stamped
 * AppFlags.lastUpdateTime, then decides whether to start the verification screen for a result. A
 * cancelled result sends the task to the back and makes the next resume skip the check once. The
 * activity also sets edge-to-edge layout flags and supplies a main-thread coroutine scope that
 * onDestroy cancels.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.netease.boo.model.User;
import com.netease.boo.network.requestBody.LoginViaQuickLoginReq;
import com.netease.boo.ui.FirstOpenActivity;
import com.netease.boo.ui.SplashActivity;
import com.netease.boo.ui.accessPwd.VerifyAccessPasswordActivity;
import com.netease.boo.ui.login.LoginActivity;
import com.netease.boo.ui.login.LoginViaSmsActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("Registered")
public class LockCheckActivity extends AppCompatActivity implements CoroutineScope, Launchable {
    public static final String LOGIN_VIA_SMS_ACTIVITY = LoginViaSmsActivity.class.getName();
    public static final String VERIFY_ACCESS_PASSWORD_ACTIVITY = VerifyAccessPasswordActivity.class.getName();

    /**
     * Separates the first resume from later ones, so onResumeAgain runs only when the screen is
     * returned to.
     */
    public boolean firstResume = true;
    /**
     * Screens named here neither run the check nor stamp the pause time; the verification screen
     * is listed so it never launches itself.
     */
    public final List<String> exemptActivities = CollectionsKt.listOf(new String[]{
            SplashActivity.class.getName(),
            FirstOpenActivity.class.getName(),
            LoginActivity.class.getName(),
            LOGIN_VIA_SMS_ACTIVITY,
            LoginViaQuickLoginReq.class.getName(),
            VERIFY_ACCESS_PASSWORD_ACTIVITY
    });
    public boolean resumed = false;

    /**
     * Set when verification is cancelled; the next resume clears it and skips the check that one
     * time.
     */
    public boolean skipAccessCheck = false;

    public LockCheckActivity() {
        super();
        new LinkedHashMap<>();
    }

    public void onResumeAgain() { }

    @Override
    public Context getContext() { return this; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OR-ing keeps existing flags; LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION lays content out
        // as if the navigation bar were hidden, with stable insets.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public final boolean hasPermission(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        if (firstResume) firstResume = false;
        else {
            onResumeAgain();
        }

        boolean launchVerify = false;

        String clazz = getClass().getName();
        if (!exemptActivities.contains(clazz)) {
            if (skipAccessCheck) {
                skipAccessCheck = false;
            } else {
                // A set paused flag is consumed here and enabled is cleared, so this resume
                // launches nothing.
                if (AppFlags.paused) {
                    AppFlags.paused = false;
                    AppFlags.enabled = false;
                } else {
                    // Dividing milliseconds by 1000 truncates: a 61000 ms gap gives 61, which is
                    // over 60, while 60999 gives 60 and does not qualify. A zero stamp never
                    // qualifies.
                    boolean notUsedFor60s = AppFlags.lastUpdateTime > 0 && (SystemClock.elapsedRealtime() - AppFlags.lastUpdateTime) / 1000 > 60L;

                    AppPreferences store = AppPreferences.INSTANCE;
                    User user = store.getUser();
                    String userId;
                    boolean hasAccessPwd;
                    // The current user has an access password when a non-blank one is stored under their id.
                    if (user != null && (userId = user.getId()) != null) {
                        Map<String, String> map = store.getUserAccessPwd();
                        String pwd;
                        if (map != null) {
                            pwd = map.get(userId);
                        } else {
                            pwd = null;
                        }
                        hasAccessPwd = pwd != null && !StringsKt.isBlank(pwd);
                    } else {
                        hasAccessPwd = false;
                    }
                    // Verification needs a non-blank stored password plus either AppFlags.enabled
                    // or more than 60 s away.
                    launchVerify = hasAccessPwd && (AppFlags.enabled || notUsedFor60s);

                    if (launchVerify) {
                        // With visible cleared, onPause stops stamping a fresh time while
                        // verification covers this screen.
                        AppFlags.visible = false;
                    }
                }

                // Otherwise the stamp is reset to zero, so the same absence is not counted again.
                if (launchVerify) {
                    Intent intent = new Intent().setClassName(this, VERIFY_ACCESS_PASSWORD_ACTIVITY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // onActivityResult matches 2721; CLEAR_TOP with SINGLE_TOP reuses a
                    // verification screen already on the stack instead of adding another.
                    launchActivity(intent, 2721);
                } else AppFlags.lastUpdateTime = 0L;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the scope's job so coroutines started here stop with the activity.
        CoroutineScopeKt.cancel(this, null);
        super.onDestroy();
    }

    @Override
    public void launchActivity(Intent intent, Integer requestCode) {
        // A null request code starts the activity without waiting for a result.
        if (requestCode == null) startActivity(intent);
        else startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2721) {
            if (resultCode == RESULT_CANCELED) {
                skipAccessCheck = true;
                // moveTaskToBack(true) hides the whole task; the skip flag stops its next resume
                // from reopening verification at once.
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        String clazz = getClass().getName();
        // Only non-exempt screens stamp the time, and only while visible is set.
        if (!exemptActivities.contains(clazz) && AppFlags.visible) {
            AppFlags.lastUpdateTime = SystemClock.elapsedRealtime();
        }
        super.onPause();
    }

    public final CoroutineScope delegate = CoroutineScopeKt.MainScope();

    @Override
    public CoroutineContext getCoroutineContext() { return delegate.getCoroutineContext(); }
}
