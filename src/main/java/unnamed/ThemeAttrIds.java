/*
 * Defines compile-time int identifiers for theme and style attributes, one constant per name, with
 * no behavior. As static final primitives, their values are copied into any class that reads them
 * when that class compiles, so a change here reaches it only after a rebuild. In this table each
 * value is larger than the one declared before it, and all are distinct. Runs of consecutive
 * values are broken by gaps, so no code should step from one constant to the next by adding one.
 */
package unnamed;

public final class ThemeAttrIds {
    /**
     * actionBarDivider through actionProviderClass form an unbroken run: 34 constants taking every
     * value from 2130968578 to 2130968611.
     */
    public static final int actionBarDivider = 2130968578;
    public static final int actionBarItemBackground = 2130968579;
    public static final int actionBarPopupTheme = 2130968580;
    public static final int actionBarSize = 2130968581;
    public static final int actionBarSplitStyle = 2130968582;
    public static final int actionBarStyle = 2130968583;
    public static final int actionBarTabBarStyle = 2130968584;
    public static final int actionBarTabStyle = 2130968585;
    public static final int actionBarTabTextStyle = 2130968586;
    public static final int actionBarTheme = 2130968587;
    public static final int actionBarWidgetTheme = 2130968588;
    public static final int actionButtonStyle = 2130968589;
    public static final int actionDropDownStyle = 2130968590;
    public static final int actionLayout = 2130968591;
    public static final int actionMenuTextAppearance = 2130968592;
    public static final int actionMenuTextColor = 2130968593;
    public static final int actionModeBackground = 2130968594;
    public static final int actionModeCloseButtonStyle = 2130968595;
    public static final int actionModeCloseContentDescription = 2130968596;
    public static final int actionModeCloseDrawable = 2130968597;
    public static final int actionModeCopyDrawable = 2130968598;
    public static final int actionModeCutDrawable = 2130968599;
    public static final int actionModeFindDrawable = 2130968600;
    public static final int actionModePasteDrawable = 2130968601;
    public static final int actionModePopupWindowStyle = 2130968602;
    public static final int actionModeSelectAllDrawable = 2130968603;
    public static final int actionModeShareDrawable = 2130968604;
    public static final int actionModeSplitBackground = 2130968605;
    public static final int actionModeStyle = 2130968606;
    public static final int actionModeTheme = 2130968607;
    public static final int actionModeWebSearchDrawable = 2130968608;
    public static final int actionOverflowButtonStyle = 2130968609;
    public static final int actionOverflowMenuStyle = 2130968610;
    public static final int actionProviderClass = 2130968611;
    /**
     * 2130968612 is skipped, so adding one to actionProviderClass does not give actionViewClass.
     */
    public static final int actionViewClass = 2130968613;
    public static final int activityChooserViewStyle = 2130968614;
    /**
     * After activityChooserViewStyle at 2130968614 the values jump to 2130968620, leaving the five
     * values between unassigned in this table.
     */
    public static final int alertDialogButtonGroupStyle = 2130968620;
    public static final int alertDialogCenterButtons = 2130968621;
    public static final int alertDialogStyle = 2130968622;
    public static final int alertDialogTheme = 2130968623;
    public static final int allowStacking = 2130968624;
    /**
     * alphabeticModifiers sits at 2130968626, one past a skipped value, and the arrow lengths then
     * resume ten higher at 2130968636.
     */
    public static final int alphabeticModifiers = 2130968626;
    public static final int arrowHeadLength = 2130968636;
    public static final int arrowShaftLength = 2130968637;
    /**
     * The six autocomplete and auto-size constants run consecutively from 2130968641 to
     * 2130968646.
     */
    public static final int autoCompleteTextViewStyle = 2130968641;
    public static final int autoSizeMaxTextSize = 2130968642;
    public static final int autoSizeMinTextSize = 2130968643;
    public static final int autoSizePresetSizes = 2130968644;
    public static final int autoSizeStepGranularity = 2130968645;
    public static final int autoSizeTextType = 2130968646;
    /**
     * background at 2130968649 is followed by backgroundSplit at 2130968656, seven higher.
     */
    public static final int background = 2130968649;
    public static final int backgroundSplit = 2130968656;
    public static final int backgroundStacked = 2130968657;
    public static final int backgroundTint = 2130968658;
    public static final int backgroundTintMode = 2130968659;
    public static final int barLength = 2130968663;
    public static final int borderlessButtonStyle = 2130968683;
    /**
     * buttonBarButtonStyle through buttonTintMode are 13 consecutive values, 2130968702 to
     * 2130968714.
     */
    public static final int buttonBarButtonStyle = 2130968702;
    public static final int buttonBarNegativeButtonStyle = 2130968703;
    public static final int buttonBarNeutralButtonStyle = 2130968704;
    public static final int buttonBarPositiveButtonStyle = 2130968705;
    public static final int buttonBarStyle = 2130968706;
    public static final int buttonCompat = 2130968707;
    public static final int buttonGravity = 2130968708;
    public static final int buttonIconDimen = 2130968709;
    public static final int buttonPanelSideLayout = 2130968710;
    public static final int buttonStyle = 2130968711;
    public static final int buttonStyleSmall = 2130968712;
    public static final int buttonTint = 2130968713;
    public static final int buttonTintMode = 2130968714;
    /**
     * The three checkMark constants and checkboxStyle run from 2130968734 to 2130968737, and
     * checkedTextViewStyle then jumps to 2130968744.
     */
    public static final int checkMarkCompat = 2130968734;
    public static final int checkMarkTint = 2130968735;
    public static final int checkMarkTintMode = 2130968736;
    public static final int checkboxStyle = 2130968737;
    public static final int checkedTextViewStyle = 2130968744;
    public static final int closeIcon = 2130968776;
    public static final int closeItemLayout = 2130968783;
    public static final int collapseContentDescription = 2130968784;
    public static final int collapseIcon = 2130968785;
    /**
     * color through colorError are eight consecutive values ending at 2130968795, and colorPrimary
     * resumes seven higher at 2130968802.
     */
    public static final int color = 2130968788;
    public static final int colorAccent = 2130968789;
    public static final int colorBackgroundFloating = 2130968790;
    public static final int colorButtonNormal = 2130968791;
    public static final int colorControlActivated = 2130968792;
    public static final int colorControlHighlight = 2130968793;
    public static final int colorControlNormal = 2130968794;
    public static final int colorError = 2130968795;
    public static final int colorPrimary = 2130968802;
    public static final int colorPrimaryDark = 2130968803;
    public static final int colorSwitchThumbNormal = 2130968809;
    public static final int commitIcon = 2130968810;
    /**
     * contentDescription and the six contentInset constants fill 2130968819 to 2130968825 without
     * gaps.
     */
    public static final int contentDescription = 2130968819;
    public static final int contentInsetEnd = 2130968820;
    public static final int contentInsetEndWithActions = 2130968821;
    public static final int contentInsetLeft = 2130968822;
    public static final int contentInsetRight = 2130968823;
    public static final int contentInsetStart = 2130968824;
    public static final int contentInsetStartWithNavigation = 2130968825;
    public static final int controlBackground = 2130968833;
    public static final int customNavigationLayout = 2130968862;
    public static final int defaultQueryHint = 2130968871;
    /**
     * dialogCornerRadius through dividerVertical are eight consecutive values, 2130968877 to
     * 2130968884.
     */
    public static final int dialogCornerRadius = 2130968877;
    public static final int dialogPreferredPadding = 2130968878;
    public static final int dialogTheme = 2130968879;
    public static final int displayOptions = 2130968880;
    public static final int divider = 2130968881;
    public static final int dividerHorizontal = 2130968882;
    public static final int dividerPadding = 2130968883;
    public static final int dividerVertical = 2130968884;
    /**
     * The twelve constants from drawableBottomCompat to dropdownListPreferredItemHeight take
     * 2130968889 to 2130968900 in order.
     */
    public static final int drawableBottomCompat = 2130968889;
    public static final int drawableEndCompat = 2130968890;
    public static final int drawableLeftCompat = 2130968891;
    public static final int drawableRightCompat = 2130968892;
    public static final int drawableSize = 2130968893;
    public static final int drawableStartCompat = 2130968894;
    public static final int drawableTint = 2130968895;
    public static final int drawableTintMode = 2130968896;
    public static final int drawableTopCompat = 2130968897;
    public static final int drawerArrowStyle = 2130968898;
    public static final int dropDownListViewStyle = 2130968899;
    public static final int dropdownListPreferredItemHeight = 2130968900;
    /**
     * editTextBackground to elevation run from 2130968902 to 2130968905, with 2130968901 before
     * them unassigned here.
     */
    public static final int editTextBackground = 2130968902;
    public static final int editTextColor = 2130968903;
    public static final int editTextStyle = 2130968904;
    public static final int elevation = 2130968905;
    public static final int emojiCompatEnabled = 2130968908;
    public static final int expandActivityOverflowButtonDrawable = 2130968924;
    public static final int firstBaselineToTopHeight = 2130968947;
    public static final int fontFamily = 2130968969;
    public static final int fontVariationSettings = 2130968978;
    public static final int gapBetweenBars = 2130968982;
    public static final int goIcon = 2130968983;
    public static final int height = 2130968987;
    public static final int hideOnContentScroll = 2130968993;
    public static final int homeAsUpIndicator = 2130969001;
    public static final int homeLayout = 2130969002;
    public static final int icon = 2130969004;
    public static final int iconTint = 2130969010;
    public static final int iconTintMode = 2130969011;
    public static final int iconifiedByDefault = 2130969012;
    public static final int imageButtonStyle = 2130969015;
    public static final int indeterminateProgressStyle = 2130969020;
    public static final int initialActivityCount = 2130969021;
    public static final int isLightTheme = 2130969023;
    public static final int itemPadding = 2130969033;
    public static final int lastBaselineToBottomHeight = 2130969054;
    public static final int layout = 2130969055;
    public static final int lineHeight = 2130969130;
    /**
     * The list and logo constants from listChoiceBackgroundIndicator to logoDescription are 17
     * consecutive values, 2130969132 to 2130969148.
     */
    public static final int listChoiceBackgroundIndicator = 2130969132;
    public static final int listChoiceIndicatorMultipleAnimated = 2130969133;
    public static final int listChoiceIndicatorSingleAnimated = 2130969134;
    public static final int listDividerAlertDialog = 2130969135;
    public static final int listItemLayout = 2130969136;
    public static final int listLayout = 2130969137;
    public static final int listMenuViewStyle = 2130969138;
    public static final int listPopupWindowStyle = 2130969139;
    public static final int listPreferredItemHeight = 2130969140;
    public static final int listPreferredItemHeightLarge = 2130969141;
    public static final int listPreferredItemHeightSmall = 2130969142;
    public static final int listPreferredItemPaddingEnd = 2130969143;
    public static final int listPreferredItemPaddingLeft = 2130969144;
    public static final int listPreferredItemPaddingRight = 2130969145;
    public static final int listPreferredItemPaddingStart = 2130969146;
    public static final int logo = 2130969147;
    public static final int logoDescription = 2130969148;
    public static final int maxButtonHeight = 2130969182;
    public static final int measureWithLargestChild = 2130969191;
    public static final int menu = 2130969192;
    /**
     * multiChoiceItemLayout and the three navigation constants run from 2130969220 to 2130969223.
     */
    public static final int multiChoiceItemLayout = 2130969220;
    public static final int navigationContentDescription = 2130969221;
    public static final int navigationIcon = 2130969222;
    public static final int navigationMode = 2130969223;
    public static final int numericModifiers = 2130969228;
    public static final int overlapAnchor = 2130969236;
    /**
     * The padding and panel constants skip 2130969242, between paddingTopNoTitle and
     * panelBackground.
     */
    public static final int paddingBottomNoButtons = 2130969238;
    public static final int paddingEnd = 2130969239;
    public static final int paddingStart = 2130969240;
    public static final int paddingTopNoTitle = 2130969241;
    public static final int panelBackground = 2130969243;
    public static final int panelMenuListTheme = 2130969244;
    public static final int panelMenuListWidth = 2130969245;
    /**
     * The popup constants run from 2130969284 to 2130969287, and 2130969288 is skipped before the
     * two progress bar values.
     */
    public static final int popupMenuStyle = 2130969284;
    public static final int popupTheme = 2130969285;
    public static final int popupWindowStyle = 2130969286;
    public static final int preserveIconSpacing = 2130969287;
    public static final int progressBarPadding = 2130969289;
    public static final int progressBarStyle = 2130969290;
    public static final int queryBackground = 2130969294;
    public static final int queryHint = 2130969295;
    public static final int radioButtonStyle = 2130969298;
    public static final int ratingBarStyle = 2130969301;
    public static final int ratingBarStyleIndicator = 2130969302;
    public static final int ratingBarStyleSmall = 2130969303;
    /**
     * The six constants from searchHintIcon to selectableItemBackgroundBorderless are consecutive,
     * 2130969336 to 2130969341.
     */
    public static final int searchHintIcon = 2130969336;
    public static final int searchIcon = 2130969337;
    public static final int searchViewStyle = 2130969338;
    public static final int seekBarStyle = 2130969339;
    public static final int selectableItemBackground = 2130969340;
    public static final int selectableItemBackgroundBorderless = 2130969341;
    public static final int showAsAction = 2130969349;
    public static final int showDividers = 2130969351;
    public static final int showText = 2130969354;
    public static final int showTitle = 2130969355;
    public static final int singleChoiceItemLayout = 2130969367;
    public static final int spinBars = 2130969374;
    public static final int spinnerDropDownItemStyle = 2130969375;
    public static final int spinnerStyle = 2130969376;
    public static final int splitTrack = 2130969377;
    public static final int srcCompat = 2130969384;
    /**
     * state_above_anchor stands alone at 2130969392, and the constants after it resume at
     * 2130969403 and run through 2130969409.
     */
    public static final int state_above_anchor = 2130969392;
    public static final int subMenuArrow = 2130969403;
    public static final int submitBackground = 2130969404;
    public static final int subtitle = 2130969405;
    public static final int subtitleTextAppearance = 2130969406;
    public static final int subtitleTextColor = 2130969407;
    public static final int subtitleTextStyle = 2130969408;
    public static final int suggestionRowLayout = 2130969409;
    /**
     * The four switch constants are consecutive from 2130969412 to 2130969415.
     */
    public static final int switchMinWidth = 2130969412;
    public static final int switchPadding = 2130969413;
    public static final int switchStyle = 2130969414;
    public static final int switchTextAppearance = 2130969415;
    public static final int textAllCaps = 2130969452;
    public static final int textAppearanceLargePopupMenu = 2130969463;
    public static final int textAppearanceListItem = 2130969465;
    public static final int textAppearanceListItemSecondary = 2130969466;
    public static final int textAppearanceListItemSmall = 2130969467;
    public static final int textAppearancePopupMenuHeader = 2130969469;
    public static final int textAppearanceSearchResultSubtitle = 2130969470;
    public static final int textAppearanceSearchResultTitle = 2130969471;
    public static final int textAppearanceSmallPopupMenu = 2130969472;
    public static final int textColorAlertDialogListItem = 2130969480;
    public static final int textColorSearchUrl = 2130969481;
    public static final int textLocale = 2130969485;
    /**
     * theme at 2130969495 and thickness at 2130969497 have one value skipped between them, and
     * tint skips two more after tickMarkTintMode at 2130969503.
     */
    public static final int theme = 2130969495;
    public static final int thickness = 2130969497;
    public static final int thumbTextPadding = 2130969498;
    public static final int thumbTint = 2130969499;
    public static final int thumbTintMode = 2130969500;
    public static final int tickMark = 2130969501;
    public static final int tickMarkTint = 2130969502;
    public static final int tickMarkTintMode = 2130969503;
    public static final int tint = 2130969506;
    public static final int tintMode = 2130969507;
    public static final int title = 2130969508;
    /**
     * After one skipped value past title, titleMargin through titleTextStyle are nine consecutive
     * values, 2130969510 to 2130969518.
     */
    public static final int titleMargin = 2130969510;
    public static final int titleMarginBottom = 2130969511;
    public static final int titleMarginEnd = 2130969512;
    public static final int titleMarginStart = 2130969513;
    public static final int titleMarginTop = 2130969514;
    public static final int titleMargins = 2130969515;
    public static final int titleTextAppearance = 2130969516;
    public static final int titleTextColor = 2130969517;
    public static final int titleTextStyle = 2130969518;
    /**
     * 2130969519 is skipped, and the toolbar and tooltip constants then run from 2130969520 to
     * 2130969524.
     */
    public static final int toolbarNavigationButtonStyle = 2130969520;
    public static final int toolbarStyle = 2130969521;
    public static final int tooltipForegroundColor = 2130969522;
    public static final int tooltipFrameBackground = 2130969523;
    public static final int tooltipText = 2130969524;
    /**
     * track and its two tint constants take 2130969529 to 2130969531.
     */
    public static final int track = 2130969529;
    public static final int trackTint = 2130969530;
    public static final int trackTintMode = 2130969531;
    public static final int viewInflaterClass = 2130969553;
    public static final int voiceIcon = 2130969559;
    /**
     * The ten window constants that close the table are consecutive, 2130969567 to 2130969576, the
     * highest value here.
     */
    public static final int windowActionBar = 2130969567;
    public static final int windowActionBarOverlay = 2130969568;
    public static final int windowActionModeOverlay = 2130969569;
    public static final int windowFixedHeightMajor = 2130969570;
    public static final int windowFixedHeightMinor = 2130969571;
    public static final int windowFixedWidthMajor = 2130969572;
    public static final int windowFixedWidthMinor = 2130969573;
    public static final int windowMinWidthMajor = 2130969574;
    public static final int windowMinWidthMinor = 2130969575;
    public static final int windowNoTitle = 2130969576;
}
