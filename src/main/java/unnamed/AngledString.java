/*
 * Holds a string and renders it wrapped in angle brackets, as <value>.
 */
package unnamed;

public final class AngledString {
    public final String value;

    public AngledString(String str) {
        this.value = str;
    }

    @Override
    public String toString() {
        return "<" + this.value + ">";
    }
}
