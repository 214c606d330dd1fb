/*
 * Turns HMS push payloads into NotifyMessageImpl JSON and rebroadcasts them inside the app, and
 * records and rebroadcasts each new HMS token. onMessageReceived picks a parser by the value
 * PushSetting.getVerCode gives for this package: handleMessage also reads "ngpush" and
 * "system_content" and reports a "receive" event, while handleMessageV1 reports a "receiveMsg"
 * event with device and SDK fields. Both parsers accept either a flat JSON payload or one wrapped
 * in "msgContent", whose "data" field holds the real JSON as a string. Every broadcast is limited
 * to this package and to receivers holding "<package>.permission.ngpush".
 */
package com.netease.inner.pushclient.huawei;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushManagerImpl;
import com.netease.pushclient.UnisdkDeviceUtil;
import com.netease.pushclient.UploadUtil;

import org.json.JSONObject;

public class MessageReceiver extends HmsMessageService {
    private static final String TAG = "NGPush_Huawei_MessageReceiver";
    /**
     * Latest HMS token; written and read only in onNewToken.
     */
    private String mRegId;

    /**
     * Sends the new-ID intent with the token under "devid"; setPackage keeps delivery inside this
     * app, and the permission argument restricts receivers to those granted
     * "<package>.permission.ngpush".
     */
    private void broadcastRegid(Context ctx, String regId) {
        Intent i = PushClientReceiver.createNewIDIntent();
        i.putExtra("devid", regId);
        i.setPackage(ctx.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + regId);
        ctx.sendBroadcast(i, ctx.getPackageName() + ".permission.ngpush");
    }

