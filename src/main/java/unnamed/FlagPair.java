/*
 * Holds two int flag sets whose bitwise union combined() returns. reset(1) clears second, and any
 * other argument clears first.
 */
package unnamed;

public class FlagPair {
    public int first = 0;
    public int second = 0;

    public int combined() {
        return this.first | this.second;
    }

    public void reset(int removedFlags) {
        if (removedFlags == 1) {
            this.second = 0;
        } else {
            this.first = 0;
        }
    }
}
