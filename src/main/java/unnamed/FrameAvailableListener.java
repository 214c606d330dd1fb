/*
 * Sets the owner's frameAvailable flag to true each time the SurfaceTexture reports a new frame;
 * this listener never clears it.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameOwner owner;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
           owner.frameAvailable.set(true);
    }

    public FrameAvailableListener(FrameOwner owner) {
        this.owner = owner;
    }
}
