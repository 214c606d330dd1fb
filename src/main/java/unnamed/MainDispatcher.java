package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stands for kotlinx.coroutines.Dispatchers.Main, under the field names the code reads.
 */
public final class MainDispatcher {

    public static final MainCoroutineDispatcher INSTANCE = Dispatchers.getMain();
    public static final MainCoroutineDispatcher instance = INSTANCE;
    public static final MainCoroutineDispatcher dispatcher = INSTANCE;
    public static final MainCoroutineDispatcher a = INSTANCE;

    private MainDispatcher() {
    }
}
