package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics.stringPlus (obfuscated name a): string concatenation.
 */
public final class mq2 {

    private mq2() {
    }

    public static String a(String self, Object other) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(self, other);
    }
}
