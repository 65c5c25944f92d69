package app.di;

/** Resource ids, each field named after the value it holds. */
public abstract class WidgetIds {
	/**
	 * These fields are static but not final, so none is a constant variable. Callers read the
	 * current value at run time instead of having it inlined, and no field can serve as a switch
	 * case label or an annotation value. Any code that assigns one changes what every later reader
	 * sees, and that field's name then no longer matches its value.
	 */
	public static int ID_2131427471 = 2131427471;
	/**
	 * In hex 2131427660 is 0x7F0B014C. Every value in this class lies between 0x7F0B004F and
	 * 0x7F0B03F5, so all share the upper 16 bits 0x7F0B. In Android's id layout those bits hold
	 * the package and type bytes, and the low 16 bits hold the entry.
	 */
	public static int ID_2131427660 = 2131427660;
	/**
	 * Each name spells its value, and Java rejects duplicate field names. So no two fields here
	 * can hold the same value while names and values stay in step. A new id whose name already
	 * exists will not compile.
	 */
	public static int ID_2131427755 = 2131427755;
	/**
	 * The initializers run in textual order when the class is first initialized. None of them
	 * reads another field, so reordering or inserting declarations changes no value.
	 */
	public static int ID_2131427901 = 2131427901;
	/**
	 * The ranges of the id classes in this package do not overlap. These values lie in 2131427407
	 * to 2131428341, while LayoutIds, DimenIds2, StringIds and StyleIds hold only values of
	 * 2131623964 or more. A value alone therefore tells which of these classes declares it.
	 */
	public static int ID_2131428034 = 2131428034;
	public static int ID_2131428185 = 2131428185;
	public static int ID_2131428240 = 2131428240;
	public static int ID_2131428310 = 2131428310;
	/**
	 * This field continues the run begun by ID_2131427471. Reading the first field of each
	 * following group gives 2131427471, 2131427472, 2131427473, 2131427474, and so on. The values
	 * form one sorted sequence laid out column by column rather than in declaration order, so code
	 * that needs numeric order must sort the values itself.
	 */
	public static int ID_2131427472 = 2131427472;
	public static int ID_2131427661 = 2131427661;
	public static int ID_2131427756 = 2131427756;
	public static int ID_2131427909 = 2131427909;
	public static int ID_2131428035 = 2131428035;
	public static int ID_2131428186 = 2131428186;
	public static int ID_2131428241 = 2131428241;
	public static int ID_2131428311 = 2131428311;
	public static int ID_2131427473 = 2131427473;
	public static int ID_2131427673 = 2131427673;
	public static int ID_2131427757 = 2131427757;
	public static int ID_2131427918 = 2131427918;
	public static int ID_2131428036 = 2131428036;
	public static int ID_2131428187 = 2131428187;
	public static int ID_2131428242 = 2131428242;
	public static int ID_2131428312 = 2131428312;
	public static int ID_2131427474 = 2131427474;
	public static int ID_2131427675 = 2131427675;
	public static int ID_2131427766 = 2131427766;
	public static int ID_2131427920 = 2131427920;
	public static int ID_2131428037 = 2131428037;
	public static int ID_2131428188 = 2131428188;
	public static int ID_2131428243 = 2131428243;
	public static int ID_2131428313 = 2131428313;
	public static int ID_2131427475 = 2131427475;
	public static int ID_2131427685 = 2131427685;
	public static int ID_2131427767 = 2131427767;
	public static int ID_2131427923 = 2131427923;
	public static int ID_2131428046 = 2131428046;
	public static int ID_2131428189 = 2131428189;
	public static int ID_2131428245 = 2131428245;
	public static int ID_2131428314 = 2131428314;
	/**
	 * Values are not contiguous. The previous id in this run is 2131427475 and this one is
	 * 2131427477, with no field for 2131427476. An id cannot be derived by adding an offset to a
	 * neighbour; each must be declared with its own value.
	 */
	public static int ID_2131427477 = 2131427477;
	public static int ID_2131427686 = 2131427686;
	public static int ID_2131427768 = 2131427768;
	public static int ID_2131427927 = 2131427927;
	public static int ID_2131428059 = 2131428059;
	public static int ID_2131428190 = 2131428190;
	public static int ID_2131428246 = 2131428246;
	public static int ID_2131428316 = 2131428316;
	public static int ID_2131427481 = 2131427481;
	public static int ID_2131427688 = 2131427688;
	public static int ID_2131427769 = 2131427769;
	public static int ID_2131427928 = 2131427928;
	public static int ID_2131428062 = 2131428062;
	public static int ID_2131428191 = 2131428191;
	public static int ID_2131428247 = 2131428247;
	public static int ID_2131428317 = 2131428317;
	public static int ID_2131427484 = 2131427484;
	public static int ID_2131427689 = 2131427689;
	public static int ID_2131427770 = 2131427770;
	public static int ID_2131427943 = 2131427943;
	public static int ID_2131428073 = 2131428073;
	public static int ID_2131428192 = 2131428192;
	public static int ID_2131428248 = 2131428248;
	public static int ID_2131428326 = 2131428326;
	public static int ID_2131427485 = 2131427485;
	public static int ID_2131427690 = 2131427690;
	public static int ID_2131427772 = 2131427772;
	public static int ID_2131427952 = 2131427952;
	public static int ID_2131428075 = 2131428075;
	public static int ID_2131428193 = 2131428193;
	public static int ID_2131428249 = 2131428249;
	public static int ID_2131428338 = 2131428338;
	public static int ID_2131427505 = 2131427505;
	public static int ID_2131427691 = 2131427691;
	public static int ID_2131427773 = 2131427773;
	public static int ID_2131427953 = 2131427953;
	public static int ID_2131428078 = 2131428078;
	public static int ID_2131428194 = 2131428194;
	public static int ID_2131428250 = 2131428250;
	public static int ID_2131428339 = 2131428339;
	public static int ID_2131427518 = 2131427518;
	public static int ID_2131427692 = 2131427692;
	public static int ID_2131427774 = 2131427774;
	public static int ID_2131427954 = 2131427954;
	public static int ID_2131428087 = 2131428087;
	public static int ID_2131428195 = 2131428195;
	public static int ID_2131428251 = 2131428251;
	public static int ID_2131428340 = 2131428340;
	public static int ID_2131427519 = 2131427519;
	public static int ID_2131427693 = 2131427693;
	public static int ID_2131427775 = 2131427775;
	public static int ID_2131427955 = 2131427955;
	public static int ID_2131428088 = 2131428088;
	public static int ID_2131428196 = 2131428196;
	public static int ID_2131428252 = 2131428252;
	/**
	 * This is the largest value in the class, 2131428341 (0x7F0B03F5). All values are positive and
	 * below Integer.MAX_VALUE, 2147483647, so they compare and sort the same whether treated as
	 * signed or unsigned ints.
	 */
	public static int ID_2131428341 = 2131428341;
	/**
	 * From here through ID_2131428273 the fields come in groups of seven rather than eight, so the
	 * column pattern shifts. This affects only how the list reads, not any value.
	 */
	public static int ID_2131427520 = 2131427520;
	public static int ID_2131427694 = 2131427694;
	public static int ID_2131427776 = 2131427776;
	public static int ID_2131427956 = 2131427956;
	public static int ID_2131428089 = 2131428089;
	public static int ID_2131428197 = 2131428197;
	public static int ID_2131428258 = 2131428258;
	public static int ID_2131427532 = 2131427532;
	public static int ID_2131427698 = 2131427698;
	public static int ID_2131427778 = 2131427778;
	public static int ID_2131427959 = 2131427959;
	public static int ID_2131428090 = 2131428090;
	public static int ID_2131428199 = 2131428199;
	public static int ID_2131428259 = 2131428259;
	public static int ID_2131427537 = 2131427537;
	public static int ID_2131427700 = 2131427700;
	public static int ID_2131427779 = 2131427779;
	public static int ID_2131427962 = 2131427962;
	public static int ID_2131428091 = 2131428091;
	public static int ID_2131428200 = 2131428200;
	public static int ID_2131428260 = 2131428260;
	public static int ID_2131427538 = 2131427538;
	public static int ID_2131427701 = 2131427701;
	public static int ID_2131427780 = 2131427780;
	public static int ID_2131427964 = 2131427964;
	public static int ID_2131428092 = 2131428092;
	public static int ID_2131428201 = 2131428201;
	public static int ID_2131428262 = 2131428262;
	public static int ID_2131427539 = 2131427539;
	public static int ID_2131427702 = 2131427702;
	public static int ID_2131427781 = 2131427781;
	public static int ID_2131427965 = 2131427965;
	public static int ID_2131428093 = 2131428093;
	public static int ID_2131428202 = 2131428202;
	public static int ID_2131428263 = 2131428263;
	public static int ID_2131427540 = 2131427540;
	public static int ID_2131427703 = 2131427703;
	public static int ID_2131427782 = 2131427782;
	public static int ID_2131427966 = 2131427966;
	public static int ID_2131428094 = 2131428094;
	public static int ID_2131428203 = 2131428203;
	public static int ID_2131428264 = 2131428264;
	public static int ID_2131427542 = 2131427542;
	public static int ID_2131427705 = 2131427705;
	public static int ID_2131427783 = 2131427783;
	public static int ID_2131427967 = 2131427967;
	public static int ID_2131428095 = 2131428095;
	public static int ID_2131428204 = 2131428204;
	public static int ID_2131428266 = 2131428266;
	public static int ID_2131427545 = 2131427545;
	public static int ID_2131427706 = 2131427706;
	public static int ID_2131427784 = 2131427784;
	public static int ID_2131427968 = 2131427968;
	public static int ID_2131428096 = 2131428096;
	public static int ID_2131428205 = 2131428205;
	public static int ID_2131428267 = 2131428267;
	public static int ID_2131427559 = 2131427559;
	public static int ID_2131427707 = 2131427707;
	public static int ID_2131427785 = 2131427785;
	public static int ID_2131427969 = 2131427969;
	public static int ID_2131428097 = 2131428097;
	public static int ID_2131428206 = 2131428206;
	public static int ID_2131428268 = 2131428268;
	public static int ID_2131427563 = 2131427563;
	public static int ID_2131427708 = 2131427708;
	public static int ID_2131427786 = 2131427786;
	public static int ID_2131427972 = 2131427972;
	public static int ID_2131428112 = 2131428112;
	public static int ID_2131428207 = 2131428207;
	public static int ID_2131428269 = 2131428269;
	public static int ID_2131427569 = 2131427569;
	public static int ID_2131427709 = 2131427709;
	public static int ID_2131427787 = 2131427787;
	public static int ID_2131427973 = 2131427973;
	public static int ID_2131428122 = 2131428122;
	public static int ID_2131428208 = 2131428208;
	public static int ID_2131428270 = 2131428270;
	public static int ID_2131427570 = 2131427570;
	public static int ID_2131427711 = 2131427711;
	public static int ID_2131427790 = 2131427790;
	public static int ID_2131427982 = 2131427982;
	public static int ID_2131428123 = 2131428123;
	public static int ID_2131428209 = 2131428209;
	public static int ID_2131428271 = 2131428271;
	public static int ID_2131427592 = 2131427592;
	public static int ID_2131427712 = 2131427712;
	public static int ID_2131427791 = 2131427791;
	public static int ID_2131427983 = 2131427983;
	public static int ID_2131428127 = 2131428127;
	public static int ID_2131428210 = 2131428210;
	public static int ID_2131428272 = 2131428272;
	public static int ID_2131427594 = 2131427594;
	public static int ID_2131427713 = 2131427713;
	public static int ID_2131427792 = 2131427792;
	public static int ID_2131427984 = 2131427984;
	public static int ID_2131428130 = 2131428130;
	public static int ID_2131428211 = 2131428211;
	public static int ID_2131428273 = 2131428273;
	/**
	 * This is the smallest value in the class, 2131427407 (0x7F0B004F), although it sits partway
	 * down. Its column runs 2131427407, 2131427422, 2131427430 and on to 2131427470 in the last
	 * group. It then wraps to 2131427471 in the first group, which is where the sorted sequence
	 * continues.
	 */
	public static int ID_2131427407 = 2131427407;
	public static int ID_2131427595 = 2131427595;
	public static int ID_2131427714 = 2131427714;
	public static int ID_2131427793 = 2131427793;
	public static int ID_2131427985 = 2131427985;
	public static int ID_2131428131 = 2131428131;
	public static int ID_2131428212 = 2131428212;
	public static int ID_2131428274 = 2131428274;
	public static int ID_2131427422 = 2131427422;
	public static int ID_2131427598 = 2131427598;
	public static int ID_2131427715 = 2131427715;
	public static int ID_2131427794 = 2131427794;
	public static int ID_2131427986 = 2131427986;
	public static int ID_2131428132 = 2131428132;
	public static int ID_2131428213 = 2131428213;
	public static int ID_2131428275 = 2131428275;
	public static int ID_2131427430 = 2131427430;
	public static int ID_2131427601 = 2131427601;
	public static int ID_2131427726 = 2131427726;
	public static int ID_2131427796 = 2131427796;
	public static int ID_2131427987 = 2131427987;
	public static int ID_2131428133 = 2131428133;
	public static int ID_2131428214 = 2131428214;
	public static int ID_2131428279 = 2131428279;
	public static int ID_2131427434 = 2131427434;
	public static int ID_2131427610 = 2131427610;
	public static int ID_2131427727 = 2131427727;
	public static int ID_2131427797 = 2131427797;
	public static int ID_2131427988 = 2131427988;
	public static int ID_2131428134 = 2131428134;
	public static int ID_2131428215 = 2131428215;
	public static int ID_2131428280 = 2131428280;
	public static int ID_2131427435 = 2131427435;
	public static int ID_2131427626 = 2131427626;
	public static int ID_2131427728 = 2131427728;
	public static int ID_2131427798 = 2131427798;
	public static int ID_2131427989 = 2131427989;
	public static int ID_2131428136 = 2131428136;
	public static int ID_2131428216 = 2131428216;
	public static int ID_2131428281 = 2131428281;
	public static int ID_2131427444 = 2131427444;
	public static int ID_2131427627 = 2131427627;
	public static int ID_2131427729 = 2131427729;
	public static int ID_2131427799 = 2131427799;
	public static int ID_2131427991 = 2131427991;
	public static int ID_2131428137 = 2131428137;
	public static int ID_2131428217 = 2131428217;
	public static int ID_2131428282 = 2131428282;
	public static int ID_2131427449 = 2131427449;
	public static int ID_2131427628 = 2131427628;
	public static int ID_2131427730 = 2131427730;
	public static int ID_2131427800 = 2131427800;
	public static int ID_2131427992 = 2131427992;
	public static int ID_2131428138 = 2131428138;
	public static int ID_2131428218 = 2131428218;
	public static int ID_2131428285 = 2131428285;
	public static int ID_2131427450 = 2131427450;
	public static int ID_2131427633 = 2131427633;
	public static int ID_2131427731 = 2131427731;
	public static int ID_2131427803 = 2131427803;
	public static int ID_2131427993 = 2131427993;
	public static int ID_2131428139 = 2131428139;
	public static int ID_2131428219 = 2131428219;
	public static int ID_2131428286 = 2131428286;
	public static int ID_2131427451 = 2131427451;
	public static int ID_2131427634 = 2131427634;
	public static int ID_2131427732 = 2131427732;
	public static int ID_2131427804 = 2131427804;
	public static int ID_2131427994 = 2131427994;
	public static int ID_2131428140 = 2131428140;
	public static int ID_2131428221 = 2131428221;
	public static int ID_2131428287 = 2131428287;
	public static int ID_2131427453 = 2131427453;
	public static int ID_2131427642 = 2131427642;
	public static int ID_2131427733 = 2131427733;
	public static int ID_2131427806 = 2131427806;
	public static int ID_2131427995 = 2131427995;
	public static int ID_2131428141 = 2131428141;
	public static int ID_2131428222 = 2131428222;
	public static int ID_2131428288 = 2131428288;
	public static int ID_2131427454 = 2131427454;
	public static int ID_2131427643 = 2131427643;
	public static int ID_2131427734 = 2131427734;
	public static int ID_2131427807 = 2131427807;
	public static int ID_2131427996 = 2131427996;
	public static int ID_2131428143 = 2131428143;
	public static int ID_2131428223 = 2131428223;
	public static int ID_2131428289 = 2131428289;
	public static int ID_2131427455 = 2131427455;
	public static int ID_2131427644 = 2131427644;
	public static int ID_2131427735 = 2131427735;
	public static int ID_2131427808 = 2131427808;
	public static int ID_2131427997 = 2131427997;
	public static int ID_2131428169 = 2131428169;
	public static int ID_2131428224 = 2131428224;
	public static int ID_2131428290 = 2131428290;
	public static int ID_2131427457 = 2131427457;
	public static int ID_2131427646 = 2131427646;
	public static int ID_2131427736 = 2131427736;
	public static int ID_2131427833 = 2131427833;
	public static int ID_2131428000 = 2131428000;
	public static int ID_2131428170 = 2131428170;
	public static int ID_2131428225 = 2131428225;
	public static int ID_2131428291 = 2131428291;
	public static int ID_2131427458 = 2131427458;
	public static int ID_2131427647 = 2131427647;
	public static int ID_2131427737 = 2131427737;
	public static int ID_2131427834 = 2131427834;
	public static int ID_2131428001 = 2131428001;
	public static int ID_2131428171 = 2131428171;
	public static int ID_2131428226 = 2131428226;
	public static int ID_2131428292 = 2131428292;
	public static int ID_2131427459 = 2131427459;
	public static int ID_2131427648 = 2131427648;
	public static int ID_2131427738 = 2131427738;
	public static int ID_2131427835 = 2131427835;
	public static int ID_2131428002 = 2131428002;
	public static int ID_2131428172 = 2131428172;
	public static int ID_2131428227 = 2131428227;
	public static int ID_2131428293 = 2131428293;
	public static int ID_2131427460 = 2131427460;
	public static int ID_2131427649 = 2131427649;
	public static int ID_2131427739 = 2131427739;
	public static int ID_2131427836 = 2131427836;
	public static int ID_2131428003 = 2131428003;
	public static int ID_2131428174 = 2131428174;
	public static int ID_2131428228 = 2131428228;
	public static int ID_2131428294 = 2131428294;
	public static int ID_2131427461 = 2131427461;
	public static int ID_2131427650 = 2131427650;
	public static int ID_2131427741 = 2131427741;
	public static int ID_2131427858 = 2131427858;
	public static int ID_2131428004 = 2131428004;
	public static int ID_2131428175 = 2131428175;
	public static int ID_2131428229 = 2131428229;
	public static int ID_2131428296 = 2131428296;
	public static int ID_2131427462 = 2131427462;
	public static int ID_2131427651 = 2131427651;
	public static int ID_2131427742 = 2131427742;
	public static int ID_2131427859 = 2131427859;
	public static int ID_2131428012 = 2131428012;
	public static int ID_2131428176 = 2131428176;
	public static int ID_2131428231 = 2131428231;
	public static int ID_2131428297 = 2131428297;
	public static int ID_2131427463 = 2131427463;
	public static int ID_2131427652 = 2131427652;
	public static int ID_2131427743 = 2131427743;
	public static int ID_2131427860 = 2131427860;
	public static int ID_2131428015 = 2131428015;
	public static int ID_2131428177 = 2131428177;
	public static int ID_2131428232 = 2131428232;
	public static int ID_2131428298 = 2131428298;
	public static int ID_2131427464 = 2131427464;
	public static int ID_2131427653 = 2131427653;
	public static int ID_2131427744 = 2131427744;
	public static int ID_2131427861 = 2131427861;
	public static int ID_2131428017 = 2131428017;
	public static int ID_2131428178 = 2131428178;
	public static int ID_2131428233 = 2131428233;
	public static int ID_2131428299 = 2131428299;
	public static int ID_2131427465 = 2131427465;
	public static int ID_2131427654 = 2131427654;
	public static int ID_2131427748 = 2131427748;
	public static int ID_2131427863 = 2131427863;
	public static int ID_2131428018 = 2131428018;
	public static int ID_2131428179 = 2131428179;
	public static int ID_2131428234 = 2131428234;
	public static int ID_2131428300 = 2131428300;
	public static int ID_2131427466 = 2131427466;
	public static int ID_2131427655 = 2131427655;
	public static int ID_2131427750 = 2131427750;
	public static int ID_2131427864 = 2131427864;
	public static int ID_2131428019 = 2131428019;
	public static int ID_2131428180 = 2131428180;
	public static int ID_2131428235 = 2131428235;
	public static int ID_2131428302 = 2131428302;
	public static int ID_2131427467 = 2131427467;
	public static int ID_2131427656 = 2131427656;
	public static int ID_2131427751 = 2131427751;
	public static int ID_2131427865 = 2131427865;
	public static int ID_2131428020 = 2131428020;
	public static int ID_2131428181 = 2131428181;
	public static int ID_2131428236 = 2131428236;
	public static int ID_2131428305 = 2131428305;
	public static int ID_2131427468 = 2131427468;
	public static int ID_2131427657 = 2131427657;
	public static int ID_2131427752 = 2131427752;
	public static int ID_2131427898 = 2131427898;
	public static int ID_2131428031 = 2131428031;
	public static int ID_2131428182 = 2131428182;
	public static int ID_2131428237 = 2131428237;
	public static int ID_2131428307 = 2131428307;
	public static int ID_2131427469 = 2131427469;
	public static int ID_2131427658 = 2131427658;
	public static int ID_2131427753 = 2131427753;
	public static int ID_2131427899 = 2131427899;
	public static int ID_2131428032 = 2131428032;
	public static int ID_2131428183 = 2131428183;
	public static int ID_2131428238 = 2131428238;
	public static int ID_2131428308 = 2131428308;
	public static int ID_2131427470 = 2131427470;
	public static int ID_2131427659 = 2131427659;
	public static int ID_2131427754 = 2131427754;
	public static int ID_2131427900 = 2131427900;
	public static int ID_2131428033 = 2131428033;
	public static int ID_2131428184 = 2131428184;
	public static int ID_2131428239 = 2131428239;
	/**
	 * The class has no methods and is only read through these fields. A new entry can go anywhere
	 * in the body, as long as its name repeats its value exactly, the rule every field here
	 * follows.
	 */
	public static int ID_2131428309 = 2131428309;
}
