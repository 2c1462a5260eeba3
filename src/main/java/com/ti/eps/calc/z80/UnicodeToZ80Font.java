/*
 * Turns Java strings into arrays of device font bytes by choosing one of two lookup tables by
 * device code: UNIT_73 selects UNICODE_TO_TI73_FONT, and any other code, null included, selects
 * UNICODE_TO_TI83_FONT. Each character is found by binary search in that table. A hit writes its
 * code, or its `empty` name as ASCII text when the code is 0. A miss writes the character itself
 * if it lies in 0x20..0xFF, and DEFAULT_CHAR otherwise. validateText walks the same branches but
 * builds a display String, while conversion fills one shared, growable ByteBuffer under the class
 * lock. alphaToUpper upper-cases bytes already in a FontString, using lazily filled maps for the
 * accented codes.
 */
package com.ti.eps.calc.z80;

import com.ti.eps.calc.TiCalc;
import com.ti.eps.calc.dbus.DBUSDeviceCode;
import com.ti.eps.calc.dbus.FontString;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;

public class UnicodeToZ80Font
{

    /**
     * Byte 0x0A, written for any character that has no table entry and lies outside 0x20..0xFF,
     * such as a control character or a Greek letter missing from the table. An actual '\n' in the
     * input is in both tables and becomes 0xD6, so the two cases produce different bytes.
     */
    private static final byte                  DEFAULT_CHAR = (byte)'\n';
    /**
     * Each entry pairs a UTF-16 character with its font byte and an `empty` name. The array must
     * stay sorted ascending by character, because findFontCode uses Arrays.binarySearch on it. A
     * code of 0 makes convertText write the name text instead of a byte. Characters 0xB0, 0xB2,
     * 0xB3 and 0xBB each have two entries, and Arrays.binarySearch does not specify which of two
     * equal keys it returns.
     */
    private static final FontCode[]            UNICODE_TO_TI73_FONT =
        
