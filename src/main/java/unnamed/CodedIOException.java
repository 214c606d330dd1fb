/*
 * IOException that carries an integer code along with the usual message and cause. Every
 * constructor requires the code, and the message and cause are optional.
 */
package unnamed;

import java.io.IOException;

public class CodedIOException extends IOException {
    public static final int DEFAULT_CODE = 0;
    public final int code;

    public CodedIOException(int code) {
        this.code = code;
    }

    public CodedIOException(Throwable th, int code) {
        super(th);
        this.code = code;
    }

    public CodedIOException(String str, int code) {
        super(str);
        this.code = code;
    }

    public CodedIOException(String str, Throwable th, int code) {
        super(str, th);
        this.code = code;
    }
}
