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
}
