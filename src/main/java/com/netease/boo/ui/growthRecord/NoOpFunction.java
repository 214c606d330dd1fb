/*
 * Holds a shared zero-argument function that does nothing and returns Unit, for callers needing an
 * empty callback.
 */
package com.netease.boo.ui.growthRecord;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NoOpFunction extends Lambda implements Function0 {
	public static final NoOpFunction INSTANCE = new NoOpFunction();

	@Override
	public Object invoke() {
		return Unit.INSTANCE;
	}

	public NoOpFunction() {
		super(0);
	}
}
