/*
 * Skips first + second + third bits on the given reader in one call.
 */
package unnamed;

public final class IntSumDispatcher {
    public static void dispatchSum(int first, int second, int third, BitReader bitReader) {
        bitReader.skipBits(first + second + third);
    }
}
