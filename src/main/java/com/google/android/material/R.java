package com.google.android.material;

/**
 * Re-exposes the styleable attribute arrays and indices from the shared resource
 * class.
 */
public final class R {
  public static final class styleable {

    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = com.dalvevo.util.R.styleable.CollapsingToolbarLayout_Layout_layout_collapseMode;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = com.dalvevo.util.R.styleable.CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier;

    public static final int[] ExtendedFloatingActionButton = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton;

    public static final int ExtendedFloatingActionButton_collapsedSize = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_collapsedSize;

    public static final int ExtendedFloatingActionButton_elevation = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_elevation;

    public static final int ExtendedFloatingActionButton_extendMotionSpec = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_extendMotionSpec;

    public static final int ExtendedFloatingActionButton_hideMotionSpec = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_hideMotionSpec;

    public static final int ExtendedFloatingActionButton_showMotionSpec = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_showMotionSpec;

    public static final int ExtendedFloatingActionButton_shrinkMotionSpec = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_shrinkMotionSpec;

    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_Behavior_Layout;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = com.dalvevo.util.R.styleable.ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink;

    public static final int[] FloatingActionButton = com.dalvevo.util.R.styleable.FloatingActionButton;

    public static final int FloatingActionButton_android_enabled = com.dalvevo.util.R.styleable.FloatingActionButton_android_enabled;

    public static final int FloatingActionButton_backgroundTint = com.dalvevo.util.R.styleable.FloatingActionButton_backgroundTint;

    public static final int FloatingActionButton_backgroundTintMode = com.dalvevo.util.R.styleable.FloatingActionButton_backgroundTintMode;

    public static final int FloatingActionButton_borderWidth = com.dalvevo.util.R.styleable.FloatingActionButton_borderWidth;

    public static final int FloatingActionButton_elevation = com.dalvevo.util.R.styleable.FloatingActionButton_elevation;

    public static final int FloatingActionButton_ensureMinTouchTargetSize = com.dalvevo.util.R.styleable.FloatingActionButton_ensureMinTouchTargetSize;

    public static final int FloatingActionButton_fabCustomSize = com.dalvevo.util.R.styleable.FloatingActionButton_fabCustomSize;

    public static final int FloatingActionButton_fabSize = com.dalvevo.util.R.styleable.FloatingActionButton_fabSize;

    public static final int FloatingActionButton_hideMotionSpec = com.dalvevo.util.R.styleable.FloatingActionButton_hideMotionSpec;

    public static final int FloatingActionButton_hoveredFocusedTranslationZ = com.dalvevo.util.R.styleable.FloatingActionButton_hoveredFocusedTranslationZ;

    public static final int FloatingActionButton_maxImageSize = com.dalvevo.util.R.styleable.FloatingActionButton_maxImageSize;

    public static final int FloatingActionButton_pressedTranslationZ = com.dalvevo.util.R.styleable.FloatingActionButton_pressedTranslationZ;

    public static final int FloatingActionButton_rippleColor = com.dalvevo.util.R.styleable.FloatingActionButton_rippleColor;

    public static final int FloatingActionButton_shapeAppearance = com.dalvevo.util.R.styleable.FloatingActionButton_shapeAppearance;

    public static final int FloatingActionButton_shapeAppearanceOverlay = com.dalvevo.util.R.styleable.FloatingActionButton_shapeAppearanceOverlay;

    public static final int FloatingActionButton_showMotionSpec = com.dalvevo.util.R.styleable.FloatingActionButton_showMotionSpec;

    public static final int FloatingActionButton_useCompatPadding = com.dalvevo.util.R.styleable.FloatingActionButton_useCompatPadding;

    public static final int[] FloatingActionButton_Behavior_Layout = com.dalvevo.util.R.styleable.FloatingActionButton_Behavior_Layout;

    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = com.dalvevo.util.R.styleable.FloatingActionButton_Behavior_Layout_behavior_autoHide;

    /**
     * Attributes that styles the FlowLayout
     *
     * <p>Includes attributes:
     *
     * <li>{@link styleable#FlowLayout_itemSpacing com.dalvevo.util:itemSpacing}
     * <li>{@link styleable#FlowLayout_lineSpacing com.dalvevo.util:lineSpacing}
     */
    public static final int[] FlowLayout = com.dalvevo.util.R.styleable.FlowLayout;

    public static final int FlowLayout_itemSpacing = com.dalvevo.util.R.styleable.FlowLayout_itemSpacing;

    public static final int FlowLayout_lineSpacing = com.dalvevo.util.R.styleable.FlowLayout_lineSpacing;

    /**
     * <p>Includes attributes:
     *
     * <li>{@link styleable#ForegroundLinearLayout_foregroundInsidePadding com.dalvevo.util:foregroundInsidePadding}
     * <li>{@link styleable#ForegroundLinearLayout_android_foreground android:foreground}
     * <li>{@link styleable#ForegroundLinearLayout_android_foregroundGravity android:foregroundGravity}
     */
    public static final int[] ForegroundLinearLayout = com.dalvevo.util.R.styleable.ForegroundLinearLayout;

    public static final int ForegroundLinearLayout_foregroundInsidePadding = com.dalvevo.util.R.styleable.ForegroundLinearLayout_foregroundInsidePadding;

    public static final int ForegroundLinearLayout_android_foreground = com.dalvevo.util.R.styleable.ForegroundLinearLayout_android_foreground;

    public static final int ForegroundLinearLayout_android_foregroundGravity = com.dalvevo.util.R.styleable.ForegroundLinearLayout_android_foregroundGravity;

    public static final int[] Insets = com.dalvevo.util.R.styleable.Insets;

    public static final int Insets_marginLeftSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_marginLeftSystemWindowInsets;

    public static final int Insets_marginRightSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_marginRightSystemWindowInsets;

    public static final int Insets_marginTopSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_marginTopSystemWindowInsets;

    public static final int Insets_paddingBottomSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_paddingBottomSystemWindowInsets;

    public static final int Insets_paddingLeftSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_paddingLeftSystemWindowInsets;

    public static final int Insets_paddingRightSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_paddingRightSystemWindowInsets;

    public static final int Insets_paddingTopSystemWindowInsets = com.dalvevo.util.R.styleable.Insets_paddingTopSystemWindowInsets;

    public static final int[] LinearProgressIndicator = com.dalvevo.util.R.styleable.LinearProgressIndicator;

    public static final int LinearProgressIndicator_indeterminateAnimationType = com.dalvevo.util.R.styleable.LinearProgressIndicator_indeterminateAnimationType;

    public static final int LinearProgressIndicator_indicatorDirectionLinear = com.dalvevo.util.R.styleable.LinearProgressIndicator_indicatorDirectionLinear;

    public static final int[] MaterialAlertDialog = com.dalvevo.util.R.styleable.MaterialAlertDialog;

    public static final int MaterialAlertDialog_backgroundInsetBottom = com.dalvevo.util.R.styleable.MaterialAlertDialog_backgroundInsetBottom;

    public static final int MaterialAlertDialog_backgroundInsetEnd = com.dalvevo.util.R.styleable.MaterialAlertDialog_backgroundInsetEnd;

    public static final int MaterialAlertDialog_backgroundInsetStart = com.dalvevo.util.R.styleable.MaterialAlertDialog_backgroundInsetStart;

    public static final int MaterialAlertDialog_backgroundInsetTop = com.dalvevo.util.R.styleable.MaterialAlertDialog_backgroundInsetTop;

    public static final int[] MaterialAlertDialogTheme = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme;

    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle;

    public static final int MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogTheme;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = com.dalvevo.util.R.styleable.MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle;

    public static final int[] MaterialAutoCompleteTextView = com.dalvevo.util.R.styleable.MaterialAutoCompleteTextView;

    public static final int MaterialAutoCompleteTextView_android_inputType = com.dalvevo.util.R.styleable.MaterialAutoCompleteTextView_android_inputType;

    public static final int MaterialAutoCompleteTextView_simpleItemLayout = com.dalvevo.util.R.styleable.MaterialAutoCompleteTextView_simpleItemLayout;

    public static final int MaterialAutoCompleteTextView_simpleItems = com.dalvevo.util.R.styleable.MaterialAutoCompleteTextView_simpleItems;

    public static final int[] MaterialButton = com.dalvevo.util.R.styleable.MaterialButton;

    public static final int MaterialButton_android_background = com.dalvevo.util.R.styleable.MaterialButton_android_background;

    public static final int MaterialButton_android_checkable = com.dalvevo.util.R.styleable.MaterialButton_android_checkable;

    public static final int MaterialButton_android_insetBottom = com.dalvevo.util.R.styleable.MaterialButton_android_insetBottom;

    public static final int MaterialButton_android_insetLeft = com.dalvevo.util.R.styleable.MaterialButton_android_insetLeft;

    public static final int MaterialButton_android_insetRight = com.dalvevo.util.R.styleable.MaterialButton_android_insetRight;

    public static final int MaterialButton_android_insetTop = com.dalvevo.util.R.styleable.MaterialButton_android_insetTop;

    public static final int MaterialButton_backgroundTint = com.dalvevo.util.R.styleable.MaterialButton_backgroundTint;

    public static final int MaterialButton_backgroundTintMode = com.dalvevo.util.R.styleable.MaterialButton_backgroundTintMode;

    public static final int MaterialButton_cornerRadius = com.dalvevo.util.R.styleable.MaterialButton_cornerRadius;

    public static final int MaterialButton_elevation = com.dalvevo.util.R.styleable.MaterialButton_elevation;

    public static final int MaterialButton_icon = com.dalvevo.util.R.styleable.MaterialButton_icon;

    public static final int MaterialButton_iconGravity = com.dalvevo.util.R.styleable.MaterialButton_iconGravity;

    public static final int MaterialButton_iconPadding = com.dalvevo.util.R.styleable.MaterialButton_iconPadding;

    public static final int MaterialButton_iconSize = com.dalvevo.util.R.styleable.MaterialButton_iconSize;

    public static final int MaterialButton_iconTint = com.dalvevo.util.R.styleable.MaterialButton_iconTint;

    public static final int MaterialButton_iconTintMode = com.dalvevo.util.R.styleable.MaterialButton_iconTintMode;

    public static final int MaterialButton_rippleColor = com.dalvevo.util.R.styleable.MaterialButton_rippleColor;

    public static final int MaterialButton_shapeAppearance = com.dalvevo.util.R.styleable.MaterialButton_shapeAppearance;

    public static final int MaterialButton_shapeAppearanceOverlay = com.dalvevo.util.R.styleable.MaterialButton_shapeAppearanceOverlay;

    public static final int MaterialButton_strokeColor = com.dalvevo.util.R.styleable.MaterialButton_strokeColor;

    public static final int MaterialButton_strokeWidth = com.dalvevo.util.R.styleable.MaterialButton_strokeWidth;

    public static final int[] MaterialButtonToggleGroup = com.dalvevo.util.R.styleable.MaterialButtonToggleGroup;

    public static final int MaterialButtonToggleGroup_checkedButton = com.dalvevo.util.R.styleable.MaterialButtonToggleGroup_checkedButton;

    public static final int MaterialButtonToggleGroup_selectionRequired = com.dalvevo.util.R.styleable.MaterialButtonToggleGroup_selectionRequired;

