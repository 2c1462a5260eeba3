/*
 * Keeps the packet and the link's byte order as final protected fields, set once in the
 * constructor, for subclasses to read while decoding.
 */
package com.ti.eps.calc.dbus;

import java.nio.ByteOrder;

/**
 * Base of the messages decoded from a device packet, in the byte order of that device's link.
 */
public abstract class DeviceMessageImpl
{
  protected final DBUSPacket packet;
  protected final ByteOrder byteOrder;
  
  protected DeviceMessageImpl(DBUSPacket packet, ByteOrder byteOrder)
  {
    this.packet = packet;
    this.byteOrder = byteOrder;
  }
}