    {
        new FontCode((char)0x09, (byte)0xF4,"_tab_"),
        new FontCode((char)0x0A, (byte)0xD6, "_enter_"), 
        new FontCode((char)0x24, (byte)0x24, "_$_"),
        new FontCode((char)0x5B, (byte)0xC1, "_[_"),
        new FontCode((char)0x5D, (byte)0x5D, "_]_"),
        new FontCode((char)0x5F, (byte)0x5F, "_underscore_"), 
        new FontCode((char)0xA1, (byte)0xBA, "_!_"),
        new FontCode((char)0xA2, (byte)0x00, "_cents_"),
	    new FontCode((char)0xA3, (byte)0x00, "_pounds_"),
	    new FontCode((char)0xA4, (byte)0x00, "_starburst_"),
	    new FontCode((char)0xA5, (byte)0x00, "_yen_"),
	    new FontCode((char)0xA6, (byte)0x00, "_splitbar_"),
	    new FontCode((char)0xA7, (byte)0x00, "_section_"),
	    new FontCode((char)0xA8, (byte)0xB8, "_dier_"),
	    new FontCode((char)0xA9, (byte)0xD9, "_(C)_"),
	    new FontCode((char)0xAA, (byte)0x00, "_^a_"),
	    new FontCode((char)0xAB, (byte)0x00, "_<<_"),
	    new FontCode((char)0xAC, (byte)0x00, "_lnot_"),
	    new FontCode((char)0xAE, (byte)0x00, "_registered_"),
	    new FontCode((char)0xAF, (byte)0x1A, "_neg_"),
	    new FontCode((char)0xB0, (byte)0x14, "_degrees_"),
	    new FontCode((char)0xB0, (byte)0xD4, "_temp_"),
	    new FontCode((char)0xB1, (byte)0x00, "_+-_"),
	    new FontCode((char)0xB2, (byte)0x12, "_^2_"),
	    new FontCode((char)0xB2, (byte)0xD3, "_squared_"),
	    new FontCode((char)0xB3, (byte)0x0E, "_^3_"),
	    new FontCode((char)0xB3, (byte)0xD5, "_cubed_"),
	    new FontCode((char)0xB4, (byte)0xB6, "_accent_"),
	    new FontCode((char)0xB5, (byte)0xC3, "_mu_"),
	    new FontCode((char)0xB6, (byte)0x00, "_para_"),
	    new FontCode((char)0xB7, (byte)0x00, "_dot_"),
	    new FontCode((char)0xb9, (byte)0x00, "_^1_"),
	    new FontCode((char)0xba, (byte)0x00, "_^0_"),
	    new FontCode((char)0xbb, (byte)0x00, "_>>_"),
	    new FontCode((char)0xbb, (byte)0x00, "_>>_"),
	    new FontCode((char)0xbc, (byte)0x00, "_1/4_"),
	    new FontCode((char)0xbd, (byte)0x00, "_1/2_"),
	    new FontCode((char)0xbe, (byte)0x00, "_3/4_"),
	    new FontCode((char)0xbf, (byte)0xB9, "_?_"),
	    new FontCode((char)0xc0, (byte)0x8B, "_A`_"),
	    new FontCode((char)0xc1, (byte)0x8A, "_A'_"),
	    new FontCode((char)0xc2, (byte)0x8C, "_A^_"),
	    new FontCode((char)0xc3, (byte)0x00, "_A~_"),
	    new FontCode((char)0xc4, (byte)0x8D, "_A:_"),
	    new FontCode((char)0xc5, (byte)0x00, "_Ao_"),
	    new FontCode((char)0xc6, (byte)0x00, "_AE_"),
	    new FontCode((char)0xc7, (byte)0xB2, "_C'_"),
	    new FontCode((char)0xc8, (byte)0x93, "_E`_"),
	    new FontCode((char)0xc9, (byte)0x92, "_E'_"),
	    new FontCode((char)0xca, (byte)0x94, "_E^_"),
	    new FontCode((char)0xcb, (byte)0x95, "_E:_"),
	    new FontCode((char)0xcc, (byte)0x9B, "_I`_"),
	    new FontCode((char)0xcd, (byte)0x9A, "_I'_"),
	    new FontCode((char)0xce, (byte)0x9C, "_I^_"),
	    new FontCode((char)0xcf, (byte)0x9D, "_I:_"),
	    new FontCode((char)0xd0, (byte)0x00, "_Dbar_"),
	    new FontCode((char)0xd1, (byte)0xB4, "_N~_"),
	    new FontCode((char)0xd2, (byte)0xA3, "_O`_"),
	    new FontCode((char)0xd3, (byte)0xA2, "_O'_"),
	    new FontCode((char)0xd4, (byte)0xA4, "_O^_"),
	    new FontCode((char)0xd5, (byte)0x00, "_O~_"),
	    new FontCode((char)0xd6, (byte)0xA5, "_O:_"),
	    new FontCode((char)0xd7, (byte)0x09, "_sideways+_"),
	    new FontCode((char)0xd8, (byte)0x00, "_O/_"),
	    new FontCode((char)0xd9, (byte)0xAB, "_U`_"),
	    new FontCode((char)0xda, (byte)0xAA, "_U'_"),
	    new FontCode((char)0xdb, (byte)0xAC, "_U^_"),
	    new FontCode((char)0xdc, (byte)0xAD, "_U:_"),
	    new FontCode((char)0xdd, (byte)0x00, "_Y'_"),
	    new FontCode((char)0xde, (byte)0x00, "_P_"),
	    new FontCode((char)0xdf, (byte)0x00, "_eschett_"),
	    new FontCode((char)0xe0, (byte)0x8F, "_a`_"),
	    new FontCode((char)0xe1, (byte)0x8E, "_a'_"),
	    new FontCode((char)0xe2, (byte)0x90, "_a^_"),
	    new FontCode((char)0xe3, (byte)0x00, "_a~_"),
	    new FontCode((char)0xe4, (byte)0x91, "_a:_"),
	    new FontCode((char)0xe5, (byte)0x00, "_ao_"),
	    new FontCode((char)0xe6, (byte)0x00, "_ae_"),
	    new FontCode((char)0xe7, (byte)0xB3, "_c'_"),
	    new FontCode((char)0xe8, (byte)0x97, "_e`_"),
	    new FontCode((char)0xe9, (byte)0x96, "_e'_"),
	    new FontCode((char)0xea, (byte)0x98, "_e^_"),
	    new FontCode((char)0xeb, (byte)0x99, "_e:_"),
	    new FontCode((char)0xec, (byte)0x9F, "_i`_"),
	    new FontCode((char)0xed, (byte)0x9E, "_i'_"),
	    new FontCode((char)0xee, (byte)0xA0, "_i^_"),
	    new FontCode((char)0xef, (byte)0xA1, "_i:_"),
	    new FontCode((char)0xf0, (byte)0x00, "_dbar_"),
	    new FontCode((char)0xf1, (byte)0xB5, "_n~_"),
	    new FontCode((char)0xf2, (byte)0xA7, "_o`_"),
	    new FontCode((char)0xf3, (byte)0xA6, "_o'_"),
	    new FontCode((char)0xf4, (byte)0xA8, "_o^_"),
	    new FontCode((char)0xf5, (byte)0x00, "_o~_"),
	    new FontCode((char)0xf6, (byte)0xA9, "_o:_"),
	    new FontCode((char)0xf7, (byte)0x00, "_/_"),
	    new FontCode((char)0xf8, (byte)0x00, "_o/_"),
	    new FontCode((char)0xf9, (byte)0xAF, "_u`_"),
	    new FontCode((char)0xfa, (byte)0xAE, "_u'_"),
	    new FontCode((char)0xfb, (byte)0xB0, "_u^_"),
	    new FontCode((char)0xfc, (byte)0xB1, "_u:_"),
	    new FontCode((char)0xfd, (byte)0x00, "_y'_"),
	    new FontCode((char)0xfe, (byte)0x00, "_p_"),
	    new FontCode((char)0xff, (byte)0x00, "_y:_"),
	    new FontCode((char)0x0393, (byte)0x00, "_GAMMA_"),
	    new FontCode((char)0x0394, (byte)0xBE, "_DELTA_"),
	    new FontCode((char)0x03A0, (byte)0x00, "_PI_"),
	    new FontCode((char)0x03A3, (byte)0xC6, "_SIGMA_"),
	    new FontCode((char)0x03A9, (byte)0xCA, "_OMEGA_"),
	    new FontCode((char)0x03b1, (byte)0xBB, "_alpha_"),
	    new FontCode((char)0x03b2, (byte)0xBC, "_beta_"),
	    new FontCode((char)0x03b3, (byte)0xBD, "_gamma_"),
	    new FontCode((char)0x03b4, (byte)0xBF, "_delta_"),
	    new FontCode((char)0x03b5, (byte)0xC0, "_epsilon_"),
	    new FontCode((char)0x03b6, (byte)0x00, "_zeta_"),
	    new FontCode((char)0x03b8, (byte)0x5B, "_theta_"),
	    new FontCode((char)0x03bb, (byte)0xC2, "_lambda_"),	    
	    new FontCode((char)0x03be, (byte)0x00, "_xi_"),
	    new FontCode((char)0x03c0, (byte)0xC4, "_pi_"),
	    new FontCode((char)0x03c1, (byte)0xC5, "_rho_"),
	    new FontCode((char)0x03c3, (byte)0xC7, "_sigma_"),
	    new FontCode((char)0x03c4, (byte)0xC8, "_tau_"),
	    new FontCode((char)0x03c6, (byte)0xC9, "_phi_"),	    
	    new FontCode((char)0x03c7, (byte)0x00, "_chi_"),
	    new FontCode((char)0x03c8, (byte)0x00, "_psi_"),
	    new FontCode((char)0x03c9, (byte)0x00, "_omega_"),
	    new FontCode((char)0x2022, (byte)0x0C, "_bullet_"),
	    new FontCode((char)0x2026, (byte)0xCE, "_ellipsis_"),
	    new FontCode((char)0x207a, (byte)0x0B, "_^+_"),
	    new FontCode((char)0x207b, (byte)0x00, "_^-_"),	    
	    new FontCode((char)0x2080, (byte)0x80, "_0_"),
	    new FontCode((char)0x2081, (byte)0x81, "_1_"),	    
	    new FontCode((char)0x2082, (byte)0x82, "_2_"),
	    new FontCode((char)0x2083, (byte)0x83, "_3_"),
	    new FontCode((char)0x2084, (byte)0x84, "_4_"),
	    new FontCode((char)0x2085, (byte)0x85, "_5_"),
	    new FontCode((char)0x2086, (byte)0x86, "_6_"),
	    new FontCode((char)0x2087, (byte)0x87, "_7_"),
	    new FontCode((char)0x2088, (byte)0x88, "_8_"),
	    new FontCode((char)0x2089, (byte)0x89, "_9_"),	    
	    new FontCode((char)0x212f, (byte)0xDB, "_e_"),
	    new FontCode((char)0x2190, (byte)0x00, "_<-_"),
	    new FontCode((char)0x2191, (byte)0x1E, "_up-arrow_"),
	    new FontCode((char)0x2192, (byte)0x1C, "_->_"),
	    new FontCode((char)0x2193, (byte)0x1F, "_dn-arrow_"),
	    new FontCode((char)0x2208, (byte)0x00, "_element_"),	    
	    new FontCode((char)0x221a, (byte)0x10, "_root_"),
	    new FontCode((char)0x221e, (byte)0x00, "_infinity_"),
	    new FontCode((char)0x2220, (byte)0x13, "_angle_"),
	    new FontCode((char)0x2229, (byte)0x00, "_intersect_"),
	    new FontCode((char)0x222a, (byte)0x00, "_union_"),
	    new FontCode((char)0x222b, (byte)0x08, "_integral_"),
	    new FontCode((char)0x2260, (byte)0x18, "_!=_"),
	    new FontCode((char)0x2264, (byte)0x17, "_<=_"),
	    new FontCode((char)0x2265, (byte)0x19, "_>=_"),
	    new FontCode((char)0x2282, (byte)0x00, "_subset_"),
	    new FontCode((char)0x230a, (byte)0xDC, "_L_"),
	    new FontCode((char)0x25ab, (byte)0x0A, "_block_"),
	    new FontCode((char)0x25B6, (byte)0x00, "_small>_"),	    	    
	    new FontCode((char)0xf000, (byte)0x1B, "_EE_"),
	    new FontCode((char)0xf001, (byte)0x15, "_radians_"),
	    new FontCode((char)0xf002, (byte)0x16, "_trans_"),
	    new FontCode((char)0xf003, (byte)0xCB, "_xmean_"),
	    new FontCode((char)0xf004, (byte)0xCC, "_ymean_"),
	    new FontCode((char)0xf005, (byte)0x11, "_^-1_"),
	    new FontCode((char)0xf006, (byte)0xCD, "_^x_"),
	    new FontCode((char)0xf007, (byte)0x00, "_ord_"),
	    new FontCode((char)0xf008, (byte)0x00, "_diff_"),
	    new FontCode((char)0xf00a, (byte)0xD1, "_per_"),
	    new FontCode((char)0xf00b, (byte)0xCF, "_<_"),
	    new FontCode((char)0xf00e, (byte)0x01, "_n_"),
	    new FontCode((char)0xf014, (byte)0x05, "_>_"),
	    new FontCode((char)0xf015, (byte)0x00, "_up-solid_"),
	    new FontCode((char)0xf016, (byte)0x07, "_dn-solid_"),
	    new FontCode((char)0xf01d, (byte)0x1D, "_10_"),
	    new FontCode((char)0xf021, (byte)0x00, "_F-stat_"),
	    new FontCode((char)0xf022, (byte)0x00, "_rho^_"),	    
	    new FontCode((char)0xf025, (byte)0x00, "_bin_"),
	    new FontCode((char)0xf026, (byte)0x00, "_oct_"),
	    new FontCode((char)0xf027, (byte)0x00, "_dec_"),
	    new FontCode((char)0xf028, (byte)0x00, "_hex_"),
	    new FontCode((char)0xf029, (byte)0x00, "_A_"),
	    new FontCode((char)0xf02a, (byte)0x00, "_B_"),
	    new FontCode((char)0xf02b, (byte)0x00, "_C_"),
	    new FontCode((char)0xf02c, (byte)0x00, "_D_"),
	    new FontCode((char)0xf02d, (byte)0x00, "_E_"),
	    new FontCode((char)0xf02e, (byte)0x0F, "_F_"),
	    new FontCode((char)0xf02f, (byte)0x00, "_i_"),
	    new FontCode((char)0xf038, (byte)0x0D, "_T_"),
	    new FontCode((char)0xf03a, (byte)0x00, "_lock_")
	    
	    
    };
    
    
    /**
     * Lists the same characters in the same order as the 73 table, but some codes differ. For
     * example, '$' (0x24) maps to 0xF2 here and to 0x24 there, and 0xA9 maps to 0 here, so its
     * name is written instead of a byte. Any change must keep the ascending character order.
     */
    private static final FontCode[]            UNICODE_TO_TI83_FONT =
    {
        new FontCode((char)0x09, (byte)0xF4,"_tab_"),
        new FontCode((char)0x0A, (byte)0xD6, "_enter_"), 
        new FontCode((char)0x24, (byte)0xF2, "_$_"),
        new FontCode((char)0x5B, (byte)0xC1, "_[_"),
        new FontCode((char)0x5D, (byte)0x5D, "_]_"),
        new FontCode((char)0x5F, (byte)0x5F, "_underscore_"), 
        new FontCode((char)0xA1, (byte)0xBA, "_!_"),
        new FontCode((char)0xA2, (byte)0x00, "_cents_"),
	    new FontCode((char)0xA3, (byte)0x00, "_pounds_"),
	    new FontCode((char)0xA4, (byte)0x00, "_starburst_"),
	    new FontCode((char)0xA5, (byte)0x00, "_yen_"),
	    new FontCode((char)0xA6, (byte)0x00, "_splitbar_"),
	    new FontCode((char)0xA7, (byte)0x00, "_section_"),
	    new FontCode((char)0xA8, (byte)0xB8, "_dier_"),
	    new FontCode((char)0xA9, (byte)0x00, "_(C)_"),
	    new FontCode((char)0xAA, (byte)0x00, "_^a_"),
	    new FontCode((char)0xAB, (byte)0x00, "_<<_"),
	    new FontCode((char)0xAC, (byte)0x00, "_lnot_"),
	    new FontCode((char)0xAE, (byte)0x00, "_registered_"),
	    new FontCode((char)0xAF, (byte)0x1A, "_neg_"),
	    new FontCode((char)0xB0, (byte)0x14, "_degrees_"),
	    new FontCode((char)0xB0, (byte)0xD4, "_temp_"),
	    new FontCode((char)0xB1, (byte)0x00, "_+-_"),
	    new FontCode((char)0xB2, (byte)0x12, "_^2_"),
	    new FontCode((char)0xB2, (byte)0xD3, "_squared_"),
	    new FontCode((char)0xB3, (byte)0x0E, "_^3_"),
	    new FontCode((char)0xB3, (byte)0xD5, "_cubed_"),
	    new FontCode((char)0xB4, (byte)0xB6, "_accent_"),
	    new FontCode((char)0xB5, (byte)0xC3, "_mu_"),
	    new FontCode((char)0xB6, (byte)0x00, "_para_"),
	    new FontCode((char)0xB7, (byte)0x00, "_dot_"),
	    new FontCode((char)0xb9, (byte)0x00, "_^1_"),
	    new FontCode((char)0xba, (byte)0x00, "_^0_"),
	    new FontCode((char)0xbb, (byte)0x00, "_>>_"),
	    new FontCode((char)0xbb, (byte)0x00, "_>>_"),
	    new FontCode((char)0xbc, (byte)0x00, "_1/4_"),
	    new FontCode((char)0xbd, (byte)0x00, "_1/2_"),
	    new FontCode((char)0xbe, (byte)0x00, "_3/4_"),
	    new FontCode((char)0xbf, (byte)0xB9, "_?_"),
	    new FontCode((char)0xc0, (byte)0x8B, "_A`_"),
	    new FontCode((char)0xc1, (byte)0x8A, "_A'_"),
	    new FontCode((char)0xc2, (byte)0x8C, "_A^_"),
	    new FontCode((char)0xc3, (byte)0x00, "_A~_"),
	    new FontCode((char)0xc4, (byte)0x8D, "_A:_"),
	    new FontCode((char)0xc5, (byte)0x00, "_Ao_"),
	    new FontCode((char)0xc6, (byte)0x00, "_AE_"),
	    new FontCode((char)0xc7, (byte)0xB2, "_C'_"),
	    new FontCode((char)0xc8, (byte)0x93, "_E`_"),
	    new FontCode((char)0xc9, (byte)0x92, "_E'_"),
	    new FontCode((char)0xca, (byte)0x94, "_E^_"),
	    new FontCode((char)0xcb, (byte)0x95, "_E:_"),
	    new FontCode((char)0xcc, (byte)0x9B, "_I`_"),
	    new FontCode((char)0xcd, (byte)0x9A, "_I'_"),
	    new FontCode((char)0xce, (byte)0x9C, "_I^_"),
	    new FontCode((char)0xcf, (byte)0x9D, "_I:_"),
	    new FontCode((char)0xd0, (byte)0x00, "_Dbar_"),
	    new FontCode((char)0xd1, (byte)0xB4, "_N~_"),
	    new FontCode((char)0xd2, (byte)0xA3, "_O`_"),
	    new FontCode((char)0xd3, (byte)0xA2, "_O'_"),
	    new FontCode((char)0xd4, (byte)0xA4, "_O^_"),
	    new FontCode((char)0xd5, (byte)0x00, "_O~_"),
	    new FontCode((char)0xd6, (byte)0xA5, "_O:_"),
	    new FontCode((char)0xd7, (byte)0x09, "_sideways+_"),
	    new FontCode((char)0xd8, (byte)0x00, "_O/_"),
	    new FontCode((char)0xd9, (byte)0xAB, "_U`_"),
	    new FontCode((char)0xda, (byte)0xAA, "_U'_"),
	    new FontCode((char)0xdb, (byte)0xAC, "_U^_"),
	    new FontCode((char)0xdc, (byte)0xAD, "_U:_"),
	    new FontCode((char)0xdd, (byte)0x00, "_Y'_"),
	    new FontCode((char)0xde, (byte)0x00, "_P_"),
	    new FontCode((char)0xdf, (byte)0xF4, "_eschett_"),
	    new FontCode((char)0xe0, (byte)0x8F, "_a`_"),
	    new FontCode((char)0xe1, (byte)0x8E, "_a'_"),
	    new FontCode((char)0xe2, (byte)0x90, "_a^_"),
	    new FontCode((char)0xe3, (byte)0x00, "_a~_"),
	    new FontCode((char)0xe4, (byte)0x91, "_a:_"),
	    new FontCode((char)0xe5, (byte)0x00, "_ao_"),
	    new FontCode((char)0xe6, (byte)0x00, "_ae_"),
	    new FontCode((char)0xe7, (byte)0xB3, "_c'_"),
	    new FontCode((char)0xe8, (byte)0x97, "_e`_"),
	    new FontCode((char)0xe9, (byte)0x96, "_e'_"),
	    new FontCode((char)0xea, (byte)0x98, "_e^_"),
	    new FontCode((char)0xeb, (byte)0x99, "_e:_"),
	    new FontCode((char)0xec, (byte)0x9F, "_i`_"),
	    new FontCode((char)0xed, (byte)0x9E, "_i'_"),
	    new FontCode((char)0xee, (byte)0xA0, "_i^_"),
	    new FontCode((char)0xef, (byte)0xA1, "_i:_"),
	    new FontCode((char)0xf0, (byte)0x00, "_dbar_"),
	    new FontCode((char)0xf1, (byte)0xB5, "_n~_"),
	    new FontCode((char)0xf2, (byte)0xA7, "_o`_"),
	    new FontCode((char)0xf3, (byte)0xA6, "_o'_"),
	    new FontCode((char)0xf4, (byte)0xA8, "_o^_"),
	    new FontCode((char)0xf5, (byte)0x00, "_o~_"),
	    new FontCode((char)0xf6, (byte)0xA9, "_o:_"),
	    new FontCode((char)0xf7, (byte)0x00, "_/_"),
	    new FontCode((char)0xf8, (byte)0x00, "_o/_"),
	    new FontCode((char)0xf9, (byte)0xAF, "_u`_"),
	    new FontCode((char)0xfa, (byte)0xAE, "_u'_"),
	    new FontCode((char)0xfb, (byte)0xB0, "_u^_"),
	    new FontCode((char)0xfc, (byte)0xB1, "_u:_"),
	    new FontCode((char)0xfd, (byte)0x00, "_y'_"),
	    new FontCode((char)0xfe, (byte)0x00, "_p_"),
	    new FontCode((char)0xff, (byte)0x00, "_y:_"),
	    new FontCode((char)0x0393, (byte)0x00, "_GAMMA_"),
	    new FontCode((char)0x0394, (byte)0xBE, "_DELTA_"),
	    new FontCode((char)0x03A0, (byte)0x00, "_PI_"),
	    new FontCode((char)0x03A3, (byte)0xC6, "_SIGMA_"),
	    new FontCode((char)0x03A9, (byte)0xCA, "_OMEGA_"),
	    new FontCode((char)0x03b1, (byte)0xBB, "_alpha_"),
	    new FontCode((char)0x03b2, (byte)0xBC, "_beta_"),
	    new FontCode((char)0x03b3, (byte)0xBD, "_gamma_"),
	    new FontCode((char)0x03b4, (byte)0xBF, "_delta_"),
	    new FontCode((char)0x03b5, (byte)0xC0, "_epsilon_"),
	    new FontCode((char)0x03b6, (byte)0x00, "_zeta_"),
	    new FontCode((char)0x03b8, (byte)0x5B, "_theta_"),
	    new FontCode((char)0x03bb, (byte)0xC2, "_lambda_"),	    
	    new FontCode((char)0x03be, (byte)0x00, "_xi_"),
	    new FontCode((char)0x03c0, (byte)0xC4, "_pi_"),
	    new FontCode((char)0x03c1, (byte)0xC5, "_rho_"),
	    new FontCode((char)0x03c3, (byte)0xC7, "_sigma_"),
	    new FontCode((char)0x03c4, (byte)0xC8, "_tau_"),
	    new FontCode((char)0x03c6, (byte)0xC9, "_phi_"),	    
	    new FontCode((char)0x03c7, (byte)0xD9, "_chi_"),
	    new FontCode((char)0x03c8, (byte)0x00, "_psi_"),
	    new FontCode((char)0x03c9, (byte)0x00, "_omega_"),
	    new FontCode((char)0x2022, (byte)0x0C, "_bullet_"),
	    new FontCode((char)0x2026, (byte)0xCE, "_ellipsis_"),
	    new FontCode((char)0x207a, (byte)0x0B, "_^+_"),
	    new FontCode((char)0x207b, (byte)0x00, "_^-_"),	    
	    new FontCode((char)0x2080, (byte)0x80, "_0_"),
	    new FontCode((char)0x2081, (byte)0x81, "_1_"),	    
	    new FontCode((char)0x2082, (byte)0x82, "_2_"),
	    new FontCode((char)0x2083, (byte)0x83, "_3_"),
	    new FontCode((char)0x2084, (byte)0x84, "_4_"),
	    new FontCode((char)0x2085, (byte)0x85, "_5_"),
	    new FontCode((char)0x2086, (byte)0x86, "_6_"),
	    new FontCode((char)0x2087, (byte)0x87, "_7_"),
	    new FontCode((char)0x2088, (byte)0x88, "_8_"),
	    new FontCode((char)0x2089, (byte)0x89, "_9_"),	    
	    new FontCode((char)0x212f, (byte)0xDB, "_e_"),
	    new FontCode((char)0x2190, (byte)0x00, "_<-_"),
	    new FontCode((char)0x2191, (byte)0x1E, "_up-arrow_"),
	    new FontCode((char)0x2192, (byte)0x1C, "_->_"),
	    new FontCode((char)0x2193, (byte)0x1F, "_dn-arrow_"),
	    new FontCode((char)0x2208, (byte)0x00, "_element_"),	    
	    new FontCode((char)0x221a, (byte)0x10, "_root_"),
	    new FontCode((char)0x221e, (byte)0x00, "_infinity_"),
	    new FontCode((char)0x2220, (byte)0x13, "_angle_"),
	    new FontCode((char)0x2229, (byte)0x00, "_intersect_"),
	    new FontCode((char)0x222a, (byte)0x00, "_union_"),
	    new FontCode((char)0x222b, (byte)0x08, "_integral_"),
	    new FontCode((char)0x2260, (byte)0x18, "_!=_"),
	    new FontCode((char)0x2264, (byte)0x17, "_<=_"),
	    new FontCode((char)0x2265, (byte)0x19, "_>=_"),
	    new FontCode((char)0x2282, (byte)0x00, "_subset_"),
	    new FontCode((char)0x230a, (byte)0xDC, "_L_"),
	    new FontCode((char)0x25ab, (byte)0x0A, "_block_"),
	    new FontCode((char)0x25B6, (byte)0x00, "_small>_"),	    	    
	    new FontCode((char)0xf000, (byte)0x1B, "_EE_"),
	    new FontCode((char)0xf001, (byte)0x15, "_radians_"),
	    new FontCode((char)0xf002, (byte)0x16, "_trans_"),
	    new FontCode((char)0xf003, (byte)0xCB, "_xmean_"),
	    new FontCode((char)0xf004, (byte)0xCC, "_ymean_"),
	    new FontCode((char)0xf005, (byte)0x11, "_^-1_"),
	    new FontCode((char)0xf006, (byte)0xCD, "_^x_"),
	    new FontCode((char)0xf007, (byte)0x00, "_ord_"),
	    new FontCode((char)0xf008, (byte)0x00, "_diff_"),
	    new FontCode((char)0xf00a, (byte)0xD1, "_per_"),
	    new FontCode((char)0xf00b, (byte)0xCF, "_<_"),
	    new FontCode((char)0xf00e, (byte)0x01, "_n_"),
	    new FontCode((char)0xf014, (byte)0x05, "_>_"),
	    new FontCode((char)0xf015, (byte)0xF3, "_up-solid_"),
	    new FontCode((char)0xf016, (byte)0x07, "_dn-solid_"),
	    new FontCode((char)0xf01d, (byte)0x1D, "_10_"),
	    new FontCode((char)0xf021, (byte)0xDA, "_F-stat_"),
	    new FontCode((char)0xf022, (byte)0xD8, "_rho^_"),	    
	    new FontCode((char)0xf025, (byte)0x00, "_bin_"),
	    new FontCode((char)0xf026, (byte)0x00, "_oct_"),
	    new FontCode((char)0xf027, (byte)0x00, "_dec_"),
	    new FontCode((char)0xf028, (byte)0x00, "_hex_"),
	    new FontCode((char)0xf029, (byte)0x00, "_A_"),
	    new FontCode((char)0xf02a, (byte)0x00, "_B_"),
	    new FontCode((char)0xf02b, (byte)0x00, "_C_"),
	    new FontCode((char)0xf02c, (byte)0x00, "_D_"),
	    new FontCode((char)0xf02d, (byte)0x00, "_E_"),
	    new FontCode((char)0xf02e, (byte)0x0F, "_F_"),
	    new FontCode((char)0xf02f, (byte)0xD7, "_i_"),
	    new FontCode((char)0xf038, (byte)0x0D, "_T_"),
	    new FontCode((char)0xf03a, (byte)0x00, "_lock_")
	    
    };

