package unnamed;

/**
 * Drawing callback that also receives explicit start and stop calls.
 */
public interface ControlledView extends DrawingCallback {

    void start3();

    void stop();

}
