package app.di;

import app.R;

/** Resource ids, each field named after the value it holds. */
public abstract class DimenIds2 {
	/**
	 * The upper 16 bits are 0x7F11; for example, 2131820546 is 0x7F110002.
	 */
	public static int ID_2131820546 = 2131820546;
	public static int ID_2131820567 = 2131820567;
	public static int ID_2131820570 = 2131820570;
	public static int defaultSound = R.raw.sound1;
}