    /**
     * Maps a lower-case accented font byte to its upper-case byte. It stays empty until build73
     * runs on the first alphaToUpper call for UNIT_73, and it is read only through alphaToUpper.
     */
    private static Hashtable<Byte, Byte> toUpper73 = new Hashtable<Byte, Byte>();
    /**
     * Set only at the end of build73, so the puts run once unless calls overlap before it is set.
     */
    private static boolean built73 = false;

    /**
     * Same role as built73 for the toUpper83 map.
     */
    private static boolean built83 = false;
    /**
     * Holds the same twenty-one pairs as toUpper73; the two device paths keep separate maps.
     */
    private static Hashtable<Byte, Byte> toUpper83 = new Hashtable<Byte, Byte>();
    
    
    /**
     * Fills toUpper73 on the first call and does nothing after that. alphaToUpper calls it each
     * time before using the map.
     */
    private static void build73()
    {
    	// Returns early so repeated calls do not refill the map.
    	if (built73)
    		return;
    	
    	// maps the lower-case accented font codes to their upper-case forms
    	toUpper73.put ((byte)0x8f, (byte)0x8b);
    	toUpper73.put ((byte)0x8e, (byte)0x8a);
    	toUpper73.put ((byte)0x90, (byte)0x8c);
    	toUpper73.put ((byte)0x91, (byte)0x8d);
    	
    	// Example: character 0xE7 converts to byte 0xB3 and character 0xC7 converts to 0xB2, so
    	// this pair links the two entries in the tables above.
    	toUpper73.put ((byte)0xb3, (byte)0xb2);
    	
    	toUpper73.put ((byte)0x97, (byte)0x93);
    	toUpper73.put ((byte)0x96, (byte)0x92);
    	toUpper73.put ((byte)0x98, (byte)0x94);
    	toUpper73.put ((byte)0x99, (byte)0x95);

    	toUpper73.put ((byte)0x9f, (byte)0x9b);
    	toUpper73.put ((byte)0x9e, (byte)0x9a);
    	toUpper73.put ((byte)0xa0, (byte)0x9c);
    	toUpper73.put ((byte)0xa1, (byte)0x9d);
    	
    	// Links 0xB5 (the table code for character 0xF1) to 0xB4 (the code for 0xD1).
    	toUpper73.put ((byte)0xb5, (byte)0xb4);

    	toUpper73.put ((byte)0xa7, (byte)0xa3);
    	toUpper73.put ((byte)0xa6, (byte)0xa2);
    	toUpper73.put ((byte)0xa8, (byte)0xa4);
    	toUpper73.put ((byte)0xa9, (byte)0xa5);
    	
    	toUpper73.put ((byte)0xaf, (byte)0xab);
    	toUpper73.put ((byte)0xae, (byte)0xaa);
    	toUpper73.put ((byte)0xb0, (byte)0xac);
    	toUpper73.put ((byte)0xb1, (byte)0xad);

    	// Set after every put, so the early return only skips a map that is already full.
    	built73 = true;
    }
    
