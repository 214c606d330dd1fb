/*
 * Static helpers that stand alone and share no state. One splits a semicolon-separated result
 * string into a key/value map and falls back to default fields when parsing fails. Another
 * combines a permission's runtime grant with its app op. Two more convert result states in and out
 * of wrapped forms.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

/**
 * More of AppUtils: library code merged into it (Alipay's pay-result parsing, androidx
 * PermissionChecker's app-op check, kotlinx.coroutines' completion states). Nothing calls these
 * through AppUtils; they stay out of the build (README).
 */
public class AppUtilsLibraryMembers {
    public static Map<String, String> parsePayResult(String result) {
        com.alipay.sdk.app.a statusResult = com.alipay.sdk.app.a.a(6001);
        // These defaults are returned only when parsing throws. A successful parse replaces the
        // whole map, so keys it lacks are not filled in from here.
        HashMap map = new HashMap();
        Map resultMap = map;
        resultMap.put("resultStatus", Integer.toString(statusResult.a));
        resultMap.put("memo", statusResult.b);
        resultMap.put("result", "");
        try {
            resultMap = parseResultFields(result);
        } catch (Throwable e) {
            CloseUtils.log("biz", "FormatResultEx", e);
        }
        return resultMap;
    }

    public static Map<String, String> parseResultFields(String resultFields) {
        // Each field must contain "={". Otherwise substring(0, -1) throws
        // StringIndexOutOfBoundsException, and an empty input fails the same way because it splits
        // into one empty field.
        String[] fields = resultFields.split(";");
        HashMap<String, String> result = new HashMap<>();
        for (String next : fields) {
            int index = next.indexOf("={");
            String key = next.substring(0, index);
            String tag = StringUtils5.suffixOf(key, "={");
            int tagIndex = next.indexOf(tag);
            // The value runs from just past the first occurrence of tag to the field's last "}". A
            // repeated key overwrites the earlier value.
            result.put(key, next.substring(tag.length() + tagIndex, next.lastIndexOf("}")));
        }
        return result;
    }

    public static int checkPermissionOp(Context context, String permission, int pid, int uid, String packageName) {
        // -1 is PERMISSION_DENIED, so no app op is consulted without the plain grant.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String opStr = AppOpsManager.permissionToOp(permission);
        // A permission with no app op is decided by its grant alone.
        if (opStr == null) {
            return 0;
        }
        if (packageName == null) {
            // When no package is given, the uid's first package is used, and a uid with no package
            // counts as denied.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return -1;
            }
            packageName = packageNames[0];
        }
        int myUid = android.os.Process.myUid();
        boolean isSelf = myUid == uid && Objects.equals(context.getPackageName(), packageName);
        // -2 means the app op denied the permission, 0 means granted
        if (isSelf) {
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager manager = AppOpsCompat.getAppOpsManager(context);
                int mode = AppOpsCompat.noteOp(manager, opStr, Binder.getCallingUid(), packageName);
                // The op is noted for the calling uid first. Only if that returns mode 0 (allowed)
                // is it noted again for uid under the context's op package.
                if (mode == 0) {
                    mode = AppOpsCompat.noteOp(manager, opStr, uid, AppOpsCompat.getOpPackage(context));
                }
                return mode != 0 ? -2 : 0;
            }
            AppOpsManager manager2 = (AppOpsManager) context.getSystemService(AppOpsManager.class);
            int mode2 = manager2.noteProxyOpNoThrow(opStr, packageName);
            return mode2 != 0 ? -2 : 0;
        }
        // Any mode except 0 yields -2.
        AppOpsManager manager3 = (AppOpsManager) context.getSystemService(AppOpsManager.class);
        int mode3 = manager3.noteProxyOpNoThrow(opStr, packageName);
        return mode3 != 0 ? -2 : 0;
    }

    public static final <T> Object unwrapResult(Object state, Continuation<? super T> continuation) {
        // Only an instance of or is converted, its field a becoming a Result failure. Every other
        // state passes through unchanged.
        if (!(state instanceof or)) {
            return state;
        }
        return ResultKt.createFailure(((or) state).a);
    }

    public static final <T> Object wrapResult(Object state, Function1<? super Throwable, Unit> onCancellation) {
        Throwable exception = Result2.exceptionOf(state);
        // A state without an exception is returned as is, or wrapped in a pr together with
        // onCancellation when one is given.
        if (exception == null) {
            return onCancellation != null ? new pr(state, onCancellation) : state;
        }
        return new or(exception, false, 2);
    }
}
