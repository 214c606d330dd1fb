/*
 * Integer ids held as static final fields. Some get their value at declaration; the rest are blank
 * finals given their one value in the static block. The abc_ values form one unbroken ascending
 * run from 2131230726 to 2131230803 in declaration order, with each value used once. The btn_,
 * test_ and tooltip_ entries lie further out, with gaps between them.
 */
package unnamed;

public final class DrawableIds {
  /**
   * A blank final is not a constant variable, so other classes read it at run time, which triggers
   * this class's initialization. It also cannot serve as a switch case label elsewhere.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  /**
   * A literal initializer makes this a compile-time constant that javac copies into every class
   * that uses it; changing the value means recompiling those classes.
   */
  public static final int abc_action_bar_item_background_material = 2131230727;
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  /**
   * This pair is consecutive and literal-initialized, while its neighbours 2131230730 and
   * 2131230733 come from the static block, so the two styles interleave within one run.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = 2131230744;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material = 2131230747;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230748;
  public static final int abc_ic_clear_material = 2131230749;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = 2131230751;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = 2131230754;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = 2131230758;
  public static final int abc_ic_voice_search_api_material = 2131230759;
  public static final int abc_item_background_holo_dark = 2131230760;
  public static final int abc_item_background_holo_light = 2131230761;
  public static final int abc_list_divider_material = 2131230762;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = 2131230764;
  public static final int abc_list_longpressed_holo = 2131230765;
  public static final int abc_list_pressed_holo_dark = 2131230766;
  public static final int abc_list_pressed_holo_light = 2131230767;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230768;
  public static final int abc_list_selector_background_transition_holo_light = 2131230769;
  public static final int abc_list_selector_disabled_holo_dark = 2131230770;
  public static final int abc_list_selector_disabled_holo_light = 2131230771;
  public static final int abc_list_selector_holo_dark = 2131230772;
  public static final int abc_list_selector_holo_light = 2131230773;
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230782;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230783;
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_star_black_48dp;
  public static final int abc_star_half_black_48dp;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  /**
   * This value sits between abc_tab_indicator_material at 2131230793 and abc_text_cursor_material
   * at 2131230795, keeping the run unbroken across the two styles.
   */
  public static final int abc_tab_indicator_mtrl_alpha = 2131230794;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl;
  public static final int abc_text_select_handle_middle_mtrl;
  public static final int abc_text_select_handle_right_mtrl;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  /**
   * These eight are consecutive from 2131230907 to 2131230914, a jump of 104 from the last abc_
   * value.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230907;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230908;
  public static final int btn_checkbox_unchecked_mtrl = 2131230909;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230910;
  public static final int btn_radio_off_mtrl = 2131230911;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230912;
  public static final int btn_radio_on_mtrl = 2131230913;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230914;
  /**
   * Only the two tooltip_ values are adjacent to each other here; test_level_drawable stands
   * alone.
   */
  public static final int test_level_drawable = 2131231372;
  public static final int tooltip_frame_dark = 2131231388;
  public static final int tooltip_frame_light = 2131231389;

  static {
    // Runs once, when the class is initialized, and gives each blank final its only value. Leaving
    // one out is a compile error, and moving one into its declaration turns it into an inlined
    // constant.
    abc_ab_share_pack_mtrl_alpha = 2131230726;
    abc_btn_borderless_material = 2131230728;
    abc_btn_check_material = 2131230729;
    abc_btn_check_material_anim = 2131230730;
    abc_btn_colored_material = 2131230733;
    abc_btn_default_mtrl_shape = 2131230734;
    abc_btn_radio_material = 2131230735;
    abc_btn_radio_material_anim = 2131230736;
    abc_cab_background_internal_bg = 2131230741;
    abc_cab_background_top_material = 2131230742;
    abc_cab_background_top_mtrl_alpha = 2131230743;
    abc_dialog_material_background = 2131230745;
    abc_edit_text_material = 2131230746;
    abc_ic_commit_search_api_mtrl_alpha = 2131230750;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
    abc_ic_menu_cut_mtrl_alpha = 2131230753;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
    abc_ic_menu_selectall_mtrl_alpha = 2131230756;
    abc_ic_menu_share_mtrl_alpha = 2131230757;
    abc_list_divider_mtrl_alpha = 2131230763;
    abc_menu_hardkey_panel_mtrl_mult = 2131230774;
    abc_popup_background_mtrl_mult = 2131230775;
    abc_ratingbar_indicator_material = 2131230776;
    abc_ratingbar_material = 2131230777;
    abc_ratingbar_small_material = 2131230778;
    abc_seekbar_thumb_material = 2131230784;
    abc_seekbar_tick_mark_material = 2131230785;
    abc_seekbar_track_material = 2131230786;
    abc_spinner_mtrl_am_alpha = 2131230787;
    abc_spinner_textfield_background_material = 2131230788;
    abc_star_black_48dp = 2131230789;
    abc_star_half_black_48dp = 2131230790;
    abc_switch_thumb_material = 2131230791;
    abc_switch_track_mtrl_alpha = 2131230792;
    abc_tab_indicator_material = 2131230793;
    abc_text_cursor_material = 2131230795;
    abc_text_select_handle_left_mtrl = 2131230796;
    abc_text_select_handle_middle_mtrl = 2131230797;
    abc_text_select_handle_right_mtrl = 2131230798;
    abc_textfield_activated_mtrl_alpha = 2131230799;
    abc_textfield_default_mtrl_alpha = 2131230800;
    abc_textfield_search_activated_mtrl_alpha = 2131230801;
    abc_textfield_search_default_mtrl_alpha = 2131230802;
    // 2131230803 closes the abc_ run; a new entry must not reuse any value already in this table.
    abc_textfield_search_material = 2131230803;
  }
}