    /**
     * Mirrors build73 for toUpper83, with the same guard and the same pairs.
     */
    private static void build83()
    {
    	if (built83)
    		return;
    	
    	// maps the lower-case accented font codes to their upper-case forms
    	toUpper83.put ((byte)0x8f, (byte)0x8b);
    	toUpper83.put ((byte)0x8e, (byte)0x8a);
    	toUpper83.put ((byte)0x90, (byte)0x8c);
    	toUpper83.put ((byte)0x91, (byte)0x8d);
    	
    	toUpper83.put ((byte)0xb3, (byte)0xb2);
    	
    	toUpper83.put ((byte)0x97, (byte)0x93);
    	toUpper83.put ((byte)0x96, (byte)0x92);
    	toUpper83.put ((byte)0x98, (byte)0x94);
    	toUpper83.put ((byte)0x99, (byte)0x95);

    	toUpper83.put ((byte)0x9f, (byte)0x9b);
    	toUpper83.put ((byte)0x9e, (byte)0x9a);
    	toUpper83.put ((byte)0xa0, (byte)0x9c);
    	toUpper83.put ((byte)0xa1, (byte)0x9d);
    	
    	toUpper83.put ((byte)0xb5, (byte)0xb4);

    	toUpper83.put ((byte)0xa7, (byte)0xa3);
    	toUpper83.put ((byte)0xa6, (byte)0xa2);
    	toUpper83.put ((byte)0xa8, (byte)0xa4);
    	toUpper83.put ((byte)0xa9, (byte)0xa5);
    	
    	toUpper83.put ((byte)0xaf, (byte)0xab);
    	toUpper83.put ((byte)0xae, (byte)0xaa);
    	toUpper83.put ((byte)0xb0, (byte)0xac);
    	toUpper83.put ((byte)0xb1, (byte)0xad);

    	// Marks toUpper83 as filled so later calls return at the guard.
    	built83 = true;
    }