    public static final int MaterialButtonToggleGroup_singleSelection = com.dalvevo.util.R.styleable.MaterialButtonToggleGroup_singleSelection;

    public static final int[] MaterialCalendar = com.dalvevo.util.R.styleable.MaterialCalendar;

    public static final int MaterialCalendar_android_windowFullscreen = com.dalvevo.util.R.styleable.MaterialCalendar_android_windowFullscreen;

    public static final int MaterialCalendar_dayInvalidStyle = com.dalvevo.util.R.styleable.MaterialCalendar_dayInvalidStyle;

    public static final int MaterialCalendar_daySelectedStyle = com.dalvevo.util.R.styleable.MaterialCalendar_daySelectedStyle;

    public static final int MaterialCalendar_dayStyle = com.dalvevo.util.R.styleable.MaterialCalendar_dayStyle;

    public static final int MaterialCalendar_dayTodayStyle = com.dalvevo.util.R.styleable.MaterialCalendar_dayTodayStyle;

    public static final int MaterialCalendar_nestedScrollable = com.dalvevo.util.R.styleable.MaterialCalendar_nestedScrollable;

    public static final int MaterialCalendar_rangeFillColor = com.dalvevo.util.R.styleable.MaterialCalendar_rangeFillColor;

    public static final int MaterialCalendar_yearSelectedStyle = com.dalvevo.util.R.styleable.MaterialCalendar_yearSelectedStyle;

    public static final int MaterialCalendar_yearStyle = com.dalvevo.util.R.styleable.MaterialCalendar_yearStyle;

    public static final int MaterialCalendar_yearTodayStyle = com.dalvevo.util.R.styleable.MaterialCalendar_yearTodayStyle;

    public static final int[] MaterialCalendarItem = com.dalvevo.util.R.styleable.MaterialCalendarItem;

    public static final int MaterialCalendarItem_android_insetBottom = com.dalvevo.util.R.styleable.MaterialCalendarItem_android_insetBottom;

    public static final int MaterialCalendarItem_android_insetLeft = com.dalvevo.util.R.styleable.MaterialCalendarItem_android_insetLeft;

    public static final int MaterialCalendarItem_android_insetRight = com.dalvevo.util.R.styleable.MaterialCalendarItem_android_insetRight;

    public static final int MaterialCalendarItem_android_insetTop = com.dalvevo.util.R.styleable.MaterialCalendarItem_android_insetTop;

    public static final int MaterialCalendarItem_itemFillColor = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemFillColor;

    public static final int MaterialCalendarItem_itemShapeAppearance = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemShapeAppearance;

    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay;

    public static final int MaterialCalendarItem_itemStrokeColor = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemStrokeColor;

    public static final int MaterialCalendarItem_itemStrokeWidth = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemStrokeWidth;

    public static final int MaterialCalendarItem_itemTextColor = com.dalvevo.util.R.styleable.MaterialCalendarItem_itemTextColor;

    public static final int[] MaterialCardView = com.dalvevo.util.R.styleable.MaterialCardView;

    public static final int MaterialCardView_android_checkable = com.dalvevo.util.R.styleable.MaterialCardView_android_checkable;

    public static final int MaterialCardView_cardForegroundColor = com.dalvevo.util.R.styleable.MaterialCardView_cardForegroundColor;

    public static final int MaterialCardView_checkedIcon = com.dalvevo.util.R.styleable.MaterialCardView_checkedIcon;

    public static final int MaterialCardView_checkedIconGravity = com.dalvevo.util.R.styleable.MaterialCardView_checkedIconGravity;

    public static final int MaterialCardView_checkedIconMargin = com.dalvevo.util.R.styleable.MaterialCardView_checkedIconMargin;

    public static final int MaterialCardView_checkedIconSize = com.dalvevo.util.R.styleable.MaterialCardView_checkedIconSize;

    public static final int MaterialCardView_checkedIconTint = com.dalvevo.util.R.styleable.MaterialCardView_checkedIconTint;

    public static final int MaterialCardView_rippleColor = com.dalvevo.util.R.styleable.MaterialCardView_rippleColor;

    public static final int MaterialCardView_shapeAppearance = com.dalvevo.util.R.styleable.MaterialCardView_shapeAppearance;

    public static final int MaterialCardView_shapeAppearanceOverlay = com.dalvevo.util.R.styleable.MaterialCardView_shapeAppearanceOverlay;

    public static final int MaterialCardView_state_dragged = com.dalvevo.util.R.styleable.MaterialCardView_state_dragged;

    public static final int MaterialCardView_strokeColor = com.dalvevo.util.R.styleable.MaterialCardView_strokeColor;

    public static final int MaterialCardView_strokeWidth = com.dalvevo.util.R.styleable.MaterialCardView_strokeWidth;

    public static final int[] MaterialCheckBox = com.dalvevo.util.R.styleable.MaterialCheckBox;

    public static final int MaterialCheckBox_buttonTint = com.dalvevo.util.R.styleable.MaterialCheckBox_buttonTint;

    public static final int MaterialCheckBox_centerIfNoTextEnabled = com.dalvevo.util.R.styleable.MaterialCheckBox_centerIfNoTextEnabled;

    public static final int MaterialCheckBox_useMaterialThemeColors = com.dalvevo.util.R.styleable.MaterialCheckBox_useMaterialThemeColors;

    public static final int[] MaterialDivider = com.dalvevo.util.R.styleable.MaterialDivider;

    public static final int MaterialDivider_dividerColor = com.dalvevo.util.R.styleable.MaterialDivider_dividerColor;

    public static final int MaterialDivider_dividerInsetEnd = com.dalvevo.util.R.styleable.MaterialDivider_dividerInsetEnd;

    public static final int MaterialDivider_dividerInsetStart = com.dalvevo.util.R.styleable.MaterialDivider_dividerInsetStart;

    public static final int MaterialDivider_dividerThickness = com.dalvevo.util.R.styleable.MaterialDivider_dividerThickness;

    public static final int MaterialDivider_lastItemDecorated = com.dalvevo.util.R.styleable.MaterialDivider_lastItemDecorated;

    public static final int[] MaterialRadioButton = com.dalvevo.util.R.styleable.MaterialRadioButton;

    public static final int MaterialRadioButton_buttonTint = com.dalvevo.util.R.styleable.MaterialRadioButton_buttonTint;

    public static final int MaterialRadioButton_useMaterialThemeColors = com.dalvevo.util.R.styleable.MaterialRadioButton_useMaterialThemeColors;

    public static final int[] MaterialShape = com.dalvevo.util.R.styleable.MaterialShape;

    public static final int MaterialShape_shapeAppearance = com.dalvevo.util.R.styleable.MaterialShape_shapeAppearance;

    public static final int MaterialShape_shapeAppearanceOverlay = com.dalvevo.util.R.styleable.MaterialShape_shapeAppearanceOverlay;

    public static final int[] MaterialTextAppearance = com.dalvevo.util.R.styleable.MaterialTextAppearance;

    public static final int MaterialTextAppearance_android_letterSpacing = com.dalvevo.util.R.styleable.MaterialTextAppearance_android_letterSpacing;

    public static final int MaterialTextAppearance_android_lineHeight = com.dalvevo.util.R.styleable.MaterialTextAppearance_android_lineHeight;

    public static final int MaterialTextAppearance_lineHeight = com.dalvevo.util.R.styleable.MaterialTextAppearance_lineHeight;

    public static final int[] MaterialTextView = com.dalvevo.util.R.styleable.MaterialTextView;

    public static final int MaterialTextView_android_lineHeight = com.dalvevo.util.R.styleable.MaterialTextView_android_lineHeight;

    public static final int MaterialTextView_android_textAppearance = com.dalvevo.util.R.styleable.MaterialTextView_android_textAppearance;

    public static final int MaterialTextView_lineHeight = com.dalvevo.util.R.styleable.MaterialTextView_lineHeight;

    public static final int[] MaterialTimePicker = com.dalvevo.util.R.styleable.MaterialTimePicker;

    public static final int MaterialTimePicker_clockIcon = com.dalvevo.util.R.styleable.MaterialTimePicker_clockIcon;

    public static final int MaterialTimePicker_keyboardIcon = com.dalvevo.util.R.styleable.MaterialTimePicker_keyboardIcon;

    public static final int[] MaterialToolbar = com.dalvevo.util.R.styleable.MaterialToolbar;

    public static final int MaterialToolbar_logoAdjustViewBounds = com.dalvevo.util.R.styleable.MaterialToolbar_logoAdjustViewBounds;

    public static final int MaterialToolbar_logoScaleType = com.dalvevo.util.R.styleable.MaterialToolbar_logoScaleType;

    public static final int MaterialToolbar_navigationIconTint = com.dalvevo.util.R.styleable.MaterialToolbar_navigationIconTint;

    public static final int MaterialToolbar_subtitleCentered = com.dalvevo.util.R.styleable.MaterialToolbar_subtitleCentered;

    public static final int MaterialToolbar_titleCentered = com.dalvevo.util.R.styleable.MaterialToolbar_titleCentered;

    /**
     * <p>Includes attributes:
     *
     * <li>{@link styleable#NavigationBarActiveIndicator_marginHorizontal com.dalvevo.util:marginHorizontal}
     * <li>{@link styleable#NavigationBarActiveIndicator_android_color android:color}
     * <li>{@link styleable#NavigationBarActiveIndicator_android_height android:height}
     * <li>{@link styleable#NavigationBarActiveIndicator_android_width android:width}
     * <li>{@link styleable#NavigationBarActiveIndicator_shapeAppearance com.dalvevo.util:shapeAppearance}
     */
    public static final int[] NavigationBarActiveIndicator = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator;

    public static final int NavigationBarActiveIndicator_marginHorizontal = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator_marginHorizontal;

    public static final int NavigationBarActiveIndicator_android_color = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator_android_color;

    public static final int NavigationBarActiveIndicator_android_height = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator_android_height;

    public static final int NavigationBarActiveIndicator_android_width = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator_android_width;

    public static final int NavigationBarActiveIndicator_shapeAppearance = com.dalvevo.util.R.styleable.NavigationBarActiveIndicator_shapeAppearance;

    public static final int[] NavigationBarView = com.dalvevo.util.R.styleable.NavigationBarView;

    public static final int NavigationBarView_backgroundTint = com.dalvevo.util.R.styleable.NavigationBarView_backgroundTint;

    public static final int NavigationBarView_elevation = com.dalvevo.util.R.styleable.NavigationBarView_elevation;

  }

