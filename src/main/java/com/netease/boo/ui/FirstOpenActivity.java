/*
 * Hosts the first-launch guide: a pager of four images with a dot indicator, a next arrow and a
 * login button that finishes the activity with RESULT_OK. On first use, the login button only
 * appears once the page listener sees the last page. Otherwise it fades in at once and the arrow
 * is hidden. If the privacy consent time has expired, a permission dialog is shown. Accepting it
 * runs app initialisation, launches several background jobs and reports the furthest guide page
 * reached. Views are looked up through an id-keyed cache.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import unnamed.AnalyticsEvent2;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsInitCoroutine;
import unnamed.AppInitializer;
import unnamed.AppPreferences;
import unnamed.CoroutineKt;
import unnamed.DispatcherProvider;
import unnamed.DotLoadingDrawable;
import unnamed.FetchAndSaveContinuationKt;
import unnamed.FirstOpenInitCoroutineKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.InitAppCoroutineKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.LockCheckActivity;
import unnamed.PageContract;
import unnamed.PermissionDialog;
import unnamed.TrackingEvent;
import unnamed.ViewExtensionsKt;
import unnamed.WelcomePagerAdapter;
import android.app.Activity;

public final class FirstOpenActivity extends LockCheckActivity implements PageContract {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Keyed by view id and filled only by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String pageName = "\u5f15\u5bfc\u9875";

    /**
     * Returns the cached view, or else looks it up through the delegate. Only non-null results are
     * stored, so an id that is not in the layout returns null and is looked up again on every
     * call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = getDelegate().findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public boolean needsPrivacyConsent() {
        // Reads the same flag that decides at creation whether the permission dialog is shown.
        return AppPreferences.INSTANCE.isUsppTimeExpired();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Read once and passed to the page listener, so it stays fixed for this activity's
        // lifetime.
        boolean isFirstUseApp = appPreferences.isFirstUseApp();
        // Starts at 0. The page listener raises it as pages are reached, and the startup runner
        // reads it.
        Ref.IntRef supposedHeight = new Ref.IntRef();
        // Sets the page order. The last entry is the page the listener treats as final.
        List listOf = CollectionsKt.listOf(new Integer[]{R.drawable.pic_guide_2, R.drawable.pic_guide_3, R.drawable.pic_guide_4, R.drawable.pic_guide_1});
        DotLoadingDrawable dotLoadingDrawable = new DotLoadingDrawable(-342261, -922384);
        // One dot per page, here 4. invalidateSelf makes the drawable redraw with the new count.
        dotLoadingDrawable.count = listOf.size();
        dotLoadingDrawable.invalidateSelf();
        findCachedView(R.id.welcomeImgViewPagerIndicator).setBackground(dotLoadingDrawable);
        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(listOf);
        ((ViewPager) findCachedView(R.id.welcomeImgViewPager)).setAdapter(welcomePagerAdapter);
        ((ViewPager) findCachedView(R.id.welcomeImgViewPager)).addOnPageChangeListener(new FirstOpenActivity$GuidePageChangeListener(listOf, dotLoadingDrawable, this, supposedHeight, isFirstUseApp));
        // For a returning user, the button is shown right away and the arrow is hidden, since the
        // listener's last-page step is skipped for them.
        if (!isFirstUseApp) {
            Button button = (Button) findCachedView(R.id.gotoLoginButton);
            ViewExtensionsKt.fadeIn(button);
            ImageView imageView = (ImageView) findCachedView(R.id.nextImageView);
            ViewExtensionsKt.setGone(imageView);
        }
        ImageView imageView2 = (ImageView) findCachedView(R.id.nextImageView);
        // Moves the pager to the next guide page
        final class NextGuidePageClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                FirstOpenActivity activity = FirstOpenActivity.this;
                int welcomeImgViewPager = R.id.welcomeImgViewPager;
                // Reads the current item fresh on each click, so taps that come during a swipe
                // still step forward from where the pager actually is.
                int currentItem = ((ViewPager) activity.findCachedView(welcomeImgViewPager)).getCurrentItem();
                ((ViewPager) FirstOpenActivity.this.findCachedView(welcomeImgViewPager)).setCurrentItem(currentItem + 1);
                return Unit.INSTANCE;
            }

            public NextGuidePageClickListener() {
                // An arity of 1 matches Function1. The clicked view passed to invoke is ignored.
                super(1);
            }
        }
        ViewExtensionsKt.setClickAction(imageView2, new NextGuidePageClickListener());
        Button button2 = (Button) findCachedView(R.id.gotoLoginButton);
        // Click handler for the login button, which ends the guide.
        final class GotoLoginClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // Track first, then set RESULT_OK before finish so the caller receives
                // it.
                new TrackingEvent(6).dispatch();
                FirstOpenActivity.this.setResult(Activity.RESULT_OK);
                FirstOpenActivity.this.finish();
                return Unit.INSTANCE;
            }

            public GotoLoginClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.setClickAction(button2, new GotoLoginClickListener());
        // The same check that needsPrivacyConsent reports. Without it, no dialog appears and none
        // of the startup work below runs from this screen.
        if (appPreferences.isUsppTimeExpired()) {
            PermissionDialog permissionDialog = new PermissionDialog(this);
            // Runs the startup work once the dialog is accepted
            final class StartupTasksRunner extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    FirstOpenActivity activity = FirstOpenActivity.this;
                    int defaultValue = FirstOpenActivity.DEFAULT_VALUE;
                    // App initialisation runs synchronously on the caller's thread before any of
                    // the coroutines are launched.
                    AppInitializer.INSTANCE.init(activity);
                    AnalyticsHolder analyticsHolder = AnalyticsHolder.INSTANCE;
                    DispatcherProvider scope = DispatcherProvider.INSTANCE;
                    // Four independent jobs: three on IO and one on main. Nothing here orders them
                    // against each other or waits for them to finish.
                    CoroutineKt.launchIo(scope, new AnalyticsInitCoroutine(null));
                    CoroutineKt.launchIo(scope, (s, c) -> FirstOpenInitCoroutineKt.FirstOpenInitCoroutine(c));
                    CoroutineKt.launchMain(scope, (s, c) -> FetchAndSaveContinuationKt.fetchAndSave(30000L, c));
                    CoroutineKt.launchIo(scope, (s, c) -> InitAppCoroutineKt.initAppCoroutine(c));
                    // Reports the furthest page reached by the time consent is given, as a 1-based
                    // number. If the user never moved, element is 0 and this reports 1, a page the
                    // listener never reports.
                    new AnalyticsEvent2(supposedHeight.element + 1).track();
                    return Unit.INSTANCE;
                }

                public StartupTasksRunner() {
                    super(0);
                }
            }
            // The callback is set before show so that acceptance always has something to run.
            permissionDialog.onGranted = new StartupTasksRunner();
            permissionDialog.show();
        }
    }

    @Override
    public Map<String, Object> getPageParams() {
        PageContract.DefaultImpls.getPageParams(this);
        return null;
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }
}
