/*
 * Holds a Base64 key string and a boolean flag in mutable static fields, neither of them final, so
 * any caller can reassign them.
 */
package unnamed;

public class PublicKeyHolder {

    /**
     * Base64-encoded X.509 RSA public key.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

    public static boolean loaded;
}