    public static final class layout {
        public static final int design_bottom_navigation_item = com.dalvevo.util.R.layout.design_bottom_navigation_item;
        public static final int design_bottom_sheet_dialog = com.dalvevo.util.R.layout.design_bottom_sheet_dialog;
        public static final int design_layout_snackbar = com.dalvevo.util.R.layout.design_layout_snackbar;
        public static final int design_layout_snackbar_include = com.dalvevo.util.R.layout.design_layout_snackbar_include;
        public static final int design_layout_tab_icon = com.dalvevo.util.R.layout.design_layout_tab_icon;
        public static final int design_layout_tab_text = com.dalvevo.util.R.layout.design_layout_tab_text;
        public static final int design_menu_item_action_area = com.dalvevo.util.R.layout.design_menu_item_action_area;
        public static final int design_navigation_item = com.dalvevo.util.R.layout.design_navigation_item;
        public static final int design_navigation_item_header = com.dalvevo.util.R.layout.design_navigation_item_header;
        public static final int design_navigation_item_separator = com.dalvevo.util.R.layout.design_navigation_item_separator;
        public static final int design_navigation_item_subheader = com.dalvevo.util.R.layout.design_navigation_item_subheader;
        public static final int design_navigation_menu = com.dalvevo.util.R.layout.design_navigation_menu;
        public static final int design_navigation_menu_item = com.dalvevo.util.R.layout.design_navigation_menu_item;
        public static final int design_text_input_end_icon = com.dalvevo.util.R.layout.design_text_input_end_icon;
        public static final int design_text_input_start_icon = com.dalvevo.util.R.layout.design_text_input_start_icon;
        public static final int m3_alert_dialog = com.dalvevo.util.R.layout.m3_alert_dialog;
        public static final int m3_alert_dialog_actions = com.dalvevo.util.R.layout.m3_alert_dialog_actions;
        public static final int m3_alert_dialog_title = com.dalvevo.util.R.layout.m3_alert_dialog_title;
        public static final int m3_auto_complete_simple_item = com.dalvevo.util.R.layout.m3_auto_complete_simple_item;
        public static final int material_chip_input_combo = com.dalvevo.util.R.layout.material_chip_input_combo;
        public static final int material_clock_display = com.dalvevo.util.R.layout.material_clock_display;
        public static final int material_clock_display_divider = com.dalvevo.util.R.layout.material_clock_display_divider;
        public static final int material_clock_period_toggle = com.dalvevo.util.R.layout.material_clock_period_toggle;
        public static final int material_clock_period_toggle_land = com.dalvevo.util.R.layout.material_clock_period_toggle_land;
        public static final int material_clockface_textview = com.dalvevo.util.R.layout.material_clockface_textview;
        public static final int material_clockface_view = com.dalvevo.util.R.layout.material_clockface_view;
        public static final int material_radial_view_group = com.dalvevo.util.R.layout.material_radial_view_group;
        public static final int material_textinput_timepicker = com.dalvevo.util.R.layout.material_textinput_timepicker;
        public static final int material_time_chip = com.dalvevo.util.R.layout.material_time_chip;
        public static final int material_time_input = com.dalvevo.util.R.layout.material_time_input;
        public static final int material_timepicker = com.dalvevo.util.R.layout.material_timepicker;
        public static final int material_timepicker_dialog = com.dalvevo.util.R.layout.material_timepicker_dialog;
        public static final int material_timepicker_textinput_display = com.dalvevo.util.R.layout.material_timepicker_textinput_display;
        public static final int mtrl_alert_dialog = com.dalvevo.util.R.layout.mtrl_alert_dialog;
        public static final int mtrl_alert_dialog_actions = com.dalvevo.util.R.layout.mtrl_alert_dialog_actions;
        public static final int mtrl_alert_dialog_title = com.dalvevo.util.R.layout.mtrl_alert_dialog_title;
        public static final int mtrl_alert_select_dialog_item = com.dalvevo.util.R.layout.mtrl_alert_select_dialog_item;
        public static final int mtrl_alert_select_dialog_multichoice = com.dalvevo.util.R.layout.mtrl_alert_select_dialog_multichoice;
        public static final int mtrl_alert_select_dialog_singlechoice = com.dalvevo.util.R.layout.mtrl_alert_select_dialog_singlechoice;
        public static final int mtrl_auto_complete_simple_item = com.dalvevo.util.R.layout.mtrl_auto_complete_simple_item;
        public static final int mtrl_calendar_day = com.dalvevo.util.R.layout.mtrl_calendar_day;
        public static final int mtrl_calendar_day_of_week = com.dalvevo.util.R.layout.mtrl_calendar_day_of_week;
        public static final int mtrl_calendar_days_of_week = com.dalvevo.util.R.layout.mtrl_calendar_days_of_week;
        public static final int mtrl_calendar_horizontal = com.dalvevo.util.R.layout.mtrl_calendar_horizontal;
        public static final int mtrl_calendar_month = com.dalvevo.util.R.layout.mtrl_calendar_month;
        public static final int mtrl_calendar_month_labeled = com.dalvevo.util.R.layout.mtrl_calendar_month_labeled;
        public static final int mtrl_calendar_month_navigation = com.dalvevo.util.R.layout.mtrl_calendar_month_navigation;
        public static final int mtrl_calendar_months = com.dalvevo.util.R.layout.mtrl_calendar_months;
        public static final int mtrl_calendar_vertical = com.dalvevo.util.R.layout.mtrl_calendar_vertical;
        public static final int mtrl_calendar_year = com.dalvevo.util.R.layout.mtrl_calendar_year;
        public static final int mtrl_layout_snackbar = com.dalvevo.util.R.layout.mtrl_layout_snackbar;
        public static final int mtrl_layout_snackbar_include = com.dalvevo.util.R.layout.mtrl_layout_snackbar_include;
        public static final int mtrl_navigation_rail_item = com.dalvevo.util.R.layout.mtrl_navigation_rail_item;
        public static final int mtrl_picker_actions = com.dalvevo.util.R.layout.mtrl_picker_actions;
        public static final int mtrl_picker_dialog = com.dalvevo.util.R.layout.mtrl_picker_dialog;
        public static final int mtrl_picker_fullscreen = com.dalvevo.util.R.layout.mtrl_picker_fullscreen;
        public static final int mtrl_picker_header_dialog = com.dalvevo.util.R.layout.mtrl_picker_header_dialog;
        public static final int mtrl_picker_header_fullscreen = com.dalvevo.util.R.layout.mtrl_picker_header_fullscreen;
        public static final int mtrl_picker_header_selection_text = com.dalvevo.util.R.layout.mtrl_picker_header_selection_text;
        public static final int mtrl_picker_header_title_text = com.dalvevo.util.R.layout.mtrl_picker_header_title_text;
        public static final int mtrl_picker_header_toggle = com.dalvevo.util.R.layout.mtrl_picker_header_toggle;
        public static final int mtrl_picker_text_input_date = com.dalvevo.util.R.layout.mtrl_picker_text_input_date;
        public static final int mtrl_picker_text_input_date_range = com.dalvevo.util.R.layout.mtrl_picker_text_input_date_range;
        public static final int test_action_chip = com.dalvevo.util.R.layout.test_action_chip;
        public static final int test_chip_zero_corner_radius = com.dalvevo.util.R.layout.test_chip_zero_corner_radius;
        public static final int test_design_checkbox = com.dalvevo.util.R.layout.test_design_checkbox;
        public static final int test_design_radiobutton = com.dalvevo.util.R.layout.test_design_radiobutton;
        public static final int test_exposed_dropdown_menu = com.dalvevo.util.R.layout.test_exposed_dropdown_menu;
        public static final int test_navigation_bar_item_layout = com.dalvevo.util.R.layout.test_navigation_bar_item_layout;
        public static final int test_reflow_chipgroup = com.dalvevo.util.R.layout.test_reflow_chipgroup;
        public static final int test_toolbar = com.dalvevo.util.R.layout.test_toolbar;
        public static final int test_toolbar_custom_background = com.dalvevo.util.R.layout.test_toolbar_custom_background;
        public static final int test_toolbar_elevation = com.dalvevo.util.R.layout.test_toolbar_elevation;
        public static final int test_toolbar_surface = com.dalvevo.util.R.layout.test_toolbar_surface;
        public static final int text_view_with_line_height_from_appearance = com.dalvevo.util.R.layout.text_view_with_line_height_from_appearance;
        public static final int text_view_with_line_height_from_layout = com.dalvevo.util.R.layout.text_view_with_line_height_from_layout;
        public static final int text_view_with_line_height_from_style = com.dalvevo.util.R.layout.text_view_with_line_height_from_style;
        public static final int text_view_with_theme_line_height = com.dalvevo.util.R.layout.text_view_with_theme_line_height;
        public static final int text_view_without_line_height = com.dalvevo.util.R.layout.text_view_without_line_height;
    }

    public static final class plurals {
        public static final int mtrl_badge_content_description = com.dalvevo.util.R.plurals.mtrl_badge_content_description;
    }

