/*
 * A no-argument callback that tracks an analytics event, deletes its file through
 * ResultKt.deleteFile, and then runs the optional completion callback.
 */
package com.netease.boo.util.view;

import java.io.File;

import unnamed.AnalyticsEvent2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.ResultKt;
import kotlin.jvm.functions.Function0;

public final class DeleteFileTask extends Lambda implements Function0 {

	public final File file;

	public final Function0<Unit> onComplete;

	public DeleteFileTask(File file, Function0<Unit> onComplete) {
		super(0);
		this.file = file;
		this.onComplete = onComplete;
	}

	@Override
	public Object invoke() {
		(new AnalyticsEvent2(12, null)).track();
		ResultKt.deleteFile(this.file);
		Function0<Unit> resultSupplier = this.onComplete;
		// onComplete may be null, in which case only the delete happens.
		if (resultSupplier != null)
			resultSupplier.invoke();
		return Unit.INSTANCE;
	}
}
