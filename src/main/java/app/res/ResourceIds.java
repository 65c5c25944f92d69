/*
 * Holds two kinds of static lookup data meant to be read together: int arrays named styleableN,
 * and int position fields named styleableNIndexK that pick one slot of the array with the same N.
 * A reader gets a value as styleableN[styleableNIndexK], so a position field only has meaning with
 * its own array, and the same value often sits at different positions in different arrays. There
 * is no logic here: every field gets its value from a static initializer when the class is first
 * loaded, and every field is public, static and non-final, so a reassignment is seen by all later
 * readers.
 */
package app.res;

// Each styleableNIndexK field is the position K inside the attribute array styleableN.
public abstract class ResourceIds {

   /**
    * styleable26 holds 42 values, so its valid positions run from 0 to 41, and position 31 reads
    * 2130968819. The styleable26 fields are spread over the whole list and leave some slots
    * unnamed, such as 2 and 38. These int fields are not final, so they are not constant
    * expressions: they cannot serve as switch case labels, and each use reads the field's current
    * value.
    */
   public static int styleable26Index31 = 31;
   /**
    * styleable46 holds 17 values at positions 0 to 16, and position 8 reads 2130969197. The same
    * value is position 33 of styleable26 and position 3 of styleable44, so a position taken from
    * one array must not be used to index another.
    */
   public static int styleable46Index8 = 8;
   /**
    * styleable71 holds 21 values at positions 0 to 20, and position 11 reads 2130969211. No fields
    * are declared for positions 17 and 18, so those slots have no named position in this class.
    */
   public static int styleable71Index11 = 11;
   /**
    * styleable79 has just two values, 2130969767 and 2130969770, and this field picks the first.
    * The same two values sit side by side in several larger arrays: at positions 37 and 38 of
    * styleable26, 20 and 21 of styleable23, and 57 and 58 of styleable125.
    */
   public static int styleable79Index0 = 0;
   /**
    * styleable109 holds 10 values, and its fields name every position from 0 to 9; position 7
    * reads 2130968908.
    */
   public static int styleable109Index7 = 7;
   /**
    * styleable125 is the longest array here that has named positions, with 67 values at positions
    * 0 to 66. Its fields name 0 to 56 and 59 to 66. Position 1 reads 16842906, and the unnamed
    * positions 57 and 58 hold the two values of styleable79.
    */
   public static int styleable125Index1 = 1;
   public static int styleable125Index53 = 53;
   public static int styleable26Index32 = 32;
   public static int styleable46Index9 = 9;
   public static int styleable71Index12 = 12;
   public static int styleable79Index1 = 1;
   public static int styleable109Index8 = 8;
   public static int styleable125Index2 = 2;
   public static int styleable125Index54 = 54;
   public static int styleable26Index33 = 33;
   public static int styleable46Index10 = 10;
   public static int styleable71Index13 = 13;
   public static int styleable109Index9 = 9;
   public static int styleable125Index3 = 3;
   public static int styleable125Index55 = 55;
   public static int styleable26Index34 = 34;
   public static int styleable46Index11 = 11;
   public static int styleable71Index14 = 14;
   /**
    * styleable80 and styleable81 differ only in their first value (16843958 against 16842804). So
    * styleable80Index1 and styleable81Index1 both read 16844159, and both Index2 fields read
    * 2130969383.
    */
   public static int styleable80Index0 = 0;
   public static int styleable125Index4 = 4;
   public static int styleable125Index56 = 56;
   public static int styleable26Index35 = 35;
   public static int styleable46Index12 = 12;
   public static int styleable71Index15 = 15;
   public static int styleable80Index1 = 1;
   /**
    * styleable110 holds 11 values, and its fields name 0 to 6, 9 and 10. Positions 0 to 6 hold
    * 2130968889 through 2130968895 in steps of one. Five of those values also fill positions 8 to
    * 12 of styleable25.
    */
   public static int styleable110Index0 = 0;
   public static int styleable125Index5 = 5;
   public static int styleable125Index59 = 59;
   public static int styleable26Index36 = 36;
   public static int styleable46Index15 = 15;
   public static int styleable71Index16 = 16;
   public static int styleable80Index2 = 2;
   public static int styleable110Index1 = 1;
   public static int styleable125Index6 = 6;
   public static int styleable125Index60 = 60;
   public static int styleable26Index37 = 37;
   public static int styleable46Index16 = 16;
   public static int styleable71Index19 = 19;
   public static int styleable110Index2 = 2;
   public static int styleable125Index7 = 7;
   public static int styleable125Index61 = 61;
   public static int styleable26Index39 = 39;
   public static int styleable71Index20 = 20;
   public static int styleable81Index0 = 0;
   public static int styleable110Index3 = 3;
   public static int styleable125Index8 = 8;
   public static int styleable125Index62 = 62;
   public static int styleable26Index40 = 40;
   /**
    * styleable47 holds one value, 2130968684, which is also position 0 of styleable45. So
    * styleable47Index0 and styleable45Index0 both equal 0 and read the same value from two
    * different arrays.
    */
   public static int styleable47Index0 = 0;
   public static int styleable81Index1 = 1;
   public static int styleable110Index4 = 4;
   public static int styleable125Index9 = 9;
   public static int styleable125Index63 = 63;
   public static int styleable26Index41 = 41;
   /**
    * styleable72 holds 3 values. Its positions 1 and 2, holding 2130969764 and 2130969786, match
    * positions 4 and 6 of styleable27: the values are equal but the positions are not.
    */
   public static int styleable72Index0 = 0;
   public static int styleable81Index2 = 2;
   public static int styleable110Index5 = 5;
   public static int styleable125Index10 = 10;
   public static int styleable125Index64 = 64;
   public static int styleable48Index0 = 0;
   public static int styleable72Index1 = 1;
   public static int styleable110Index6 = 6;
   public static int styleable125Index11 = 11;
   public static int styleable125Index65 = 65;
   public static int styleable27Index0 = 0;
   public static int styleable48Index1 = 1;
   public static int styleable72Index2 = 2;
   public static int styleable110Index9 = 9;
   public static int styleable125Index12 = 12;
   public static int styleable125Index66 = 66;
   public static int styleable27Index1 = 1;
   /**
    * styleable83 holds 5 values, and styleable83Index0 through styleable83Index4 name every one of
    * them; position 0 reads 2130969417.
    */
   public static int styleable83Index0 = 0;
   public static int styleable110Index10 = 10;
   public static int styleable125Index13 = 13;
   public static int styleable27Index2 = 2;
   /**
    * styleable73 holds 10 values. Its fields name 1 to 4 and 6 to 9, so positions 0 and 5 have no
    * name. Position 1 reads 2130968933.
    */
   public static int styleable73Index1 = 1;
   public static int styleable83Index1 = 1;
   public static int styleable125Index14 = 14;
   /**
    * styleable126 holds 3 values, and its three fields cover positions 0, 1 and 2. Position 0
    * reads 16842804, which is also the first value of styleable17, styleable26 and styleable81.
    */
   public static int styleable126Index0 = 0;
   public static int styleable27Index3 = 3;
   public static int styleable73Index2 = 2;
   public static int styleable83Index2 = 2;
   public static int styleable125Index15 = 15;
   public static int styleable126Index1 = 1;
   public static int styleable27Index4 = 4;
   /**
    * styleable51 holds 3 values (16843017, 16843264, 2130969100), and styleable51Index0 to
    * styleable51Index2 name all of them.
    */
   public static int styleable51Index0 = 0;
   public static int styleable73Index3 = 3;
   public static int styleable83Index3 = 3;
   public static int styleable125Index16 = 16;
   public static int styleable126Index2 = 2;
   public static int styleable27Index5 = 5;
   public static int styleable51Index1 = 1;
   public static int styleable73Index4 = 4;
   public static int styleable83Index4 = 4;
   /**
    * styleable113 holds 8 values, and its fields name every position from 0 to 7; position 0 reads
    * 16843039 and position 7 reads 2130969484.
    */
   public static int styleable113Index0 = 0;
   public static int styleable125Index17 = 17;
   public static int styleable27Index6 = 6;
   public static int styleable51Index2 = 2;
   public static int styleable73Index6 = 6;
   public static int styleable113Index1 = 1;
   public static int styleable125Index18 = 18;
   public static int styleable73Index7 = 7;
   public static int styleable113Index2 = 2;
   public static int styleable125Index19 = 19;
   public static int styleable73Index8 = 8;
   public static int styleable113Index3 = 3;
   public static int styleable125Index20 = 20;
   /**
    * styleable29 holds two values, 2130968809 and 2130968812, named by its Index0 and Index1
    * fields.
    */
   public static int styleable29Index0 = 0;
   public static int styleable73Index9 = 9;
   public static int styleable113Index4 = 4;
   public static int styleable125Index21 = 21;
   public static int styleable29Index1 = 1;
   public static int styleable113Index5 = 5;
   public static int styleable125Index22 = 22;
   public static int styleable74Index0 = 0;
   public static int styleable113Index6 = 6;
   public static int styleable125Index23 = 23;
   /**
    * styleable30 holds 3 values. Its position 1 reads 2130969474, which is the only value of
    * styleable102, so styleable30Index1 (1) and styleable102Index0 (0) reach the same value.
    */
   public static int styleable30Index0 = 0;
   public static int styleable74Index1 = 1;
   public static int styleable113Index7 = 7;
   public static int styleable125Index24 = 24;
   public static int styleable30Index1 = 1;
   public static int styleable74Index2 = 2;
   public static int styleable125Index25 = 25;
   public static int styleable30Index2 = 2;
   public static int styleable74Index3 = 3;
   public static int styleable125Index26 = 26;
   /**
    * A second run of styleable26 positions, 5 through 30, begins here. Positions 31 to 41 sit at
    * the top, and 0, 1, 3 and 4 come further down. The order of declarations has no effect,
    * because no initializer in this class reads another field.
    */
   public static int styleable26Index5 = 5;
   public static int styleable74Index4 = 4;
   public static int styleable125Index27 = 27;
   public static int styleable26Index6 = 6;
   public static int styleable74Index5 = 5;
   public static int styleable125Index28 = 28;
   public static int styleable26Index7 = 7;
   public static int styleable74Index6 = 6;
   public static int styleable125Index29 = 29;
   public static int styleable26Index8 = 8;
   public static int styleable74Index7 = 7;
   public static int styleable125Index30 = 30;
   public static int styleable26Index9 = 9;
   public static int styleable74Index8 = 8;
   public static int styleable125Index31 = 31;
   public static int styleable26Index10 = 10;
   public static int styleable74Index9 = 9;
   /**
    * styleable120 holds one value, 2130970081. That value is also position 2 of styleable76 and
    * position 1 of styleable78, so the three arrays need three different index values to reach it.
    */
   public static int styleable120Index0 = 0;
   public static int styleable125Index32 = 32;
   public static int styleable26Index11 = 11;
   public static int styleable125Index33 = 33;
   public static int styleable26Index12 = 12;
   /**
    * styleable75 holds 13 values, and its fields name positions 0 to 7, 11 and 12. Position 11
    * reads 2130969829. styleable71Index19 and styleable110Index9 pick that same value, so one
    * value is reached through the index values 11, 19 and 9.
    */
   public static int styleable75Index0 = 0;
   public static int styleable125Index34 = 34;
   public static int styleable26Index13 = 13;
   public static int styleable75Index1 = 1;
   public static int styleable125Index35 = 35;
   public static int styleable26Index14 = 14;
   public static int styleable75Index2 = 2;
   /**
    * styleable123 holds 16 values, and its fields name 0 to 10, 12 and 14. Positions 12 to 15 hold
    * 2130969088, 2130969097, 2130969905 and 2130969961, which also appear in that order near the
    * end of styleable17.
    */
   public static int styleable123Index0 = 0;
   public static int styleable125Index36 = 36;
   public static int styleable26Index15 = 15;
   public static int styleable75Index3 = 3;
   /**
    * styleable102 holds a single value, so 0 is its only valid position.
    */
   public static int styleable102Index0 = 0;
   public static int styleable123Index1 = 1;
   public static int styleable125Index37 = 37;
   public static int styleable26Index16 = 16;
   /**
    * styleable70 holds 3 values. Its position 0 reads 16843296, which is position 2 of
    * styleable108.
    */
   public static int styleable70Index0 = 0;
   public static int styleable75Index4 = 4;
   public static int styleable123Index2 = 2;
   public static int styleable125Index38 = 38;
   public static int styleable26Index17 = 17;
   public static int styleable70Index1 = 1;
   public static int styleable75Index5 = 5;
   public static int styleable123Index3 = 3;
   public static int styleable125Index39 = 39;
   public static int styleable26Index18 = 18;
   public static int styleable70Index2 = 2;
   public static int styleable75Index6 = 6;
   public static int styleable123Index4 = 4;
   public static int styleable125Index40 = 40;
   public static int styleable26Index19 = 19;
   public static int styleable75Index7 = 7;
   public static int styleable123Index5 = 5;
   public static int styleable125Index41 = 41;
   public static int styleable26Index20 = 20;
   /**
    * styleable45 holds two values, 2130968684 and 2130968685, named by its Index0 and Index1
    * fields.
    */
   public static int styleable45Index0 = 0;
   public static int styleable71Index0 = 0;
   public static int styleable75Index11 = 11;
   public static int styleable123Index6 = 6;
   public static int styleable125Index42 = 42;
   public static int styleable26Index21 = 21;
   public static int styleable45Index1 = 1;
   public static int styleable71Index1 = 1;
   public static int styleable75Index12 = 12;
   /**
    * styleable107 holds one value, 2130968691, so 0 is its only valid position.
    */
   public static int styleable107Index0 = 0;
   public static int styleable123Index7 = 7;
   public static int styleable125Index43 = 43;
   public static int styleable26Index22 = 22;
   public static int styleable71Index2 = 2;
   public static int styleable123Index8 = 8;
   public static int styleable125Index44 = 44;
   public static int styleable26Index23 = 23;
   public static int styleable46Index0 = 0;
   public static int styleable71Index3 = 3;
   /**
    * styleable76 holds 3 values (2130968737, 2130968757, 2130970081), and its fields name all
    * three.
    */
   public static int styleable76Index0 = 0;
   public static int styleable123Index9 = 9;
   public static int styleable125Index45 = 45;
   public static int styleable26Index24 = 24;
   public static int styleable46Index1 = 1;
   public static int styleable71Index4 = 4;
   public static int styleable76Index1 = 1;
   public static int styleable109Index0 = 0;
   public static int styleable123Index10 = 10;
   public static int styleable125Index46 = 46;
   public static int styleable26Index25 = 25;
   public static int styleable46Index2 = 2;
   public static int styleable71Index5 = 5;
   public static int styleable76Index2 = 2;
   public static int styleable109Index1 = 1;
   public static int styleable123Index12 = 12;
   public static int styleable125Index47 = 47;
   public static int styleable26Index26 = 26;
   public static int styleable46Index3 = 3;
   public static int styleable71Index6 = 6;
   public static int styleable109Index2 = 2;
   public static int styleable123Index14 = 14;
   public static int styleable125Index48 = 48;
   public static int styleable26Index27 = 27;
   public static int styleable46Index4 = 4;
   public static int styleable71Index7 = 7;
   public static int styleable109Index3 = 3;
   public static int styleable125Index49 = 49;
   public static int styleable26Index28 = 28;
   public static int styleable46Index5 = 5;
   public static int styleable71Index8 = 8;
   /**
    * styleable78 holds two values and leaves out the middle value of styleable76. As a result,
    * 2130970081 moves from position 2 there to position 1 here.
    */
   public static int styleable78Index0 = 0;
   public static int styleable109Index4 = 4;
   /**
    * styleable124 holds one value, 2130969956, which is read at position 0.
    */
   public static int styleable124Index0 = 0;
   public static int styleable125Index50 = 50;
   public static int styleable26Index29 = 29;
   public static int styleable46Index6 = 6;
   public static int styleable71Index9 = 9;
   public static int styleable78Index1 = 1;
   public static int styleable109Index5 = 5;
   public static int styleable125Index51 = 51;
   public static int styleable26Index30 = 30;
   public static int styleable46Index7 = 7;
   public static int styleable71Index10 = 10;
   public static int styleable109Index6 = 6;
   public static int styleable125Index0 = 0;
   public static int styleable125Index52 = 52;
   /**
    * styleable23 holds 22 values at positions 0 to 21. Its fields name 0 to 20 but not 21.
    * Position 20 reads 2130969767, and the unnamed position 21 reads 2130969770.
    */
   public static int styleable23Index3 = 3;
   public static int styleable23Index4 = 4;
   public static int styleable23Index5 = 5;
   public static int styleable23Index6 = 6;
   public static int styleable23Index7 = 7;
   public static int styleable23Index8 = 8;
   public static int styleable23Index9 = 9;
   public static int styleable23Index10 = 10;
   public static int styleable23Index11 = 11;
   public static int styleable23Index12 = 12;
   public static int styleable23Index13 = 13;
   public static int styleable23Index14 = 14;
   public static int styleable23Index15 = 15;
   public static int styleable23Index16 = 16;
   public static int styleable23Index17 = 17;
   public static int styleable23Index18 = 18;
   public static int styleable23Index19 = 19;
   public static int styleable23Index20 = 20;
   /**
    * styleable25 holds 13 values, and this is its only named position; position 3 reads
    * 2130968740.
    */
   public static int styleable25Index3 = 3;
   public static int styleable26Index0 = 0;
   public static int styleable26Index1 = 1;
   public static int styleable26Index3 = 3;
   public static int styleable26Index4 = 4;
   /**
    * The first three styleable23 positions are declared after all the others; position 0 reads
    * 16843039.
    */
   public static int styleable23Index0 = 0;
   public static int styleable23Index1 = 1;
   public static int styleable23Index2 = 2;



