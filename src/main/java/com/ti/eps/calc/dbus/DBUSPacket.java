/*
 * Wraps a payload for decoders such as Ti83PlusDeviceConfiguration.
 */
package com.ti.eps.calc.dbus;

/**
 * A packet received from a device, built by the caller from the payload bytes it read.
 */
public class DBUSPacket
{
  private final byte[] payload;
  
  public DBUSPacket(byte[] payload)
  {
    // Stored without copying, so later changes to the caller's array show through getPayload.
    this.payload = payload;
  }
  
  /**
   * Returns the payload as given, which may be null.
   */
  public byte[] getPayload()
  {
    return this.payload;
  }
}
