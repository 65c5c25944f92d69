package app.di;

/** Resource ids, each field named after the value it holds. */
public abstract class StringIds {
	/**
	 * Values lie between 2131886108 (0x7F12001C) and 2131886535 (0x7F1201C7), sharing the upper 16
	 * bits 0x7F12. The fields are static but not final, so they are not compile-time constants and
	 * cannot be switch case labels. Any assignment to one breaks the match between its name and
	 * its value.
	 */
	public static int ID_2131886108 = 2131886108;
	public static int ID_2131886109 = 2131886109;
	public static int ID_2131886110 = 2131886110;
	/**
	 * Gaps are normal here: no field holds 2131886111 or 2131886112, so ids cannot be derived by
	 * offset from a neighbour. Each name repeats its value and Java forbids duplicate names, so no
	 * two fields share a value.
	 */
	public static int ID_2131886113 = 2131886113;
	public static int ID_2131886117 = 2131886117;
	public static int ID_2131886131 = 2131886131;
	public static int ID_2131886135 = 2131886135;
	public static int ID_2131886167 = 2131886167;
	public static int ID_2131886172 = 2131886172;
	public static int ID_2131886177 = 2131886177;
	public static int ID_2131886178 = 2131886178;
	public static int ID_2131886181 = 2131886181;
	public static int ID_2131886189 = 2131886189;
	public static int ID_2131886191 = 2131886191;
	public static int ID_2131886193 = 2131886193;
	public static int ID_2131886194 = 2131886194;
	public static int ID_2131886196 = 2131886196;
	public static int ID_2131886197 = 2131886197;
	public static int ID_2131886198 = 2131886198;
	public static int ID_2131886206 = 2131886206;
	public static int ID_2131886207 = 2131886207;
	public static int ID_2131886210 = 2131886210;
	public static int ID_2131886211 = 2131886211;
	public static int ID_2131886239 = 2131886239;
	public static int ID_2131886240 = 2131886240;
	public static int ID_2131886243 = 2131886243;
	public static int ID_2131886253 = 2131886253;
	public static int ID_2131886255 = 2131886255;
	public static int ID_2131886256 = 2131886256;
	public static int ID_2131886257 = 2131886257;
	public static int ID_2131886258 = 2131886258;
	public static int ID_2131886273 = 2131886273;
	public static int ID_2131886274 = 2131886274;
	public static int ID_2131886275 = 2131886275;
	public static int ID_2131886280 = 2131886280;
	public static int ID_2131886282 = 2131886282;
	public static int ID_2131886283 = 2131886283;
	public static int ID_2131886321 = 2131886321;
	public static int ID_2131886322 = 2131886322;
	public static int ID_2131886323 = 2131886323;
	public static int ID_2131886324 = 2131886324;
	public static int ID_2131886325 = 2131886325;
	public static int ID_2131886327 = 2131886327;
	public static int ID_2131886328 = 2131886328;
	public static int ID_2131886368 = 2131886368;
	public static int ID_2131886369 = 2131886369;
	public static int ID_2131886370 = 2131886370;
	public static int ID_2131886373 = 2131886373;
	public static int ID_2131886376 = 2131886376;
	public static int ID_2131886378 = 2131886378;
	public static int ID_2131886379 = 2131886379;
	public static int ID_2131886381 = 2131886381;
	public static int ID_2131886446 = 2131886446;
	public static int ID_2131886449 = 2131886449;
	public static int ID_2131886454 = 2131886454;
	public static int ID_2131886456 = 2131886456;
	public static int ID_2131886458 = 2131886458;
	public static int ID_2131886461 = 2131886461;
	public static int ID_2131886462 = 2131886462;
	public static int ID_2131886463 = 2131886463;
	public static int ID_2131886465 = 2131886465;
	public static int ID_2131886466 = 2131886466;
	public static int ID_2131886467 = 2131886467;
	public static int ID_2131886469 = 2131886469;
	public static int ID_2131886472 = 2131886472;
	public static int ID_2131886473 = 2131886473;
	public static int ID_2131886475 = 2131886475;
	public static int ID_2131886476 = 2131886476;
	public static int ID_2131886477 = 2131886477;
	public static int ID_2131886478 = 2131886478;
	public static int ID_2131886480 = 2131886480;
	public static int ID_2131886482 = 2131886482;
	public static int ID_2131886484 = 2131886484;
	public static int ID_2131886488 = 2131886488;
	public static int ID_2131886490 = 2131886490;
	public static int ID_2131886491 = 2131886491;
	public static int ID_2131886492 = 2131886492;
	public static int ID_2131886495 = 2131886495;
	/**
	 * From here the order stops being ascending, and two sorted runs alternate field by field. One
	 * run continues 2131886383, 2131886385, 2131886388 and fills the gap between 2131886381 and
	 * 2131886446 above. The other runs 2131886496, 2131886497, 2131886498 upward. After
	 * ID_2131886535 only the lower run goes on, ending at 2131886444, so code needing numeric
	 * order must sort the values.
	 */
	public static int ID_2131886383 = 2131886383;
	public static int ID_2131886496 = 2131886496;
	public static int ID_2131886385 = 2131886385;
	public static int ID_2131886497 = 2131886497;
	public static int ID_2131886388 = 2131886388;
	public static int ID_2131886498 = 2131886498;
	public static int ID_2131886390 = 2131886390;
	public static int ID_2131886499 = 2131886499;
	public static int ID_2131886392 = 2131886392;
	public static int ID_2131886509 = 2131886509;
	public static int ID_2131886395 = 2131886395;
	public static int ID_2131886510 = 2131886510;
	public static int ID_2131886396 = 2131886396;
	public static int ID_2131886511 = 2131886511;
	public static int ID_2131886402 = 2131886402;
	public static int ID_2131886513 = 2131886513;
	public static int ID_2131886403 = 2131886403;
	public static int ID_2131886518 = 2131886518;
	public static int ID_2131886404 = 2131886404;
	public static int ID_2131886519 = 2131886519;
	public static int ID_2131886405 = 2131886405;
	public static int ID_2131886521 = 2131886521;
	public static int ID_2131886406 = 2131886406;
	public static int ID_2131886523 = 2131886523;
	public static int ID_2131886419 = 2131886419;
	public static int ID_2131886525 = 2131886525;
	public static int ID_2131886421 = 2131886421;
	public static int ID_2131886526 = 2131886526;
	public static int ID_2131886422 = 2131886422;
	public static int ID_2131886527 = 2131886527;
	public static int ID_2131886424 = 2131886424;
	public static int ID_2131886528 = 2131886528;
	public static int ID_2131886425 = 2131886425;
	public static int ID_2131886529 = 2131886529;
	public static int ID_2131886428 = 2131886428;
	public static int ID_2131886530 = 2131886530;
	public static int ID_2131886432 = 2131886432;
	public static int ID_2131886531 = 2131886531;
	public static int ID_2131886433 = 2131886433;
	public static int ID_2131886532 = 2131886532;
	public static int ID_2131886434 = 2131886434;
	public static int ID_2131886534 = 2131886534;
	public static int ID_2131886439 = 2131886439;
	public static int ID_2131886535 = 2131886535;
	public static int ID_2131886440 = 2131886440;
	public static int ID_2131886441 = 2131886441;
	public static int ID_2131886443 = 2131886443;
	public static int ID_2131886444 = 2131886444;
}
