/*
 * Holds plain int constants, int arrays of literal numbers and copies of R.styleable entries, and
 * computes nothing. Every field is public, static and non-final, so the R copies are taken once at
 * class initialization and any caller can reassign a field.
 */
package app.di;

import app.R;

public abstract class ThemeAttrIds {
   /**
    * valueA through valueG hold 2 to 8, the same numbers as the fields two through eight below, so
    * both names compare equal.
    */
   public static int valueA = 2;
   public static int valueB = 3;
   public static int valueC = 4;
   public static int valueD = 5;
   public static int valueE = 6;
   public static int valueF = 7;
   public static int valueG = 8;
   /**
    * unset and defaultValue both hold 0, and one and firstValue both hold 1, so code comparing
    * against these fields cannot tell the pairs apart. flagLow and flagHigh are the consecutive
    * values 32 and 33.
    */
   public static int unset = 0;
   public static int one = 1;
   public static int two = 2;
   public static int three = 3;
   public static int four = 4;
   public static int five = 5;
   public static int six = 6;
   public static int seven = 7;
   public static int eight = 8;
   public static int flagLow = 32;
   public static int flagHigh = 33;
   public static int defaultValue = 0;
   public static int firstValue = 1;
   /**
    * Every literal array here is in strictly ascending order. attrIdsPrimary has 9 consecutive
    * entries, attrIdsColor 4 and attrIdsSize 2.
    */
   public static int[] attrIdsPrimary = new int[]{2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005};
   public static int[] attrIdsColor = new int[]{2130968619, 2130968620, 2130968621, 2130968622};
   public static int[] attrIdsSize = new int[]{2130969054, 2130969055};
   public static int[] attrIdsShape = new int[]{2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246};
   public static int[] attrIdsText = new int[]{2130969440, 2130969441};
   /**
    * attrIdsTheme has 34 ascending entries and is not contiguous: a run of 8, two single values, a
    * run of 21, then three more.
    */
   public static int[] attrIdsTheme = new int[]{2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968943, 2130969621, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130970028, 2130970078, 2130970079};
   /**
    * attrIdsLayout has 21 ascending entries, with gaps after the first two.
    */
   public static int[] attrIdsLayout = new int[]{2130969582, 2130969585, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606};
   public static int[] attrIdsIcon = new int[]{2130969701, 2130969702};
   public static int[] attrIdsMargin = new int[]{2130969799, 2130969800};
   public static int[] attrIdsPadding = new int[]{2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852};
   public static int[] attrIdsStroke = new int[]{2130970100, 2130970101};
   public static int[] attrIdsRadius = new int[]{2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860};
   /**
    * attrIdsElevation has 9 ascending entries with gaps; attrIdsShape, attrIdsPadding and
    * attrIdsRadius above are contiguous runs of 10, 7 and 8.
    */
   public static int[] attrIdsElevation = new int[]{2130968965, 2130968966, 2130968967, 2130968968, 2130968975, 2130968976, 2130968978, 2130968980, 2130968981};
   /**
    * Unlike the literal arrays above, these fields read R.styleable when the class initializes, so
    * they follow whatever values R holds in the same build.
    */
   public static int[] VectorSupportTextView = R.styleable.VectorSupportTextView;
   public static int VectorSupportTextView_drawableBottom = R.styleable.VectorSupportTextView_drawableBottom;
   public static int VectorSupportTextView_drawableBottomSize = R.styleable.VectorSupportTextView_drawableBottomSize;
   public static int VectorSupportTextView_drawableEnd = R.styleable.VectorSupportTextView_drawableEnd;
   public static int VectorSupportTextView_drawableEndSize = R.styleable.VectorSupportTextView_drawableEndSize;
   public static int VectorSupportTextView_drawableStart = R.styleable.VectorSupportTextView_drawableStart;
   public static int VectorSupportTextView_drawableStartSize = R.styleable.VectorSupportTextView_drawableStartSize;
   public static int VectorSupportTextView_drawableTint = R.styleable.VectorSupportTextView_drawableTint;
   public static int VectorSupportTextView_drawableTop = R.styleable.VectorSupportTextView_drawableTop;
   public static int VectorSupportTextView_drawableTopSize = R.styleable.VectorSupportTextView_drawableTopSize;
   /**
    * The last three fields come from the RouteArrow and MapPopup styleables rather than
    * VectorSupportTextView.
    */
   public static int arrowCasingColor = R.styleable.RouteArrow_arrowCasingColor;
   public static int arrowColor = R.styleable.RouteArrow_arrowColor;
   public static int[] popupAttrs = R.styleable.MapPopup;
}
