/*
 * Integer view identifiers kept as named constants, covering action, notification, icon, text and
 * transition ids, so code can look up views and view tags by name instead of by number.
 */
package unnamed;

public final class ViewIds {
    /**
     * Each field given its value at declaration is a compile-time constant, so the compiler copies
     * the number into any code that uses it; a changed value reaches that code only after it is
     * recompiled.
     */
    public static final int action_container = 2131361857;
    public static final int action_divider = 2131361859;
    public static final int action_image = 2131361860;
    public static final int action_text = 2131361866;
    public static final int actions = 2131361867;
    public static final int async = 2131361953;
    public static final int blocking = 2131362001;
    public static final int chronometer = 2131362077;
    public static final int forever = 2131362372;
    public static final int ghost_view = 2131362383;
    public static final int ghost_view_holder = 2131362384;
    public static final int icon = 2131362451;
    public static final int icon_group = 2131362452;
    public static final int info = 2131362471;
    public static final int italic = 2131362492;
    public static final int line1 = 2131362525;
    public static final int line3 = 2131362526;
    public static final int normal = 2131362758;
    public static final int notification_background = 2131362763;
    public static final int notification_main_column = 2131362764;
    public static final int notification_main_column_container = 2131362765;
    public static final int parent_matrix = 2131362789;
    public static final int right_icon = 2131362900;
    public static final int right_side = 2131362901;
    public static final int save_non_transition_alpha = 2131362907;
    /**
     * No value here: this field and transition_current_scene are assigned in the static block
     * below, so they are not compile-time constants and callers read them from the class at run
     * time.
     */
    public static final int save_overlay_view;
    public static final int tag_transition_group = 2131363092;
    public static final int tag_unhandled_key_event_manager = 2131363093;
    public static final int tag_unhandled_key_listeners = 2131363094;
    public static final int text = 2131363105;
    public static final int text2 = 2131363106;
    public static final int time = 2131363137;
    public static final int title = 2131363166;
    public static final int transition_current_scene;
    public static final int transition_layout_save = 2131363191;
    public static final int transition_position = 2131363192;
    public static final int transition_scene_layoutid_cache = 2131363193;
    public static final int transition_transform = 2131363194;

    static {
        // Each blank final field must be assigned exactly once in the static initializer; removing
        // either assignment stops the class from compiling.
        save_overlay_view = 2131362908;
        transition_current_scene = 2131363190;
    }
}
