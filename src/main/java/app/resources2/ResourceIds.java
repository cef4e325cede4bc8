/*
 * Holds two kinds of public constants: int fields whose values are positions from 0 to 74, and int
 * arrays of between 1 and 75 values each. No method runs here; a caller takes one of the arrays
 * and uses an index constant to read a single element of it. This class does not record which
 * index belongs to which array, so a value such as 3 only means something against the array it was
 * chosen for. The int fields are compile-time constants that are copied into calling code, while
 * each array is one object created when the class is initialised and then shared by every reader.
 */
package app.resources2;

/**
 * Styleable attribute arrays and the indices of single attributes within them.
 */
public final class ResourceIds {

  /**
   * Each int field here is a constant variable, so javac copies its value into any class that
   * reads it. Changing a value here has no effect on callers that were already compiled until they
   * are rebuilt. Reading one of these fields also does not start initialisation of this class,
   * whereas reading one of the arrays below does.
   */
  public static final int ID_A = 10;

  /**
   * Values repeat across names: ID_A0 and ID_A5 are both 4, and ID_A2 and ID_A6 are both 19. A
   * value therefore cannot be mapped back to one name, and a switch that used two such constants
   * as case labels would not compile because of the duplicate label.
   */
  public static final int ID_A0 = 4;

  public static final int ID_A1 = 2;

  public static final int ID_A2 = 19;

  public static final int ID_A3 = 3;

  public static final int ID_A4 = 9;

  public static final int ID_A5 = 4;

  public static final int ID_A6 = 19;

  /**
   * The names ending in 7 rise by one per letter, from 41 here to 62 at ID_V7. 41 is the last
   * valid position in STYLEABLE_w0, which holds 42 values. It lies past the end of STYLEABLE_L5,
   * which holds 41 values so its last index is 40, and past the end of STYLEABLE_r4, which holds
   * 38.
   */
  public static final int ID_A7 = 41;

  public static final int ID_B = 11;

  public static final int ID_B0 = 5;

  public static final int ID_B2 = 21;

  public static final int ID_B3 = 4;

  public static final int ID_B4 = 10;

  public static final int ID_B5 = 5;

  public static final int ID_B6 = 20;

  /**
   * From 42 upward, an index fits only STYLEABLE_K6, which holds 75 values; the next longest
   * array, STYLEABLE_w0, ends at index 41. Reading index 42 from any other array in this class
   * throws ArrayIndexOutOfBoundsException.
   */
  public static final int ID_B7 = 42;

  public static final int ID_C = 12;

  public static final int ID_C0 = 6;

  public static final int ID_C2 = 22;

  public static final int ID_C3 = 6;

  public static final int ID_C4 = 11;

  public static final int ID_C5 = 6;

  public static final int ID_C6 = 21;

  public static final int ID_C7 = 43;

  public static final int ID_D = 13;

  public static final int ID_D0 = 7;

  public static final int ID_D2 = 23;

  public static final int ID_D3 = 7;

  public static final int ID_D4 = 12;

  public static final int ID_D5 = 9;

  public static final int ID_D6 = 22;

  public static final int ID_D7 = 44;

  public static final int ID_E = 14;

  public static final int ID_E0 = 8;

  public static final int ID_E3 = 8;

  public static final int ID_E4 = 13;

  public static final int ID_E5 = 10;

  public static final int ID_E6 = 23;

  public static final int ID_E7 = 45;

  public static final int ID_F = 15;

  public static final int ID_F0 = 9;

  /**
   * The names ending in 2 go 19, 21, 22 and 23 from ID_A2 to ID_D2, then drop to 0 here and climb
   * again. Names that sit next to each other are not next to each other in position, so never work
   * out one index by adding to or subtracting from another.
   */
  public static final int ID_F2 = 0;

  public static final int ID_F3 = 9;

  public static final int ID_F4 = 14;

  public static final int ID_F6 = 24;

  public static final int ID_F7 = 46;

  public static final int ID_G = 16;

  public static final int ID_G0 = 10;

  public static final int ID_G1 = 0;

  public static final int ID_G2 = 1;

  public static final int ID_G3 = 10;

  public static final int ID_G4 = 15;

  public static final int ID_G5 = 2;

  public static final int ID_G6 = 25;

  public static final int ID_G7 = 47;

  public static final int ID_H = 17;

  public static final int ID_H0 = 11;

  public static final int ID_H1 = 1;

  public static final int ID_H2 = 2;

  public static final int ID_H4 = 16;

  public static final int ID_H5 = 3;

  public static final int ID_H6 = 26;

  public static final int ID_H7 = 48;

  public static final int ID_I = 18;

  public static final int ID_I0 = 12;

  public static final int ID_I2 = 3;

