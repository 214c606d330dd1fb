package unnamed;

/** An item shown from a local file, keyed by its content uri (the selection keeps these keys). */
public interface Displayable {
    String getUriString();

    default String getKey() {
        return getUriString();
    }
}