    /**
     * Any device code other than UNIT_73, null included, goes to the 83 table, because
     * UNIT_73.equals(null) is false.
     */
    public static byte[] convertText (String s, DBUSDeviceCode dev)
    {
        if (DBUSDeviceCode.UNIT_73.equals(dev))
            return convert73Text (s);
        else
            return convert83Text (s);
    }

    private static byte[] convert83Text (String s)
    {
        return convertText (s, UNICODE_TO_TI83_FONT);
    }

    private static byte[] convert73Text (String s)
    {
        return convertText (s, UNICODE_TO_TI73_FONT);
    }

    /**
     * Uses the same device rule as convertText, so the preview matches the bytes that convertText
     * would produce for that device.
     */
    public static String validateText (String s, DBUSDeviceCode dev)
    {
        if (DBUSDeviceCode.UNIT_73.equals(dev))
            return validate73Text (s);
        else
            return validate83Text (s);
    }
    
    private static String validate83Text (String s)
    {
        return validateText (s, UNICODE_TO_TI83_FONT);
    }

    private static String validate73Text (String s)
    {
        return validateText (s, UNICODE_TO_TI73_FONT);
    }

    /**
     * Returns the text the converter would render as a String. A character whose entry has code 0
     * is replaced by its placeholder name, a character that convertText writes as DEFAULT_CHAR is
     * shown as that character, and other characters are kept. It does not use the shared buffer.
     */
    private static synchronized String validateText (String s, FontCode[] fonts)
    {
    	// Empty input leaves this as "", and the method returns it unchanged; a null s throws
    	// NullPointerException at s.length().
    	String  ret = "";
    	
        int len = s.length();
        for (int i = 0; i < len; i++)
        {
            // Each UTF-16 unit is handled alone, so a supplementary character arrives as two
            // surrogates. No table entry lies in the surrogate range 0xD800..0xDFFF, so each
            // surrogate becomes DEFAULT_CHAR.
            char uc = s.charAt(i);
            FontCode fc = findFontCode(uc, fonts);
            
            // These branches match convertText in the same order. Example: "¢5" with either table
            // gives "_cents_5", because 0xA2 has code 0 and '5' is not in the table but lies in
            // 0x20..0xFF.
            if (fc == null && uc >= 0x20 && uc <= 0xff)
                ret = ret + uc;
            else if (fc == null)
                ret = ret + (char)DEFAULT_CHAR;
            else if (fc.z80Code == 0)
                ret = ret + fc.empty;
            else
            	ret = ret + uc;
        }
        
        return ret;
    }