    public static final class string {
        public static final int appbar_scrolling_view_behavior = com.dalvevo.util.R.string.appbar_scrolling_view_behavior;
        public static final int bottom_sheet_behavior = com.dalvevo.util.R.string.bottom_sheet_behavior;
        public static final int bottomsheet_action_expand_halfway = com.dalvevo.util.R.string.bottomsheet_action_expand_halfway;
        public static final int character_counter_content_description = com.dalvevo.util.R.string.character_counter_content_description;
        public static final int character_counter_overflowed_content_description = com.dalvevo.util.R.string.character_counter_overflowed_content_description;
        public static final int character_counter_pattern = com.dalvevo.util.R.string.character_counter_pattern;
        public static final int chip_text = com.dalvevo.util.R.string.chip_text;
        public static final int clear_text_end_icon_content_description = com.dalvevo.util.R.string.clear_text_end_icon_content_description;
        public static final int error_icon_content_description = com.dalvevo.util.R.string.error_icon_content_description;
        public static final int exposed_dropdown_menu_content_description = com.dalvevo.util.R.string.exposed_dropdown_menu_content_description;
        public static final int fab_transformation_scrim_behavior = com.dalvevo.util.R.string.fab_transformation_scrim_behavior;
        public static final int fab_transformation_sheet_behavior = com.dalvevo.util.R.string.fab_transformation_sheet_behavior;
        public static final int hide_bottom_view_on_scroll_behavior = com.dalvevo.util.R.string.hide_bottom_view_on_scroll_behavior;
        public static final int icon_content_description = com.dalvevo.util.R.string.icon_content_description;
        public static final int item_view_role_description = com.dalvevo.util.R.string.item_view_role_description;
        public static final int label = com.dalvevo.util.R.string.label;
        public static final int m3_ref_typeface_brand_medium = com.dalvevo.util.R.string.m3_ref_typeface_brand_medium;
        public static final int m3_ref_typeface_brand_regular = com.dalvevo.util.R.string.m3_ref_typeface_brand_regular;
        public static final int m3_ref_typeface_plain_medium = com.dalvevo.util.R.string.m3_ref_typeface_plain_medium;
        public static final int m3_ref_typeface_plain_regular = com.dalvevo.util.R.string.m3_ref_typeface_plain_regular;
        public static final int m3_sys_motion_easing_emphasized = com.dalvevo.util.R.string.m3_sys_motion_easing_emphasized;
        public static final int m3_sys_motion_easing_emphasized_accelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_emphasized_accelerate;
        public static final int m3_sys_motion_easing_emphasized_decelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_emphasized_decelerate;
        public static final int m3_sys_motion_easing_emphasized_path_data = com.dalvevo.util.R.string.m3_sys_motion_easing_emphasized_path_data;
        public static final int m3_sys_motion_easing_legacy = com.dalvevo.util.R.string.m3_sys_motion_easing_legacy;
        public static final int m3_sys_motion_easing_legacy_accelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_legacy_accelerate;
        public static final int m3_sys_motion_easing_legacy_decelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_legacy_decelerate;
        public static final int m3_sys_motion_easing_linear = com.dalvevo.util.R.string.m3_sys_motion_easing_linear;
        public static final int m3_sys_motion_easing_standard = com.dalvevo.util.R.string.m3_sys_motion_easing_standard;
        public static final int m3_sys_motion_easing_standard_accelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_standard_accelerate;
        public static final int m3_sys_motion_easing_standard_decelerate = com.dalvevo.util.R.string.m3_sys_motion_easing_standard_decelerate;
        public static final int material_clock_display_divider = com.dalvevo.util.R.string.material_clock_display_divider;
        public static final int material_clock_toggle_content_description = com.dalvevo.util.R.string.material_clock_toggle_content_description;
        public static final int material_hour_selection = com.dalvevo.util.R.string.material_hour_selection;
        public static final int material_hour_suffix = com.dalvevo.util.R.string.material_hour_suffix;
        public static final int material_minute_selection = com.dalvevo.util.R.string.material_minute_selection;
        public static final int material_minute_suffix = com.dalvevo.util.R.string.material_minute_suffix;
        public static final int material_motion_easing_accelerated = com.dalvevo.util.R.string.material_motion_easing_accelerated;
        public static final int material_motion_easing_decelerated = com.dalvevo.util.R.string.material_motion_easing_decelerated;
        public static final int material_motion_easing_emphasized = com.dalvevo.util.R.string.material_motion_easing_emphasized;
        public static final int material_motion_easing_linear = com.dalvevo.util.R.string.material_motion_easing_linear;
        public static final int material_motion_easing_standard = com.dalvevo.util.R.string.material_motion_easing_standard;
        public static final int material_slider_range_end = com.dalvevo.util.R.string.material_slider_range_end;
        public static final int material_slider_range_start = com.dalvevo.util.R.string.material_slider_range_start;
        public static final int material_timepicker_am = com.dalvevo.util.R.string.material_timepicker_am;
        public static final int material_timepicker_clock_mode_description = com.dalvevo.util.R.string.material_timepicker_clock_mode_description;
        public static final int material_timepicker_hour = com.dalvevo.util.R.string.material_timepicker_hour;
        public static final int material_timepicker_minute = com.dalvevo.util.R.string.material_timepicker_minute;
        public static final int material_timepicker_pm = com.dalvevo.util.R.string.material_timepicker_pm;
        public static final int material_timepicker_select_time = com.dalvevo.util.R.string.material_timepicker_select_time;
        public static final int material_timepicker_text_input_mode_description = com.dalvevo.util.R.string.material_timepicker_text_input_mode_description;
        public static final int mtrl_badge_numberless_content_description = com.dalvevo.util.R.string.mtrl_badge_numberless_content_description;
        public static final int mtrl_chip_close_icon_content_description = com.dalvevo.util.R.string.mtrl_chip_close_icon_content_description;
        public static final int mtrl_exceed_max_badge_number_content_description = com.dalvevo.util.R.string.mtrl_exceed_max_badge_number_content_description;
        public static final int mtrl_exceed_max_badge_number_suffix = com.dalvevo.util.R.string.mtrl_exceed_max_badge_number_suffix;
        public static final int mtrl_picker_a11y_next_month = com.dalvevo.util.R.string.mtrl_picker_a11y_next_month;
        public static final int mtrl_picker_a11y_prev_month = com.dalvevo.util.R.string.mtrl_picker_a11y_prev_month;
        public static final int mtrl_picker_announce_current_selection = com.dalvevo.util.R.string.mtrl_picker_announce_current_selection;
        public static final int mtrl_picker_cancel = com.dalvevo.util.R.string.mtrl_picker_cancel;
        public static final int mtrl_picker_confirm = com.dalvevo.util.R.string.mtrl_picker_confirm;
        public static final int mtrl_picker_date_header_selected = com.dalvevo.util.R.string.mtrl_picker_date_header_selected;
        public static final int mtrl_picker_date_header_title = com.dalvevo.util.R.string.mtrl_picker_date_header_title;
        public static final int mtrl_picker_date_header_unselected = com.dalvevo.util.R.string.mtrl_picker_date_header_unselected;
        public static final int mtrl_picker_day_of_week_column_header = com.dalvevo.util.R.string.mtrl_picker_day_of_week_column_header;
        public static final int mtrl_picker_invalid_format = com.dalvevo.util.R.string.mtrl_picker_invalid_format;
        public static final int mtrl_picker_invalid_format_example = com.dalvevo.util.R.string.mtrl_picker_invalid_format_example;
        public static final int mtrl_picker_invalid_format_use = com.dalvevo.util.R.string.mtrl_picker_invalid_format_use;
        public static final int mtrl_picker_invalid_range = com.dalvevo.util.R.string.mtrl_picker_invalid_range;
        public static final int mtrl_picker_navigate_to_year_description = com.dalvevo.util.R.string.mtrl_picker_navigate_to_year_description;
        public static final int mtrl_picker_out_of_range = com.dalvevo.util.R.string.mtrl_picker_out_of_range;
        public static final int mtrl_picker_range_header_only_end_selected = com.dalvevo.util.R.string.mtrl_picker_range_header_only_end_selected;
        public static final int mtrl_picker_range_header_only_start_selected = com.dalvevo.util.R.string.mtrl_picker_range_header_only_start_selected;
        public static final int mtrl_picker_range_header_selected = com.dalvevo.util.R.string.mtrl_picker_range_header_selected;
        public static final int mtrl_picker_range_header_title = com.dalvevo.util.R.string.mtrl_picker_range_header_title;
        public static final int mtrl_picker_range_header_unselected = com.dalvevo.util.R.string.mtrl_picker_range_header_unselected;
        public static final int mtrl_picker_save = com.dalvevo.util.R.string.mtrl_picker_save;
        public static final int mtrl_picker_text_input_date_hint = com.dalvevo.util.R.string.mtrl_picker_text_input_date_hint;
        public static final int mtrl_picker_text_input_date_range_end_hint = com.dalvevo.util.R.string.mtrl_picker_text_input_date_range_end_hint;
        public static final int mtrl_picker_text_input_date_range_start_hint = com.dalvevo.util.R.string.mtrl_picker_text_input_date_range_start_hint;
        public static final int mtrl_picker_text_input_day_abbr = com.dalvevo.util.R.string.mtrl_picker_text_input_day_abbr;
        public static final int mtrl_picker_text_input_month_abbr = com.dalvevo.util.R.string.mtrl_picker_text_input_month_abbr;
        public static final int mtrl_picker_text_input_year_abbr = com.dalvevo.util.R.string.mtrl_picker_text_input_year_abbr;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = com.dalvevo.util.R.string.mtrl_picker_toggle_to_calendar_input_mode;
        public static final int mtrl_picker_toggle_to_day_selection = com.dalvevo.util.R.string.mtrl_picker_toggle_to_day_selection;
        public static final int mtrl_picker_toggle_to_text_input_mode = com.dalvevo.util.R.string.mtrl_picker_toggle_to_text_input_mode;
        public static final int mtrl_picker_toggle_to_year_selection = com.dalvevo.util.R.string.mtrl_picker_toggle_to_year_selection;
        public static final int mtrl_timepicker_confirm = com.dalvevo.util.R.string.mtrl_timepicker_confirm;
        public static final int password_toggle_content_description = com.dalvevo.util.R.string.password_toggle_content_description;
        public static final int path_password_eye = com.dalvevo.util.R.string.path_password_eye;
        public static final int path_password_eye_mask_strike_through = com.dalvevo.util.R.string.path_password_eye_mask_strike_through;
        public static final int path_password_eye_mask_visible = com.dalvevo.util.R.string.path_password_eye_mask_visible;
        public static final int path_password_strike_through = com.dalvevo.util.R.string.path_password_strike_through;
    }

    public static final class style {
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = com.dalvevo.util.R.style.Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = com.dalvevo.util.R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = com.dalvevo.util.R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = com.dalvevo.util.R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = com.dalvevo.util.R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu;
        public static final int Widget_MaterialComponents_TextView = com.dalvevo.util.R.style.Widget_MaterialComponents_TextView;
        public static final int Widget_MaterialComponents_TimePicker = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker;
        public static final int Widget_MaterialComponents_TimePicker_Button = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Button;
        public static final int Widget_MaterialComponents_TimePicker_Clock = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Clock;
        public static final int Widget_MaterialComponents_TimePicker_Display = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Display;
        public static final int Widget_MaterialComponents_TimePicker_Display_Divider = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Display_Divider;
        public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Display_HelperText;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Display_TextInputEditText;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_Display_TextInputLayout;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_ImageButton;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = com.dalvevo.util.R.style.Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance;
        public static final int Widget_MaterialComponents_Toolbar = com.dalvevo.util.R.style.Widget_MaterialComponents_Toolbar;
        public static final int Widget_MaterialComponents_Toolbar_Primary = com.dalvevo.util.R.style.Widget_MaterialComponents_Toolbar_Primary;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = com.dalvevo.util.R.style.Widget_MaterialComponents_Toolbar_PrimarySurface;
        public static final int Widget_MaterialComponents_Toolbar_Surface = com.dalvevo.util.R.style.Widget_MaterialComponents_Toolbar_Surface;
        public static final int Widget_MaterialComponents_Tooltip = com.dalvevo.util.R.style.Widget_MaterialComponents_Tooltip;
    }

    public static final class color {

