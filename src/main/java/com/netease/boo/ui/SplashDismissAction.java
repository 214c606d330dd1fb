package com.netease.boo.ui;

import kotlin.Unit;
import unnamed.Lambda;
import unnamed.ResultSupplier;
import unnamed.SplashScreenRepository;

public final class SplashDismissAction extends Lambda implements ResultSupplier {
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
