package unnamed;

/**
 * Singleton marker object whose only behavior is a fixed string form.
 */
public final class KotlinUnit {

    public static final KotlinUnit INSTANCE = new KotlinUnit();

    public String toString() {
        return "kotlin.Unit";
    }
}