        public static final int checkbox_themeable_attribute_color = com.dalvevo.util.R.color.checkbox_themeable_attribute_color;
        public static final int design_bottom_navigation_shadow_color = com.dalvevo.util.R.color.design_bottom_navigation_shadow_color;
        public static final int design_box_stroke_color = com.dalvevo.util.R.color.design_box_stroke_color;
        public static final int design_dark_default_color_background = com.dalvevo.util.R.color.design_dark_default_color_background;
        public static final int design_dark_default_color_error = com.dalvevo.util.R.color.design_dark_default_color_error;
        public static final int design_dark_default_color_on_background = com.dalvevo.util.R.color.design_dark_default_color_on_background;
        public static final int design_dark_default_color_on_error = com.dalvevo.util.R.color.design_dark_default_color_on_error;
        public static final int design_dark_default_color_on_primary = com.dalvevo.util.R.color.design_dark_default_color_on_primary;
        public static final int design_dark_default_color_on_secondary = com.dalvevo.util.R.color.design_dark_default_color_on_secondary;
        public static final int design_dark_default_color_on_surface = com.dalvevo.util.R.color.design_dark_default_color_on_surface;
        public static final int design_dark_default_color_primary = com.dalvevo.util.R.color.design_dark_default_color_primary;
        public static final int design_dark_default_color_primary_dark = com.dalvevo.util.R.color.design_dark_default_color_primary_dark;
        public static final int design_dark_default_color_primary_variant = com.dalvevo.util.R.color.design_dark_default_color_primary_variant;
        public static final int design_dark_default_color_secondary = com.dalvevo.util.R.color.design_dark_default_color_secondary;
        public static final int design_dark_default_color_secondary_variant = com.dalvevo.util.R.color.design_dark_default_color_secondary_variant;
        public static final int design_dark_default_color_surface = com.dalvevo.util.R.color.design_dark_default_color_surface;
        public static final int design_default_color_background = com.dalvevo.util.R.color.design_default_color_background;
        public static final int design_default_color_error = com.dalvevo.util.R.color.design_default_color_error;
        public static final int design_default_color_on_background = com.dalvevo.util.R.color.design_default_color_on_background;
        public static final int design_default_color_on_error = com.dalvevo.util.R.color.design_default_color_on_error;
        public static final int design_default_color_on_primary = com.dalvevo.util.R.color.design_default_color_on_primary;
        public static final int design_default_color_on_secondary = com.dalvevo.util.R.color.design_default_color_on_secondary;
        public static final int design_default_color_on_surface = com.dalvevo.util.R.color.design_default_color_on_surface;
        public static final int design_default_color_primary = com.dalvevo.util.R.color.design_default_color_primary;
        public static final int design_default_color_primary_dark = com.dalvevo.util.R.color.design_default_color_primary_dark;
        public static final int design_default_color_primary_variant = com.dalvevo.util.R.color.design_default_color_primary_variant;
        public static final int design_default_color_secondary = com.dalvevo.util.R.color.design_default_color_secondary;
        public static final int design_default_color_secondary_variant = com.dalvevo.util.R.color.design_default_color_secondary_variant;
        public static final int design_default_color_surface = com.dalvevo.util.R.color.design_default_color_surface;
        public static final int design_error = com.dalvevo.util.R.color.design_error;
        public static final int design_fab_shadow_end_color = com.dalvevo.util.R.color.design_fab_shadow_end_color;
        public static final int design_fab_shadow_mid_color = com.dalvevo.util.R.color.design_fab_shadow_mid_color;
        public static final int design_fab_shadow_start_color = com.dalvevo.util.R.color.design_fab_shadow_start_color;
        public static final int design_fab_stroke_end_inner_color = com.dalvevo.util.R.color.design_fab_stroke_end_inner_color;
        public static final int design_fab_stroke_end_outer_color = com.dalvevo.util.R.color.design_fab_stroke_end_outer_color;
        public static final int material_dynamic_secondary70 = com.dalvevo.util.R.color.material_dynamic_secondary70;
        public static final int material_dynamic_secondary80 = com.dalvevo.util.R.color.material_dynamic_secondary80;
        public static final int material_dynamic_secondary90 = com.dalvevo.util.R.color.material_dynamic_secondary90;
        public static final int material_dynamic_secondary95 = com.dalvevo.util.R.color.material_dynamic_secondary95;
        public static final int material_dynamic_secondary99 = com.dalvevo.util.R.color.material_dynamic_secondary99;
        public static final int material_dynamic_tertiary0 = com.dalvevo.util.R.color.material_dynamic_tertiary0;
        public static final int material_dynamic_tertiary10 = com.dalvevo.util.R.color.material_dynamic_tertiary10;
        public static final int material_dynamic_tertiary100 = com.dalvevo.util.R.color.material_dynamic_tertiary100;
        public static final int material_dynamic_tertiary20 = com.dalvevo.util.R.color.material_dynamic_tertiary20;
        public static final int material_dynamic_tertiary30 = com.dalvevo.util.R.color.material_dynamic_tertiary30;
        public static final int material_dynamic_tertiary40 = com.dalvevo.util.R.color.material_dynamic_tertiary40;
        public static final int material_dynamic_tertiary50 = com.dalvevo.util.R.color.material_dynamic_tertiary50;
        public static final int material_dynamic_tertiary60 = com.dalvevo.util.R.color.material_dynamic_tertiary60;
        public static final int material_dynamic_tertiary70 = com.dalvevo.util.R.color.material_dynamic_tertiary70;
        public static final int material_dynamic_tertiary80 = com.dalvevo.util.R.color.material_dynamic_tertiary80;
        public static final int material_dynamic_tertiary90 = com.dalvevo.util.R.color.material_dynamic_tertiary90;
        public static final int material_dynamic_tertiary95 = com.dalvevo.util.R.color.material_dynamic_tertiary95;
        public static final int material_dynamic_tertiary99 = com.dalvevo.util.R.color.material_dynamic_tertiary99;
        public static final int material_harmonized_color_error = com.dalvevo.util.R.color.material_harmonized_color_error;
        public static final int material_harmonized_color_error_container = com.dalvevo.util.R.color.material_harmonized_color_error_container;
        public static final int material_harmonized_color_on_error = com.dalvevo.util.R.color.material_harmonized_color_on_error;
        public static final int material_harmonized_color_on_error_container = com.dalvevo.util.R.color.material_harmonized_color_on_error_container;
        public static final int material_on_background_disabled = com.dalvevo.util.R.color.material_on_background_disabled;
        public static final int material_on_background_emphasis_high_type = com.dalvevo.util.R.color.material_on_background_emphasis_high_type;
        public static final int material_on_background_emphasis_medium = com.dalvevo.util.R.color.material_on_background_emphasis_medium;
        public static final int material_on_primary_disabled = com.dalvevo.util.R.color.material_on_primary_disabled;
        public static final int material_on_primary_emphasis_high_type = com.dalvevo.util.R.color.material_on_primary_emphasis_high_type;
        public static final int material_on_primary_emphasis_medium = com.dalvevo.util.R.color.material_on_primary_emphasis_medium;
        public static final int material_on_surface_disabled = com.dalvevo.util.R.color.material_on_surface_disabled;
        public static final int material_on_surface_emphasis_high_type = com.dalvevo.util.R.color.material_on_surface_emphasis_high_type;
        public static final int material_on_surface_emphasis_medium = com.dalvevo.util.R.color.material_on_surface_emphasis_medium;
        public static final int material_on_surface_stroke = com.dalvevo.util.R.color.material_on_surface_stroke;
        public static final int material_slider_active_tick_marks_color = com.dalvevo.util.R.color.material_slider_active_tick_marks_color;
        public static final int material_slider_active_track_color = com.dalvevo.util.R.color.material_slider_active_track_color;
        public static final int material_slider_halo_color = com.dalvevo.util.R.color.material_slider_halo_color;
        public static final int material_slider_inactive_tick_marks_color = com.dalvevo.util.R.color.material_slider_inactive_tick_marks_color;
        public static final int material_slider_inactive_track_color = com.dalvevo.util.R.color.material_slider_inactive_track_color;
        public static final int material_slider_thumb_color = com.dalvevo.util.R.color.material_slider_thumb_color;
        public static final int material_timepicker_button_background = com.dalvevo.util.R.color.material_timepicker_button_background;
        public static final int material_timepicker_button_stroke = com.dalvevo.util.R.color.material_timepicker_button_stroke;
        public static final int material_timepicker_clock_text_color = com.dalvevo.util.R.color.material_timepicker_clock_text_color;
        public static final int material_timepicker_clockface = com.dalvevo.util.R.color.material_timepicker_clockface;
        public static final int material_timepicker_modebutton_tint = com.dalvevo.util.R.color.material_timepicker_modebutton_tint;
        public static final int mtrl_btn_bg_color_selector = com.dalvevo.util.R.color.mtrl_btn_bg_color_selector;
        public static final int mtrl_btn_ripple_color = com.dalvevo.util.R.color.mtrl_btn_ripple_color;
        public static final int mtrl_btn_stroke_color_selector = com.dalvevo.util.R.color.mtrl_btn_stroke_color_selector;
        public static final int mtrl_btn_text_btn_bg_color_selector = com.dalvevo.util.R.color.mtrl_btn_text_btn_bg_color_selector;
        public static final int mtrl_btn_text_btn_ripple_color = com.dalvevo.util.R.color.mtrl_btn_text_btn_ripple_color;
        public static final int mtrl_btn_text_color_disabled = com.dalvevo.util.R.color.mtrl_btn_text_color_disabled;
        public static final int mtrl_btn_text_color_selector = com.dalvevo.util.R.color.mtrl_btn_text_color_selector;
        public static final int mtrl_btn_transparent_bg_color = com.dalvevo.util.R.color.mtrl_btn_transparent_bg_color;
        public static final int mtrl_calendar_item_stroke_color = com.dalvevo.util.R.color.mtrl_calendar_item_stroke_color;
        public static final int mtrl_calendar_selected_range = com.dalvevo.util.R.color.mtrl_calendar_selected_range;
        public static final int mtrl_card_view_foreground = com.dalvevo.util.R.color.mtrl_card_view_foreground;
        public static final int mtrl_card_view_ripple = com.dalvevo.util.R.color.mtrl_card_view_ripple;
        public static final int mtrl_chip_background_color = com.dalvevo.util.R.color.mtrl_chip_background_color;
        public static final int mtrl_chip_close_icon_tint = com.dalvevo.util.R.color.mtrl_chip_close_icon_tint;
        public static final int mtrl_chip_surface_color = com.dalvevo.util.R.color.mtrl_chip_surface_color;
        public static final int mtrl_chip_text_color = com.dalvevo.util.R.color.mtrl_chip_text_color;
        public static final int mtrl_choice_chip_background_color = com.dalvevo.util.R.color.mtrl_choice_chip_background_color;
        public static final int mtrl_choice_chip_ripple_color = com.dalvevo.util.R.color.mtrl_choice_chip_ripple_color;
        public static final int mtrl_choice_chip_text_color = com.dalvevo.util.R.color.mtrl_choice_chip_text_color;
        public static final int mtrl_error = com.dalvevo.util.R.color.mtrl_error;
        public static final int mtrl_fab_bg_color_selector = com.dalvevo.util.R.color.mtrl_fab_bg_color_selector;
        public static final int mtrl_fab_icon_text_color_selector = com.dalvevo.util.R.color.mtrl_fab_icon_text_color_selector;
        public static final int mtrl_fab_ripple_color = com.dalvevo.util.R.color.mtrl_fab_ripple_color;
        public static final int mtrl_filled_background_color = com.dalvevo.util.R.color.mtrl_filled_background_color;
        public static final int mtrl_filled_icon_tint = com.dalvevo.util.R.color.mtrl_filled_icon_tint;
        public static final int mtrl_filled_stroke_color = com.dalvevo.util.R.color.mtrl_filled_stroke_color;
        public static final int mtrl_indicator_text_color = com.dalvevo.util.R.color.mtrl_indicator_text_color;
        public static final int mtrl_navigation_bar_colored_item_tint = com.dalvevo.util.R.color.mtrl_navigation_bar_colored_item_tint;
        public static final int mtrl_navigation_bar_colored_ripple_color = com.dalvevo.util.R.color.mtrl_navigation_bar_colored_ripple_color;
        public static final int mtrl_navigation_bar_item_tint = com.dalvevo.util.R.color.mtrl_navigation_bar_item_tint;
        public static final int mtrl_navigation_bar_ripple_color = com.dalvevo.util.R.color.mtrl_navigation_bar_ripple_color;
        public static final int mtrl_navigation_item_background_color = com.dalvevo.util.R.color.mtrl_navigation_item_background_color;
        public static final int mtrl_navigation_item_icon_tint = com.dalvevo.util.R.color.mtrl_navigation_item_icon_tint;
        public static final int mtrl_navigation_item_text_color = com.dalvevo.util.R.color.mtrl_navigation_item_text_color;
        public static final int mtrl_on_primary_text_btn_text_color_selector = com.dalvevo.util.R.color.mtrl_on_primary_text_btn_text_color_selector;
        public static final int mtrl_on_surface_ripple_color = com.dalvevo.util.R.color.mtrl_on_surface_ripple_color;
        public static final int mtrl_outlined_icon_tint = com.dalvevo.util.R.color.mtrl_outlined_icon_tint;
        public static final int mtrl_outlined_stroke_color = com.dalvevo.util.R.color.mtrl_outlined_stroke_color;
        public static final int mtrl_popupmenu_overlay_color = com.dalvevo.util.R.color.mtrl_popupmenu_overlay_color;
        public static final int mtrl_scrim_color = com.dalvevo.util.R.color.mtrl_scrim_color;
        public static final int mtrl_tabs_colored_ripple_color = com.dalvevo.util.R.color.mtrl_tabs_colored_ripple_color;
        public static final int mtrl_tabs_icon_color_selector = com.dalvevo.util.R.color.mtrl_tabs_icon_color_selector;
        public static final int mtrl_tabs_icon_color_selector_colored = com.dalvevo.util.R.color.mtrl_tabs_icon_color_selector_colored;
        public static final int mtrl_tabs_legacy_text_color_selector = com.dalvevo.util.R.color.mtrl_tabs_legacy_text_color_selector;
        public static final int mtrl_tabs_ripple_color = com.dalvevo.util.R.color.mtrl_tabs_ripple_color;
        public static final int mtrl_text_btn_text_color_selector = com.dalvevo.util.R.color.mtrl_text_btn_text_color_selector;
        public static final int mtrl_textinput_default_box_stroke_color = com.dalvevo.util.R.color.mtrl_textinput_default_box_stroke_color;
        public static final int mtrl_textinput_disabled_color = com.dalvevo.util.R.color.mtrl_textinput_disabled_color;
        public static final int mtrl_textinput_filled_box_default_background_color = com.dalvevo.util.R.color.mtrl_textinput_filled_box_default_background_color;
        public static final int mtrl_textinput_focused_box_stroke_color = com.dalvevo.util.R.color.mtrl_textinput_focused_box_stroke_color;
        public static final int mtrl_textinput_hovered_box_stroke_color = com.dalvevo.util.R.color.mtrl_textinput_hovered_box_stroke_color;
        public static final int radiobutton_themeable_attribute_color = com.dalvevo.util.R.color.radiobutton_themeable_attribute_color;
        public static final int test_color = com.dalvevo.util.R.color.test_color;
        public static final int test_mtrl_calendar_day = com.dalvevo.util.R.color.test_mtrl_calendar_day;
        public static final int test_mtrl_calendar_day_selected = com.dalvevo.util.R.color.test_mtrl_calendar_day_selected;
    }

