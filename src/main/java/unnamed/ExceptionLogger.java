/*
 * Appends the exception's message to the caller's builder, which changes in place, then passes the
 * tag and full text to b.b.
 */
package unnamed;

public final class ExceptionLogger
{
    public static void logException(final Exception e, final StringBuilder logMessage, final String logTag)
    {
        logMessage.append(e.getMessage());

        com.huawei.secure.android.common.encrypt.utils.b.b(logTag, logMessage.toString());
        return;
    }// logException
}
