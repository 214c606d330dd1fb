package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics; the members the code calls are those of Intrinsics.
 */
public final class KotlinIntrinsics extends Intrinsics {

    private KotlinIntrinsics() {
    }
}
