/*
 * Maps names to fixed int values. Every field is public static final with a literal initializer,
 * so each is a compile-time constant. The compiler copies the value into any class that reads it,
 * which means editing a number here does not reach code that was compiled earlier until that code
 * is rebuilt. The class holds no state and performs no computation, and the declaration order does
 * not follow numeric order. Each value appears only once, so any subset of these names can serve
 * together as case labels in one switch without a duplicate-label compile error.
 */
package com.dormevo.finance.library;

/**
 * Being final, the class cannot be subclassed. Its fields are read through the class name, and no
 * instance is needed. Every value lies between 2131230720 (btnRegister) and 2131231070
 * (errorInputRepeat), a span of 350. The values sit close to Integer.MAX_VALUE (2147483647), so
 * adding more than 16252577 to the largest one overflows int and wraps negative. Code should
 * compare these values for equality and should not do arithmetic on them.
 */
public final class StringResourceIds {
    /**
     * This is the first field declared, but it is not the smallest value. Its companions with the
     * same prefix are declared at the end of the class and continue its number from 2131230756
     * upward, so neighbours must be found by value or name rather than by position in the file.
     */
    public static final int abc_action_mode_done = 2131230755;
	
	/**
	 * From here, declaration order and value rise together one step at a time, up to menuDelete
	 * (2131230800). For example, menuData is menuCharts + 1, 2131230777 + 1 = 2131230778. Even so,
	 * callers should name the field they want and not derive it from a neighbour, because the run
	 * breaks further down.
	 */
	public static final int menuCharts = 2131230777;

	public static final int menuData = 2131230778;

	public static final int menuSetting = 2131230779;

	public static final int menuAbout = 2131230780;

	public static final int menuExit = 2131230781;

	/**
	 * The bare name `menu` is an ordinary member of the run (2131230782) and does not serve as a
	 * base value for the menu-prefixed fields around it.
	 */
	public static final int menu = 2131230782;

	public static final int menuAdd = 2131230783;

	public static final int menuCalendar = 2131230784;

	public static final int menuFilter = 2131230785;

	public static final int menuExport = 2131230786;

	public static final int menuHelp = 2131230787;

	public static final int menuImport = 2131230788;

	public static final int menuShow = 2131230789;

	public static final int menuSort = 2131230790;

	public static final int menuDone = 2131230791;

	public static final int menuSave = 2131230792;

	public static final int menuShare = 2131230793;

	public static final int menuRate = 2131230794;

	public static final int menuEmail = 2131230795;

	public static final int menuNew = 2131230796;

	public static final int menuSearch = 2131230797;

	public static final int menuNext = 2131230798;

	public static final int menuPre = 2131230799;

	public static final int menuDelete = 2131230800;

	/**
	 * The run continues without a gap through the navigation, label and share fields to btnRate
	 * (2131230827).
	 */
	public static final int selectRow = 2131230801;

	public static final int navigation_drawer_open = 2131230802;

	public static final int navigation_drawer_close = 2131230803;

	public static final int lbDate = 2131230804;

	public static final int lbRepeat = 2131230805;

	public static final int lbTranxType = 2131230806;

	public static final int msgShare = 2131230807;

	public static final int shareWith = 2131230808;

	public static final int btnOk = 2131230809;

	public static final int btnSearch = 2131230810;

	public static final int btnClear = 2131230811;

	public static final int btnChoose = 2131230812;

	public static final int btnAdd = 2131230813;

	public static final int btnDelete = 2131230814;

	public static final int btnModify = 2131230815;

	public static final int btnSave = 2131230816;

	public static final int btnUpdate = 2131230817;

	public static final int btnBack = 2131230818;

	public static final int btnSaveNew = 2131230819;

	public static final int btnSaveDone = 2131230820;

	public static final int btnDup = 2131230821;

	public static final int btnBarChart = 2131230822;

	public static final int btnLineChart = 2131230823;

	public static final int btnPieChart = 2131230824;

	public static final int btnPDF = 2131230825;

	public static final int btnEmail = 2131230826;

	public static final int btnRate = 2131230827;

	public static final int lbPrint = 2131230828;

	/**
	 * The run breaks here. year is 2131230829 and month is 2131230830, but day (2131230832) is
	 * declared before week (2131230831). Sorting these four by value gives year, month, week, day,
	 * while declaration order gives year, month, day, week.
	 */
	public static final int year = 2131230829;

