/*
 * Handles a notification tap. Without a stored token it sends the user straight to the main app.
 * Otherwise it may first show a splash, then rewrite an incoming netease-peekaboo URI to the
 * internal scheme, post a push-click analytics event for known hosts and start the result for a
 * reply. When that activity returns, or when there is nothing to open, it launches the app's own
 * launcher entry and finishes. The static SplashScreenRepository.syncing flag is shared state:
 * showing the splash sets it false, and finishing the splash or skipping it without an access
 * password sets it true.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.boo.model.User;
import com.netease.boo.util.view.SplashScreenView;
import com.netease.qin.R;

import java.util.Map;

import unnamed.AnalyticsBusHolder;
import unnamed.AppPreferences;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LockCheckActivity;
import unnamed.PushClickEvent;
import kotlin.jvm.functions.Function0;
import unnamed.SplashScreenRepository;
import unnamed.ViewExtensionsKt;
import kotlin.text.StringsKt;

final public class OneTimeNotificationActivity extends LockCheckActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Returns true only after starting the rewritten intent; it returns false when there is no
     * intent, no data URI, a different scheme, or no activity for the result, so the caller falls
     * back to the main app.
     */
    public final boolean handleDeepLink() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        Intrinsics.checkNotNullParameter(data, "uri");
        // Rewrite the external scheme to the in-app one; the ticket center opens as an H5 page.
        Intent targetIntent;
        if (!Intrinsics.areEqual(data.getScheme(), "netease-peekaboo")) {
            targetIntent = null;
        } else {
            Uri uri = Intrinsics.areEqual(data.getHost(), "go_ticket_center")
                    ? Uri.parse("netease-peekaboo-internal://jump_h5").buildUpon()
                    .appendQueryParameter("url", "https://webapp.example/#/card").build()
                    : data.buildUpon().scheme("netease-peekaboo-internal").build();
            targetIntent = new Intent();
            targetIntent.setData(uri);
            // Resolution is limited to the app's own package.
            targetIntent.setPackage("com.netease.qin");
        }
        if (targetIntent == null) {
            return false;
        }
        // An unresolvable target returns before any analytics event is posted.
        if (targetIntent.resolveActivity(getPackageManager()) == null) {
            return false;
        }
        // The original URI is read again to build the analytics event, which happens only once the
        // target is known to resolve.
        Intent intent2 = getIntent();
        if (intent2 != null) {
            Uri data2 = intent2.getData();
            if (data2 != null && Intrinsics.areEqual(data2.getScheme(), "netease-peekaboo")) {
                String queryParameter = data2.getQueryParameter("from");
                // A missing "from" parameter is reported as "".
                if (queryParameter == null) {
                    queryParameter = "";
                }

                String host = data2.getHost();
                if (host != null) {
                    PushClickEvent.PushType pushType;
                    // Unknown hosts are still opened but post no event.
                    switch (host) {
                        case "feedback_new_reply":
                            pushType = PushClickEvent.PushType.FEEDBACK_REPLIED;
                            break;
                        case "go_child_file_size":
                            pushType = PushClickEvent.PushType.GO_CHILD_FILE_SIZE;
                            break;
                        case "go_ticket_center":
                            pushType = PushClickEvent.PushType.GO_TICKET_CENTER;
                            break;
                        case "jump_h5":
                            pushType = PushClickEvent.PushType.JUMP_H5;
                            break;
                        case "request_membership":
                            pushType = PushClickEvent.PushType.REQUEST_MEMBERSHIP;
                            break;
                        case "request_membership_by_album_id":
                            pushType = PushClickEvent.PushType.REQUEST_MEMBERSHIP_BY_ALBUM_ID;
                            break;
                        default:
                            pushType = null;
                            break;
                    }
                    if (pushType != null) {
                        AnalyticsBusHolder.AnalyticsBus.post(new PushClickEvent(pushType, queryParameter));
                    }
                }
            }
        }

        // Request code 1 is what onActivityResult checks for to return to the main app.
        startActivityForResult(targetIntent, 1);

        return true;
    }

    public final void jumpToMainApp() {
        // Opens the app's launch entry, then finishes so this screen leaves the back stack.
        startActivity(getPackageManager().getLaunchIntentForPackage("com.netease.qin"));
        finish();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 1) {
            jumpToMainApp();
        } else {
            super.onActivityResult(i, i2, intent);
            finish();
            jumpToMainApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash view is the only required child; if it is missing, this throws naming its ID.
        View inflate = getLayoutInflater().inflate(R.layout.activity_one_time_notification, null, false);
        SplashScreenView splashScreenView = ViewBindings.findChildViewById(inflate, R.id.splashScreenView);
        if (splashScreenView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.splashScreenView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((FrameLayout) inflate);

        // With no token, the splash and deep link are skipped entirely.
        if (!AppPreferences.INSTANCE.hasToken()) {
            jumpToMainApp();
            return;
        }

        // An access password counts only as a non-blank entry for the current user's ID in the
        // stored map; no user or no map means none.
        boolean hasAccessPassword = false;
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        User user = appPreferences.getUser2();
        String userId = user == null ? null : user.getUserId();

        if (userId != null) {
            Map<String, String> userAccessPwd = appPreferences.getUserAccessPwd2();
            String accessPwd = userAccessPwd == null ? null : userAccessPwd.get(userId);
            hasAccessPassword = !(accessPwd == null || StringsKt.isBlank(accessPwd));
        }

        // Splash only when there is no access password and syncing is false.
        boolean showSplash = !hasAccessPassword && !SplashScreenRepository.syncing;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 1 is the short-edges cutout mode, letting the window draw into the cutout area.
            attributes.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(attributes);
        }

        if (showSplash) {
            SplashScreenView.DisplayConfig displayConfig = SplashScreenRepository.INSTANCE.getSplashScreenView();
            // Cleared as the splash starts; SplashFinishedCallback sets it true again when the
            // splash ends.
            SplashScreenRepository.syncing = false;
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            // Deep-link handling waits for the finished callback instead of running here.
            splashScreenView.showSplash(window, displayConfig, SplashDismissAction.INSTANCE, new SplashFinishedCallback());
            return;
        }

        AppPreferences appPreferences2 = AppPreferences.INSTANCE;
        User user2 = appPreferences2.getUser2();
        String userId2 = user2 == null ? null : user2.getUserId();

        boolean hasAccessPassword2 = false;
        if (userId2 != null) {
            Map<String, String> userAccessPwd2 = appPreferences2.getUserAccessPwd2();
            String accessPwd2 = userAccessPwd2 == null ? null : userAccessPwd2.get(userId2);
            hasAccessPassword2 = !(accessPwd2 == null || StringsKt.isBlank(accessPwd2));
        }

        // Same access-password check as above; without a password this path sets syncing true, as
        // the splash path does when it ends.
        if (!hasAccessPassword2) {
            SplashScreenRepository.syncing = true;
        }

        Intrinsics.checkNotNullExpressionValue(splashScreenView, "viewBinding.splashScreenView");
        ViewExtensionsKt.setGone(splashScreenView);

        // Falls back to the main app when handleDeepLink opened nothing.
        if (!handleDeepLink()) {
            jumpToMainApp();
        }
    }

    /**
     * Runs when the splash ends: sets syncing true, then handles the deep link or falls back
     * exactly as the non-splash path does.
     */
    public final class SplashFinishedCallback extends Lambda implements Function0 {

        public SplashFinishedCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            SplashScreenRepository.syncing = true;
            if (!OneTimeNotificationActivity.this.handleDeepLink()) {
                OneTimeNotificationActivity.this.jumpToMainApp();
            }
            return Unit.INSTANCE;
        }
    }
}
