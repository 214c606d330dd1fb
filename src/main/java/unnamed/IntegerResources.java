/*
 * Holds integer resource identifiers as static constants for Android resource lookups. Two are set
 * inline and two in the static initializer.
 */
package unnamed;

public final class IntegerResources {

    public static final int cancel_button_image_alpha = 2131427336;
    public static final int status_bar_notification_info_maxnum = 2131427359;

    public static final int exo_media_button_opacity_percentage_disabled;
    public static final int exo_media_button_opacity_percentage_enabled;

    static {
        exo_media_button_opacity_percentage_disabled = 2131427344;
        exo_media_button_opacity_percentage_enabled = 2131427345;
    }
}
