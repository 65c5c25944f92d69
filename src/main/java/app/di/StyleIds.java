/*
 * Holds style resource ids as static int fields, some as literals equal to their names and some
 * copied from R.style at class initialisation.
 */
package app.di;

import app.R;

/** Resource ids, each field named after the value it holds. */
public abstract class StyleIds {
	public static int ID_2131951889 = 2131951889;
	public static int ID_2131951895 = 2131951895;
	public static int ID_2131951896 = 2131951896;
	public static int ID_2131951910 = 2131951910;
	public static int ID_2131952353 = 2131952353;
	public static int ID_2131952354 = 2131952354;
	/**
	 * Several names share one style: DialogAnimation and dialog_animation, popupStyle and
	 * instructionPopup, and RouteArrow and routeArrowStyle.
	 */
	public static int DialogAnimation = R.style.DialogAnimation;
	public static int DownloadDialog = R.style.DownloadDialog;
	public static int RouteArrow = R.style.RouteArrow;
	public static int dialog_animation = R.style.DialogAnimation;
	public static int instructionPopup = R.style.MapPopup;
	public static int popupStyle = R.style.MapPopup;
	public static int routeArrowStyle = R.style.RouteArrow;
}