    /**
     * Fills the device's map if needed, upper-cases a byte copy of s, and wraps the result in a
     * new FontString for the same device. Any non-UNIT_73 code uses toUpper83.
     */
    public static FontString alphaToUpper (DBUSDeviceCode dev, FontString s)
    {
        if (DBUSDeviceCode.UNIT_73.equals(dev))
        {
            build73();
            return TiCalc.newFontString(dev, alphaToUpper(s, toUpper73));
        }
        
        build83();
        return TiCalc.newFontString(dev, alphaToUpper(s, toUpper83));
    }
    
    /**
     * Accepts any byte map, so a caller can supply its own. The bytes come from s.toBytes(), are
     * changed in that array, and that same array is returned.
     */
    public static byte[] alphaToUpper (FontString s, Hashtable<Byte, Byte> toUpper)
    {
        byte[] buf = s.toBytes();
        for (int i = 0; i < buf.length; i++)
        {
            // A Java byte is signed, so the font codes 0x80..0xFF appear here as negative values.
            byte b = buf[i];
            // Only the plain letters 0x61..0x7A pass this test. Character.toUpperCase on those
            // code points gives 0x41..0x5A, which is 0x20 lower. Accented codes are negative, so
            // they fail here and reach the map lookup: 0x8F, for example, becomes 0x8B.
            if (b >= 'a' && b <= 'z')
                buf[i] = (byte)Character.toUpperCase(b);
            else if (toUpper.containsKey(b))
            	buf[i] = toUpper.get(b);
            	
        }
        
        // Bytes that are neither plain lower-case letters nor keys in the map are returned
        // unchanged.
        return buf;
    }
    
