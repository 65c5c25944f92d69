/*
 * Holds layout resource ids as static int fields on an abstract class that is never instantiated
 * here. The ID_ fields carry literal numbers equal to their names, while the named fields copy
 * their values from the generated R.layout class when this class is first initialised. Callers
 * read the fields directly, so every lookup sees whatever value the field holds at that moment.
 */
package app.di;

import app.R;

/** Resource ids, each field named after the value it holds. */
public abstract class LayoutIds {
	/**
	 * Each ID_ field is initialised with the same number that appears in its name, so renaming or
	 * retyping one must keep the two in step. The fields are not final, so they are not
	 * compile-time constants and cannot serve as switch case labels, and any code that assigns one
	 * changes what every reader sees.
	 */
	public static int ID_2131623964 = 2131623964;
	public static int ID_2131623965 = 2131623965;
	public static int ID_2131623966 = 2131623966;
	public static int ID_2131623967 = 2131623967;
	public static int ID_2131623969 = 2131623969;
	public static int ID_2131623970 = 2131623970;
	public static int ID_2131623971 = 2131623971;
	public static int ID_2131623972 = 2131623972;
	public static int ID_2131623973 = 2131623973;
	public static int ID_2131623974 = 2131623974;
	public static int ID_2131623976 = 2131623976;
	/**
	 * The numeric run skips values (for example, no field holds a number between ID_2131623976 and
	 * ID_2131623999), so an id here cannot be found by counting on from a neighbouring field.
	 */
	public static int ID_2131623999 = 2131623999;
	public static int ID_2131624000 = 2131624000;
	public static int ID_2131624001 = 2131624001;
	public static int ID_2131624002 = 2131624002;
	public static int ID_2131624003 = 2131624003;
	public static int ID_2131624004 = 2131624004;
	public static int ID_2131624005 = 2131624005;
	public static int ID_2131624006 = 2131624006;
	public static int ID_2131624007 = 2131624007;
	public static int ID_2131624009 = 2131624009;
	public static int ID_2131624010 = 2131624010;
	public static int ID_2131624011 = 2131624011;
	public static int ID_2131624012 = 2131624012;
	public static int ID_2131624014 = 2131624014;
	public static int ID_2131624016 = 2131624016;
	public static int ID_2131624017 = 2131624017;
	public static int ID_2131624018 = 2131624018;
	public static int ID_2131624019 = 2131624019;
	public static int ID_2131624026 = 2131624026;
	public static int ID_2131624027 = 2131624027;
	public static int ID_2131624028 = 2131624028;
	public static int ID_2131624030 = 2131624030;
	public static int ID_2131624031 = 2131624031;
	public static int ID_2131624032 = 2131624032;
	public static int ID_2131624034 = 2131624034;
	public static int ID_2131624036 = 2131624036;
	public static int ID_2131624108 = 2131624108;
	public static int ID_2131624122 = 2131624122;
	public static int ID_2131624123 = 2131624123;
	public static int ID_2131624146 = 2131624146;
	public static int ID_2131624147 = 2131624147;
	/**
	 * From here on each value is read from R.layout at class initialisation, so it follows the
	 * resource build rather than a literal. A field's name does not always match its resource
	 * name: for example, cardItem holds card_item_layout while card_item holds card_item.
	 */
	public static int SNACKBAR_MESSAGE = R.layout.snackbar_message;
	public static int cardItem = R.layout.card_item_layout;
	public static int card_item = R.layout.card_item;
	public static int dialog_active_otp = R.layout.dialog_active_otp;
	public static int dialog_download_progress = R.layout.dialog_download_progress;
	public static int dialog_force_update = R.layout.dialog_force_update;
	public static int dialog_load_error = R.layout.dialog_load_error;
	public static int dialog_optional_update = R.layout.dialog_optional_update;
	public static int dialog_phone_otp = R.layout.dialog_phone_otp;
	public static int dialog_terms = R.layout.dialog_terms;
	public static int dialog_verify_otp = R.layout.dialog_verify_otp;
	public static int frame_image = R.layout.frame_image;
	public static int frame_image_item = R.layout.frame_image_item;
	public static int icon_label = R.layout.icon_label;
	public static int item_place = R.layout.item_place;
	public static int mapList = R.layout.map_list;
	public static int mapNavigation = R.layout.map_navigation;
	public static int map_screen = R.layout.map_screen;
	public static int materialCardLayout = R.layout.material_card_layout;
	public static int motionForm = R.layout.motion_form;
	public static int placeItem = R.layout.place_item;
	public static int profile_form = R.layout.profile_form;
	public static int rangeSeekBarLayout = R.layout.range_seek_bar_layout;
	public static int recyclerPage = R.layout.recycler_page;
	public static int refreshList = R.layout.refresh_list;
	public static int reportItem = R.layout.report_item;
	public static int segmentedPanel = R.layout.segmented_panel;
	public static int settingsPanel = R.layout.settings_panel;
	public static int subtitle_text = R.layout.subtitle_text;
	public static int tickSeekBarLayout = R.layout.tick_seek_bar_layout;
	public static int title_text = R.layout.title_text;
	public static int twoImageLayout = R.layout.two_image_layout;
	public static int web_page = R.layout.web_page;
}
