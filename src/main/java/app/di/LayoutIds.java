package app.di;

/** Resource ids, each field named after the value it holds. */
public abstract class LayoutIds {
	/**
	 * Values here are declared in ascending order, from 2131623964 (0x7F0E001C) to 2131624147
	 * (0x7F0E00D3), and all share the upper 16 bits 0x7F0E. There are gaps, such as no field for
	 * 2131623968, so an id cannot be computed from its neighbour. The fields are static but not
	 * final, so they are not compile-time constants.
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
}
