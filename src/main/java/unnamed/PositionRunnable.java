/*
 * Carries one audio position, and running it reports that position to the dispatcher's listener
 * through onAudioPositionAdvancing.
 */
package unnamed;

public final class PositionRunnable implements Runnable {
  public final AudioRendererEventListener.EventDispatcher owner;

  public final long positionUs;

  public PositionRunnable(AudioRendererEventListener.EventDispatcher owner, long positionUs) {
    this.owner = owner;
    this.positionUs = positionUs;
  }

  @Override
  public final void run() {
    AudioRendererEventListener.EventDispatcher dispatcher = owner;
    long positionUs = this.positionUs;
    // The listener is read when run executes, not when the runnable is built.
    AudioRendererEventListener listener = dispatcher.listener;
    listener.onAudioPositionAdvancing(positionUs);
  }
}
