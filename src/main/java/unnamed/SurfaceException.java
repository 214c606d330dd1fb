/*
 * Wraps a codec failure that involved a Surface, passing the cause and codec info up to
 * CodecException; a null surface is accepted.
 */
package unnamed;

import android.view.Surface;

public class SurfaceException extends CodecException {

    public SurfaceException(Throwable cause, CodecInfo codecInfo, Surface surface) {
        super(cause, codecInfo);
        System.identityHashCode(surface);
        if (surface != null) {
            surface.isValid();
        }
    }
}
