/* Stand-in for libjpeg-turbo's scaling factor (see TJ.java): num/denom of the decoded size. */
package org.libjpegturbo.turbojpeg;

public final class TJScalingFactor {
    private final int num;
    private final int denom;

    public TJScalingFactor(int num, int denom) {
        this.num = num;
        this.denom = denom;
    }

    public int getNum() {
        return num;
    }

    public int getDenom() {
        return denom;
    }

    /** The scaled size, rounded up as libjpeg-turbo does. */
    public int getScaled(int dimension) {
        return (dimension * num + denom - 1) / denom;
    }
}
