/*
 * Holds animator resource identifiers as named int constants, one per animation or state-list
 * animator. Most values are set where they are declared, and four are set in the static
 * initializer instead. Together the twenty fields cover the consecutive integers 2130837504
 * through 2130837523, each used exactly once, in declaration order.
 */
package com.obdero.wheelgame.resids;

public final class AnimatorIds {
  public static final int design_appbar_state_list_animator = 2130837504;

  /**
   * Blank final, set at 46; the static block must assign it exactly once or the class fails to
   * compile.
   */
  public static final int design_fab_hide_motion_spec;

  public static final int design_fab_show_motion_spec;

  public static final int linear_indeterminate_line1_head_interpolator = 2130837507;

  public static final int linear_indeterminate_line1_tail_interpolator = 2130837508;

  public static final int linear_indeterminate_line2_head_interpolator = 2130837509;

  public static final int linear_indeterminate_line2_tail_interpolator = 2130837510;

  public static final int mtrl_btn_state_list_anim = 2130837511;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;

  public static final int mtrl_card_state_list_anim = 2130837513;

  public static final int mtrl_chip_state_list_anim = 2130837514;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837515;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837516;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837517;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837518;

  public static final int mtrl_extended_fab_state_list_animator = 2130837519;

  public static final int mtrl_fab_hide_motion_spec = 2130837520;

  public static final int mtrl_fab_show_motion_spec = 2130837521;

  /**
   * This field and the next are blank finals set at 48 and 49. Because their values come from the
   * initializer block, they are not compile-time constants and cannot serve as switch case labels,
   * unlike the fields with inline values.
   */
  public static final int mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec;

  static {
    // Fills the gaps at 2130837505 and 2130837506 and continues after 2130837521, keeping the run
    // of values unbroken.
    design_fab_hide_motion_spec = 2130837505;
    design_fab_show_motion_spec = 2130837506;
    mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
    mtrl_fab_transformation_sheet_expand_spec = 2130837523;
  }
}