	public static final int month = 2131230830;

	public static final int day = 2131230832;

	public static final int week = 2131230831;

	/**
	 * Ascending order by one resumes here at 2131230833 and holds without a break up to
	 * errorInputRepeat.
	 */
	public static final int titleLogin = 2131230833;

	public static final int titleLoginTry = 2131230834;

	public static final int titleLoginError = 2131230835;

	public static final int titlePwdChange = 2131230836;

	public static final int lbPwd = 2131230837;

	public static final int lbPwdAgn = 2131230838;

	public static final int lbPwdSuccMsg = 2131230839;

	public static final int lbPwdFailMsg = 2131230840;

	/**
	 * In the Title/Summary pairs below, Summary is Title + 1, for example 2131230842 and
	 * 2131230843. A third member such as prefAutoDeleteDialog (2131230860) shifts every later pair
	 * by one, so the parity of Title values changes after it. Parity must not be used to tell
	 * titles from summaries.
	 */
	public static final int prefDataManagement = 2131230841;

	public static final int prefAutoBackupDailyTitle = 2131230842;

	public static final int prefAutoBackupDailySummary = 2131230843;

	public static final int prefAutoBackupTitle = 2131230844;

	public static final int prefAutoBackupSummary = 2131230845;

	public static final int prefAutoBackupDropBoxTitle = 2131230846;

	public static final int prefAutoBackupDropBoxSummary = 2131230847;

	public static final int prefLinkDropBoxTitle = 2131230848;

	public static final int prefLinkDropBoxSummary = 2131230849;

	public static final int prefUnlinkDropBoxTitle = 2131230850;

	public static final int prefUnlinkDropBoxSummary = 2131230851;

	public static final int prefBackupTitle = 2131230852;

	public static final int prefBackupSummary = 2131230853;

	public static final int prefEmailDbTitle = 2131230854;

	public static final int prefEmailDbSummary = 2131230855;

	public static final int prefUpgradeTitle = 2131230856;

	public static final int prefUpgradeSummary = 2131230857;

	public static final int prefAutoDeleteTitle = 2131230858;

	public static final int prefAutoDeleteSummary = 2131230859;

	public static final int prefAutoDeleteDialog = 2131230860;

	public static final int prefRestoreTitle = 2131230861;

	public static final int prefRestoreSummary = 2131230862;

	public static final int prefDeleteAllTitle = 2131230863;

	public static final int prefDeleteAllSummary = 2131230864;

	public static final int prefExportTitle = 2131230865;

	public static final int prefExportSummary = 2131230866;

	public static final int prefEmailReportTitle = 2131230867;

	public static final int prefEmailReportSummary = 2131230868;

	/**
	 * This pair (2131230869 and 2131230870) is separate from prefCurrencyTitle and
	 * prefCurrencySummary (2131230925 and 2131230926). The names are similar but the values
	 * differ, so swapping one name for the other changes which ID a caller passes.
	 */
	public static final int preferenceCurrencyTitle = 2131230869;

	public static final int preferenceCurrencySummary = 2131230870;

	/**
	 * These six message fields form one run, 2131230871 to 2131230876.
	 */
	public static final int msgDBErrorUnlinked = 2131230871;

	public static final int msgDBErrorFileSize = 2131230872;

	public static final int msgDBErrorPartialFile = 2131230873;

	public static final int msgDBErrorServerNotFound = 2131230874;

	public static final int msgDBErrorServerInsufficient = 2131230875;

	public static final int msgDBErrorUnknow = 2131230876;

	public static final int msgAutoDailyBackup = 2131230877;

	public static final int msgkeepDay = 2131230878;

	public static final int autoDailyBackup = 2131230879;

	public static final int enableAutoBackup = 2131230880;

	public static final int enableAndDisable = 2131230881;

	public static final int keepDaysOfBackup = 2131230882;

	public static final int backupTips = 2131230883;

	public static final int prefSetting = 2131230884;

	public static final int prefWeekTitle = 2131230885;

	public static final int prefWeekSummary = 2131230886;

	public static final int dialogWeekTitle = 2131230887;

	public static final int prefStartMonthTitle = 2131230888;

	public static final int prefStartMonthSummary = 2131230889;

	public static final int dialogStartMonthTitle = 2131230890;