    public static final class dimen {
        public static final int mtrl_calendar_header_toggle_margin_bottom = com.dalvevo.util.R.dimen.mtrl_calendar_header_toggle_margin_bottom;
        public static final int mtrl_calendar_header_toggle_margin_top = com.dalvevo.util.R.dimen.mtrl_calendar_header_toggle_margin_top;
        public static final int mtrl_calendar_landscape_header_width = com.dalvevo.util.R.dimen.mtrl_calendar_landscape_header_width;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = com.dalvevo.util.R.dimen.mtrl_calendar_maximum_default_fullscreen_minor_axis;
        public static final int mtrl_calendar_month_horizontal_padding = com.dalvevo.util.R.dimen.mtrl_calendar_month_horizontal_padding;
        public static final int mtrl_calendar_month_vertical_padding = com.dalvevo.util.R.dimen.mtrl_calendar_month_vertical_padding;
        public static final int mtrl_calendar_navigation_bottom_padding = com.dalvevo.util.R.dimen.mtrl_calendar_navigation_bottom_padding;
        public static final int mtrl_calendar_navigation_height = com.dalvevo.util.R.dimen.mtrl_calendar_navigation_height;
        public static final int mtrl_calendar_navigation_top_padding = com.dalvevo.util.R.dimen.mtrl_calendar_navigation_top_padding;
        public static final int mtrl_calendar_pre_l_text_clip_padding = com.dalvevo.util.R.dimen.mtrl_calendar_pre_l_text_clip_padding;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = com.dalvevo.util.R.dimen.mtrl_calendar_selection_baseline_to_top_fullscreen;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = com.dalvevo.util.R.dimen.mtrl_calendar_selection_text_baseline_to_bottom;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = com.dalvevo.util.R.dimen.mtrl_calendar_selection_text_baseline_to_bottom_fullscreen;
        public static final int mtrl_calendar_selection_text_baseline_to_top = com.dalvevo.util.R.dimen.mtrl_calendar_selection_text_baseline_to_top;
        public static final int mtrl_calendar_text_input_padding_top = com.dalvevo.util.R.dimen.mtrl_calendar_text_input_padding_top;
        public static final int mtrl_calendar_title_baseline_to_top = com.dalvevo.util.R.dimen.mtrl_calendar_title_baseline_to_top;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = com.dalvevo.util.R.dimen.mtrl_calendar_title_baseline_to_top_fullscreen;
        public static final int mtrl_calendar_year_corner = com.dalvevo.util.R.dimen.mtrl_calendar_year_corner;
        public static final int mtrl_calendar_year_height = com.dalvevo.util.R.dimen.mtrl_calendar_year_height;
        public static final int mtrl_calendar_year_horizontal_padding = com.dalvevo.util.R.dimen.mtrl_calendar_year_horizontal_padding;
        public static final int mtrl_calendar_year_vertical_padding = com.dalvevo.util.R.dimen.mtrl_calendar_year_vertical_padding;
        public static final int mtrl_calendar_year_width = com.dalvevo.util.R.dimen.mtrl_calendar_year_width;
        public static final int mtrl_card_checked_icon_margin = com.dalvevo.util.R.dimen.mtrl_card_checked_icon_margin;
        public static final int mtrl_card_checked_icon_size = com.dalvevo.util.R.dimen.mtrl_card_checked_icon_size;
        public static final int mtrl_card_corner_radius = com.dalvevo.util.R.dimen.mtrl_card_corner_radius;
        public static final int mtrl_card_dragged_z = com.dalvevo.util.R.dimen.mtrl_card_dragged_z;
        public static final int mtrl_card_elevation = com.dalvevo.util.R.dimen.mtrl_card_elevation;
        public static final int mtrl_card_spacing = com.dalvevo.util.R.dimen.mtrl_card_spacing;
        public static final int mtrl_chip_pressed_translation_z = com.dalvevo.util.R.dimen.mtrl_chip_pressed_translation_z;
        public static final int mtrl_chip_text_size = com.dalvevo.util.R.dimen.mtrl_chip_text_size;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = com.dalvevo.util.R.dimen.mtrl_exposed_dropdown_menu_popup_elevation;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = com.dalvevo.util.R.dimen.mtrl_exposed_dropdown_menu_popup_vertical_offset;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = com.dalvevo.util.R.dimen.mtrl_exposed_dropdown_menu_popup_vertical_padding;
        public static final int mtrl_extended_fab_bottom_padding = com.dalvevo.util.R.dimen.mtrl_extended_fab_bottom_padding;
        public static final int mtrl_extended_fab_corner_radius = com.dalvevo.util.R.dimen.mtrl_extended_fab_corner_radius;
        public static final int mtrl_extended_fab_disabled_elevation = com.dalvevo.util.R.dimen.mtrl_extended_fab_disabled_elevation;
        public static final int mtrl_extended_fab_disabled_translation_z = com.dalvevo.util.R.dimen.mtrl_extended_fab_disabled_translation_z;
        public static final int mtrl_extended_fab_elevation = com.dalvevo.util.R.dimen.mtrl_extended_fab_elevation;
        public static final int mtrl_extended_fab_end_padding = com.dalvevo.util.R.dimen.mtrl_extended_fab_end_padding;
        public static final int mtrl_extended_fab_end_padding_icon = com.dalvevo.util.R.dimen.mtrl_extended_fab_end_padding_icon;
        public static final int mtrl_extended_fab_icon_size = com.dalvevo.util.R.dimen.mtrl_extended_fab_icon_size;
        public static final int mtrl_extended_fab_icon_text_spacing = com.dalvevo.util.R.dimen.mtrl_extended_fab_icon_text_spacing;
        public static final int mtrl_extended_fab_min_height = com.dalvevo.util.R.dimen.mtrl_extended_fab_min_height;
        public static final int mtrl_extended_fab_min_width = com.dalvevo.util.R.dimen.mtrl_extended_fab_min_width;
        public static final int mtrl_extended_fab_start_padding = com.dalvevo.util.R.dimen.mtrl_extended_fab_start_padding;
        public static final int mtrl_extended_fab_start_padding_icon = com.dalvevo.util.R.dimen.mtrl_extended_fab_start_padding_icon;
        public static final int mtrl_extended_fab_top_padding = com.dalvevo.util.R.dimen.mtrl_extended_fab_top_padding;
        public static final int mtrl_extended_fab_translation_z_base = com.dalvevo.util.R.dimen.mtrl_extended_fab_translation_z_base;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = com.dalvevo.util.R.dimen.mtrl_extended_fab_translation_z_hovered_focused;
        public static final int mtrl_extended_fab_translation_z_pressed = com.dalvevo.util.R.dimen.mtrl_extended_fab_translation_z_pressed;
        public static final int mtrl_fab_elevation = com.dalvevo.util.R.dimen.mtrl_fab_elevation;
        public static final int mtrl_fab_min_touch_target = com.dalvevo.util.R.dimen.mtrl_fab_min_touch_target;
        public static final int mtrl_fab_translation_z_hovered_focused = com.dalvevo.util.R.dimen.mtrl_fab_translation_z_hovered_focused;
        public static final int mtrl_fab_translation_z_pressed = com.dalvevo.util.R.dimen.mtrl_fab_translation_z_pressed;
        public static final int mtrl_high_ripple_default_alpha = com.dalvevo.util.R.dimen.mtrl_high_ripple_default_alpha;
        public static final int mtrl_high_ripple_focused_alpha = com.dalvevo.util.R.dimen.mtrl_high_ripple_focused_alpha;
        public static final int mtrl_high_ripple_hovered_alpha = com.dalvevo.util.R.dimen.mtrl_high_ripple_hovered_alpha;
        public static final int mtrl_high_ripple_pressed_alpha = com.dalvevo.util.R.dimen.mtrl_high_ripple_pressed_alpha;
        public static final int mtrl_large_touch_target = com.dalvevo.util.R.dimen.mtrl_large_touch_target;
        public static final int mtrl_low_ripple_default_alpha = com.dalvevo.util.R.dimen.mtrl_low_ripple_default_alpha;
        public static final int mtrl_low_ripple_focused_alpha = com.dalvevo.util.R.dimen.mtrl_low_ripple_focused_alpha;
        public static final int mtrl_low_ripple_hovered_alpha = com.dalvevo.util.R.dimen.mtrl_low_ripple_hovered_alpha;
        public static final int mtrl_low_ripple_pressed_alpha = com.dalvevo.util.R.dimen.mtrl_low_ripple_pressed_alpha;
        public static final int mtrl_min_touch_target_size = com.dalvevo.util.R.dimen.mtrl_min_touch_target_size;
        public static final int mtrl_navigation_bar_item_default_icon_size = com.dalvevo.util.R.dimen.mtrl_navigation_bar_item_default_icon_size;
        public static final int mtrl_navigation_bar_item_default_margin = com.dalvevo.util.R.dimen.mtrl_navigation_bar_item_default_margin;
        public static final int mtrl_navigation_elevation = com.dalvevo.util.R.dimen.mtrl_navigation_elevation;
        public static final int mtrl_navigation_item_horizontal_padding = com.dalvevo.util.R.dimen.mtrl_navigation_item_horizontal_padding;
        public static final int mtrl_navigation_item_icon_padding = com.dalvevo.util.R.dimen.mtrl_navigation_item_icon_padding;
        public static final int mtrl_navigation_item_icon_size = com.dalvevo.util.R.dimen.mtrl_navigation_item_icon_size;
        public static final int mtrl_navigation_item_shape_horizontal_margin = com.dalvevo.util.R.dimen.mtrl_navigation_item_shape_horizontal_margin;
        public static final int mtrl_navigation_item_shape_vertical_margin = com.dalvevo.util.R.dimen.mtrl_navigation_item_shape_vertical_margin;
        public static final int mtrl_navigation_rail_active_text_size = com.dalvevo.util.R.dimen.mtrl_navigation_rail_active_text_size;
        public static final int mtrl_navigation_rail_compact_width = com.dalvevo.util.R.dimen.mtrl_navigation_rail_compact_width;
        public static final int mtrl_navigation_rail_default_width = com.dalvevo.util.R.dimen.mtrl_navigation_rail_default_width;
        public static final int mtrl_navigation_rail_elevation = com.dalvevo.util.R.dimen.mtrl_navigation_rail_elevation;
        public static final int mtrl_navigation_rail_icon_margin = com.dalvevo.util.R.dimen.mtrl_navigation_rail_icon_margin;
        public static final int mtrl_navigation_rail_icon_size = com.dalvevo.util.R.dimen.mtrl_navigation_rail_icon_size;
        public static final int mtrl_navigation_rail_margin = com.dalvevo.util.R.dimen.mtrl_navigation_rail_margin;
        public static final int mtrl_navigation_rail_text_bottom_margin = com.dalvevo.util.R.dimen.mtrl_navigation_rail_text_bottom_margin;
        public static final int mtrl_navigation_rail_text_size = com.dalvevo.util.R.dimen.mtrl_navigation_rail_text_size;
        public static final int mtrl_progress_circular_inset = com.dalvevo.util.R.dimen.mtrl_progress_circular_inset;
        public static final int mtrl_progress_circular_inset_extra_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_inset_extra_small;
        public static final int mtrl_progress_circular_inset_medium = com.dalvevo.util.R.dimen.mtrl_progress_circular_inset_medium;
        public static final int mtrl_progress_circular_inset_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_inset_small;
        public static final int mtrl_progress_circular_radius = com.dalvevo.util.R.dimen.mtrl_progress_circular_radius;
        public static final int mtrl_progress_circular_size = com.dalvevo.util.R.dimen.mtrl_progress_circular_size;
        public static final int mtrl_progress_circular_size_extra_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_size_extra_small;
        public static final int mtrl_progress_circular_size_medium = com.dalvevo.util.R.dimen.mtrl_progress_circular_size_medium;
        public static final int mtrl_progress_circular_size_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_size_small;
        public static final int mtrl_progress_circular_track_thickness_extra_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_track_thickness_extra_small;
        public static final int mtrl_progress_circular_track_thickness_medium = com.dalvevo.util.R.dimen.mtrl_progress_circular_track_thickness_medium;
        public static final int mtrl_progress_circular_track_thickness_small = com.dalvevo.util.R.dimen.mtrl_progress_circular_track_thickness_small;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = com.dalvevo.util.R.dimen.mtrl_progress_indicator_full_rounded_corner_radius;
        public static final int mtrl_progress_track_thickness = com.dalvevo.util.R.dimen.mtrl_progress_track_thickness;
        public static final int mtrl_shape_corner_size_large_component = com.dalvevo.util.R.dimen.mtrl_shape_corner_size_large_component;
        public static final int mtrl_shape_corner_size_medium_component = com.dalvevo.util.R.dimen.mtrl_shape_corner_size_medium_component;
        public static final int mtrl_shape_corner_size_small_component = com.dalvevo.util.R.dimen.mtrl_shape_corner_size_small_component;
        public static final int mtrl_slider_halo_radius = com.dalvevo.util.R.dimen.mtrl_slider_halo_radius;
        public static final int mtrl_slider_label_padding = com.dalvevo.util.R.dimen.mtrl_slider_label_padding;
        public static final int mtrl_slider_label_radius = com.dalvevo.util.R.dimen.mtrl_slider_label_radius;
        public static final int mtrl_slider_label_square_side = com.dalvevo.util.R.dimen.mtrl_slider_label_square_side;
        public static final int mtrl_slider_thumb_elevation = com.dalvevo.util.R.dimen.mtrl_slider_thumb_elevation;
        public static final int mtrl_slider_thumb_radius = com.dalvevo.util.R.dimen.mtrl_slider_thumb_radius;
        public static final int mtrl_slider_track_height = com.dalvevo.util.R.dimen.mtrl_slider_track_height;
        public static final int mtrl_slider_track_side_padding = com.dalvevo.util.R.dimen.mtrl_slider_track_side_padding;
        public static final int mtrl_slider_track_top = com.dalvevo.util.R.dimen.mtrl_slider_track_top;
        public static final int mtrl_slider_widget_height = com.dalvevo.util.R.dimen.mtrl_slider_widget_height;
        public static final int mtrl_snackbar_action_text_color_alpha = com.dalvevo.util.R.dimen.mtrl_snackbar_action_text_color_alpha;
        public static final int mtrl_snackbar_background_corner_radius = com.dalvevo.util.R.dimen.mtrl_snackbar_background_corner_radius;
        public static final int mtrl_snackbar_background_overlay_color_alpha = com.dalvevo.util.R.dimen.mtrl_snackbar_background_overlay_color_alpha;
        public static final int mtrl_snackbar_margin = com.dalvevo.util.R.dimen.mtrl_snackbar_margin;
        public static final int mtrl_snackbar_message_margin_horizontal = com.dalvevo.util.R.dimen.mtrl_snackbar_message_margin_horizontal;
        public static final int mtrl_snackbar_padding_horizontal = com.dalvevo.util.R.dimen.mtrl_snackbar_padding_horizontal;
        public static final int mtrl_switch_thumb_elevation = com.dalvevo.util.R.dimen.mtrl_switch_thumb_elevation;
        public static final int mtrl_textinput_box_corner_radius_medium = com.dalvevo.util.R.dimen.mtrl_textinput_box_corner_radius_medium;
        public static final int mtrl_textinput_box_corner_radius_small = com.dalvevo.util.R.dimen.mtrl_textinput_box_corner_radius_small;
        public static final int mtrl_textinput_box_label_cutout_padding = com.dalvevo.util.R.dimen.mtrl_textinput_box_label_cutout_padding;
        public static final int mtrl_textinput_box_stroke_width_default = com.dalvevo.util.R.dimen.mtrl_textinput_box_stroke_width_default;
        public static final int mtrl_textinput_box_stroke_width_focused = com.dalvevo.util.R.dimen.mtrl_textinput_box_stroke_width_focused;
        public static final int mtrl_textinput_counter_margin_start = com.dalvevo.util.R.dimen.mtrl_textinput_counter_margin_start;
        public static final int mtrl_textinput_end_icon_margin_start = com.dalvevo.util.R.dimen.mtrl_textinput_end_icon_margin_start;
        public static final int mtrl_textinput_outline_box_expanded_padding = com.dalvevo.util.R.dimen.mtrl_textinput_outline_box_expanded_padding;
        public static final int mtrl_textinput_start_icon_margin_end = com.dalvevo.util.R.dimen.mtrl_textinput_start_icon_margin_end;
        public static final int mtrl_toolbar_default_height = com.dalvevo.util.R.dimen.mtrl_toolbar_default_height;
        public static final int mtrl_tooltip_arrowSize = com.dalvevo.util.R.dimen.mtrl_tooltip_arrowSize;
        public static final int mtrl_tooltip_cornerSize = com.dalvevo.util.R.dimen.mtrl_tooltip_cornerSize;
        public static final int mtrl_tooltip_minHeight = com.dalvevo.util.R.dimen.mtrl_tooltip_minHeight;
        public static final int mtrl_tooltip_minWidth = com.dalvevo.util.R.dimen.mtrl_tooltip_minWidth;
        public static final int mtrl_tooltip_padding = com.dalvevo.util.R.dimen.mtrl_tooltip_padding;
        public static final int mtrl_transition_shared_axis_slide_distance = com.dalvevo.util.R.dimen.mtrl_transition_shared_axis_slide_distance;
        public static final int test_dimen = com.dalvevo.util.R.dimen.test_dimen;
        public static final int test_mtrl_calendar_day_cornerSize = com.dalvevo.util.R.dimen.test_mtrl_calendar_day_cornerSize;
        public static final int test_navigation_bar_active_item_max_width = com.dalvevo.util.R.dimen.test_navigation_bar_active_item_max_width;
        public static final int test_navigation_bar_active_item_min_width = com.dalvevo.util.R.dimen.test_navigation_bar_active_item_min_width;
        public static final int test_navigation_bar_active_text_size = com.dalvevo.util.R.dimen.test_navigation_bar_active_text_size;
        public static final int test_navigation_bar_elevation = com.dalvevo.util.R.dimen.test_navigation_bar_elevation;
        public static final int test_navigation_bar_height = com.dalvevo.util.R.dimen.test_navigation_bar_height;
        public static final int test_navigation_bar_icon_size = com.dalvevo.util.R.dimen.test_navigation_bar_icon_size;
        public static final int test_navigation_bar_item_max_width = com.dalvevo.util.R.dimen.test_navigation_bar_item_max_width;
        public static final int test_navigation_bar_item_min_width = com.dalvevo.util.R.dimen.test_navigation_bar_item_min_width;
        public static final int test_navigation_bar_label_padding = com.dalvevo.util.R.dimen.test_navigation_bar_label_padding;
        public static final int test_navigation_bar_shadow_height = com.dalvevo.util.R.dimen.test_navigation_bar_shadow_height;
        public static final int test_navigation_bar_text_size = com.dalvevo.util.R.dimen.test_navigation_bar_text_size;
    }

