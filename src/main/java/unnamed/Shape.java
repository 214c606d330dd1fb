/*
 * Two-value enum distinguishing a square from a rectangle; the private constructor adds nothing
 * beyond the implicit one.
 */
package unnamed;

public enum Shape {
    SQUARE, RECTANGLE;

    private Shape() {
    }
}
