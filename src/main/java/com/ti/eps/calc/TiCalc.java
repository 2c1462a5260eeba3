/*
 * Provides static factory methods shared by all device families and cannot be instantiated.
 */
package com.ti.eps.calc;

import com.ti.eps.calc.dbus.DBUSDeviceCode;
import com.ti.eps.calc.dbus.FontString;

/**
 * Entry points shared by every calculator family.
 */
public class TiCalc
{
  /**
   * Wraps font bytes, such as the result of UnicodeToZ80Font.convertText, as a FontString for
   * the given device. The bytes are already in that device's font, so they are kept as given.
   */
  public static FontString newFontString(DBUSDeviceCode dev, byte[] bytes)
  {
    // The device is not used, and FontString copies the array, so later changes to bytes do not
    // reach the result.
    return new FontString(bytes);
  }
  
  private TiCalc() {/* prevent construction */}
}
