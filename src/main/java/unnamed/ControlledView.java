/*
 * Drawing callback that can also be told to dismiss its preview and to stop.
 */
package unnamed;

public interface ControlledView extends DrawingCallback {

    void onDismissPreview();

    void stop();

}
