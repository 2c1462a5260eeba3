/*
 * Holds font bytes that cannot change once built, because they are copied in and copied out.
 */
package com.ti.eps.calc.dbus;

/**
 * Text held as calculator font bytes. It keeps its own copy, so changing the array passed in or
 * the array toBytes returns does not change the string.
 */
public class FontString
{
  private final byte[] bytes;
  
  public FontString(byte[] bytes)
  {
    // Cloning a null array throws NullPointerException, so every FontString holds an array.
    this.bytes = bytes.clone();
  }
  
  /**
   * Returns a copy of the font bytes.
   */
  public byte[] toBytes()
  {
    return this.bytes.clone();
  }
}
