/*
 * Stage processor over elapsed-time state that also receives tick callbacks with a long value.
 */
package unnamed;

public interface TimeListener extends StageProcessor<ElapsedTimeState, ProcessedState, ProcessingError> {
    void onTick(long j);
}
