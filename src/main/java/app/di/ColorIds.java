package app.di;

import app.R;

public abstract class ColorIds {
	public static int mapStyleDialog = R.array.map_styles;
}
