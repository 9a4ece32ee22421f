/*
 * Declares integer ids for layout resources as compile-time constants, with no methods or shared
 * state. Every class that uses one copies its value at compile time, so a change here takes effect
 * there only after that class is recompiled. The values are distinct but sparse, and several
 * numbers between the lowest and highest belong to no field, so code must not step through that
 * range or index an array by these ids. Declaration order follows the names, not the values.
 */
package com.dormevo.finance.library;

/**
 * Layout resource ids.
 */
public final class LayoutResources {
  /**
   * about is 0x7f030018, one past abc_simple_decor at 0x7f030017, although it is declared ahead of
   * every abc_ entry.
   */
  public static final int about=0x7f030018;

  /**
   * The 24 abc_ layouts fill 0x7f030000 to 0x7f030017 without gaps, and this one holds the lowest
   * value in the class.
   */
  public static final int abc_action_bar_decor=0x7f030000;

  public static final int abc_action_bar_decor_include=0x7f030001;

  public static final int abc_action_bar_decor_overlay=0x7f030002;

  public static final int abc_action_bar_home=0x7f030003;

  public static final int abc_action_bar_tab=0x7f030004;

  public static final int abc_action_bar_tabbar=0x7f030005;

  public static final int abc_action_bar_title_item=0x7f030006;

  public static final int abc_action_bar_view_list_nav_layout=0x7f030007;

  public static final int abc_action_menu_item_layout=0x7f030008;

  public static final int abc_action_menu_layout=0x7f030009;

  public static final int abc_action_mode_bar=0x7f03000a;

  public static final int abc_action_mode_close_item=0x7f03000b;

  public static final int abc_activity_chooser_view=0x7f03000c;

  public static final int abc_activity_chooser_view_include=0x7f03000d;

  public static final int abc_activity_chooser_view_list_item=0x7f03000e;

  public static final int abc_expanded_menu_layout=0x7f03000f;

  public static final int abc_list_menu_item_checkbox=0x7f030010;

  public static final int abc_list_menu_item_icon=0x7f030011;

  public static final int abc_list_menu_item_layout=0x7f030012;

  public static final int abc_list_menu_item_radio=0x7f030013;

  public static final int abc_popup_menu_item_layout=0x7f030014;

  public static final int abc_search_dropdown_item_icons_2line=0x7f030015;

  public static final int abc_search_view=0x7f030016;

  public static final int abc_simple_decor=0x7f030017;

  public static final int calendar_dayview=0x7f03001b;

  public static final int chart_line=0x7f03001c;

  public static final int chart_pie=0x7f03001d;

  public static final int currency_list=0x7f030025;

  public static final int currency_list_item=0x7f030026;

  public static final int custom_progress_bar=0x7f030027;

  public static final int dialog_add_password=0x7f030028;

  public static final int dialog_change_log=0x7f030029;

  public static final int dialog_confirm=0x7f03002a;

  public static final int dialog_currency_edit=0x7f03002b;

  public static final int dialog_date_field=0x7f03002c;

  /**
   * 0x7f03002d, just below this value, belongs to no field here, and the same is true of
   * 0x7f030033 and 0x7f030035 among the dialog ids that follow.
   */
  public static final int dialog_double_field=0x7f03002e;

  public static final int dialog_email_field=0x7f03002f;

  public static final int dialog_field=0x7f030030;

  public static final int dialog_field_list=0x7f030031;

  public static final int dialog_help=0x7f030032;

  public static final int dialog_integer_field=0x7f030034;

  public static final int dialog_message=0x7f030036;

  public static final int dialog_message_buy=0x7f030037;

  public static final int dialog_password_field=0x7f03003b;

  public static final int dialog_registration=0x7f03003d;

  public static final int dialog_select=0x7f03003e;

  public static final int dialog_select_item=0x7f03003f;

  public static final int dialog_text_field=0x7f030043;

  public static final int dialog_textbox_field=0x7f030044;

  public static final int dialog_time_field=0x7f030045;

  public static final int field_list=0x7f030049;

  public static final int field_list_item=0x7f03004a;

  /**
   * inc_add_btn, inc_confirm_btn and inc_update_btn are consecutive at 0x7f03004b to 0x7f03004d,
   * directly after field_list_item at 0x7f03004a.
   */
  public static final int inc_add_btn=0x7f03004b;

  public static final int inc_confirm_btn=0x7f03004c;

  public static final int inc_update_btn=0x7f03004d;

  public static final int list_item_radio=0x7f030051;

  public static final int main=0x7f030052;

  public static final int menu_action_list=0x7f030053;

  public static final int menu_action_list_item=0x7f030054;

  public static final int preference_category=0x7f030059;

  public static final int preference_item=0x7f03005a;

  public static final int price_list_item=0x7f03005b;

  public static final int report_export_email=0x7f03005e;

  public static final int sign_in_google=0x7f03005f;

  public static final int spinner_item=0x7f030061;

  public static final int spinner_item_selected=0x7f030062;

  /**
   * Holds the highest value in the class, 0x7f030063, right after spinner_item and
   * spinner_item_selected at 0x7f030061 and 0x7f030062.
   */
  public static final int support_simple_spinner_dropdown_item=0x7f030063;
}