    /**
     * Static synchronized so that only one thread at a time uses the shared buf. The lock is the
     * class object, which is also held by validateText. The result is a new array holding exactly
     * the bytes written.
     */
    private static synchronized byte[] convertText (String s, FontCode[] fonts)
    {
    	byte result[] = null;
    	

        try
        {
            // Resets position and limit, so bytes left from an earlier call are ignored and a
            // retry after growth starts from the first character.
            UnicodeToZ80Font.buf.clear();
            int len = s.length();
            for (int i = 0; i < len; i++)
            {
                char uc = s.charAt(i);
                FontCode fc = findFontCode(uc, fonts);
                
                // For a character in 0x20..0xFF, the cast keeps the low 8 bits, which equal the
                // character value. For example, 'x' (0x78) is written as 0x78.
                if (fc == null && uc >= 0x20 && uc <= 0xff)
                    UnicodeToZ80Font.buf.put((byte)uc);
                else if (fc == null)
                    UnicodeToZ80Font.buf.put(DEFAULT_CHAR);
                else if (fc.z80Code == 0)
                    try
                    {
                        // US-ASCII is a charset every Java platform must support, so the catch
                        // below does not run. A name such as "_cents_" adds seven bytes and can
                        // fill the buffer faster than the input length suggests.
                        UnicodeToZ80Font.buf.put(fc.empty.getBytes("US-ASCII"));
                    }
                    catch (UnsupportedEncodingException e) { /* never happens */ }
                else
                    UnicodeToZ80Font.buf.put(fc.z80Code);
            }
            
            
            // Sets the limit to the number of bytes written and the position to 0, so the limit
            // equals the output length.
            UnicodeToZ80Font.buf.flip();
            // Sized to the written bytes, not to the buffer capacity.
            result = new byte[UnicodeToZ80Font.buf.limit()];
            UnicodeToZ80Font.buf.get(result);
        }
        catch (BufferOverflowException e)
        {
            // grow the shared buffer and start over
            UnicodeToZ80Font.buf = ByteBuffer.allocate(UnicodeToZ80Font.buf.capacity() * 2);
            // The lock is reentrant, so the recursive call runs under the same lock. It redoes the
            // whole string and doubles again on each overflow. Example: a 500-byte result
            // overflows at 200, then at 400, and fits at 800. The larger buffer is kept for later
            // calls.
            result = convertText(s, fonts);
        }
        
        // Callers get their own array, not a view of buf, so later conversions do not change it.
        return result;
    }
    
