package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stands for kotlinx.coroutines.Dispatchers (obfuscated name): b is IO.
 */
public final class c60 {

    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private c60() {
    }
}
