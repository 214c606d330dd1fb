/*
 * Holds a name and an integer count in final fields; implements b11.
 */
package unnamed;

public final class NamedCount implements b11 {
    public final int count;
    public final String name;

    public NamedCount(String str, int i) {
        this.name = str;
        this.count = i;
    }
}
