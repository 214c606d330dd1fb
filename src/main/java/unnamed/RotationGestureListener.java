/*
 * Turns touch drags into view rotation for a spherical video renderer. Drag distance is scaled by
 * sensitivity, rotated by the current device roll angle that onOrientationChange supplies, and
 * accumulated in lastPoint; the vertical part is clamped to plus or minus 45. Every scroll pushes
 * the result to the renderer under its lock, and single taps are forwarded as clicks to the
 * renderer's enclosing view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RotationGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationListener.Listener {
    public final GestureDetector gestureDetector;
    /**
     * Accumulated rotation: x is the horizontal total, y the vertical one, kept within -45 to 45.
     */
    public final PointF lastPoint = new PointF();
	public final RendererHost renderer;
    public final float sensitivity;
    /**
     * Previous touch position, reset on each scroll so that each scroll adds only its own step.
     */
    public final PointF startPoint = new PointF();
	/**
	 * Volatile, so a write from the orientation callback is seen by touch handling on another
	 * thread.
	 */
	public volatile float angle;

    public RotationGestureListener(Context context, RendererHost rendererHost, float sensitivity) {
        this.renderer = rendererHost;
        this.sensitivity = sensitivity;
        this.gestureDetector = new GestureDetector(context, this);
        // Starts at pi until the first orientation update arrives.
        this.angle = (float) Math.PI;
    }

    @Override // OrientationListener.Listener
    public void onOrientationChange(float[] values, float angle) {
        this.angle = -angle;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent event) {
        this.startPoint.set(event.getX(), event.getY());
        // Returning true marks the down event as consumed, so the view keeps delivering the rest
        // of the gesture.
        return true;
    }

	@Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
		// Pixel change since the last event divided by sensitivity; e.g. a 10 px move with
		// sensitivity 2 adds 5.
		float sensitivity = (motionEvent2.getX() - this.startPoint.x) / this.sensitivity;
		float sensitivity2 = (motionEvent2.getY() - this.startPoint.y) / this.sensitivity;
		this.startPoint.set(motionEvent2.getX(), motionEvent2.getY());
		double angle = this.angle;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// The step is rotated by the roll angle. Example: at angle pi, cos is -1 and sin is about
		// 0, so dragging right by 5 raises x by 5, and dragging down by 5 lowers y by 5.
		this.lastPoint.x -= (cos * sensitivity) - (sin * sensitivity2);
		PointF pointF = this.lastPoint;
		float min = (cos * sensitivity2) + (sin * sensitivity) + pointF.y;
		pointF.y = min;
		PointF pointF2 = this.lastPoint;
		// Clamps after adding, so the vertical total cannot pass 45 in either direction however
		// far the drag goes.
		pointF2.y = Math.max(-45.0f, Math.min(45.0f, min));
		SphericalGLSurfaceView.Renderer renderer = (SphericalGLSurfaceView.Renderer) this.renderer;
		PointF point = this.lastPoint;
		// The renderer's monitor is held while its fields and matrix change; this also requires
		// the renderer to be a SphericalGLSurfaceView.Renderer, or the cast fails.
		synchronized (renderer) {
			renderer.g = point.y;
			renderer.b();
			// Matrix.setRotateM takes degrees, so -x is used as a yaw angle in degrees about the Y
			// axis.
			Matrix.setRotateM(renderer.f, 0, -point.x, 0.0f, 1.0f, 0.0f);
		}
		return true;
	}

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
		// Delegates to the renderer's outer view, so taps trigger its click listener and
		// accessibility click handling.
		return ((SphericalGLSurfaceView.Renderer) this.renderer).this$0.performClick();
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Marker type for the renderer; the listener casts it to the concrete renderer before use.
	 */
	public interface RendererHost {
	}
}
