/*
 * Integer resource identifiers for the six fragment transition animations, an enter and an exit
 * pair each for open, close and fade.
 */
package unnamed;

public final class FragmentAnimRes {

    public static final int fragment_close_enter = 2130837509;
    public static final int fragment_close_exit = 2130837510;
    public static final int fragment_fade_enter = 2130837511;
    public static final int fragment_fade_exit = 2130837512;
    public static final int fragment_open_enter = 2130837513;
    public static final int fragment_open_exit = 2130837514;
}
