package app.di;

import app.R;

public abstract class DimenIds {
	public static int badgeIconSize = R.dimen.badge_icon_size;
	public static int buttonTextSize = R.dimen.button_text_size;
	public static int buttonTextSizeLarge = R.dimen.button_text_size_large;
	public static int carPlayIconTopMargin = R.dimen.car_play_icon_top_margin;
	public static int carPlayLabelTextSize = R.dimen.car_play_label_text_size;
	public static int iconTopMargin = R.dimen.icon_top_margin;
	public static int iconTopMarginNight = R.dimen.icon_top_margin_night;
	public static int item_spacing = R.dimen.item_spacing;
	public static int labelTextSize = R.dimen.label_text_size;
	public static int labelTextSizeLarge = R.dimen.label_text_size_large;
	public static int labelTextSizeNight = R.dimen.label_text_size_night;
	public static int marginTop = R.dimen.margin_top;
	public static int marginTopLarge = R.dimen.margin_top_large;
	public static int margin_horizontal = R.dimen.margin_horizontal;
	public static int margin_vertical = R.dimen.margin_vertical;
	public static int route_item_spacing = R.dimen.route_item_spacing;
	public static int titleTextSize = R.dimen.title_text_size;
	public static int titleTextSizeLandscape = R.dimen.title_text_size_landscape;
	public static int titleTextSizeLarge = R.dimen.title_text_size_large;
	public static int topMargin = R.dimen.top_margin;
	public static int topMarginLandscape = R.dimen.top_margin_landscape;
}