  public static final int ID_I4 = 17;

  public static final int ID_I5 = 4;

  public static final int ID_I7 = 49;

  public static final int ID_J = 19;

  public static final int ID_J0 = 13;

  public static final int ID_J2 = 4;

  public static final int ID_J3 = 0;

  public static final int ID_J4 = 18;

  public static final int ID_J5 = 5;

  /**
   * ID_J6 and ID_L6 are both 0 even though the names ending in 6 reached 26 at ID_H6 just before.
   * As a result, position 0 is named here as well as by many other names in other runs.
   */
  public static final int ID_J6 = 0;

  public static final int ID_J7 = 50;

  public static final int ID_K = 20;

  public static final int ID_K0 = 14;

  public static final int ID_K1 = 0;

  public static final int ID_K2 = 5;

  public static final int ID_K3 = 1;

  public static final int ID_K4 = 19;

  public static final int ID_K5 = 6;

  public static final int ID_K7 = 51;

  public static final int ID_L = 21;

  public static final int ID_L0 = 15;

  public static final int ID_L3 = 2;

  public static final int ID_L4 = 20;

  public static final int ID_L6 = 0;

  public static final int ID_L7 = 52;

  public static final int ID_M = 22;

  public static final int ID_M0 = 16;

  public static final int ID_M2 = 0;

  public static final int ID_M3 = 3;

  public static final int ID_M4 = 21;

  public static final int ID_M6 = 1;

  public static final int ID_M7 = 53;

  public static final int ID_N = 23;

  public static final int ID_N0 = 17;

  public static final int ID_N1 = 0;

  public static final int ID_N2 = 2;

  public static final int ID_N4 = 22;

  public static final int ID_N6 = 2;

  public static final int ID_N7 = 54;

  public static final int ID_O = 24;

  public static final int ID_O0 = 18;

  public static final int ID_O1 = 1;

  public static final int ID_O2 = 4;

  public static final int ID_O3 = 0;

  public static final int ID_O4 = 23;

  public static final int ID_O5 = 0;

  public static final int ID_O6 = 3;

  public static final int ID_O7 = 55;

  public static final int ID_P = 25;

  public static final int ID_P0 = 19;

  public static final int ID_P2 = 7;

  public static final int ID_P3 = 1;

  public static final int ID_P4 = 24;

  public static final int ID_P5 = 1;

  public static final int ID_P6 = 4;

  public static final int ID_P7 = 56;

  public static final int ID_Q = 26;

  public static final int ID_Q0 = 20;

  public static final int ID_Q1 = 0;

  public static final int ID_Q4 = 25;

  public static final int ID_Q5 = 2;

  public static final int ID_Q6 = 5;

  public static final int ID_Q7 = 57;

  public static final int ID_R = 27;

  public static final int ID_R0 = 21;

  public static final int ID_R1 = 1;

  public static final int ID_R2 = 1;

  public static final int ID_R3 = 0;

  public static final int ID_R4 = 26;

  public static final int ID_R5 = 3;

  public static final int ID_R6 = 6;

  public static final int ID_R7 = 58;

  public static final int ID_S0 = 22;

  public static final int ID_S1 = 2;

  public static final int ID_S2 = 2;

  public static final int ID_S3 = 1;

  public static final int ID_S4 = 27;

  public static final int ID_S5 = 4;

  public static final int ID_S6 = 7;

  public static final int ID_S7 = 59;

  public static final int ID_T0 = 23;

  public static final int ID_T2 = 3;

  public static final int ID_T4 = 28;

  public static final int ID_T5 = 5;

  public static final int ID_T6 = 8;

  public static final int ID_T7 = 60;

  public static final int ID_U0 = 24;

  public static final int ID_U2 = 4;

  public static final int ID_U3 = 0;

  public static final int ID_U4 = 29;

  public static final int ID_U5 = 6;

  public static final int ID_U6 = 9;

  public static final int ID_U7 = 61;

  public static final int ID_V0 = 25;

  public static final int ID_V2 = 5;

  public static final int ID_V3 = 1;

  /**
   * Positions 30 and 31 have no name between ID_U4 (29) and this 32. An array must hold at least
   * 33 values to be read at 32. Among the arrays below, only STYLEABLE_B1 (exactly 33),
   * STYLEABLE_r4, STYLEABLE_L5, STYLEABLE_w0 and STYLEABLE_K6 are that long.
   */
  public static final int ID_V4 = 32;

  public static final int ID_V5 = 7;

  public static final int ID_V6 = 10;

  public static final int ID_V7 = 62;

