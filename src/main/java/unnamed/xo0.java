package unnamed;

import kotlinx.coroutines.GlobalScope;

/**
 * Stands for kotlinx.coroutines.GlobalScope (obfuscated name): a is the object itself.
 */
public final class xo0 {

    public static final GlobalScope a = GlobalScope.INSTANCE;

    private xo0() {
    }
}
