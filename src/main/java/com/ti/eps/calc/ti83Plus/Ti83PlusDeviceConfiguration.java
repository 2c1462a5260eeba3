package com.ti.eps.calc.ti83Plus;

import com.ti.eps.calc.dbus.BatteryState;
import com.ti.eps.calc.dbus.DBUSPacket;
import com.ti.eps.calc.dbus.DeviceConfiguration;
import com.ti.eps.calc.dbus.DeviceMessageImpl;

/**
 * Reads a two-byte status payload in which payload[1] holds the status flags.
 */
public class Ti83PlusDeviceConfiguration extends DeviceMessageImpl implements DeviceConfiguration
{  
  public Ti83PlusDeviceConfiguration(DBUSPacket packet)
  {
    super(packet, Ti83PlusConstants.BYTE_ORDER);
  }
  
  /**
   * If bit 1 of the status byte is set, the base code is not present.
   * Without a usable status byte the base code is assumed to be present.
   */
  public Boolean isBaseCodePresent()
  {
    byte[] payload = packet.getPayload();
    
    // Only an exactly two-byte payload is decoded; a null or other-length payload falls through to
    // the default.
    if((payload != null) && (payload.length == 2))
    {
      return !((payload[1] & 0x02) == 0x02);
    }
    else
    {
      return Boolean.TRUE;
    }
  }
  
  /**
   * Extract the battery state from the status byte.
   */
  public BatteryState getBatteryState()
  {
    byte[] payload = packet.getPayload();

    // Uses the same two-byte rule, so a payload of any other length reports BATTERY_UNKNOWN.
    if ((payload != null) && (payload.length == 2))
    {
      if ((payload[1] & 0x10) == 0x10)
      {
        return BatteryState.BATTERY_LOW;
      }

      return BatteryState.BATTERY_OK;
    }
    
    return BatteryState.BATTERY_UNKNOWN;
  }
}
