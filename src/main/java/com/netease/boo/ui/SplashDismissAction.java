/*
 * Stateless callback passed as the splash dismiss action; each invocation asks
 * SplashScreenRepository to update its sync time and returns Unit.
 */
package com.netease.boo.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import unnamed.SplashScreenRepository;

public final class SplashDismissAction extends Lambda implements Function0 {
    public static final SplashDismissAction INSTANCE = new SplashDismissAction();

    public SplashDismissAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        SplashScreenRepository.INSTANCE.updateSyncTime();
        return Unit.INSTANCE;
    }
}