  /**
   * The names without a digit run from 10 at ID_A to 27 at ID_R, then start again at 0 here and
   * end at 3 with ID_Z. The lower-case ones start over at 0 three more times, at ID_b, ID_m and
   * ID_q, so this group forms four separate runs.
   */
  public static final int ID_W = 0;

  public static final int ID_W0 = 26;

  public static final int ID_W2 = 7;

  public static final int ID_W4 = 33;

  public static final int ID_W5 = 8;

  public static final int ID_W6 = 11;

  /**
   * Jumps from 62 at ID_V7 to 65, so 63 and 64 have no name. The run then continues to 68 at ID_Z7
   * and on into the names ending in 8, which go from 69 up to 74.
   */
  public static final int ID_W7 = 65;

  public static final int ID_X = 1;

  public static final int ID_X0 = 27;

  public static final int ID_X2 = 8;

  public static final int ID_X4 = 34;

  public static final int ID_X5 = 9;

  public static final int ID_X6 = 12;

  public static final int ID_X7 = 66;

  public static final int ID_Y = 2;

  public static final int ID_Y0 = 28;

  public static final int ID_Y2 = 9;

  public static final int ID_Y3 = 0;

  public static final int ID_Y4 = 35;

  public static final int ID_Y6 = 13;

  public static final int ID_Y7 = 67;

  public static final int ID_Z = 3;

  public static final int ID_Z0 = 29;

  public static final int ID_Z1 = 0;

  public static final int ID_Z2 = 10;

  public static final int ID_Z3 = 1;

  public static final int ID_Z4 = 36;

  public static final int ID_Z5 = 0;

  public static final int ID_Z6 = 14;

  public static final int ID_Z7 = 68;

  public static final int ID_a0 = 4;

  /**
   * After small values such as ID_Z1 = 0, the names ending in 1 jump to 30 here and count up to 37
   * at ID_h1. ID_i1 then skips to 39, and ID_m1 starts again at 0.
   */
  public static final int ID_a1 = 30;

  public static final int ID_a2 = 1;

  public static final int ID_a4 = 2;

  /**
   * This 37 sits between ID_Z5 = 0 and ID_c5 = 0. Only arrays of at least 38 values can be read at
   * this position: STYLEABLE_r4, STYLEABLE_L5, STYLEABLE_w0 and STYLEABLE_K6. For STYLEABLE_r4 it
   * is the last valid position.
   */
  public static final int ID_a5 = 37;

  public static final int ID_a7 = 15;

  public static final int ID_a8 = 69;

  public static final int ID_b = 0;

  public static final int ID_b0 = 5;

  public static final int ID_b1 = 31;

  public static final int ID_b2 = 2;

  public static final int ID_b3 = 0;

  public static final int ID_b4 = 3;

  public static final int ID_b6 = 0;

  public static final int ID_b7 = 16;

  public static final int ID_b8 = 70;

  public static final int ID_c = 1;

  public static final int ID_c0 = 6;

  public static final int ID_c1 = 32;

  public static final int ID_c2 = 3;

  public static final int ID_c3 = 1;

  public static final int ID_c4 = 4;

  public static final int ID_c5 = 0;

  public static final int ID_c7 = 17;

  public static final int ID_c8 = 71;

  public static final int ID_d = 2;

  public static final int ID_d0 = 7;

  public static final int ID_d1 = 33;

  public static final int ID_d2 = 4;

  public static final int ID_d3 = 2;

  public static final int ID_d6 = 0;

  public static final int ID_d7 = 18;

  public static final int ID_d8 = 72;

  public static final int ID_e = 3;

  public static final int ID_e0 = 8;

  public static final int ID_e1 = 34;

  public static final int ID_e2 = 5;

  public static final int ID_e3 = 3;

  public static final int ID_e4 = 0;

  public static final int ID_e6 = 1;

  public static final int ID_e7 = 19;

  public static final int ID_e8 = 73;

  public static final int ID_f = 4;

  public static final int ID_f0 = 9;

  public static final int ID_f1 = 35;

  public static final int ID_f2 = 6;

  public static final int ID_f3 = 4;

  public static final int ID_f4 = 1;

  public static final int ID_f5 = 0;

  public static final int ID_f6 = 2;

  public static final int ID_f7 = 20;

  /**
   * 74 is the largest index in this class and the last position of STYLEABLE_K6, which holds 75
   * values. Any larger index would fall outside every array below.
   */
  public static final int ID_f8 = 74;

  public static final int ID_g = 5;

  public static final int ID_g0 = 10;

  public static final int ID_g1 = 36;

  public static final int ID_g3 = 5;

  public static final int ID_g4 = 2;

  public static final int ID_g7 = 21;

  public static final int ID_h = 6;

  public static final int ID_h0 = 11;

  public static final int ID_h1 = 37;