    /**
     * The arrays follow, numbered 1 to 135. styleable1 holds 29 values in ascending order and has
     * no named positions in this class, so any index into it must be counted by hand. Every array
     * variable is public and non-final. Replacing an array with a shorter one would leave its
     * position fields pointing past the end, and writing an element changes what every reader
     * sees.
     */
    public static int[] styleable1 = {2130968660, 2130968668, 2130968669, 2130968883, 2130968884, 2130968885, 2130968886,
            2130968887, 2130968888, 2130968929, 2130968948, 2130968949, 2130968993, 2130969190, 2130969198, 2130969204,
            2130969205, 2130969209, 2130969229, 2130969263, 2130969416, 2130969586, 2130969656, 2130969664, 2130969665,
            2130969837, 2130969841, 2130969993, 2130970006};
    /**
     * styleable2 and styleable3 each hold a single value, so 0 is the only valid index into
     * either.
     */
    public static int[] styleable2 = {16842931};
    public static int[] styleable3 = {16843071};
    /**
     * styleable4 has length 0, so indexing it with any value, 0 included, throws
     * ArrayIndexOutOfBoundsException; no position field in this class refers to it.
     */
    public static int[] styleable4 = new int[0];
    /**
     * styleable5 holds 6 values, and five of them also occur in styleable1 at other positions. For
     * example, 2130969190 is position 3 here but position 13 in styleable1.
     */
    public static int[] styleable5 = {2130968660, 2130968668, 2130968820, 2130969190, 2130969841, 2130970006};
    public static int[] styleable6 = {2130969024, 2130969235};
    public static int[] styleable7 = {16842994, 2130968732, 2130968733, 2130969392, 2130969393, 2130969580, 2130969780,
            2130969784};
    /**
     * styleable8 and styleable116 list the same six values in the same order. Each initializer
     * still creates its own array, so the two are distinct objects and writing into one leaves the
     * other unchanged.
     */
    public static int[] styleable8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The value 16843161 is position 1 of styleable9, position 0 of styleable10 and the only value
     * of styleable117.
     */
    public static int[] styleable9 = {16842960, 16843161};
    public static int[] styleable10 = {16843161, 16843849, 16843850, 16843851};
    public static int[] styleable11 = {16842964, 16843919, 16844096, 2130968993, 2130969025, 2130969375, 2130969376, 2130969826};
    public static int[] styleable12 = {2130969820, 2130969821, 2130969823, 2130969824};
    public static int[] styleable13 = {2130969362, 2130969363, 2130969364};
    public static int[] styleable14 = {16843033, 2130969811, 2130969991, 2130969992};
    public static int[] styleable15 = {16843074, 2130969987, 2130969988, 2130969989};
    public static int[] styleable16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleable17 = {16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968965,
            2130968967, 2130968971, 2130968973, 2130968975, 2130968977, 2130968979, 2130968980, 2130969006, 2130969057,
            2130969088, 2130969097, 2130969291, 2130969383, 2130969905, 2130969961};
    /**
     * styleable18 holds 127 values in ascending order at positions 0 to 126, and no position field
     * in this class names any of them.
     */
    public static int[] styleable18 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614,
            2130968615, 2130968616, 2130968617, 2130968618, 2130968653, 2130968702, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968735, 2130968736, 2130968762, 2130968772, 2130968833, 2130968834, 2130968835,
            2130968837, 2130968838, 2130968839, 2130968840, 2130968857, 2130968859, 2130968870, 2130968898, 2130968944,
            2130968945, 2130968946, 2130968951, 2130968957, 2130968986, 2130968987, 2130968990, 2130968991, 2130968992,
            2130969204, 2130969223, 2130969388, 2130969389, 2130969390, 2130969391, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969632, 2130969633, 2130969634,
            2130969655, 2130969657, 2130969691, 2130969694, 2130969695, 2130969696, 2130969748, 2130969750, 2130969751,
            2130969752, 2130969803, 2130969804, 2130969863, 2130969928, 2130969930, 2130969931, 2130969932, 2130969934,
            2130969935, 2130969936, 2130969937, 2130969949, 2130969950, 2130970008, 2130970009, 2130970011, 2130970012,
            2130970085, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109,
            2130970110, 2130970111};
    public static int[] styleable19 = {2130968661, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969206,
            2130969207, 2130969486, 2130969611, 2130970083, 2130970084};
    public static int[] styleable20 = {16843065, 2130969195, 2130969230, 2130969527, 2130969773, 2130969775, 2130970020,
            2130970023, 2130970025};
    public static int[] styleable21 = {2130968670, 2130968993, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
            2130969199, 2130969584, 2130969625, 2130969627, 2130969628};
    public static int[] styleable22 = {16843072, 2130969257};
    /**
     * All seven values of styleable57 (2130969443 through 2130969631) sit at positions 13 to 19
     * here. So styleable57 position K and styleable23 position K plus 13 read the same value.
     */
    public static int[] styleable23 = {16843039, 16843040, 16843840, 2130968670, 2130968686, 2130968687, 2130968688, 2130968689,
            2130968690, 2130968692, 2130968693, 2130968694, 2130969103, 2130969443, 2130969444, 2130969445, 2130969625,
            2130969627, 2130969628, 2130969631, 2130969767, 2130969770};
    public static int[] styleable24 = {2130968631};
    public static int[] styleable25 = {16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745,
            2130968889, 2130968890, 2130968892, 2130968893, 2130968895};
    /**
     * styleable26 holds 42 values in ascending order, from 16842804 at position 0 to 2130969967 at
     * position 41. Inserting or removing a value shifts every later slot by one. Each
     * styleable26IndexK field from that point on would then read a different value unless it moves
     * by the same amount.
     */
    public static int[] styleable26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968765,
            2130968766, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779,
            2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968792, 2130968813,
            2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130969016, 2130969197, 2130969210,
            2130969214, 2130969710, 2130969767, 2130969770, 2130969777, 2130969951, 2130969967};
    /**
     * styleable27 holds 7 values, and its fields name every position from 0 to 6.
     */
    public static int[] styleable27 = {2130968764, 2130968784, 2130968785, 2130968786, 2130969764, 2130969785, 2130969786};
    public static int[] styleable28 = {2130969231, 2130969233, 2130969234};
    public static int[] styleable29 = {2130968809, 2130968812};
    public static int[] styleable30 = {2130968810, 2130969474, 2130969765};
    public static int[] styleable31 = {2130968824, 2130968825, 2130968826, 2130968896, 2130969027, 2130969028, 2130969029,
            2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969041, 2130969099, 2130969489, 2130969743,
            2130969745, 2130969827, 2130969993, 2130969995, 2130969996, 2130970003, 2130970007};
    public static int[] styleable32 = {2130969300, 2130969301};
    public static int[] styleable33 = {16843173, 16843551, 16844359, 2130968632, 2130969287};
    public static int[] styleable34 = {16843015, 2130968730, 2130968737, 2130968738};
    /**
     * styleable35, styleable36, styleable38 and styleable63 are long arrays that share many values
     * and all begin with 16842948, but shared values sit at different positions. For example,
     * 16842996 is position 3 in styleable35 and styleable38, 7 in styleable36 and 1 in
     * styleable63. None of the four has named positions here.
     */
    public static int[] styleable35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968644,
            2130968680, 2130968681, 2130968682, 2130968758, 2130968878, 2130968879, 2130968963, 2130969068, 2130969069,
            2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078,
            2130969079, 2130969080, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969186, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969360, 2130969365, 2130969561, 2130969562, 2130969640, 2130969648, 2130969653, 2130969672, 2130969673,
            2130969674, 2130970035, 2130970037, 2130970039, 2130970091};
    public static int[] styleable36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682, 2130968758,
            2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968875, 2130968878, 2130968879, 2130969068,
            2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
            2130969078, 2130969079, 2130969080, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969186,
            2130969294, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969360, 2130969361, 2130969365};
    public static int[] styleable37 = {2130968881, 2130969652};
    public static int[] styleable38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968643, 2130968644, 2130968680, 2130968681, 2130968682, 2130968758, 2130968874, 2130968878, 2130968879,
            2130968942, 2130968963, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969186, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969360, 2130969365, 2130969561, 2130969562, 2130969640, 2130969648, 2130969653,
            2130969674, 2130970037, 2130970039};
    public static int[] styleable39 = {2130969286, 2130969825};
    public static int[] styleable40 = {16842931, 2130969297, 2130969298, 2130969299, 2130969348, 2130969358, 2130969359};
    public static int[] styleable41 = {2130968651, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928,
            2130968930, 2130968931, 2130968932, 2130969525};
    public static int[] styleable42 = {2130968649, 2130968650, 2130968679, 2130968832, 2130968974, 2130969102, 2130969802,
            2130969975};
    public static int[] styleable43 = {2130968993};
    public static int[] styleable44 = {2130968823, 2130968993, 2130969035, 2130969197, 2130969777, 2130969781};
    public static int[] styleable45 = {2130968684, 2130968685};
    /**
     * Fields for styleable46 name positions 0 to 12, 15 and 16; position 16 reads the last value,
     * 2130970080.
     */
    public static int[] styleable46 = {16842766, 2130968670, 2130968671, 2130968701, 2130968993, 2130969016, 2130969047,
            2130969048, 2130969197, 2130969208, 2130969488, 2130969663, 2130969710, 2130969767, 2130969770, 2130969777,
            2130970080};
    public static int[] styleable47 = {2130968684};
    public static int[] styleable48 = {2130969275, 2130969384};
    public static int[] styleable49 = {2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095};
    public static int[] styleable50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969087, 2130969096, 2130969097,
            2130969098, 2130970076};
    public static int[] styleable51 = {16843017, 16843264, 2130969100};
    /**
     * 16842961 is position 2 of styleable52 but position 1 of styleable53, because styleable53
     * leaves out 16842960.
     */
    public static int[] styleable52 = {16842755, 16842960, 16842961};
    public static int[] styleable53 = {16842755, 16842961};
    public static int[] styleable54 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] styleable55 = {16843173, 16844052};
    public static int[] styleable56 = {2130968634, 2130968695, 2130968724, 2130968897, 2130968917, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969623, 2130969716, 2130969717, 2130969740, 2130970093};
    public static int[] styleable57 = {2130969443, 2130969444, 2130969445, 2130969625, 2130969627, 2130969628, 2130969631};
    public static int[] styleable58 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968922, 2130969101, 2130969561, 2130969563, 2130970035, 2130970037,
            2130970039};
    public static int[] styleable59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968922, 2130969101, 2130969561, 2130969563, 2130970037, 2130970039, 2130970095, 2130970096,
            2130970097, 2130970098, 2130970099};
    public static int[] styleable60 = {2130968922, 2130968963, 2130969101, 2130969284, 2130969563, 2130969640, 2130969642,
            2130969643, 2130969644, 2130969645, 2130969787, 2130970037};
    public static int[] styleable61 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968922, 2130969101, 2130969561, 2130969563, 2130970037, 2130970039, 2130970094, 2130970095,
            2130970096, 2130970097, 2130970098};
    public static int[] styleable62 = {2130969101, 2130969563, 2130969564, 2130969565, 2130969613, 2130969615, 2130969616,
            2130970041, 2130970042, 2130970043, 2130970087, 2130970088, 2130970089};
    public static int[] styleable63 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968680, 2130968681, 2130968682, 2130968758, 2130968878, 2130968879, 2130969186, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
            2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969360, 2130969365,
            2130969487, 2130969492, 2130969526, 2130969531};
    public static int[] styleable64 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968949, 2130968954, 2130969522,
            2130969776};
    public static int[] styleable65 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleable66 = {2130969228, 2130969232};
    public static int[] styleable67 = {16843436, 16843437};
    public static int[] styleable68 = {2130968663, 2130968664, 2130968665, 2130968666};
    public static int[] styleable69 = {2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451};
    public static int[] styleable70 = {16843296, 2130969782, 2130969783};
    /**
     * Positions 1 to 4 of styleable71 hold 16843191 to 16843194, which are positions 0 to 3 of
     * styleable74. So styleable71IndexK and styleable74Index(K minus 1) read the same value for K
     * from 1 to 4.
     */
    public static int[] styleable71 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671,
            2130968905, 2130968993, 2130969209, 2130969211, 2130969212, 2130969213, 2130969215, 2130969216, 2130969710,
            2130969767, 2130969770, 2130969829, 2130969830};
    public static int[] styleable72 = {2130968763, 2130969764, 2130969786};
    public static int[] styleable73 = {16843277, 2130968933, 2130968934, 2130968935, 2130968936, 2130969610, 2130969693,
            2130970112, 2130970113, 2130970114};
    public static int[] styleable74 = {16843191, 16843192, 16843193, 16843194, 2130969254, 2130969268, 2130969269, 2130969276,
            2130969277, 2130969281};
    /**
     * Positions 8 and 9 of styleable75 hold the two values of styleable79, but no field in this
     * class names them.
     */
    public static int[] styleable75 = {16843237, 2130968742, 2130968765, 2130968767, 2130968768, 2130968769, 2130968770,
            2130969710, 2130969767, 2130969770, 2130969822, 2130969829, 2130969830};
    public static int[] styleable76 = {2130968737, 2130968757, 2130970081};
    public static int[] styleable77 = {2130968950, 2130968952, 2130968953, 2130968956, 2130969292};
    public static int[] styleable78 = {2130968737, 2130970081};
    public static int[] styleable79 = {2130969767, 2130969770};
    public static int[] styleable80 = {16843958, 16844159, 2130969383};
    public static int[] styleable81 = {16842804, 16844159, 2130969383};
    public static int[] styleable82 = {2130968811, 2130969285};
    public static int[] styleable83 = {2130969417, 2130969419, 2130969584, 2130969838, 2130969994};
    public static int[] styleable84 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleable85 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968633, 2130968882,
            2130969215, 2130969216, 2130969612, 2130969774, 2130970014};
    public static int[] styleable86 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969662,
            2130969831};
    public static int[] styleable87 = {2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537};
    public static int[] styleable88 = {2130968643, 2130968644, 2130968963, 2130969560, 2130969562, 2130969640, 2130969672,
            2130969673, 2130969674, 2130970037};
    public static int[] styleable89 = {2130969614, 2130969617};
    public static int[] styleable90 = {2130968647, 2130968918, 2130969294, 2130969538, 2130969561, 2130969778};
    public static int[] styleable91 = {2130968937, 2130969295};
    public static int[] styleable92 = {2130969901, 2130969902, 2130969903};
    public static int[] styleable93 = {16843093, 16843097, 16843173, 2130969442, 2130969767};
    public static int[] styleable94 = {2130968670, 2130968993, 2130969251, 2130969252, 2130969259, 2130969260, 2130969264,
            2130969265, 2130969267, 2130969279, 2130969280, 2130969281, 2130969290, 2130969523};
    public static int[] styleable95 = {2130969189, 2130969262, 2130969524, 2130969625, 2130969631};
    public static int[] styleable96 = {16842931, 16842964, 16842973, 16843039, 2130968704, 2130968952, 2130968953, 2130968984,
            2130968993, 2130969189, 2130969252, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969278, 2130969281,
            2130969282, 2130969523, 2130969767, 2130969770, 2130969832, 2130969833, 2130969834, 2130969835, 2130970015};
    public static int[] styleable97 = {2130968808, 2130969893};
    public static int[] styleable98 = {2130968652, 2130968959, 2130968960, 2130968961, 2130969381, 2130969483, 2130969491,
            2130969566, 2130969608, 2130969619, 2130969715, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810,
            2130970016, 2130970017, 2130970018};
    public static int[] styleable99 = {16843126, 16843465, 2130969622};
    public static int[] styleable100 = {2130969819};
    public static int[] styleable101 = {16842972, 16843551, 2130969336, 2130969561, 2130970091};
    public static int[] styleable102 = {2130969474};
    public static int[] styleable103 = {2130969528, 2130970082};
    public static int[] styleable104 = {2130969624, 2130969630};
    public static int[] styleable105 = {16842948, 16842987, 16842993, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
            2130969296, 2130969708, 2130969801, 2130969812};
    public static int[] styleable106 = {2130969236};
    public static int[] styleable107 = {2130968691};
    public static int[] styleable108 = {16842970, 16843039, 16843296, 16843364, 2130968813, 2130968873, 2130968938, 2130969104,
            2130969217, 2130969293, 2130969675, 2130969676, 2130969746, 2130969747, 2130969836, 2130969845, 2130970092};
    /**
     * styleable109 runs from 2130968900 to 2130968910 with 2130968905 left out; that missing value
     * is position 8 of styleable71.
     */
    public static int[] styleable109 = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968906, 2130968907,
            2130968908, 2130968909, 2130968910};
    /**
     * The last four values of styleable110, at positions 7 to 10, are the same four values that
     * end styleable71 at positions 17 to 20.
     */
    public static int[] styleable110 = {2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895,
            2130969767, 2130969770, 2130969829, 2130969830};
    public static int[] styleable111 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969187, 2130969188, 2130969288,
            2130969289, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969984, 2130969985, 2130969986,
            2130969990, 2130970020, 2130970021, 2130970022, 2130970024};
    public static int[] styleable112 = {2130969796, 2130969797, 2130969798};
    public static int[] styleable113 = {16843039, 2130968612, 2130968645, 2130968667, 2130968670, 2130968671, 2130968993,
            2130969484};
    public static int[] styleable114 = {16842930, 16843126, 16843131, 16843362, 2130969656};
    public static int[] styleable115 = {16842960, 2130968880};
    public static int[] styleable116 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable117 = {16843161};
    public static int[] styleable118 = {2130968939};
    public static int[] styleable119 = {16843044, 16843045, 16843074, 2130969779, 2130969805, 2130969861, 2130969862, 2130969864,
            2130969981, 2130969982, 2130969983, 2130970019, 2130970026, 2130970027};
    public static int[] styleable120 = {2130970081};
    public static int[] styleable121 = {16842754, 16842994, 16843087};
    public static int[] styleable122 = {2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871,
            2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
            2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969888, 2130969890, 2130969891,
            2130969892};
    public static int[] styleable123 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969088, 2130969097, 2130969905, 2130969961};
    public static int[] styleable124 = {2130969956};
    /**
     * styleable125 holds 67 values in ascending order. Positions 7 to 17 hold the consecutive run
     * 2130968713 to 2130968723, and the last position, 66, reads 2130969844.
     */
    public static int[] styleable125 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968713,
            2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
            2130968723, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969008, 2130969009,
            2130969010, 2130969011, 2130969012, 2130969013, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021,
            2130969022, 2130969023, 2130969026, 2130969191, 2130969192, 2130969193, 2130969194, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969649, 2130969650,
            2130969651, 2130969659, 2130969660, 2130969661, 2130969767, 2130969770, 2130969814, 2130969815, 2130969816,
            2130969817, 2130969818, 2130969842, 2130969843, 2130969844};
    public static int[] styleable126 = {16842804, 2130969014, 2130969015};
    public static int[] styleable127 = {16842927, 16843072, 2130968731, 2130968821, 2130968822, 2130968883, 2130968884,
            2130968885, 2130968886, 2130968887, 2130968888, 2130969416, 2130969418, 2130969485, 2130969523, 2130969581,
            2130969583, 2130969656, 2130969837, 2130969839, 2130969840, 2130969993, 2130969997, 2130969998, 2130969999,
            2130970000, 2130970001, 2130970002, 2130970004, 2130970005};
    public static int[] styleable128 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670};
    /**
     * styleable129 holds 12 values. Its positions 0 to 10 equal positions 1 to 11 of styleable58,
     * so an index into one differs by one from the matching index into the other.
     */
    public static int[] styleable129 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970035};
    public static int[] styleable130 = {16842960, 2130968659, 2130968876, 2130968877, 2130968988, 2130969295, 2130969558,
            2130969640, 2130969813, 2130970036, 2130970038};
    public static int[] styleable131 = {2130968880, 2130969704, 2130969705, 2130969706, 2130969707};
    public static int[] styleable132 = {16842752, 16842970, 2130969626, 2130969629, 2130969973};
    public static int[] styleable133 = {16842964, 2130968670, 2130968671};
    public static int[] styleable134 = {16842948};
    /**
     * styleable135 is the last array. Its position 0 holds 16842960, which is also the first value
     * of styleable115 and styleable130.
     */
    public static int[] styleable135 = {16842960, 16842994, 16842995};
}
