/*
 * Gathers integer ids for color resources as constant fields with no behavior. Each is a
 * compile-time constant, so classes that use one keep their own copy of the value and must be
 * rebuilt whenever a value here is edited. All values share the upper half 0x7f07, and the 38
 * lower halves are distinct but leave gaps, so the ids cannot be treated as a dense range or used
 * as array indices.
 */
package com.dormevo.finance.library;

/**
 * Color resource ids.
 */
public final class ColorResources {
  /**
   * Holds the highest value in the class, 0x7f07003d, yet is declared first because fields follow
   * name order.
   */
  public static final int abc_search_url_text_holo=0x7f07003d;

  public static final int abc_search_url_text_normal=0x7f07000d;

  public static final int abc_search_url_text_pressed=0x7f07000f;

  public static final int abc_search_url_text_selected=0x7f07000e;

  public static final int bg=0x7f070021;

  public static final int bgColorWhite=0x7f070018;

  public static final int bgCurrent=0x7f07001c;

  public static final int bgExportEmailEndColor=0x7f070026;

  public static final int bgExportEmailStartColor=0x7f070025;

  public static final int bgMain=0x7f070016;

  public static final int bgNotCurrentMonth=0x7f07001f;

  public static final int bgSelect=0x7f07001d;

  public static final int bgWeekend=0x7f07001e;

  public static final int bg_button=0x7f070020;

  public static final int bg_gray=0x7f070023;

  public static final int btnEndColor=0x7f070001;

  public static final int btnExportNormal=0x7f07002a;

  public static final int btnExportPress=0x7f07002b;

  public static final int btnPressedEndColor=0x7f070003;

  public static final int btnPressedStartColor=0x7f070002;

  public static final int btnSelectedEndColor=0x7f070005;

  public static final int btnSelectedStartColor=0x7f070004;

  /**
   * Together with the btn end, pressed and selected entries, this fills the consecutive values
   * 0x7f070000 to 0x7f070005, and 0x7f070000 is the lowest in the class.
   */
  public static final int btnStartColor=0x7f070000;

  public static final int btn_text=0x7f070006;

  public static final int disable_gray=0x7f070024;

  public static final int divider_export_email=0x7f070027;

  public static final int fontColorCurr=0x7f070017;

  public static final int fontColorGreen=0x7f070019;

  public static final int fontColorNotCurr=0x7f07001b;

  public static final int fontColorRed=0x7f07001a;

  public static final int hintColor=0x7f07002e;

  public static final int processEndColor=0x7f07002d;

  public static final int processStartColor=0x7f07002c;

  public static final int textBar=0x7f070029;

  public static final int text_gray=0x7f070022;

  public static final int titleEndColor=0x7f070015;

  public static final int titleStartColor=0x7f070014;

  public static final int txt_red_second=0x7f070028;
}
