package unnamed;

/**
 * Receives active and visibility changes, and point start and move events with their value and
 * index.
 */
public interface DrawingCallback {
    void onActiveChanged(boolean active);

    void onVisibilityChanged(boolean visible);

    void onPointStart(float x, float y, float value, int index);

    void onPointMove(float x, float y, float value, int index);
}
