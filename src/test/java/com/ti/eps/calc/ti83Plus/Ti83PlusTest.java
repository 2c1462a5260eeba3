/*
 * Checks the 83 Plus status decoder against known payloads, and checks name lookups in the
 * key-code map.
 */
package com.ti.eps.calc.ti83Plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ti.eps.calc.dbus.BatteryState;
import com.ti.eps.calc.dbus.DBUSPacket;
import com.ti.eps.calc.dbus.DeviceConfiguration;

import org.junit.Test;

public class Ti83PlusTest
{
  private static DeviceConfiguration status(byte[] payload)
  {
    return new Ti83PlusDeviceConfiguration(new DBUSPacket(payload));
  }
  
  @Test
  public void decodesTheStatusByte()
  {
    // Payload {0x00, 0x12} decodes to base code missing and battery low, while {0xFF, 0x00}
    // decodes to base code present and battery OK.
    DeviceConfiguration missingAndLow = status(new byte[] {0x00, 0x12});
    assertEquals(Boolean.FALSE, missingAndLow.isBaseCodePresent());
    assertEquals(BatteryState.BATTERY_LOW, missingAndLow.getBatteryState());
    
    DeviceConfiguration presentAndOk = status(new byte[] {(byte)0xFF, 0x00});
    assertEquals(Boolean.TRUE, presentAndOk.isBaseCodePresent());
    assertEquals(BatteryState.BATTERY_OK, presentAndOk.getBatteryState());
  }
  
  @Test
  public void givesDefaultsWithoutATwoBytePayload()
  {
    // A null, one-byte or three-byte payload falls back to base code present and BATTERY_UNKNOWN
    // instead of throwing.
    for (byte[] payload : new byte[][] {null, {0x12}, {0x00, 0x12, 0x00}})
    {
      assertEquals(Boolean.TRUE, status(payload).isBaseCodePresent());
      assertEquals(BatteryState.BATTERY_UNKNOWN, status(payload).getBatteryState());
    }
  }
  
  @Test
  public void looksUpKeyCodesByName()
  {
    assertEquals(Byte.valueOf(Ti83PlusKeyCode.KEY_ENTER), Ti83PlusKeyCode.MAP.get("ENTER"));
    assertEquals(Byte.valueOf((byte)0x9A), Ti83PlusKeyCode.MAP.get("A"));
    // Lookups are case-sensitive: "A" maps to 0x9A but "a" has no entry.
    assertNull(Ti83PlusKeyCode.MAP.get("a"));
  }
}
