package unnamed;

import java.nio.charset.Charset;

/**
 * Stands for kotlin.text.Charsets (obfuscated name): b is UTF_8.
 */
public final class fm {

    public static final Charset b = kotlin.text.Charsets.UTF_8;

    private fm() {
    }
}