  public static final int ID_h2 = 0;

  public static final int ID_h3 = 6;

  public static final int ID_h5 = 0;

  public static final int ID_h6 = 0;

  public static final int ID_h7 = 22;

  /**
   * The names ending in 8 start again at 0 here after reaching 74 at ID_f8. This series is
   * therefore two separate runs, 69 to 74 and then 0 to 2.
   */
  public static final int ID_h8 = 0;

  public static final int ID_i = 7;

  public static final int ID_i0 = 12;

  public static final int ID_i1 = 39;

  public static final int ID_i2 = 1;

  public static final int ID_i3 = 7;

  public static final int ID_i6 = 1;

  public static final int ID_i7 = 23;

  public static final int ID_i8 = 1;

  public static final int ID_j = 8;

  public static final int ID_j0 = 13;

  public static final int ID_j1 = 40;

  public static final int ID_j2 = 2;

  public static final int ID_j3 = 8;

  public static final int ID_j4 = 0;

  public static final int ID_j6 = 2;

  public static final int ID_j7 = 24;

  public static final int ID_j8 = 2;

  public static final int ID_k0 = 14;

  public static final int ID_k1 = 41;

  public static final int ID_k2 = 3;

  public static final int ID_k3 = 9;

  public static final int ID_k4 = 1;

  public static final int ID_k6 = 3;

  public static final int ID_k7 = 25;

  public static final int ID_l0 = 15;

  public static final int ID_l2 = 4;

  public static final int ID_l4 = 2;

  public static final int ID_l5 = 0;

  public static final int ID_l6 = 4;

  public static final int ID_l7 = 26;

  public static final int ID_m = 0;

  public static final int ID_m0 = 16;

  public static final int ID_m1 = 0;

  public static final int ID_m2 = 5;

  public static final int ID_m3 = 0;

  public static final int ID_m4 = 3;

  public static final int ID_m5 = 1;

  public static final int ID_m6 = 5;

  public static final int ID_m7 = 27;

  public static final int ID_n = 1;

  public static final int ID_n0 = 17;

  public static final int ID_n1 = 1;

  public static final int ID_n2 = 6;

  public static final int ID_n3 = 1;

  public static final int ID_n4 = 4;

  public static final int ID_n5 = 2;

  public static final int ID_n6 = 6;

  public static final int ID_n7 = 28;

  public static final int ID_o = 2;

  public static final int ID_o0 = 18;

  public static final int ID_o1 = 2;

  public static final int ID_o2 = 7;

  public static final int ID_o3 = 2;

  public static final int ID_o5 = 3;

  public static final int ID_o6 = 7;

  public static final int ID_o7 = 29;

  public static final int ID_p0 = 19;

  public static final int ID_p1 = 3;

  public static final int ID_p2 = 8;

  public static final int ID_p3 = 3;

  public static final int ID_p5 = 4;

  public static final int ID_p6 = 8;

  public static final int ID_p7 = 30;

  public static final int ID_q = 0;

  public static final int ID_q0 = 20;

  public static final int ID_q1 = 4;

  public static final int ID_q2 = 9;

  public static final int ID_q3 = 4;

  public static final int ID_q5 = 5;

  public static final int ID_q6 = 9;

  public static final int ID_q7 = 31;

  public static final int ID_r = 1;

  public static final int ID_r0 = 21;

  public static final int ID_r1 = 5;

  public static final int ID_r2 = 10;

  public static final int ID_r3 = 5;

  public static final int ID_r5 = 6;

  public static final int ID_r6 = 10;

  public static final int ID_r7 = 32;

  public static final int ID_s = 2;

  public static final int ID_s0 = 22;

  public static final int ID_s1 = 6;

  public static final int ID_s2 = 11;

  public static final int ID_s3 = 6;

  public static final int ID_s4 = 1;

  public static final int ID_s5 = 7;

  public static final int ID_s6 = 11;

  public static final int ID_s7 = 33;

  public static final int ID_t = 3;

  /**
   * Steps from 22 at ID_s0 to 24, so 23 has no name in this run.
   */
  public static final int ID_t0 = 24;

  public static final int ID_t2 = 12;

  public static final int ID_t3 = 7;

  public static final int ID_t4 = 2;

  public static final int ID_t5 = 8;

  public static final int ID_t6 = 12;

  public static final int ID_t7 = 34;

  public static final int ID_u = 4;

  public static final int ID_u2 = 13;

  public static final int ID_u3 = 11;

  public static final int ID_u4 = 3;

  public static final int ID_u5 = 9;

  public static final int ID_u6 = 13;

  public static final int ID_u7 = 35;

  public static final int ID_v = 5;

