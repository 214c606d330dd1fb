package com.netease.boo.ui.growthRecord;

import unnamed.KotlinUnit;
import unnamed.Lambda;
import unnamed.ResultSupplier;

/**
 * Zero-argument function that does nothing; share INSTANCE instead of creating new ones.
 */
public final class NoOpFunction extends Lambda implements ResultSupplier {
	public static final NoOpFunction INSTANCE = new NoOpFunction();

	@Override
	public Object invoke() {
		return KotlinUnit.INSTANCE;
	}

	public NoOpFunction() {
		super(0);
	}
}
