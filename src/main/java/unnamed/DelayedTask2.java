/*
 * A Runnable that carries one listener event with an index and two long values and delivers it
 * when run; the constructor used picks the event through kind.
 */
package unnamed;

public final class DelayedTask2 implements Runnable {
    public final int index;
    public final long timeA;
    public final long timeB;
    public final Object payload;
	public final int kind;

	public DelayedTask2(AudioRenderer.AudioEventDispatcher renderer, int index, long audioDelay, long timeB) {
		this.kind = 0;
        this.payload = renderer;
        this.index = index;
        this.timeA = audioDelay;
        this.timeB = timeB;
    }

    public DelayedTask2(BandwidthEstimator.Listener.Dispatcher.ListenerEntry entry, int index, long timeA, long timeB) {
		this.kind = 1;
        this.payload = entry;
        this.index = index;
        this.timeA = timeA;
        this.timeB = timeB;
    }

    @Override
    public final void run() {
		switch (this.kind) {
			// Kind 0, set only by the first constructor, treats payload as the audio dispatcher
			// and reports an underrun to its listener.
			case 0: {
				AudioRenderer.AudioEventDispatcher dispatcher = (AudioRenderer.AudioEventDispatcher) payload;
				AudioRenderer listener = dispatcher.listener;
				int sdkInt = DeviceUtil.sdkInt;
				listener.onAudioUnderrun(index, timeA, timeB);
				break;
			}
			// Every kind other than 0 lands here; only the second constructor sets such a kind,
			// namely 1.
			default:
				((BandwidthEstimator.Listener.Dispatcher.ListenerEntry) payload).listener.onBandwidthSample(index, timeA, timeB);
		}
    }

}
