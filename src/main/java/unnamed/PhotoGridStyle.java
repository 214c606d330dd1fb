/*
 * Photo grid layouts, each exposing a fixed lowercase string value through getValue.
 */
package unnamed;

public enum PhotoGridStyle implements ValueProvider {
    Large("large"),
    NineSquare("nine_square");

    public final String value;

    PhotoGridStyle(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