    // the font tables are sorted by their Unicode character
    private static FontCode findFontCode (char c, FontCode[] fonts)
    {
        // The probe's code and name do not matter, because compareTo looks only at uniChar. A
        // probe with code 0 and a null name therefore finds any entry with the same character.
        int index = Arrays.binarySearch(fonts, new FontCode(c, (byte)0x00, null));
        // Arrays.binarySearch returns a negative insertion point when the character is absent, and
        // that case maps to null here.
        if (index >= 0)
        	return fonts[index];
        else
        	return null;
    }


    /**
     * The one output buffer that convertText shares across calls. It starts at 200 bytes, is
     * replaced by one twice as large on overflow, and never shrinks. It is assigned during class
     * initialization, before any static method can run.
     */
    private static ByteBuffer buf = ByteBuffer.allocate(200);

    /**
     * Describes one table entry. Ordering uses only the character, while equality uses all three
     * fields.
     */
    private static class FontCode implements Comparable<FontCode>
    {

        /**
         * The UTF-16 character used as the sort and search key.
         */
        char uniChar;
        /**
         * The font byte written for the character; 0 selects the name text instead.
         */
        byte z80Code;
        /**
         * Placeholder text written as ASCII bytes by convertText and shown by validateText when
         * z80Code is 0. The search probe sets it to null.
         */
        String empty;
        
        /**
         * The pattern has no single quotes, which MessageFormat would treat as quoting, so the
         * three arguments appear as written.
         */
        private static final MessageFormat MSG = 
            new MessageFormat("\"{0}\" 0x{1}, 0x{2}");
        
        public FontCode (char uniChar, byte z80Code, String empty)
        {
            this.uniChar = uniChar;
            this.z80Code = z80Code;
            this.empty = empty;
        }
        
        /**
         * Both values lie in 0..65535, so the int difference cannot overflow, and its sign gives
         * ascending character order.
         */
        public int compareTo (FontCode o)
        {
            return this.uniChar - o.uniChar;
        }
        
        /**
         * Two entries with the same character compare as 0 but can be unequal. For example, the
         * two 0xB0 entries have codes 0x14 and 0xD4.
         */
        public boolean equals (Object o)
        {
            if (!(o instanceof FontCode))
                return false;
            
            FontCode fc = (FontCode)o;
            return (this.z80Code == fc.z80Code
                && this.uniChar == fc.uniChar
                && (this.empty == null ?  
                    fc.empty == null : this.empty.equals(fc.empty))); 
        }
        
        public String toString ()
        {
            // The byte is sign-extended before formatting. For example, the tab entry prints as
            // "_tab_" 0xfffffff4, 0x9, while codes below 0x80, such as 0x12, print as 12.
            return MSG.format(new String[] {this.empty, Integer.toHexString(this.z80Code), Integer.toHexString(uniChar)});
        }
        
    }
    
    /**
     * Every member is static, so the class is used only through its static methods.
     */
    private UnicodeToZ80Font () {/* prevent construction */}

}