	public static final int prefStartBiweekTitle = 2131230891;

	public static final int prefStartBiweekSummary = 2131230892;

	public static final int prefPeriodTitle = 2131230893;

	public static final int prefPeriodSummary = 2131230894;

	public static final int dialogPeriodTitle = 2131230895;

	public static final int prefLogTitle = 2131230896;

	public static final int prefLogSummary = 2131230897;

	public static final int prefBuyTitle = 2131230898;

	public static final int prefBuySummary = 2131230899;

	public static final int prefRegisterTitle = 2131230900;

	public static final int prefAboutTitle = 2131230901;

	public static final int prefLoginTitle = 2131230902;

	public static final int prefLoginSummary = 2131230903;

	public static final int prefLoginDialogTitle = 2131230904;

	public static final int prefEmailDefTitle = 2131230905;

	public static final int prefEmailDefSummary = 2131230906;

	public static final int prefEmailDefDialogTitle = 2131230907;

	public static final int prefTitleDate = 2131230908;

	public static final int prefSummaryDate = 2131230909;

	/**
	 * The On/Off order is not uniform. For Default and DefaultDate the Off summary comes first
	 * (2131230911 before 2131230912), while for Time and Biweek the On summary comes first
	 * (2131230917 before 2131230918). Code choosing between On and Off must name the field and not
	 * add 0 or 1.
	 */
	public static final int prefTitleDefault = 2131230910;

	public static final int prefSummaryOffDefault = 2131230911;

	public static final int prefSummaryOnDefault = 2131230912;

	public static final int prefTitleDefaultDate = 2131230913;

	public static final int prefSummaryOffDefaultDate = 2131230914;

	public static final int prefSummaryOnDefaultDate = 2131230915;

	public static final int prefTitleTime = 2131230916;

	public static final int prefSummaryOnTime = 2131230917;

	public static final int prefSummaryOffTime = 2131230918;

	public static final int prefTitleBiweek = 2131230919;

	public static final int prefSummaryOnBiweek = 2131230920;

	public static final int prefSummaryOffBiweek = 2131230921;

	public static final int prefDialogTitleDate = 2131230922;

	public static final int prefDialogTitleTime = 2131230923;

	public static final int prefDialogTitleWeek = 2131230924;

	public static final int prefCurrencyTitle = 2131230925;

	public static final int prefCurrencySummary = 2131230926;

	public static final int dialogCurrencyTitle = 2131230927;

	public static final int prefResetTitle = 2131230928;

	public static final int prefResetSummary = 2131230929;

	public static final int msgReset = 2131230930;

	public static final int prefLangTitle = 2131230931;

	public static final int prefLangTitleDialog = 2131230932;

	public static final int prefTranslatorTitle = 2131230933;

	public static final int prefTranslatorSummary = 2131230934;

	public static final int prefCatApp = 2131230935;

	public static final int emailSubjectDatabase = 2131230936;

	public static final int msgRestoreSdConfirm = 2131230937;

	public static final int dbBackupSucessMsg = 2131230938;

	public static final int dbBackupFailMsg = 2131230939;

	public static final int dbRestoreSucessMsg = 2131230940;

	public static final int dbRestoreFailMsg = 2131230941;

	public static final int dbDeleteAllSucessMsg = 2131230942;

	public static final int dbDeleteAllFailMsg = 2131230943;

	public static final int dbDeleteAllAlertTitle = 2131230944;

	public static final int dbDeleteAllAlertMsg = 2131230945;

	public static final int dbBackupChoose = 2131230946;

	public static final int dbRestoreChoose = 2131230947;

	public static final int dbUploadSubDropbox = 2131230948;

	public static final int dbUploadChooseDropbox = 2131230949;

	public static final int dbUploadSubGoogle = 2131230950;

	public static final int dbUploadChooseGoogle = 2131230951;

	public static final int dbRestoreDropboxMsg = 2131230952;

	public static final int dbRestoreGoogleMsg = 2131230953;

	/**
	 * These are an adjacent pair, 2131230954 and 2131230955.
	 */
	public static final int digits = 2131230954;

	public static final int digitsDouble = 2131230955;

	public static final int dlgTitleDate = 2131230956;

	public static final int dlgTitleTime = 2131230957;

	public static final int dlgTitleTranxTypeSelect = 2131230958;

