/*
 * Checks conversion with each device's table, output for characters with no glyph or no entry,
 * long input, validateText rendering, and upper-casing.
 */
package com.ti.eps.calc.z80;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ti.eps.calc.TiCalc;
import com.ti.eps.calc.dbus.DBUSDeviceCode;
import com.ti.eps.calc.dbus.FontString;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class UnicodeToZ80FontTest
{
  @Test
  public void convertsWithTheTableOfTheDevice()
  {
    assertArrayEquals(new byte[] {'A', 'b', 0x24, (byte)0x96},
        UnicodeToZ80Font.convertText("Ab$\u00e9", DBUSDeviceCode.UNIT_73));
    assertArrayEquals(new byte[] {'A', 'b', (byte)0xF2, (byte)0x96},
        UnicodeToZ80Font.convertText("Ab$\u00e9", DBUSDeviceCode.UNIT_83PLUS));
    // A null device converts '$' to 0xF2, as UNIT_83PLUS does.
    assertArrayEquals(new byte[] {(byte)0xF2}, UnicodeToZ80Font.convertText("$", null));
  }
  
  @Test
  public void writesPlaceholderForNoGlyphAndDefaultForNoEntry()
  {
    byte[] expected = ("a_cents_\n").getBytes(StandardCharsets.US_ASCII);
    // On UNIT_83PLUS the cent sign becomes the seven bytes _cents_ and the euro sign becomes a
    // single newline.
    assertArrayEquals(expected, UnicodeToZ80Font.convertText("a\u00a2\u20ac", DBUSDeviceCode.UNIT_83PLUS));
  }
  
  @Test
  public void convertsTextLongerThanTheBufferWhole()
  {
    char[] cents = new char[100];
    Arrays.fill(cents, '\u00a2');
    byte[] bytes = UnicodeToZ80Font.convertText(new String(cents) + "z", DBUSDeviceCode.UNIT_73);
    // Each cent sign expands to seven bytes, so 100 of them fill indexes 0 to 699 with the last
    // starting at 693, and z lands at 700.
    assertEquals(701, bytes.length);
    assertEquals('_', bytes[693]);
    assertEquals('z', bytes[700]);
  }
  
  @Test
  public void showsTextAsTheConverterRendersIt()
  {
    // Running a conversion first checks that the result of validateText does not depend on the
    // previous call.
    UnicodeToZ80Font.convertText("fills the shared buffer", DBUSDeviceCode.UNIT_83PLUS);
    assertEquals("5$_cents_\n", UnicodeToZ80Font.validateText("5$\u00a2\u20ac", DBUSDeviceCode.UNIT_83PLUS));
  }
  
  @Test
  public void upperCasesLettersAndAccentsAndLeavesTheInput()
  {
    byte[] bytes = UnicodeToZ80Font.convertText("caf\u00e9 \u00f1 1$", DBUSDeviceCode.UNIT_83PLUS);
    FontString text = TiCalc.newFontString(DBUSDeviceCode.UNIT_83PLUS, bytes);
    FontString upper = UnicodeToZ80Font.alphaToUpper(DBUSDeviceCode.UNIT_83PLUS, text);
    // Letters, accented ones included, are upper-cased while the space, the digit and '$' stay as
    // they are; the input FontString is left unchanged.
    assertArrayEquals(UnicodeToZ80Font.convertText("CAF\u00c9 \u00d1 1$", DBUSDeviceCode.UNIT_83PLUS), upper.toBytes());
    assertArrayEquals(bytes, text.toBytes());
  }
}