  /**
   * ID_v0 and ID_x0 are both 0 and ID_z0 is 3. This follows a run ending in 0 that went from 4 at
   * ID_a0 to 24 at ID_t0. These names share the prefix of STYLEABLE_w0 and similar arrays, but the
   * ID_ fields are plain ints and the STYLEABLE_ fields are arrays.
   */
  public static final int ID_v0 = 0;

  public static final int ID_v1 = 0;

  public static final int ID_v2 = 14;

  public static final int ID_v3 = 12;

  public static final int ID_v4 = 4;

  public static final int ID_v6 = 14;

  public static final int ID_v7 = 36;

  public static final int ID_w = 6;

  public static final int ID_w1 = 1;

  public static final int ID_w2 = 15;

  public static final int ID_w4 = 5;

  public static final int ID_w5 = 0;

  public static final int ID_w6 = 15;

  public static final int ID_w7 = 37;

  public static final int ID_x = 7;

  public static final int ID_x0 = 0;

  public static final int ID_x2 = 16;

  public static final int ID_x3 = 0;

  public static final int ID_x4 = 6;

  public static final int ID_x5 = 1;

  public static final int ID_x6 = 16;

  public static final int ID_x7 = 38;

  public static final int ID_y = 8;

  public static final int ID_y0 = 1;

  public static final int ID_y1 = 0;

  public static final int ID_y2 = 17;

  public static final int ID_y3 = 1;

  public static final int ID_y4 = 7;

  public static final int ID_y5 = 2;

  public static final int ID_y6 = 17;

  public static final int ID_y7 = 39;

  public static final int ID_z = 9;

  public static final int ID_z0 = 3;

  public static final int ID_z1 = 1;

  public static final int ID_z2 = 18;

  public static final int ID_z3 = 2;

  public static final int ID_z4 = 8;

  public static final int ID_z5 = 3;

  public static final int ID_z6 = 18;

  public static final int ID_z7 = 40;

  /**
   * Each array below lists its values in strictly ascending order with no repeats, so a caller can
   * search one with Arrays.binarySearch. A new value must go in at its sorted place. That moves
   * every later value up one position and changes what each index past that point selects. This
   * array holds 9 values, so indices 0 to 8 are valid.
   */
  public static final int[] STYLEABLE_a = {
    16842964, 16843919, 16844096, 2130969072, 2130969106, 2130969437, 2130969438,
    2130969439, 2130969970
  };

  /**
   * final fixes only the array reference. The elements can still be written, and since every
   * reader shares this one array object, a write would be seen by all of them. This array holds 4
   * values, indices 0 to 3.
   */
  public static final int[] STYLEABLE_k = {
    2130969961, 2130969962, 2130969966, 2130969967
  };

  public static final int[] STYLEABLE_l = {
    2130969432, 2130969433, 2130969434
  };

  /**
   * Holds 28 values, so valid indices run from 0 to 27; most of the large index constants are out
   * of range here.
   */
  public static final int[] STYLEABLE_p = {
    2130968647, 2130968664, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
    2130968679, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
    2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969256, 2130969257,
    2130969347, 2130969563, 2130969568, 2130969685, 2130969687, 2130970229, 2130970230
  };

  /**
   * Holds 16 values, indices 0 to 15.
   */
  public static final int[] STYLEABLE_S = {
    16843065, 2130969241, 2130969283, 2130969286, 2130969291, 2130969610, 2130969900,
    2130969902, 2130970180, 2130970183, 2130970200, 2130970240, 2130970246, 2130970248,
    2130970249, 2130970250
  };

  public static final int[] STYLEABLE_T = {
    2130968618, 2130968672, 2130969072, 2130969140, 2130969141, 2130969142, 2130969143,
    2130969144, 2130969145, 2130969146, 2130969245, 2130969574, 2130969677, 2130969701,
    2130969703, 2130969704, 2130969816
  };

  /**
   * Holds 5 values. The two values at indices 3 and 4 are the whole of STYLEABLE_Q3.
   */
  public static final int[] STYLEABLE_U = {
    16843072, 2130968926, 2130969308, 2130969855, 2130969866
  };

  /**
   * Holds 25 values, indices 0 to 24. The pair that forms STYLEABLE_Q3 sits here at indices 22 and
   * 23, while in STYLEABLE_U it sits at 3 and 4.
   */
  public static final int[] STYLEABLE_V = {
    16843039, 16843040, 16843840, 2130968672, 2130968698, 2130968699, 2130968700,
    2130968701, 2130968702, 2130968703, 2130968705, 2130968706, 2130968707, 2130968708,
    2130969218, 2130969494, 2130969495, 2130969496, 2130969701, 2130969703, 2130969704,
    2130969708, 2130969855, 2130969866, 2130969899
  };