	public static final int period = 2131230959;

	public static final int total = 2131230960;

	public static final int titleHomePage = 2131230961;

	public static final int titleCharts = 2131230962;

	public static final int titleLine = 2131230963;

	public static final int titleHelp = 2131230964;

	public static final int titleData = 2131230965;

	public static final int titleSetting = 2131230966;

	public static final int titleExit = 2131230967;

	public static final int titleCurrency = 2131230968;

	public static final int titleCurrencyUpdate = 2131230969;

	public static final int titleCurrencyAdd = 2131230970;

	public static final int dlgTitleFieldDelete = 2131230971;

	public static final int titleAbout = 2131230972;

	public static final int lbCurrencyCode = 2131230973;

	public static final int lbCurrencySign = 2131230974;

	public static final int lbCurrencyDesc = 2131230975;

	public static final int emptyField = 2131230976;

	public static final int loadingMsg = 2131230977;

	public static final int networkMsgChecking = 2131230978;

	public static final int networkMsgGoogleChart = 2131230979;

	public static final int networkTitleChecking = 2131230980;

	public static final int importTitle = 2131230981;

	public static final int importType = 2131230982;

	public static final int importPath = 2131230983;

	public static final int importSucessMsg = 2131230984;

	public static final int importFileNotFoundMsg = 2131230985;

	public static final int importFailMsg = 2131230986;

	public static final int exportSucessMsg = 2131230987;

	public static final int exportFailMsg = 2131230988;

	public static final int exportNoRecordMsg = 2131230989;

	public static final int noRecordMsg = 2131230990;

	public static final int fileNotFoundMsg = 2131230991;

	public static final int SDFailMsg = 2131230992;

	public static final int emailChooser = 2131230993;

	public static final int emailSucessMsg = 2131230994;

	public static final int emailFailSDMsg = 2131230995;

	public static final int emailFailMsg = 2131230996;

	public static final int emailNoRecordMsg = 2131230997;

	public static final int msgSelect = 2131230998;

	public static final int msgFormat = 2131230999;

	/**
	 * The three ept fields (2131231000 to 2131231002) and the three email fields after emailMsg
	 * (2131231004 to 2131231006) list the same three suffixes in the same order. Each email value
	 * is the matching ept value + 4, for example eptHtml 2131231001 and emailHtml 2131231005. This
	 * holds only for this stretch.
	 */
	public static final int eptCsv = 2131231000;

	public static final int eptHtml = 2131231001;

	public static final int eptExcel = 2131231002;

	public static final int emailMsg = 2131231003;

	public static final int emailCsv = 2131231004;

	public static final int emailHtml = 2131231005;

	public static final int emailExcel = 2131231006;

	public static final int sdcard = 2131231007;

	public static final int email = 2131231008;

	public static final int lbSelectDate = 2131231009;

	public static final int startDate = 2131231010;

	public static final int endDate = 2131231011;

	public static final int msgSaveTranxSuccess = 2131231012;

	public static final int msgUpdateTranxSuccess = 2131231013;

	public static final int msgChartEmpty = 2131231014;

	public static final int msgReportEmpty = 2131231015;

	public static final int currencyMsg = 2131231016;

	public static final int changelog_full_title = 2131231017;

	public static final int changelog_title = 2131231018;

	public static final int msgRestoreDropboxUnlink = 2131231019;

	public static final int msgBackupDropboxUnlink = 2131231020;

	public static final int msgAutoBackupDropboxUnlink = 2131231021;

	public static final int msgUnlinkDropbox = 2131231022;

	public static final int msgLinkDropbox = 2131231023;

	public static final int msgBackupDBDropboxSuccess = 2131231024;

	public static final int msgBackupDBDropboxFail = 2131231025;

	public static final int msgRestoreConfirm = 2131231026;

	public static final int msgLinkDropboxFail = 2131231027;

	public static final int msgResetAppSuccess = 2131231028;

	public static final int msgNoBackupDatabase = 2131231029;

	/**
	 * The pair runs entry 2131231030, then entries 2131231031.
	 */
	public static final int entry = 2131231030;

	public static final int entries = 2131231031;

	public static final int lbTo = 2131231032;

	public static final int dlgChoosePeriod = 2131231033;

	public static final int errorChoosePeriod = 2131231034;

	public static final int all = 2131231035;

	public static final int msgPay = 2131231036;

