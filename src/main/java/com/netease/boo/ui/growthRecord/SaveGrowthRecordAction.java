/*
 * Holds a deferred growth-record save. It captures the child, the record time, the measurement and
 * remark strings, and two activity references. When invoked, it builds a GrowthRecordReq and
 * launches the submission coroutine, using scopeActivity as the scope and passing activity to the
 * submission. The four strings must be non-null, because their lengths are read.
 */
package com.netease.boo.ui.growthRecord;

import com.netease.boo.model.Child;
import com.netease.boo.network.requestBody.GrowthRecordReq;

import java.util.Objects;

import unnamed.CoroutineKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import unnamed.SubmitGrowthRecordCoroutineKt;

public final class SaveGrowthRecordAction extends Lambda<Unit> implements Function0<Unit> {
	public final Child child;
	public final long recordTime;
	public final String height;
	public final String weight;
	public final String headCircumference;
	public final String remark;
	public final CreateGrowthRecordActivity scopeActivity;
	public final CreateGrowthRecordActivity activity;

	@Override
	public Unit invoke() {
		// Empty inputs are sent as null
		GrowthRecordReq request = new GrowthRecordReq(
			child.getId(),
			recordTime,
			height.length() > 0 ? height : null,
			weight.length() > 0 ? weight : null,
			headCircumference.length() > 0 ? headCircumference : null,
			remark.length() > 0 ? remark : null
		);
		// A null scopeActivity throws here, before any request is launched.
		Objects.requireNonNull(scopeActivity);
		// invoke returns right after launching, so the submission finishes asynchronously on the
		// main scope.
		CoroutineKt.launchMain(scopeActivity, (scope, continuation) -> SubmitGrowthRecordCoroutineKt.submitGrowthRecord(activity, scopeActivity, request, continuation));
		return Unit.INSTANCE;
	}

	public SaveGrowthRecordAction(Child child, long recordTime, String height, String weight, String headCircumference,
		String remark, CreateGrowthRecordActivity scopeActivity, CreateGrowthRecordActivity activity) {
		super(0);
		this.child = child;
		this.recordTime = recordTime;
		this.height = height;
		this.weight = weight;
		this.headCircumference = headCircumference;
		this.remark = remark;
		this.scopeActivity = scopeActivity;
		this.activity = activity;
	}
}
