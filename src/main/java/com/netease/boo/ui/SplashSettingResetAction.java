/*
 * A zero-argument callback that turns off splash-screen support from the settings screen. It
 * unchecks the screen's switch and then clears the stored list of child IDs that the splash screen
 * applies to.
 */
package com.netease.boo.ui;

import unnamed.AppPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashSettingResetAction extends Lambda implements Function0 {
    public final SplashScreenSettingActivity activity;

    @Override
    public Object invoke() {
        SplashScreenSettingActivity splashScreenSettingActivity = activity;
        SplashScreenSettingActivity.Companion companion = SplashScreenSettingActivity.Companion;
        splashScreenSettingActivity.getViewBinding().splashScreenSwitch.setChecked(false);
        // Null is stored, which clears the preference rather than saving an empty list.
        AppPreferences.INSTANCE.setSupportedSplashScreenChildIds(null);
        return Unit.INSTANCE;
    }

    public SplashSettingResetAction(SplashScreenSettingActivity splashScreenSettingActivity) {
        super(0);
        activity = splashScreenSettingActivity;
    }
}
