/*
 * Two modes whose getValue strings are next_or_current and previous_or_current.
 */
package unnamed;

public enum LocateMode implements ValueProvider {
    NEXT_OR_CURRENT("next_or_current"),
    PREVIOUS_OR_CURRENT("previous_or_current");

    public final String value;

    LocateMode(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
