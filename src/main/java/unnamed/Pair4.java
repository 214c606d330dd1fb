/*
 * Pair of two nullable values with value-based equality and a string form like "Pair{a b}".
 */
package unnamed;

import java.util.Objects;

public class Pair4<F, S> {
    public final F first;
    public final S second;

    public Pair4(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair4)) {
            return false;
        }

        Pair4<?, ?> p = (Pair4<?, ?>) other;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    @Override
    public int hashCode() {
        // Null members hash as 0 and the two hashes are XORed, so (a, b) and (b, a) collide, while
        // equals still tells them apart.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