    public static final class attr {
        public static final int actionTextColorAlpha = com.dalvevo.util.R.attr.actionTextColorAlpha;
        public static final int animationMode = com.dalvevo.util.R.attr.animationMode;
        public static final int appBarLayoutStyle = com.dalvevo.util.R.attr.appBarLayoutStyle;
        public static final int backgroundColor = com.dalvevo.util.R.attr.backgroundColor;
        public static final int backgroundInsetBottom = com.dalvevo.util.R.attr.backgroundInsetBottom;
        public static final int backgroundInsetEnd = com.dalvevo.util.R.attr.backgroundInsetEnd;
        public static final int backgroundInsetStart = com.dalvevo.util.R.attr.backgroundInsetStart;
        public static final int backgroundInsetTop = com.dalvevo.util.R.attr.backgroundInsetTop;
        public static final int backgroundOverlayColorAlpha = com.dalvevo.util.R.attr.backgroundOverlayColorAlpha;
        public static final int backgroundTint = com.dalvevo.util.R.attr.backgroundTint;
        public static final int backgroundTintMode = com.dalvevo.util.R.attr.backgroundTintMode;
        public static final int badgeGravity = com.dalvevo.util.R.attr.badgeGravity;
        public static final int badgeRadius = com.dalvevo.util.R.attr.badgeRadius;
        public static final int badgeStyle = com.dalvevo.util.R.attr.badgeStyle;
        public static final int badgeTextColor = com.dalvevo.util.R.attr.badgeTextColor;
        public static final int badgeWidePadding = com.dalvevo.util.R.attr.badgeWidePadding;
        public static final int badgeWithTextRadius = com.dalvevo.util.R.attr.badgeWithTextRadius;
        public static final int behavior_autoHide = com.dalvevo.util.R.attr.behavior_autoHide;
        public static final int behavior_autoShrink = com.dalvevo.util.R.attr.behavior_autoShrink;
        public static final int behavior_draggable = com.dalvevo.util.R.attr.behavior_draggable;
        public static final int behavior_expandedOffset = com.dalvevo.util.R.attr.behavior_expandedOffset;
        public static final int behavior_fitToContents = com.dalvevo.util.R.attr.behavior_fitToContents;
        public static final int behavior_halfExpandedRatio = com.dalvevo.util.R.attr.behavior_halfExpandedRatio;
        public static final int behavior_hideable = com.dalvevo.util.R.attr.behavior_hideable;
        public static final int behavior_overlapTop = com.dalvevo.util.R.attr.behavior_overlapTop;
        public static final int behavior_peekHeight = com.dalvevo.util.R.attr.behavior_peekHeight;
        public static final int behavior_saveFlags = com.dalvevo.util.R.attr.behavior_saveFlags;
        public static final int behavior_skipCollapsed = com.dalvevo.util.R.attr.behavior_skipCollapsed;
        public static final int borderWidth = com.dalvevo.util.R.attr.borderWidth;
        public static final int bottomAppBarStyle = com.dalvevo.util.R.attr.bottomAppBarStyle;
        public static final int bottomInsetScrimEnabled = com.dalvevo.util.R.attr.bottomInsetScrimEnabled;
        public static final int bottomNavigationStyle = com.dalvevo.util.R.attr.bottomNavigationStyle;
        public static final int bottomSheetDialogTheme = com.dalvevo.util.R.attr.bottomSheetDialogTheme;
        public static final int bottomSheetStyle = com.dalvevo.util.R.attr.bottomSheetStyle;
        public static final int boxBackgroundColor = com.dalvevo.util.R.attr.boxBackgroundColor;
        public static final int boxBackgroundMode = com.dalvevo.util.R.attr.boxBackgroundMode;
        public static final int boxCollapsedPaddingTop = com.dalvevo.util.R.attr.boxCollapsedPaddingTop;
        public static final int boxCornerRadiusBottomEnd = com.dalvevo.util.R.attr.boxCornerRadiusBottomEnd;
        public static final int boxCornerRadiusBottomStart = com.dalvevo.util.R.attr.boxCornerRadiusBottomStart;
        public static final int boxCornerRadiusTopEnd = com.dalvevo.util.R.attr.boxCornerRadiusTopEnd;
        public static final int boxCornerRadiusTopStart = com.dalvevo.util.R.attr.boxCornerRadiusTopStart;
        public static final int boxStrokeColor = com.dalvevo.util.R.attr.boxStrokeColor;
        public static final int boxStrokeErrorColor = com.dalvevo.util.R.attr.boxStrokeErrorColor;
        public static final int boxStrokeWidth = com.dalvevo.util.R.attr.boxStrokeWidth;
        public static final int boxStrokeWidthFocused = com.dalvevo.util.R.attr.boxStrokeWidthFocused;
        public static final int buttonTint = com.dalvevo.util.R.attr.buttonTint;
        public static final int cardForegroundColor = com.dalvevo.util.R.attr.cardForegroundColor;
        public static final int centerIfNoTextEnabled = com.dalvevo.util.R.attr.centerIfNoTextEnabled;
        public static final int checkedButton = com.dalvevo.util.R.attr.checkedButton;
        public static final int checkedChip = com.dalvevo.util.R.attr.checkedChip;
        public static final int checkedIcon = com.dalvevo.util.R.attr.checkedIcon;
        public static final int checkedIconEnabled = com.dalvevo.util.R.attr.checkedIconEnabled;
        public static final int checkedIconGravity = com.dalvevo.util.R.attr.checkedIconGravity;
        public static final int checkedIconMargin = com.dalvevo.util.R.attr.checkedIconMargin;
        public static final int checkedIconSize = com.dalvevo.util.R.attr.checkedIconSize;
        public static final int checkedIconTint = com.dalvevo.util.R.attr.checkedIconTint;
        public static final int checkedIconVisible = com.dalvevo.util.R.attr.checkedIconVisible;
        public static final int chipBackgroundColor = com.dalvevo.util.R.attr.chipBackgroundColor;
        public static final int chipCornerRadius = com.dalvevo.util.R.attr.chipCornerRadius;
        public static final int chipEndPadding = com.dalvevo.util.R.attr.chipEndPadding;
        public static final int chipGroupStyle = com.dalvevo.util.R.attr.chipGroupStyle;
        public static final int chipIcon = com.dalvevo.util.R.attr.chipIcon;
        public static final int chipIconEnabled = com.dalvevo.util.R.attr.chipIconEnabled;
        public static final int chipIconSize = com.dalvevo.util.R.attr.chipIconSize;
        public static final int chipIconTint = com.dalvevo.util.R.attr.chipIconTint;
        public static final int chipIconVisible = com.dalvevo.util.R.attr.chipIconVisible;
        public static final int chipMinHeight = com.dalvevo.util.R.attr.chipMinHeight;
        public static final int chipMinTouchTargetSize = com.dalvevo.util.R.attr.chipMinTouchTargetSize;
        public static final int chipSpacing = com.dalvevo.util.R.attr.chipSpacing;
        public static final int chipSpacingHorizontal = com.dalvevo.util.R.attr.chipSpacingHorizontal;
        public static final int chipSpacingVertical = com.dalvevo.util.R.attr.chipSpacingVertical;
        public static final int chipStandaloneStyle = com.dalvevo.util.R.attr.chipStandaloneStyle;
        public static final int chipStartPadding = com.dalvevo.util.R.attr.chipStartPadding;
        public static final int chipStrokeColor = com.dalvevo.util.R.attr.chipStrokeColor;
        public static final int chipStrokeWidth = com.dalvevo.util.R.attr.chipStrokeWidth;
        public static final int chipStyle = com.dalvevo.util.R.attr.chipStyle;
        public static final int chipSurfaceColor = com.dalvevo.util.R.attr.chipSurfaceColor;
        public static final int circularProgressIndicatorStyle = com.dalvevo.util.R.attr.circularProgressIndicatorStyle;
        public static final int clockFaceBackgroundColor = com.dalvevo.util.R.attr.clockFaceBackgroundColor;
        public static final int clockHandColor = com.dalvevo.util.R.attr.clockHandColor;
        public static final int clockIcon = com.dalvevo.util.R.attr.clockIcon;
        public static final int clockNumberTextColor = com.dalvevo.util.R.attr.clockNumberTextColor;
        public static final int closeIcon = com.dalvevo.util.R.attr.closeIcon;
        public static final int closeIconEnabled = com.dalvevo.util.R.attr.closeIconEnabled;
        public static final int closeIconEndPadding = com.dalvevo.util.R.attr.closeIconEndPadding;
        public static final int closeIconSize = com.dalvevo.util.R.attr.closeIconSize;
        public static final int closeIconStartPadding = com.dalvevo.util.R.attr.closeIconStartPadding;
        public static final int closeIconTint = com.dalvevo.util.R.attr.closeIconTint;
        public static final int closeIconVisible = com.dalvevo.util.R.attr.closeIconVisible;
        public static final int collapsedSize = com.dalvevo.util.R.attr.collapsedSize;
        public static final int collapsedTitleGravity = com.dalvevo.util.R.attr.collapsedTitleGravity;
        public static final int collapsedTitleTextAppearance = com.dalvevo.util.R.attr.collapsedTitleTextAppearance;
        public static final int collapsedTitleTextColor = com.dalvevo.util.R.attr.collapsedTitleTextColor;
        public static final int collapsingToolbarLayoutLargeSize = com.dalvevo.util.R.attr.collapsingToolbarLayoutLargeSize;
        public static final int collapsingToolbarLayoutLargeStyle = com.dalvevo.util.R.attr.collapsingToolbarLayoutLargeStyle;
        public static final int collapsingToolbarLayoutMediumSize = com.dalvevo.util.R.attr.collapsingToolbarLayoutMediumSize;
        public static final int collapsingToolbarLayoutMediumStyle = com.dalvevo.util.R.attr.collapsingToolbarLayoutMediumStyle;
        public static final int collapsingToolbarLayoutStyle = com.dalvevo.util.R.attr.collapsingToolbarLayoutStyle;
        public static final int colorContainer = com.dalvevo.util.R.attr.colorContainer;
        public static final int colorErrorContainer = com.dalvevo.util.R.attr.colorErrorContainer;
        public static final int colorOnBackground = com.dalvevo.util.R.attr.colorOnBackground;
        public static final int colorOnContainer = com.dalvevo.util.R.attr.colorOnContainer;
        public static final int colorOnError = com.dalvevo.util.R.attr.colorOnError;
        public static final int colorOnErrorContainer = com.dalvevo.util.R.attr.colorOnErrorContainer;
        public static final int colorOnPrimary = com.dalvevo.util.R.attr.colorOnPrimary;
        public static final int colorOnPrimaryContainer = com.dalvevo.util.R.attr.colorOnPrimaryContainer;
        public static final int colorOnPrimarySurface = com.dalvevo.util.R.attr.colorOnPrimarySurface;
        public static final int colorOnSecondary = com.dalvevo.util.R.attr.colorOnSecondary;
        public static final int colorOnSecondaryContainer = com.dalvevo.util.R.attr.colorOnSecondaryContainer;
        public static final int colorOnSurface = com.dalvevo.util.R.attr.colorOnSurface;
        public static final int colorOnSurfaceInverse = com.dalvevo.util.R.attr.colorOnSurfaceInverse;
        public static final int colorOnSurfaceVariant = com.dalvevo.util.R.attr.colorOnSurfaceVariant;
        public static final int colorOnTertiary = com.dalvevo.util.R.attr.colorOnTertiary;
        public static final int colorOnTertiaryContainer = com.dalvevo.util.R.attr.colorOnTertiaryContainer;
        public static final int colorOutline = com.dalvevo.util.R.attr.colorOutline;
        public static final int colorPrimaryContainer = com.dalvevo.util.R.attr.colorPrimaryContainer;
        public static final int colorPrimaryInverse = com.dalvevo.util.R.attr.colorPrimaryInverse;
        public static final int colorPrimarySurface = com.dalvevo.util.R.attr.colorPrimarySurface;
        public static final int colorPrimaryVariant = com.dalvevo.util.R.attr.colorPrimaryVariant;
    }

    public static final class bool {
        public static final int mtrl_btn_textappearance_all_caps = com.dalvevo.util.R.bool.mtrl_btn_textappearance_all_caps;
    }
}
