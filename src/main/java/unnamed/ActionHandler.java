package unnamed;

/**
 * Handles one action of type T as a suspending call; the continuation resumes with Unit.
 */
public abstract class ActionHandler<T> {

    public abstract Object handle(T action, Continuation<? super KotlinUnit> continuation);
}