  public static final int[] STYLEABLE_u0 = {
    2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778,
    2130968779, 2130968780, 2130968781, 2130968782
  };

  /**
   * Holds 42 values, indices 0 to 41, making it the second longest array after STYLEABLE_K6. This
   * is why ID_A7 = 41 is in range here but ID_B7 = 42 is not.
   */
  public static final int[] STYLEABLE_w0 = {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968793,
    2130968794, 2130968798, 2130968799, 2130968802, 2130968803, 2130968804, 2130968806,
    2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968817,
    2130968818, 2130968819, 2130968821, 2130968837, 2130968838, 2130968839, 2130968840,
    2130968841, 2130968842, 2130968843, 2130969091, 2130969242, 2130969261, 2130969267,
    2130969818, 2130969855, 2130969866, 2130969908, 2130970099, 2130970114
  };

  public static final int[] STYLEABLE_l1 = {
    2130968792, 2130968813, 2130968814, 2130968815, 2130969843, 2130969921, 2130969923
  };

  public static final int[] STYLEABLE_t1 = {
    2130969282, 2130969285, 2130969287, 2130969289, 2130969290
  };

  public static final int[] STYLEABLE_u1 = {
    2130968833, 2130968836
  };

  public static final int[] STYLEABLE_x1 = {
    2130968834, 2130969535, 2130969844
  };

  /**
   * Holds 33 values, indices 0 to 32; index 32 is the largest that fits.
   */
  public static final int[] STYLEABLE_B1 = {
    2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968967,
    2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
    2130969124, 2130969125, 2130969126, 2130969127, 2130969139, 2130969210, 2130969567,
    2130969827, 2130969829, 2130969971, 2130969984, 2130969986, 2130970149, 2130970151,
    2130970152, 2130970159, 2130970160, 2130970163, 2130970166
  };

  public static final int[] STYLEABLE_C1 = {
    2130969362, 2130969363
  };

  /**
   * All three of its values also appear in STYLEABLE_V, at indices 3, 18 and 21 there. An index
   * taken for one of these arrays cannot be reused on the other.
   */
  public static final int[] STYLEABLE_D1 = {
    2130968672, 2130969701, 2130969708
  };

  public static final int[] STYLEABLE_E1 = {
    2130968848, 2130969072, 2130969129, 2130969130, 2130969242, 2130969908, 2130969913
  };

  public static final int[] STYLEABLE_F1 = {
    2130968696, 2130968697
  };

  public static final int[] STYLEABLE_I1 = {
    16842766, 2130968672, 2130968673, 2130968714, 2130969072, 2130969091, 2130969147,
    2130969148, 2130969242, 2130969259, 2130969565, 2130969791, 2130969818, 2130969855,
    2130969866, 2130969908, 2130970223
  };

  /**
   * Holds a single value, so only index 0 is valid. That value is also element 0 of STYLEABLE_F1.
   */
  public static final int[] STYLEABLE_J1 = {
    2130968696
  };

  public static final int[] STYLEABLE_L1 = {
    2130968672, 2130969492, 2130969494, 2130969495, 2130969496
  };

  public static final int[] STYLEABLE_M1 = {
    2130969253, 2130969442
  };

  public static final int[] STYLEABLE_P1 = {
    16843017, 16843264, 2130969212
  };

  /**
   * Its first four values are the last four values of STYLEABLE_L1, shifted down one place. For
   * example, 2130969492 is at index 0 here but at index 1 in STYLEABLE_L1.
   */
  public static final int[] STYLEABLE_T1 = {
    2130969492, 2130969494, 2130969495, 2130969496, 2130969701, 2130969703, 2130969704,
    2130969706, 2130969708
  };

  public static final int[] STYLEABLE_U1 = {
    2130969281, 2130969288, 2130970196, 2130970198, 2130970199
  };

  public static final int[] STYLEABLE_V1 = {
    2130968934, 2130968935, 2130968950, 2130969286, 2130969290
  };

  public static final int[] STYLEABLE_W1 = {
    2130968665, 2130968666, 2130968667, 2130968668, 2130968672
  };

  public static final int[] STYLEABLE_X1 = {
    2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509
  };

  public static final int[] STYLEABLE_Y1 = {
    16843296, 16843916, 2130969062, 2130969916, 2130969917, 2130969918, 2130969919
  };

  /**
   * Holds 24 values, indices 0 to 23.
   */
  public static final int[] STYLEABLE_g2 = {
    16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672,
    2130968673, 2130968977, 2130969072, 2130969260, 2130969262, 2130969264, 2130969265,
    2130969268, 2130969269, 2130969695, 2130969818, 2130969855, 2130969866, 2130969973,
    2130969974, 2130970165
  };

