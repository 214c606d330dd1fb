/*
 * Builds a "login" analytics event whose parameters are cumulative strings: each later field
 * repeats the earlier ones joined by " - ", so one record carries progress, SIM operator, result,
 * code and then either duration or message. The main constructor reads the SIM operator through
 * the Android TelephonyManager obtained from Application.appContext. The six-argument constructor
 * fills defaults from a bit mask and then delegates to it. getLogType and getParams return the
 * fixed name and the map built once at construction.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.netease.boo.core.Application;
import com.netease.boo.ui.LicenseActivity;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLoginEvent implements LoggableEvent {

    /**
     * Login stages; key is the text stored in the progress parameter, and it also opens every
     * combined value.
     */
    public enum LoginEventType {
        SMS_SEND("sms_send"),
        SMS_LOGIN("sms_login"),
        QUICK_LOGIN_CONFIG("quick_config"),
        QUICK_LOGIN_CARRIER("quick_carrier"),
        QUICK_LOGIN_USER_SWITCHED_TO_SMS("quick_user_switched_to_sms"),
        QUICK_LOGIN_PREFETCH_CARRIER("quick_login_prefetch_carrier"),
        QUICK_LOGIN_PREFETCH("quick_login_prefetch"),
        QUICK_LOGIN_PREFETCH_RECHECK_CONFIG("quick_login_prefetch_recheck_config"),
        QUICK_LOGIN_PREFETCHED_INCONSISTENT("quick_prefetch_inconsistent"),
        QUICK_LOGIN_LOGIN_LICENSE("quick_login_login_license"),
        QUICK_LOGIN_LOGIN_PREFETCH("quick_login_login_prefetch"),
        QUICK_LOGIN_LOGIN_PREFETCH_CONSISTENT("quick_login_login_prefetch_consistent"),
        QUICK_LOGIN_LOGIN_ONE_PASS("quick_login_login_one_pass"),
        QUICK_LOGIN_LOGIN_PEEKABOO("quick_login_login_peekaboo");

        public final String key;

        LoginEventType(String key) {
            this.key = key;
        }

    }

    public final String eventName;

    public final Map<String, Object> params;

    /**
     * Never completes when Application.appContext is unset. The carrier is empty when there is no
     * TelephonyManager or no SIM operator.
     */
    public AnalyticsLoginEvent(LoginEventType progress, boolean success, String code, String message, long durationMs) {
        Context context = Application.appContext;
        if (context == null) {
            // The Kotlin helper always throws, so the throw null line is never reached; it only
            // ends this path for the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        String operator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        String carrier = operator != null ? operator : "";

        String progressValue = progress.key;
        String operatorValue = "OP:" + carrier;
        String successValue = "R:" + success;
        String codeValue = "C:" + code;
        // Duration passes through QuickLoginHelper.roundToBucket before being logged, not as the
        // raw millisecond value.
        String durationValue = "DUR:" + QuickLoginHelper.INSTANCE.roundToBucket(durationMs);
        String messageValue = "MSG:" + message;

        // Example: SMS_SEND, carrier "123" and success true give "sms_send - OP:123 - R:true";
        // code "0" then extends this to "sms_send - OP:123 - R:true - C:0".
        String combinedSuccess = progressValue + " - " + operatorValue + " - " + successValue;
        String combinedCode = combinedSuccess + " - " + codeValue;

        this.eventName = "login";
        // li holds LicenseActivity.launched as text, read at the moment the event is built.
        this.params = MapsKt.mapOf(
                new Pair<>("progress", progressValue),
                new Pair<>("operator", progressValue + " - " + operatorValue),
                new Pair<>("success", combinedSuccess),
                new Pair<>("li", String.valueOf(LicenseActivity.launched)),
                new Pair<>("code", combinedCode),
                new Pair<>("duration", combinedCode + " - " + durationValue),
                new Pair<>("message", combinedCode + " - " + messageValue)
        );
    }

    /**
     * Default-argument bridge: mask value 4 blanks code, 8 replaces msg with the possibly blanked
     * code, and 16 zeroes durationMs. progress and success are always passed as given. Example: i
     * = 12 sends code "" and message "".
     */
    public AnalyticsLoginEvent(LoginEventType progress, boolean success, String code, String msg, long durationMs, int i) {
        this(progress, success, (i & 4) != 0 ? "" : code, (i & 8) != 0 ? ((i & 4) != 0 ? "" : code) : msg, (i & 16) != 0 ? 0L : durationMs);
    }

    @Override
    public String getLogType() {
        // Always "login", because both constructors end in the assignment of eventName.
        return eventName;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
