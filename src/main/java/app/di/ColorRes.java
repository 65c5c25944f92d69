package app.di;

import app.R;

public abstract class ColorRes {
	public static int ERROR = R.color.snackbar_error;
	public static int SUCCESS = R.color.snackbar_success;
	public static int WARNING = R.color.snackbar_warning;
	public static int route_arrow = R.color.route_arrow;
	public static int route_arrow_casing = R.color.route_arrow_casing;
	public static int search_default_background = R.color.search_default_background;
	public static int search_focused_background = R.color.search_focused_background;
	public static int terms_background = R.color.terms_background;
}
