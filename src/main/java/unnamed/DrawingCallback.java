/*
 * A listener for a drawing view's immersive-mode and visibility changes, and for drag gestures
 * both while they move and when they end.
 */
package unnamed;

public interface DrawingCallback {
    void onImmersiveModeChanged(boolean active);

    void onVisibilityChanged(boolean visible);

    void onDragGesture(float x, float y, float value, int index);

    void onDragGestureEnd(float x, float y, float value, int index);
}
