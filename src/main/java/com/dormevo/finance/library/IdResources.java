/*
 * Lists integer ids for views and menu items as compile-time constants, with no methods or state
 * beyond these fields. Because they are constant variables, the compiler copies each value into
 * every class that names it and allows them as switch case labels, so two equal values used in one
 * switch would not compile, and editing a value leaves stale copies in classes that are not
 * rebuilt. Fields are sorted by name in ASCII order, with uppercase before underscore and
 * underscore before lowercase, so position says nothing about numeric value.
 */
package com.dormevo.finance.library;

/**
 * View and menu item resource ids.
 */
public final class IdResources {
  /**
   * action_bar and action_bar_container hold the adjacent values 0x7f0d001d and 0x7f0d001c, but
   * they are declared in reverse order because sorting is by name.
   */
  public static final int action_bar=0x7f0d001d;

  public static final int action_bar_activity_content=0x7f0d0001;

  public static final int action_bar_container=0x7f0d001c;

  public static final int action_bar_overlay_layout=0x7f0d0020;

  public static final int action_bar_root=0x7f0d001b;

  public static final int action_bar_subtitle=0x7f0d0024;

  public static final int action_bar_title=0x7f0d0023;

  public static final int action_context_bar=0x7f0d001e;

  public static final int action_menu_divider=0x7f0d0002;

  public static final int action_menu_presenter=0x7f0d0003;

  public static final int action_mode_close_button=0x7f0d0025;

  public static final int activity_chooser_view_content=0x7f0d0026;

  /**
   * always, collapseActionView, ifRoom, never and withText form the consecutive block 0x7f0d000f
   * to 0x7f0d0013, apart from the surrounding button ids.
   */
  public static final int always=0x7f0d000f;

  public static final int beginning=0x7f0d0016;

  public static final int btnBuy=0x7f0d0076;

  public static final int btnCancel=0x7f0d006d;

  public static final int btnConfirm=0x7f0d0088;

  /**
   * btnCsv is 0x7f0d00f8 and tvCsv is one higher; btnExcel with tvExcel at f6 and f7, and btnHtml
   * with tvHtml at f4 and f5, follow the same one-apart pattern.
   */
  public static final int btnCsv=0x7f0d00f8;

  public static final int btnDelete=0x7f0d007e;

  public static final int btnDup=0x7f0d009f;

  public static final int btnEmail=0x7f0d00ee;

  public static final int btnExcel=0x7f0d00f6;

  public static final int btnExport=0x7f0d00ef;

  /**
   * btnFromDate and btnToDate are consecutive, 0x7f0d00f0 and 0x7f0d00f1, though other fields
   * separate them in declaration order.
   */
  public static final int btnFromDate=0x7f0d00f0;

  public static final int btnHtml=0x7f0d00f4;

  public static final int btnOk=0x7f0d0077;

  public static final int btnRate=0x7f0d006c;

  public static final int btnRegister=0x7f0d0085;

  public static final int btnSave=0x7f0d007c;

  public static final int btnSaveDone=0x7f0d009c;

  public static final int btnSaveNew=0x7f0d009b;

  public static final int btnToDate=0x7f0d00f1;

  public static final int btnUpdate=0x7f0d009e;

  public static final int chart=0x7f0d004a;

  public static final int checkbox=0x7f0d002e;

  public static final int collapseActionView=0x7f0d0010;

  public static final int contentLayout=0x7f0d00ed;

  public static final int currencyCode=0x7f0d0060;

  public static final int currencyDefault=0x7f0d0063;

  public static final int currencyDesc=0x7f0d0062;

  public static final int currencySign=0x7f0d0061;

  public static final int datePicker=0x7f0d0071;

  /**
   * The five dayview ids fill 0x7f0d0045 to 0x7f0d0049 with no gaps, and dayview_frame holds the
   * lowest of them even though it is declared third.
   */
  public static final int dayview_addrecord=0x7f0d0046;

  public static final int dayview_date=0x7f0d0048;

  public static final int dayview_frame=0x7f0d0045;

  public static final int dayview_linear=0x7f0d0047;

  public static final int dayview_record=0x7f0d0049;

  public static final int default_activity_button=0x7f0d0029;

  public static final int dialog=0x7f0d0014;

  public static final int disableHome=0x7f0d0009;

  public static final int dlgTitle=0x7f0d0065;

  public static final int dropdown=0x7f0d0015;

  public static final int edit_query=0x7f0d0031;

  public static final int emptyChart=0x7f0d004b;

  public static final int emptyView=0x7f0d0058;

  public static final int end=0x7f0d0017;

  /**
   * etPwd1 is 0x7f0d0066 and etPwd2 is 0x7f0d0068, and textView2 takes 0x7f0d0067 between them.
   */
  public static final int etPwd1=0x7f0d0066;

  public static final int etPwd2=0x7f0d0068;

  public static final int expand_activities_button=0x7f0d0027;

  public static final int expanded_menu=0x7f0d002d;

  public static final int fieldValue=0x7f0d0073;

  public static final int helpContent=0x7f0d003e;

  public static final int home=0x7f0d0000;

  public static final int homeAsUp=0x7f0d000a;

  public static final int icon=0x7f0d002b;

