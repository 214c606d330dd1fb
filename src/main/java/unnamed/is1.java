package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/**
 * Stands for kotlin.jvm.internal.MutablePropertyReference1Impl (obfuscated name): the reference to
 * a read/write delegated property, built from (owner class, name, JVM getter signature, flags).
 */
public class is1 extends MutablePropertyReference1Impl implements l01 {

    public is1(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