  public static final int[] STYLEABLE_E2 = {
    16842766, 16843027, 2130968747, 2130969294, 2130969855, 2130969866
  };

  public static final int[] STYLEABLE_L2 = {
    16842766, 16843027, 2130968791, 2130969294, 2130969843, 2130969855, 2130969866,
    2130969923
  };

  public static final int[] STYLEABLE_Q2 = {
    16843277, 2130968672, 2130969007, 2130969008, 2130969009, 2130969010, 2130969684,
    2130969803, 2130970334, 2130970335, 2130970336
  };

  public static final int[] STYLEABLE_a3 = {
    16843191, 16843192, 16843193, 16843194, 2130969305, 2130969319, 2130969320,
    2130969327, 2130969328, 2130969333
  };

  public static final int[] STYLEABLE_l3 = {
    16843237, 2130968767, 2130968793, 2130968795, 2130968796, 2130968797, 2130968798,
    2130969818, 2130969855, 2130969866, 2130969963, 2130969973, 2130969974
  };

  public static final int[] STYLEABLE_w3 = {
    16843015, 2130968739, 2130968741, 2130968743, 2130968744, 2130968751, 2130968783,
    2130968800, 2130969095, 2130969102, 2130970225
  };

  public static final int[] STYLEABLE_H3 = {
    2130969964, 2130969965
  };

  public static final int[] STYLEABLE_I3 = {
    2130969034, 2130969039, 2130969040, 2130969042, 2130969349
  };

  /**
   * Both values appear again in STYLEABLE_w3, at indices 5 and 10. The second value is also the
   * only element of STYLEABLE_a6, so the same value sits at index 1, 10 or 0 depending on which
   * array is read.
   */
  public static final int[] STYLEABLE_N3 = {
    2130968751, 2130970225
  };

  /**
   * This pair also appears side by side inside longer arrays. Examples are indices 3 and 4 of
   * STYLEABLE_U and 22 and 23 of STYLEABLE_V.
   */
  public static final int[] STYLEABLE_Q3 = {
    2130969855, 2130969866
  };

  public static final int[] STYLEABLE_T3 = {
    2130969005, 2130969972
  };

  public static final int[] STYLEABLE_W3 = {
    2130970124, 2130970125, 2130970126, 2130970127, 2130970185, 2130970186, 2130970187
  };

  public static final int[] STYLEABLE_X3 = {
    16843958, 16844144, 16844159, 2130969208, 2130969441
  };

  /**
   * Its last two values are also in STYLEABLE_X3, where they sit at indices 2 and 4 instead of 1
   * and 2.
   */
  public static final int[] STYLEABLE_d4 = {
    16842804, 16844159, 2130969441
  };

  public static final int[] STYLEABLE_h4 = {
    2130968672, 2130968835, 2130969338
  };

  public static final int[] STYLEABLE_i4 = {
    2130969462, 2130969464, 2130969677, 2130969985, 2130970150
  };

  /**
   * Holds 12 values, indices 0 to 11.
   */
  public static final int[] STYLEABLE_o4 = {
    16843093, 16843097, 16843173, 2130969107, 2130969108, 2130969109, 2130969110,
    2130969111, 2130969114, 2130969128, 2130969493, 2130969855
  };

  public static final int[] STYLEABLE_p4 = {
    2130968614, 2130968672, 2130969072, 2130969254, 2130969255, 2130969263, 2130969303,
    2130969304, 2130969306, 2130969309, 2130969311, 2130969312, 2130969316, 2130969317,
    2130969318, 2130969330, 2130969331, 2130969332, 2130969333, 2130969342, 2130969343,
    2130969346, 2130969571, 2130969573
  };

  public static final int[] STYLEABLE_q4 = {
    2130968847, 2130968959, 2130969106, 2130969113, 2130969115, 2130969116, 2130969234,
    2130969235, 2130969314, 2130969326, 2130969575, 2130969701, 2130969706, 2130969708,
    2130969830, 2130969855, 2130969866, 2130969982
  };

  /**
   * Holds 38 values, indices 0 to 37. ID_a5 = 37 is therefore its last valid position, and any
   * index from 38 up is out of range.
   */
  public static final int[] STYLEABLE_r4 = {
    16842931, 16842964, 16842973, 16843039, 2130968717, 2130969039, 2130969040,
    2130969060, 2130969072, 2130969088, 2130969234, 2130969304, 2130969307, 2130969310,
    2130969311, 2130969312, 2130969313, 2130969318, 2130969319, 2130969320, 2130969321,
    2130969322, 2130969323, 2130969324, 2130969325, 2130969329, 2130969331, 2130969333,
    2130969334, 2130969573, 2130969855, 2130969866, 2130969958, 2130969978, 2130969979,
    2130969980, 2130969981, 2130970175
  };