	public static final int msgIAStartFail = 2131231037;

	public static final int appRateTitle = 2131231038;

	public static final int appRateMessage = 2131231039;

	public static final int appRatePositive = 2131231040;

	public static final int appRateNeutral = 2131231041;

	public static final int appRateNegative = 2131231042;

	public static final int companyUrl = 2131231043;

	public static final int restoring_transactions = 2131231044;

	public static final int appInfo = 2131231045;

	public static final int dlgTitleCameraOption = 2131231046;

	/**
	 * This block is one unbroken run from en (2131231047) to si (2131231063). `in` and `no` are
	 * legal Java identifiers, so these compile as plain fields like the others.
	 */
	public static final int en = 2131231047;

	public static final int zh_TW = 2131231048;

	public static final int de = 2131231049;

	public static final int it = 2131231050;

	public static final int pt_BR = 2131231051;

	public static final int fr_FR = 2131231052;

	public static final int da = 2131231053;

	public static final int bs = 2131231054;

	public static final int nl = 2131231055;

	public static final int no = 2131231056;

	public static final int es = 2131231057;

	public static final int pt = 2131231058;

	public static final int ru = 2131231059;

	public static final int in = 2131231060;

	public static final int sv = 2131231061;

	public static final int hu = 2131231062;

	public static final int si = 2131231063;

	/**
	 * The ascending run ends at errorInputRepeat (2131231070), the largest value in the class.
	 */
	public static final int companyName = 2131231064;

	public static final int titleEmailUs = 2131231065;

	public static final int inputError = 2131231066;

	public static final int empty = 2131231067;

	public static final int emptyFieldList = 2131231068;

	public static final int errorEmpty = 2131231069;

	public static final int errorInputRepeat = 2131231070;

	/**
	 * Though declared late, these three take 2131230774 to 2131230776, the slots just below
	 * menuCharts (2131230777).
	 */
	public static final int back_button_label = 2131230774;

	public static final int next_button_label = 2131230775;

	public static final int skip_button_label = 2131230776;

	/**
	 * From here the values no longer follow declaration order: app_name 2131230752, companyEmail
	 * 2131230749, payUrl 2131230747, errorKey 2131230739, registedContent 2131230740. Adding a
	 * field by guessing the next free number from its neighbour could collide with a value already
	 * in use higher up the file.
	 */
	public static final int app_name = 2131230752;

	public static final int companyEmail = 2131230749;

	public static final int payUrl = 2131230747;

	public static final int errorKey = 2131230739;

	public static final int registedContent = 2131230740;

	public static final int registerContent = 2131230734;

	public static final int dlgTitleRegisted = 2131230730;

	public static final int dlgTitleRegistration = 2131230729;

	public static final int msgBilInApp = 2131230726;

	/**
	 * btnRegister (2131230720) is the smallest value in the class. btnConfirm (2131230723) and
	 * btnCancel (2131230724) are distinct from btnOk (2131230809), so a check against btnOk never
	 * matches btnConfirm.
	 */
	public static final int btnBuy = 2131230721;

	public static final int btnRegister = 2131230720;

	public static final int btnCancel = 2131230724;

	public static final int btnConfirm = 2131230723;

	/**
	 * These continue the run started by abc_action_mode_done, from 2131230756 to 2131230767 in
	 * declaration order.
	 */
	public static final int abc_action_bar_home_description = 2131230756;

	public static final int abc_action_bar_up_description = 2131230757;

	public static final int abc_action_menu_overflow_description = 2131230758;

	public static final int abc_searchview_description_search = 2131230759;

	public static final int abc_searchview_description_query = 2131230760;

	public static final int abc_searchview_description_clear = 2131230761;

	public static final int abc_searchview_description_submit = 2131230762;

	public static final int abc_searchview_description_voice = 2131230763;

	public static final int abc_activitychooserview_choose_application = 2131230764;

	public static final int abc_activity_chooser_view_see_all = 2131230765;

	public static final int abc_shareactionprovider_share_with_application = 2131230766;

	public static final int abc_shareactionprovider_share_with = 2131230767;

	/**
	 * Declared last, this field holds 2131230773. No field here holds 2131230768 through
	 * 2131230772, so a reverse lookup over these fields finds no name for those numbers.
	 */
	public static final int ga_trackingId = 2131230773;
}
