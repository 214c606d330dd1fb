/*
 * Adapts a carrier one-tap login SDK to the CarrierAuthClient calls. preGetMobile must succeed
 * before fetchToken, because it delivers the fakeMobile value and keeps the accessCode that
 * fetchToken later wraps into the token. That token is a JSON object holding the access code and
 * the app's MD5, passed through QuickLoginUtils.bytesToHex. requestToken gets a fresh code from
 * the SDK and wraps it the same way in one step. Each failure goes to both the listener and
 * reportMonitor, with code 6 when JSON handling throws and 5 otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginSdkAdapter extends CarrierAuthClient {

    public Context appContext;
    public String accessCode;
    public String lastError;

    public QuickLoginSdkAdapter(Context context, String appKey, String appSecret) {
        appContext = context.getApplicationContext();
        // The cache is turned off and cleared before init, so the SDK starts with no stored state.
        SDKManager.setUseCache(false);
        ToolUtils.clearCache(appContext);
        // init receives appSecret before appKey, the reverse of this constructor's parameter
        // order.
        SDKManager.init(appContext, appSecret, appKey);
    }

    @Override
    public void requestToken(
            Context context, String carrier, final String userKey, final QuickLoginTokenListener listener
    ) {
        OauthManager.getInstance(context).getAuthoriseCode(10, new CallBack<Object>() {
            @Override
            public void onSuccess(int task, String seq, int code, Object data, String ext) {
                // A task value of 0 means success; any other value counts as a failure and uses
                // data's text as the message.
                if (task == 0) {
                    try {
                        JSONObject json = new JSONObject(data.toString());
                        String accessToken = json.optString("accessCode");

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("accessToken",accessToken);
                        jsonObject.put("md5", ToolUtils.getAppMd5(appContext));
                        // Produces the same token format as fetchToken, so both paths yield
                        // interchangeable results.
                        String token = QuickLoginUtils.bytesToHex(jsonObject.toString());
                        listener.onGetTokenSuccess(userKey, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onGetTokenError(userKey, e.toString());
                        reportMonitor(userKey, 6, task, e.toString());
                    }
                } else {
                    String errorMsg = data.toString();
                    listener.onGetTokenError(userKey, errorMsg);
                    reportMonitor(userKey, 5, task, errorMsg);
                }
            }

            @Override
            public void onFailed(int task, int errorCode, String errorMsg) {
                listener.onGetTokenError(userKey, errorMsg);
                reportMonitor(userKey, 5, task, errorMsg);
            }
        });
    }

    @Override
    public void preGetMobile(final String userKey, final QuickLoginPreMobileListener listener) {
        UiOauthManager.getInstance(appContext).login(10, new CallBack() {
            @Override
            public void onSuccess(int i, String s, int code, Object o, String s1) {
                switch (i) {
                    case 0:
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            String mobile = json.getString("fakeMobile");
                            // Kept for fetchToken; the value stays until a later successful
                            // pre-fetch replaces it.
                            accessCode = json.getString("accessCode");
                            listener.onGetMobileNumberSuccess(userKey, mobile);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onGetMobileNumberError(userKey, e.toString());
                            reportMonitor(userKey, 6, i, s);
                        }
                        return;
                    default:
                        // Only this branch records lastError; onFailed leaves it unchanged, so
                        // fetchToken may report an older message or null.
                        lastError = s;
                        QuickLoginUtils.logDebug("联通号码预取号失败" + s);
                        listener.onGetMobileNumberError(userKey, s);
                        reportMonitor(userKey, 5, i, s);
                }
            }

            @Override
            public void onFailed(int i, int code, String errorMsg) {
                QuickLoginUtils.logDebug("联通号码预取号失败" + errorMsg);
                listener.onGetMobileNumberError(userKey, errorMsg);
                reportMonitor(userKey, 5, i, errorMsg);
            }
        });
    }

    @Override
    public void fetchToken(String userKey, QuickLoginTokenListener listener) {
        // A null or empty accessCode takes the error path. That path reports status 0 and passes
        // lastError to the listener.
        if (!TextUtils.isEmpty(accessCode)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accessToken", accessCode);
                jsonObject.put("md5", ToolUtils.getAppMd5(appContext));
                String token = QuickLoginUtils.bytesToHex(jsonObject.toString());
                listener.onGetTokenSuccess(userKey, token);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onGetTokenError(userKey, e.toString());
                reportMonitor(userKey, 6, 0, e.toString());
            }
        } else {
            listener.onGetTokenError(userKey, lastError);
            reportMonitor(userKey, 5, 0, "get token failed: accessCode is empty");
        }
    }

    /**
     * Each event is stamped with the current time and uploaded right after it is recorded.
     */
    public final void reportMonitor(String key, int code, int statusCode, String errorMsg) {
        MonitorReporter.getInstance().record(
                MonitorReporter.Type.MONITOR_GET_TOKEN,
                code,
                key,
                3,
                statusCode,
                0,
                errorMsg,
                System.currentTimeMillis()
        );
        MonitorReporter.getInstance().upload();
    }
}
