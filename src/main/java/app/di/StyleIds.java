package app.di;

/** Resource ids, each field named after the value it holds. */
public abstract class StyleIds {
	/**
	 * The upper 16 bits are 0x7F13; for example, 2131951889 is 0x7F130111. The fields are not
	 * final, so they are not constants.
	 */
	public static int ID_2131951889 = 2131951889;
	public static int ID_2131951895 = 2131951895;
	public static int ID_2131951896 = 2131951896;
	public static int ID_2131951910 = 2131951910;
	public static int ID_2131952353 = 2131952353;
	public static int ID_2131952354 = 2131952354;
}