  public static final int ifRoom=0x7f0d0011;

  public static final int image=0x7f0d0028;

  public static final int imgLogo=0x7f0d003f;

  /**
   * Each layout id sits one below a button id in value: layoutAdd 0x7f0d009a before btnSaveNew
   * 0x7f0d009b, layoutDelete 0x7f0d007d before btnDelete 0x7f0d007e, and layoutUpdate 0x7f0d009d
   * before btnUpdate 0x7f0d009e.
   */
  public static final int layoutAdd=0x7f0d009a;

  public static final int layoutDelete=0x7f0d007d;

  public static final int layoutUpdate=0x7f0d009d;

  public static final int lbLicenseKey=0x7f0d0082;

  public static final int lbPwdMsg=0x7f0d0069;

  public static final int listMode=0x7f0d0006;

  public static final int listView=0x7f0d0059;

  public static final int list_item=0x7f0d002a;

  /**
   * login, message and result hold 0x7f0d0102, 0x7f0d0101 and 0x7f0d0103, so message is
   * numerically first of the three although login is declared earlier.
   */
  public static final int login=0x7f0d0102;

  public static final int lyRegister=0x7f0d0087;

  /**
   * The menu_ ids occupy the range 0x7f0d013a to 0x7f0d015b, above every other id in this class,
   * and within it menu_calendar_pre is one below menu_calendar_next.
   */
  public static final int menu_add=0x7f0d013a;

  public static final int menu_calendar=0x7f0d013b;

  public static final int menu_calendar_next=0x7f0d015b;

  public static final int menu_calendar_pre=0x7f0d015a;

  public static final int menu_done=0x7f0d0147;

  public static final int menu_email=0x7f0d0148;

  public static final int menu_export=0x7f0d013c;

  public static final int menu_filter=0x7f0d013d;

  public static final int menu_help=0x7f0d0140;

  public static final int menu_import=0x7f0d013e;

  public static final int menu_save=0x7f0d0159;

  public static final int menu_show=0x7f0d013f;

  public static final int message=0x7f0d0101;

  public static final int middle=0x7f0d0018;

  public static final int msgContent=0x7f0d006b;

  public static final int msgTitle=0x7f0d006a;

  public static final int name=0x7f0d0089;

  public static final int never=0x7f0d0012;

  public static final int none=0x7f0d0019;

  public static final int normal=0x7f0d0007;

  public static final int progress_circular=0x7f0d0004;

  public static final int progress_horizontal=0x7f0d0005;

  public static final int radio=0x7f0d0030;

  public static final int result=0x7f0d0103;

  /**
   * The search_ ids fill 0x7f0d0032 to 0x7f0d003c, except 0x7f0d003a, which belongs to
   * submit_area.
   */
  public static final int search_badge=0x7f0d0033;

  public static final int search_bar=0x7f0d0032;

  public static final int search_button=0x7f0d0034;

  public static final int search_close_btn=0x7f0d0039;

  public static final int search_edit_frame=0x7f0d0035;

  public static final int search_go_btn=0x7f0d003b;

  public static final int search_mag_icon=0x7f0d0036;

  public static final int search_plate=0x7f0d0037;

  public static final int search_src_text=0x7f0d0038;

  public static final int search_voice_btn=0x7f0d003c;

  public static final int shortcut=0x7f0d002f;

  public static final int showCustom=0x7f0d000b;

  public static final int showHome=0x7f0d000c;

  public static final int showTitle=0x7f0d000d;

  public static final int split_action_bar=0x7f0d001f;

  public static final int submit_area=0x7f0d003a;

  public static final int tabMode=0x7f0d0008;

  public static final int textView2=0x7f0d0067;

  public static final int timePicker=0x7f0d008f;

  public static final int title=0x7f0d002c;

  public static final int top_action_bar=0x7f0d0021;

  public static final int tvCsv=0x7f0d00f9;

  public static final int tvExcel=0x7f0d00f7;

  public static final int tvHtml=0x7f0d00f5;

  /**
   * tvItem and tvTitle are 0x7f0d0105 and 0x7f0d0106, and no field here holds 0x7f0d0104.
   */
  public static final int tvItem=0x7f0d0105;

  public static final int tvTitle=0x7f0d0106;

  public static final int txCompanyName=0x7f0d003d;

  public static final int up=0x7f0d0022;

  public static final int useLogo=0x7f0d000e;

  /**
   * valCurrencyCode, valCurrencySign and valCurrencyDesc run from 0x7f0d006e to 0x7f0d0070, the
   * same order that currencyCode, currencySign and currencyDesc follow at 0x7f0d0060 to
   * 0x7f0d0062.
   */
  public static final int valCurrencyCode=0x7f0d006e;

  public static final int valCurrencyDesc=0x7f0d0070;

  public static final int valCurrencySign=0x7f0d006f;

  public static final int valLicenseKey=0x7f0d0083;

  /**
   * valName and valPrice are consecutive at 0x7f0d00d7 and 0x7f0d00d8.
   */
  public static final int valName=0x7f0d00d7;

  public static final int valPrice=0x7f0d00d8;

  public static final int waitBar=0x7f0d0064;

  public static final int withText=0x7f0d0013;
}
