/*
 * Appends the exception's message to the caller's builder, which changes it, then logs the whole
 * text at error level under tag. A null message appends the text "null".
 */
package unnamed;

import android.util.Log;

/**
 *  将异常信息追加到文本后输出错误日志
 */
public final class ErrorLogger {

    public static void logException(Exception exception, StringBuilder kotlinStackTrace, String tag) {
        kotlinStackTrace.append(exception.getMessage());
        Log.e(tag, kotlinStackTrace.toString());
    }
}
