/*
 * Maps key names and single characters to one-byte key codes, both as named constants and through
 * the read-only MAP lookup that the static block fills. Callers look up a string such as "ENTER"
 * or "A" in MAP to get the code to send. A string that is not in the table yields null.
 */
package com.ti.eps.calc.ti83Plus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Ti83PlusKeyCode
{
  /**
   * Navigation and function keys use codes at or below 0x7F, so they stay positive as Java bytes.
   */
  public static final byte KEY_RIGHT = 0x01;
  public static final byte KEY_LEFT = 0x02;
  public static final byte KEY_UP = 0x03;
  public static final byte KEY_DOWN = 0x04;
  public static final byte KEY_ENTER = 0x05;
  public static final byte KEY_ALPHAENTER = 0x06;
  public static final byte KEY_ALPHAUP = 0x07;
  public static final byte KEY_ALPHADOWN = 0x08;
  public static final byte KEY_CLEAR = 0x09;
  public static final byte KEY_ZOOM = 0x2E;
  public static final byte KEY_QUIT = 0x40;
  public static final byte KEY_GRAPH = 0x44;
  public static final byte KEY_WINDOW = 0x48;
  public static final byte KEY_YEQUAL = 0x49;
  public static final byte KEY_TRACE = 0x5A;
  
  /**
   * Codes above 0x7F need the (byte) cast and come out negative when read as signed values, so
   * 0x8E becomes -114. Digits run without a gap from 0x8E to 0x97, and 0x98 is skipped. Space and
   * A to Z then run on from 0x99 to 0xB3, so KEY_A plus 25 gives 0xB3, which is KEY_Z.
   */
  public static final byte KEY_0 = (byte)0x8E;
  public static final byte KEY_1 = (byte)0x8F;
  public static final byte KEY_2 = (byte)0x90;
  public static final byte KEY_3 = (byte)0x91;
  public static final byte KEY_4 = (byte)0x92;
  public static final byte KEY_5 = (byte)0x93;
  public static final byte KEY_6 = (byte)0x94;
  public static final byte KEY_7 = (byte)0x95;
  public static final byte KEY_8 = (byte)0x96;
  public static final byte KEY_9 = (byte)0x97;
  public static final byte KEY_SPACE = (byte)0x99;
  public static final byte KEY_A = (byte)0x9A;
  public static final byte KEY_B = (byte)0x9B;
  public static final byte KEY_C = (byte)0x9C;
  public static final byte KEY_D = (byte)0x9D;
  public static final byte KEY_E = (byte)0x9E;
  public static final byte KEY_F = (byte)0x9F;
  public static final byte KEY_G = (byte)0xA0;
  public static final byte KEY_H = (byte)0xA1;
  public static final byte KEY_I = (byte)0xA2;
  public static final byte KEY_J = (byte)0xA3;
  public static final byte KEY_K = (byte)0xA4;
  public static final byte KEY_L = (byte)0xA5;
  public static final byte KEY_M = (byte)0xA6;
  public static final byte KEY_N = (byte)0xA7;
  public static final byte KEY_O = (byte)0xA8;
  public static final byte KEY_P = (byte)0xA9;
  public static final byte KEY_Q = (byte)0xAA;
  public static final byte KEY_R = (byte)0xAB;
  public static final byte KEY_S = (byte)0xAC;
  public static final byte KEY_T = (byte)0xAD;
  public static final byte KEY_U = (byte)0xAE;
  public static final byte KEY_V = (byte)0xAF;
  public static final byte KEY_W = (byte)0xB0;
  public static final byte KEY_X = (byte)0xB1;
  public static final byte KEY_Y = (byte)0xB2;
  public static final byte KEY_Z = (byte)0xB3;
  
  /**
   * Only the static block below writes to this backing table. MAP is an unmodifiable view over it,
   * so entries added here show up in MAP, and a caller that tries to put or remove through MAP
   * gets UnsupportedOperationException.
   */
  private static final Map<String,Byte> INTERNAL_MAP = new HashMap<String,Byte>();
  public static final Map<String,Byte> MAP = Collections.unmodifiableMap(INTERNAL_MAP);
  
  
  /**
   * Keys are case-sensitive and only upper-case letters are entered, so "a" finds nothing. Because
   * the table is a HashMap, iterating MAP does not follow this order.
   */
  static
  {
    INTERNAL_MAP.put("RIGHT"    , KEY_RIGHT);
    INTERNAL_MAP.put("LEFT"     , KEY_LEFT);
    INTERNAL_MAP.put("UP"       , KEY_UP);
    INTERNAL_MAP.put("DOWN"     , KEY_DOWN);
    INTERNAL_MAP.put("ENTER"    , KEY_ENTER);
    INTERNAL_MAP.put("ALPHAENTER", KEY_ALPHAENTER);
    INTERNAL_MAP.put("ALPHAUP"   , KEY_ALPHAUP);
    INTERNAL_MAP.put("ALPHADOWN" , KEY_ALPHADOWN);
    INTERNAL_MAP.put("CLEAR"    , KEY_CLEAR);
    INTERNAL_MAP.put("ZOOM"     , KEY_ZOOM);
    INTERNAL_MAP.put("QUIT"     , KEY_QUIT);
    INTERNAL_MAP.put("GRAPH"    , KEY_GRAPH);
    INTERNAL_MAP.put("WINDOW"   , KEY_WINDOW);
    INTERNAL_MAP.put("YEQUAL"   , KEY_YEQUAL);
    INTERNAL_MAP.put("TRACE"    , KEY_TRACE);
    
    INTERNAL_MAP.put("0" , KEY_0);
    INTERNAL_MAP.put("1" , KEY_1);
    INTERNAL_MAP.put("2" , KEY_2);
    INTERNAL_MAP.put("3" , KEY_3);
    INTERNAL_MAP.put("4" , KEY_4);
    INTERNAL_MAP.put("5" , KEY_5);
    INTERNAL_MAP.put("6" , KEY_6);
    INTERNAL_MAP.put("7" , KEY_7);
    INTERNAL_MAP.put("8" , KEY_8);
    INTERNAL_MAP.put("9" , KEY_9);
    INTERNAL_MAP.put(" " , KEY_SPACE);
    INTERNAL_MAP.put("A" , KEY_A);
    INTERNAL_MAP.put("B" , KEY_B);
    INTERNAL_MAP.put("C" , KEY_C);
    INTERNAL_MAP.put("D" , KEY_D);
    INTERNAL_MAP.put("E" , KEY_E);
    INTERNAL_MAP.put("F" , KEY_F);
    INTERNAL_MAP.put("G" , KEY_G);
    INTERNAL_MAP.put("H" , KEY_H);
    INTERNAL_MAP.put("I" , KEY_I);
    INTERNAL_MAP.put("J" , KEY_J);
    INTERNAL_MAP.put("K" , KEY_K);
    INTERNAL_MAP.put("L" , KEY_L);
    INTERNAL_MAP.put("M" , KEY_M);
    INTERNAL_MAP.put("N" , KEY_N);
    INTERNAL_MAP.put("O" , KEY_O);
    INTERNAL_MAP.put("P" , KEY_P);
    INTERNAL_MAP.put("Q" , KEY_Q);
    INTERNAL_MAP.put("R" , KEY_R);
    INTERNAL_MAP.put("S" , KEY_S);
    INTERNAL_MAP.put("T" , KEY_T);
    INTERNAL_MAP.put("U" , KEY_U);
    INTERNAL_MAP.put("V" , KEY_V);
    INTERNAL_MAP.put("W" , KEY_W);
    INTERNAL_MAP.put("X" , KEY_X);
    INTERNAL_MAP.put("Y" , KEY_Y);
    INTERNAL_MAP.put("Z" , KEY_Z);
    
    // A carriage return is a second key for the same ENTER code, so text ending in \r sends ENTER,
    // and MAP holds two keys with the value 0x05.
    INTERNAL_MAP.put("\r", KEY_ENTER);
  }
}
