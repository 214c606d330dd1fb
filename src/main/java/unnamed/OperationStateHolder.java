/*
 * Records an operation's state both in LiveData for observers and in a future that completes on
 * success or fails with the failure's throwable; it starts in progress.
 */
package unnamed;

public class OperationStateHolder implements Operation {
    public final MutableLiveData<Operation.State> mStateData;
    public final SettableFuture<Operation.State.Success> mOperationSuccessFuture;

    public OperationStateHolder() {
        mStateData = new MutableLiveData<>();
        mOperationSuccessFuture = new SettableFuture<>();
        setState(Operation.IN_PROGRESS);
    }

    public void setState(Operation.State state) {
        // postValue delivers later on the main thread, so rapid posts may surface only the last
        // state.
        mStateData.postValue(state);
        if (state instanceof Operation.State.Success) {
            mOperationSuccessFuture.set((Operation.State.Success) state);
        } else if (state instanceof Operation.State.Failure) {
            Operation.State.Failure failure = (Operation.State.Failure) state;
            mOperationSuccessFuture.setException(failure.throwable);
        }
    }
}
