package com.netease.boo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import com.netease.boo.StartApp;
import com.netease.boo.ui.login.LoginActivity;
import com.netease.boo.ui.login.LoginViaSmsActivity;
import com.netease.qin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The preferences stay in memory from one test to the next, so each test sets those the start
     * reads. They are read before they are written: the app's start work loads them on another
     * thread, and a load that ends after a write would put the stored value back in memory.
     */
    private static void userState(boolean firstUse, Long consentTime) {
        AppPreferences preferences = AppPreferences.INSTANCE;
        preferences.isFirstUseApp();
        preferences.getShowUSPPTimeMillis();
        preferences.getToken();
        preferences.setFirstUseApp(firstUse);
        preferences.setShowUSPPTimeMillis(consentTime);
        preferences.setToken(null);
    }

    @Test
    public void cleanInstallShowsTheGuideThenLogin() {
        userState(true, null);
        List<Activity> started = StartApp.launch();
        Activity guide = StartApp.shown(started);
        assertTrue(guide instanceof FirstOpenActivity);
        // first use: the privacy consent is asked, and the login button waits for the last page
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        View login = guide.findViewById(R.id.gotoLoginButton);
        assertEquals(View.INVISIBLE, login.getVisibility());

        consent.findViewById(R.id.permissionAgreeButton).performClick();
        assertFalse(consent.isShowing());
        assertFalse(AppPreferences.INSTANCE.isUsppTimeExpired());

        ViewPager pager = guide.findViewById(R.id.welcomeImgViewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.getVisibility());
        assertFalse(AppPreferences.INSTANCE.isFirstUseApp());

        login.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // the guide's result goes back to the splash, which opens the login screen
        Activity splash = started.get(0);
        shadowOf(splash).receiveResult(guide.getIntent(), Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningUserWithoutTokenReachesLogin() {
        userState(false, 0L);
        List<Activity> started = StartApp.launch();
        assertTrue(started.get(1) instanceof LoginActivity);
        // no carrier on this host: the login screen goes on to SMS login
        assertTrue(StartApp.shown(started) instanceof LoginViaSmsActivity);
    }

    @Test
    public void splashMadeAnewUnderTheLoginOpensNoSecondLogin() {
        userState(false, 0L);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // a rotation while the login is shown makes the splash anew from its saved state
        splash.recreate();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