  /**
   * Holds one value, so only index 0 is valid. The same value is element 1 of STYLEABLE_x1.
   */
  public static final int[] STYLEABLE_b5 = {
    2130969535
  };

  public static final int[] STYLEABLE_d5 = {
    2130969611, 2130970228
  };

  public static final int[] STYLEABLE_e5 = {
    2130969295
  };

  public static final int[] STYLEABLE_g5 = {
    2130968704
  };

  public static final int[] STYLEABLE_i5 = {
    16842804, 16843039, 16843087, 16843088, 2130968672, 2130969014, 2130969016,
    2130969072, 2130969211, 2130969243, 2130969437, 2130969438, 2130969677, 2130969973,
    2130969974, 2130970096, 2130970148
  };

  /**
   * Holds 29 values, indices 0 to 28.
   */
  public static final int[] STYLEABLE_j5 = {
    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636,
    2130968637, 2130968650, 2130968662, 2130968672, 2130968837, 2130968925, 2130969015,
    2130969219, 2130969234, 2130969243, 2130969270, 2130969354, 2130969799, 2130969800,
    2130969831, 2130969832, 2130969833, 2130969983, 2130969993, 2130970224, 2130970238
  };

  public static final int[] STYLEABLE_k5 = {
    2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968978, 2130968979,
    2130968980, 2130968981, 2130968982
  };

  public static final int[] STYLEABLE_v5 = {
    2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
    2130969855, 2130969866, 2130969973, 2130969974
  };

  public static final int[] STYLEABLE_F5 = {
    16843039, 16843040, 16843840, 2130968672, 2130968698, 2130968971, 2130969855,
    2130969866
  };

  /**
   * Holds 41 values, indices 0 to 40. It is one value shorter than STYLEABLE_w0, so index 41 is
   * out of range here.
   */
  public static final int[] STYLEABLE_L5 = {
    16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968784, 2130969232,
    2130969233, 2130969341, 2130969344, 2130969612, 2130970121, 2130970122, 2130970123,
    2130970128, 2130970129, 2130970130, 2130970134, 2130970135, 2130970136, 2130970137,
    2130970138, 2130970142, 2130970143, 2130970144, 2130970145, 2130970180, 2130970181,
    2130970182, 2130970184, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192,
    2130970193, 2130970194, 2130970195, 2130970197, 2130970199
  };

  public static final int[] STYLEABLE_M5 = {
    2130969931, 2130969932, 2130969933
  };

  public static final int[] STYLEABLE_N5 = {
    16843039, 2130968612, 2130968639, 2130968669, 2130968672, 2130968673, 2130969072,
    2130969561, 2130969855, 2130969866
  };

  public static final int[] STYLEABLE_Y5 = {
    2130970271
  };

  public static final int[] STYLEABLE_a6 = {
    2130970225
  };

  public static final int[] STYLEABLE_c6 = {
    16842754, 16842994, 16843087
  };

  /**
   * Holds 27 values. The values rise by exactly one through index 21, so up to there an element
   * equals the first value plus its index. After that the rule fails: index 22 holds 2130970028,
   * not 2130970027. Always read the element; never compute it.
   */
  public static final int[] STYLEABLE_g6 = {
    2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011,
    2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018,
    2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025,
    2130970026, 2130970028, 2130970029, 2130970031, 2130970032, 2130970033
  };

  public static final int[] STYLEABLE_I6 = {
    2130970104
  };

  /**
   * Holds 75 values, indices 0 to 74. It is the only array long enough for the index constants
   * from 42 to 74, including ID_W7 = 65 and ID_f8 = 74.
   */
  public static final int[] STYLEABLE_K6 = {
    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968722,
    2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
    2130968730, 2130968731, 2130968732, 2130968983, 2130968984, 2130968985, 2130968986,
    2130968987, 2130968988, 2130968991, 2130968992, 2130969080, 2130969081, 2130969082,
    2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969096, 2130969097,
    2130969098, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104, 2130969112,
    2130969237, 2130969238, 2130969239, 2130969240, 2130969246, 2130969247, 2130969248,
    2130969249, 2130969250, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716,
    2130969767, 2130969768, 2130969769, 2130969787, 2130969788, 2130969789, 2130969855,
    2130969866, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956,
    2130969957, 2130969990, 2130969991, 2130969992
  };

  public static final int[] STYLEABLE_g8 = {
    16842804, 2130969089, 2130969090
  };

  /**
   * Holds 9 values, indices 0 to 8; index 9 or above is out of range.
   */
  public static final int[] STYLEABLE_k8 = {
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968672,
    2130969907
  };
}
