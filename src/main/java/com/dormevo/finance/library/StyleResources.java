/*
 * Maps style names to fixed int values, one public static final field each, with no methods. Every
 * field except ProgressTheme is set inline with a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it, so those classes must be recompiled after a
 * value changes. ProgressTheme is assigned in the static block instead, so it is read from this
 * class at run time and cannot be used as a switch case label.
 */
package com.dormevo.finance.library;

public final class StyleResources {
    /**
     * At 2131361793 this is the lowest value here. Values do not follow the order of the fields,
     * so look a value up by searching, not by its position.
     */
    public static final int AppTheme = 2131361793;
    /**
     * This is a blank final, so the static block must assign it exactly once.
     */
    public static final int ProgressTheme;
    /**
     * The TextAppearance_ fields run down to TextAppearance_Widget_AppCompat_ExpandedMenu_Item.
     * Their values lie between 2131361799 and 2131361908 and are mixed in with the Widget_ values.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131361893;
    /**
     * The ten Base and Light_Base SearchResult and PopupMenu fields from here fill 2131361899
     * through 2131361908 with no gaps.
     */
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131361903;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131361905;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131361904;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131361899;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131361900;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131361906;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131361908;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131361907;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131361901;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131361902;
    /**
     * The six non-Base SearchResult and PopupMenu fields from here fill 2131361842 through
     * 2131361847.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131361847;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131361846;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131361842;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131361843;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131361845;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131361844;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131361820;
    /**
     * For the ActionBar and ActionMode Title and Subtitle fields, with or without Base, each
     * _Inverse value is its plain form plus two; for example ActionBar_Title is 2131361799 and
     * ActionBar_Title_Inverse is 2131361801.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131361800;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131361802;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131361799;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131361801;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131361824;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131361826;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131361823;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131361825;
    /**
     * The nine Base ActionBar and ActionMode fields from here fill 2131361874 through 2131361882.
     */
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131361878;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131361880;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131361882;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131361879;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131361881;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131361875;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131361877;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131361874;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131361876;
    /**
     * Base_DropDownItem is 2131361891 and plain DropDownItem is 2131361827, while
     * Base_ActionBar_Title and ActionBar_Title are 80 apart, so Base and plain forms are not a
     * fixed distance apart.
     */
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131361891;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131361827;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131361840;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131361841;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131361892;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131361834;
    /**
     * The twenty Theme_ fields, down to Theme_Base_Light, fill 2131361913 through 2131361932 with
     * no gaps.
     */
    public static final int Theme_AppCompat = 2131361913;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131361925;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131361926;
    public static final int Theme_AppCompat_CompactMenu = 2131361918;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131361919;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131361916;
    /**
     * Where a Theme_ name has a form with Light inserted, the Light form is one higher; for
     * example Theme_AppCompat is 2131361913 and Theme_AppCompat_Light is 2131361914.
     */
    public static final int Theme_AppCompat_Light = 2131361914;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131361915;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131361917;
    public static final int Theme_Base = 2131361920;
    public static final int Theme_Base_AppCompat = 2131361922;
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131361927;
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131361931;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131361929;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131361930;
    public static final int Theme_Base_AppCompat_Light = 2131361923;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131361924;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131361928;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131361932;
    public static final int Theme_Base_Light = 2131361921;
    /**
     * Widget_AppCompat_ fields without Base in the name use 2131361794 through 2131361851, and
     * those with Base use 2131361852 through 2131361912.
     */
    public static final int Widget_AppCompat_ActionBar = 2131361794;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131361796;
    /**
     * The Tab fields come in runs of three: plain, Light_, then Light_ Inverse. TabBar uses
     * 2131361811 to 2131361813, TabView 2131361814 to 2131361816 and TabText 2131361817 to
     * 2131361819.
     */
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131361811;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131361817;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131361814;
    /**
     * The six ActionButton fields pair up, plain and Light_, as 2131361805 and 2131361806,
     * CloseMode as 2131361807 and 2131361808, and Overflow as 2131361809 and 2131361810.
     */
    public static final int Widget_AppCompat_ActionButton = 2131361805;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131361807;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131361809;
    public static final int Widget_AppCompat_ActionMode = 2131361821;
    public static final int Widget_AppCompat_ActivityChooserView = 2131361850;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131361848;
    public static final int Widget_AppCompat_Base_ActionBar = 2131361852;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131361854;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131361863;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131361869;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131361866;
    public static final int Widget_AppCompat_Base_ActionButton = 2131361857;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131361859;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131361861;
    public static final int Widget_AppCompat_Base_ActionMode = 2131361872;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131361911;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131361909;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131361887;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 2131361895;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131361889;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131361894;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131361897;
    /**
     * In both ProgressBar pairs Horizontal is one lower than the plain bar: 2131361883 against
     * 2131361884 here, and 2131361803 against 2131361804 without Base.
     */
    public static final int Widget_AppCompat_Base_ProgressBar = 2131361884;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131361883;
    public static final int Widget_AppCompat_Base_Spinner = 2131361885;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131361830;
    /**
     * Every Widget Light_ field that has a plain counterpart here is one above it, and every
     * Light_ Inverse is one above its Light_ form; for example ActionBar_Solid is 2131361796,
     * Light_ActionBar_Solid 2131361797 and Light_ActionBar_Solid_Inverse 2131361798.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131361795;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131361797;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131361798;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131361812;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131361813;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131361818;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131361819;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131361815;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131361816;
    public static final int Widget_AppCompat_Light_ActionButton = 2131361806;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131361808;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131361810;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131361822;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131361851;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131361849;
    /**
     * Light_Base_ fields follow the same plus-one rule against Base_ fields; for example
     * Widget_AppCompat_Base_ActionBar is 2131361852 and Widget_AppCompat_Light_Base_ActionBar is
     * 2131361853.
     */
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131361853;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131361855;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131361856;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131361864;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131361865;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131361870;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131361871;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131361867;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131361868;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131361858;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131361860;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131361862;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131361873;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131361912;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131361910;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131361888;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131361896;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131361890;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131361898;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131361886;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131361831;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131361836;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131361833;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131361838;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131361829;
    public static final int Widget_AppCompat_ListPopupWindow = 2131361835;
    public static final int Widget_AppCompat_ListView_DropDown = 2131361832;
    public static final int Widget_AppCompat_ListView_Menu = 2131361839;
    public static final int Widget_AppCompat_PopupMenu = 2131361837;
    public static final int Widget_AppCompat_ProgressBar = 2131361804;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131361803;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131361828;
    /**
     * This field, the three lowercase fields after it and ProgressTheme take 2131361939 through
     * 2131361943, the highest values in the table.
     */
    public static final int Widget_App_ActionBar = 2131361939;
    public static final int exportButton = 2131361943;
    /**
     * transactionLeftColumn at 2131361941 and transactionRightColumn at 2131361942 are adjacent,
     * while exportButton, listed before them, is higher at 2131361943.
     */
    public static final int transactionLeftColumn = 2131361941;
    public static final int transactionRightColumn = 2131361942;

    static {
        // Because this is assigned here and not inline, reading ProgressTheme runs this class's
        // static initializer if it has not run yet. Its value, 2131361940, falls between
        // Widget_App_ActionBar and transactionLeftColumn.
        ProgressTheme = 2131361940;
    }
}