    private void handleMessage(Context context, RemoteMessage remoteMessage){
        Log.i(TAG, "handleMessage");
        Log.i(TAG, "message="+remoteMessage.toString());
        NotifyMessageImpl msg;
        String title = "";
        String messageTxt = "";
        String extMessage = "";
        int notifyId = 0;
        String reqId = "";
        JSONObject ngpushObj = null;
        String planId = "";
        String pushId = "";
        String msgtxt = "";
        Log.i(TAG, "message data="+remoteMessage.getData());
        try {
            // getData is parsed as a JSON object; a string that is not one throws, and the catch
            // below ends handling with no report and no broadcast.
            JSONObject tmp = new JSONObject(remoteMessage.getData());
            JSONObject msgContent = tmp.optJSONObject("msgContent");
            // With no "msgContent" object the top-level JSON is the payload; otherwise the payload
            // is the string in msgContent.data, e.g. {"msgContent":{"data":"{\"title\":\"Hi\"}"}}
            // gives title "Hi".
            if (msgContent == null) {
                Log.i(TAG, "msgContent null");
                JSONObject pushData = tmp;
                title = pushData.optString("title");
                messageTxt = pushData.optString("msg");
                extMessage = pushData.optString("ext");
                ngpushObj = pushData.optJSONObject("ngpush");
                JSONObject sysContent = pushData.optJSONObject("system_content");
                pushData.optString("custom_content");
                if (sysContent != null) {
                    planId = sysContent.optString("plan_id");
                    pushId = sysContent.optString("push_id");
                }
                // A missing or empty notify_id leaves notifyId at 0; a non-numeric one such as
                // "abc" throws NumberFormatException, which the catch turns into a dropped
                // message.
                if(!"".equals(pushData.optString("notify_id"))) {
                    notifyId = Integer.parseInt(pushData.optString("notify_id"));
                }
                reqId = pushData.optString("reqid", "");
                // The whole payload is re-serialised and forwarded as the message's raw text.
                msgtxt = pushData.toString();
            } else {
                Log.i(TAG, "msgContent="+msgContent.toString());
                // If "data" is absent, optString yields "", which is not a valid JSON object, so
                // this throws and the message is dropped.
                JSONObject pushData = new JSONObject(msgContent.optString("data"));
                title = pushData.optString("title");
                messageTxt = pushData.optString("msg");
                extMessage = pushData.optString("ext");
                ngpushObj = pushData.optJSONObject("ngpush");
                JSONObject sysContent = pushData.optJSONObject("system_content");
                pushData.optString("custom_content");
                if (sysContent != null) {
                    planId = sysContent.optString("plan_id");
                    pushId = sysContent.optString("push_id");
                }
                if(!"".equals(pushData.optString("notify_id"))) {
                    notifyId = Integer.parseInt(pushData.optString("notify_id"));
                }
                reqId = pushData.optString("reqid", "");
                msgtxt = pushData.toString();
            }
        }catch(Exception e){
            e.printStackTrace();
            PushLog.e(TAG, "parse huawei push message error:" + e.toString());
            return;
        }

        Log.d(TAG, "title=" + title);
        Log.d(TAG, "msg=" + messageTxt);
        Log.d(TAG, "ext=" + extMessage);
        Log.d(TAG, "notifyid=" + notifyId);
        Log.d(TAG, "reqid=" + reqId);

        // 上报第三方广播
        JSONObject params = new JSONObject();
        // Failures while filling params are only printed, so the report is still sent with
        // whatever fields were added before the failure.
        try {
            params.put("eventType", "receive");
            params.put("receive_channel", "huawei");
            params.put("plan_id", planId);
            params.put("push_id", pushId);
            // The registration ID reported is the one stored under "regid" by PushSetting.
            params.put("regid", PushSetting.getVaule(context, "regid"));
            params.put("account", PushManagerImpl.subscriber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        UploadUtil.SendRequest(params, context);

        // The ngpush object is passed only when the payload carried one; both paths label the
        // source "hms".
        if (ngpushObj != null) {
            msg = new NotifyMessageImpl(title, messageTxt, extMessage, notifyId, reqId, "", "hms", msgtxt, ngpushObj);

        } else {
            msg = new NotifyMessageImpl(title, messageTxt, extMessage, notifyId, reqId, "", "hms", msgtxt);
        }
        String txt = "";
        try {
            // If serialisation fails, nothing is broadcast, although the receive report above has
            // already been sent.
            txt = msg.writeToJsonString();
        } catch (Exception e) {
            PushLog.e(TAG, "writeToJsonString exception:" + e);
            e.printStackTrace();
            return;
        }

        Intent intent = PushClientReceiver.createMessageIntent();
        intent.putExtra("message", txt);
        // Receive time in whole seconds since the epoch.
        intent.putExtra("lasttime", System.currentTimeMillis() / 1000);
        intent.setPackage(context.getPackageName());

        PushLog.d(TAG, "handleMessage, sendBroadcast");
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ngpush");
    }

    /**
     * 老版本
     * @param context
     * @param remoteMessage
     */
    private void handleMessageV1(Context context, RemoteMessage remoteMessage){
        // Same two payload layouts as handleMessage, but "ngpush" and "system_content" are not
        // read, and the source label is "huawei".
        Log.i(TAG, "handleMessage");
        Log.i(TAG, "message="+remoteMessage.toString());
        NotifyMessageImpl msg;
        String title = "";
        String messageTxt = "";
        String extMessage = "";
        int notifyId = 0;
        String reqId = "";
        String msgtxt = "";
        Log.i(TAG, "message data="+remoteMessage.getData());
        try {
            JSONObject tmp = new JSONObject(remoteMessage.getData());
            JSONObject msgContent = tmp.optJSONObject("msgContent");
            if (msgContent == null) {
                Log.i(TAG, "msgContent is null");
                JSONObject pushData = tmp;
                title = pushData.optString("title");
                messageTxt = pushData.optString("msg");
                extMessage = pushData.optString("ext");
                if(!"".equals(pushData.optString("notify_id"))) {
                    notifyId = Integer.parseInt(pushData.optString("notify_id"));
                }
                reqId = pushData.optString("reqid", "");
                msgtxt = pushData.toString();
            } else {
                Log.i(TAG, "msgContent="+msgContent.toString());
                JSONObject pushData = new JSONObject(msgContent.optString("data"));
                title = pushData.optString("title");
                messageTxt = pushData.optString("msg");
                extMessage = pushData.optString("ext");
                if(!"".equals(pushData.optString("notify_id"))) {
                    notifyId = Integer.parseInt(pushData.optString("notify_id"));
                }
                reqId = pushData.optString("reqid", "");
                msgtxt = pushData.toString();
            }
        }catch(Exception e){
            e.printStackTrace();
            PushLog.e(TAG, "parse huawei push message error:" + e.toString());
            return;
        }

        Log.d(TAG, "title=" + title);
        Log.d(TAG, "msg=" + messageTxt);
        Log.d(TAG, "ext=" + extMessage);
        Log.d(TAG, "notifyid=" + notifyId);
        Log.d(TAG, "reqid=" + reqId);

        JSONObject params = new JSONObject();
        try {
            params.put("eventType", "receiveMsg");
            params.put("project", PushManagerImpl.project);
            params.put("reqId", reqId);
            params.put("packageName", getBaseContext().getPackageName());
            // getDevId returns a comma-separated list and only its first entry is reported, e.g.
            // "abc,def" gives "abc"; a throw here is caught below and the report is still sent
            // without it.
            String regId = PushManagerImpl.getDevId(context).split(",")[0];
            params.put("registerId", regId);
            params.put("notificationState", PushManagerImpl.checkNotifySetting());
            params.put("msgType", "1");
            params.put("channelType", "hms");
            params.put("platform", "ad");
            params.put("timezone", UnisdkDeviceUtil.getTimeZone());
            params.put("sdkversion", "1.4.8");
            // Seconds since the epoch, narrowed to int.
            params.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            params.put("subscriber", PushManagerImpl.subscriber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unlike handleMessage, the report is sent through the overload that takes no Context.
        UploadUtil.SendRequest(params);
        msg = new NotifyMessageImpl(title, messageTxt, extMessage, notifyId, reqId, "",
                "huawei", msgtxt);

        String txt = "";
        try {
            txt = msg.writeToJsonString();
        } catch (Exception e) {
            PushLog.e(TAG, "writeToJsonString exception:" + e);
            e.printStackTrace();
            return;
        }

        Intent intent = PushClientReceiver.createMessageIntent();
        intent.putExtra("message", txt);
        intent.putExtra("lasttime", System.currentTimeMillis() / 1000);
        intent.setPackage(context.getPackageName());

        PushLog.d(TAG, "handleMessage, sendBroadcast");
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ngpush");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived"+remoteMessage.toString());
        super.onMessageReceived(remoteMessage);
        // Payload and notification body are only logged here; the parsers below read getData
        // themselves.
        if (remoteMessage.getData() != null && remoteMessage.getData().length()>0) {
            PushLog.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            PushLog.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        int verCode = PushSetting.getVerCode(this, getPackageName());
        // A version code of 300 or more selects the newer parser, e.g. 299 routes to
        // handleMessageV1.
        if(verCode >= 300) {
            handleMessage(this, remoteMessage);
        } else {
            handleMessageV1(this, remoteMessage);
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        Log.i(TAG,"进行onNewToken:" +s);
        super.onNewToken(s);
        PushLog.i(TAG, "token:" + s);
        mRegId = s;
        // 保存huawei-regid
        PushManager.getInstance().setRegistrationID(MessageReceiver.this, "hms", this.mRegId);
        // The broadcast uses the base context while the registration above uses the service
        // itself; both give the same package name for the intent and permission.
        broadcastRegid(getBaseContext(), this.mRegId);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
