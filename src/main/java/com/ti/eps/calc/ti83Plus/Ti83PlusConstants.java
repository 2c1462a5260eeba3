/*
 * Holds 83 Plus constants and cannot be instantiated; with low byte first, the 16-bit value 0x1234
 * travels as 0x34 then 0x12.
 */
package com.ti.eps.calc.ti83Plus;

import java.nio.ByteOrder;

/**
 * Constants of the 83 Plus family.
 */
public class Ti83PlusConstants
{
  /**
   * Multi-byte values on the 83 Plus link are sent low byte first.
   */
  public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
  
  private Ti83PlusConstants() {/* prevent construction */}
}
