/*
 * Combines integer flags with bitwise OR; the shorter overloads fill the flags they lack with
 * zero, except the fifth, which is 128.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class BitFlags {
    public static int combineFlags1(int flag1) {
        return combineFlags3(flag1, 0, 0);
    }

    public static int combineFlags3(int flag1, int flag2, int flag3) {
        // Every result from the one- and three-argument forms has the 128 bit set; for example,
        // combineFlags1(1) gives 129.
        return combineFlags5(flag1, flag2, flag3, 0, 128);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags5(int flag1, int flag2, int flag3, int flag4, int flag5) {
        return flag1 | flag2 | flag3 | flag4 | flag5;
    }
}
