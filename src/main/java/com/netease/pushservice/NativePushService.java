/*
 * Android service that sets up push logging and, on creation, reflectively calls a static
 * init(Context) on a client manager class if that class can be loaded. Binding and unbinding
 * adjust a shared client counter and log each call, but binding hands out no interface. The
 * remaining lifecycle callbacks defer to the Service defaults.
 */
package com.netease.pushservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.push.utils.PushLog;

import java.lang.reflect.Method;

public class NativePushService extends Service {
	
	public static final String TAG = "NGPush_" + NativePushService.class.getSimpleName();
	public boolean initRes = false;
	public PhoneStateListener phoneStateListener;
	public TelephonyManager telephonyManager;
	/**
	 * Raised in onBind and lowered in onUnbind, with no lower bound.
	 */
	public int clientCount = 0;
	
	private void patchPlaceholder() {
		PushLog.i(TAG, "Placeholder");
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		PushLog.d(TAG, "onBind");
		PushLog.d(TAG, "intent:" + intent);
		PushLog.d(TAG, "package:" + getPackageName());
		clientCount++;
		PushLog.d(TAG, "clientcount:" + clientCount);
		// Returning null gives binding clients no interface to call.
		return null;
	}

	@Override
	public void onCreate() {
		PushLog.init(this);
		
		PushLog.i(TAG, "NativePushService onCreate");
        PushLog.i(TAG, "NativePushService onCreate, package: " + getPackageName() + ", this:" + this);
        
		super.onCreate();
        
		// Initialise the client manager reflectively, if it is present
		try {
			Class<?> clientManager = Class
					.forName("com.netease.pushclient.NativePushManager");
			Method init = clientManager.getMethod("init", Context.class);
			// The receiver is null because init is static; any failure, including a missing class,
			// is caught and only logged, so the service still starts.
			init.invoke(null, new Object[] { this });
		} catch (Exception e) {
			PushLog.e(TAG, e.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PushLog.i(TAG, "onDestroy, this:" + this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PushLog.d(TAG, "onUnbind");
		PushLog.d(TAG, "intent:" + intent);
		PushLog.d(TAG, "package:" + getPackageName());
		clientCount--;
		PushLog.d(TAG, "clientcount:" + clientCount);
    	// The default Service result is false, so onRebind is not called later.
    	return super.onUnbind(intent);
	}

}
