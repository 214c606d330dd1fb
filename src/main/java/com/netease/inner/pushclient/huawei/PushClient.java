/*
 * Static helpers around the HMS SDK. registerPush fetches a token on a background thread, saves it
 * as the "hms" registration ID, broadcasts it as "devid" under "<package>.permission.ngpush", then
 * requests the AAID, whose result is only logged. getNotifyMessageFromIntent rebuilds a
 * NotifyMessageImpl from an Intent's extras, keeping every extra as raw JSON and pulling out
 * "reqid" and "ngpush". checkHms logs a connection success and calls
 * Huawei.getInst().hmsSuccess().
 */
package com.netease.inner.pushclient.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient {

    private static HuaweiApiClient client;
    private static String token = null;
    private static HmsInstanceId instan = null;

    private static final String TAG = "NGPush_HuaweiPushClient";

    public PushClient() {
        PushLog.i(TAG, "PushClient constructed");
    }

    /**
     * Same broadcast as MessageReceiver.broadcastRegid: app-local delivery restricted by the
     * ngpush permission.
     */
    private static void broadcastRegid(Context ctx, String regId) {
        Intent i = PushClientReceiver.createNewIDIntent();
        i.putExtra("devid", regId);
        i.setPackage(ctx.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + regId);
        ctx.sendBroadcast(i, ctx.getPackageName() + ".permission.ngpush");
    }

    /**
     * Calls hmsSuccess on Huawei.getInst() without testing a connection; ctx is not read.
     */
    public static void checkHms(final Context ctx){
        PushLog.i(TAG, "HMS connect Success");
        Huawei.getInst().hmsSuccess();
    }

    public static void getAAID(final Context ctx) {

        // The request runs asynchronously; success and failure are only logged, so callers get
        // nothing back.
        HmsInstanceId.getInstance(ctx).getAAID().addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
            @Override
            public void onSuccess(AAIDResult aaidResult) {
                String aaId = aaidResult.getId();
                PushLog.d(TAG, "aaId:" + aaId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PushLog.d(TAG, "getAAID failed" );
            }
        });
    }

    public static NotifyMessageImpl getNotifyMessageFromIntent(Intent intent) {
        PushLog.i(TAG, "getNotifyMessageFromIntent");

        Bundle b = intent.getExtras();
        JSONObject wholeExtra = new JSONObject();
        JSONObject ngpushObj = new JSONObject();
        String reqid="";
        for(String key:b.keySet())
        {
            PushLog.d(TAG, "extras" + " key=" + key + "extras value=" + b.get(key));
            try {
                // Every extra is copied into wholeExtra, which becomes the message's raw text.
                wholeExtra.put(key, b.get(key));
                if("reqid".equals(key)){
                    reqid = b.getString(key);
                }
                if ("ngpush".equals(key)) {
                    // A malformed "ngpush" value throws JSONException, which is printed; ngpushObj
                    // stays an empty object and the loop goes on with the remaining keys.
                    ngpushObj = new JSONObject(b.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Title, text and ext are empty and notifyId is 0; only reqid, ngpush and the raw extras
        // carry data.
        NotifyMessageImpl msg = new NotifyMessageImpl("", "", "", 0, reqid, "", "hms", wholeExtra.toString(), ngpushObj);
        return msg;
    }

    public static void registerPush(final Context ctx, final String appId) {
        PushLog.i(TAG, "registerPush");
        PushLog.d(TAG, "ctx:"+ctx);
        PushLog.d(TAG, "appId:" + appId);

        // getToken blocks, so the whole sequence runs on a new thread and registerPush returns at
        // once.
        new Thread(){
            public void run() {
                try{
                    PushLog.d(TAG, "HUAWE init");
                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(ctx);
                    config.overlayWith(new LazyInputStream(ctx) {
                        @Override
                        public InputStream get(Context c) {
                            return null;
                        }

                    });
                    PushLog.d(TAG, "appId:" + appId);
                    // Requests a token for appId with scope "HCM"; this local shadows the static
                    // token field, which stays null.
                    String token = HmsInstanceId.getInstance(ctx).getToken(appId, "HCM");
                    PushLog.i(TAG, "token:" + token);
                    // An empty token is neither stored nor broadcast; the token may then arrive
                    // through MessageReceiver.onNewToken, which stores and broadcasts it the same
                    // way.
                    if (!TextUtils.isEmpty(token)) {
                        PushManager.getInstance().setRegistrationID(ctx, "hms", token);
                        broadcastRegid(ctx, token);
                    }
                    getAAID(ctx);
                }catch (Exception e){
                    PushLog.i(TAG, "getToken failed" + "\n" + e);
                }
            }
        }.start();
    }
}
