/*
 * Read-only device status; the base-code flag is a boxed Boolean, not a primitive.
 */
package com.ti.eps.calc.dbus;

/**
 * Status that a device reports about itself.
 */
public interface DeviceConfiguration
{
  Boolean isBaseCodePresent();
  
  BatteryState getBatteryState();
}
