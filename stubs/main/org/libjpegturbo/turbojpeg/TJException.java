/* Stand-in for libjpeg-turbo's exception (see TJ.java). */
package org.libjpegturbo.turbojpeg;

public class TJException extends Exception {
    public TJException(String message) {
        super(message);
    }
}
