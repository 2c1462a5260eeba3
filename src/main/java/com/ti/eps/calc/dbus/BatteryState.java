/*
 * Lists battery states; the 83 Plus tests expect BATTERY_UNKNOWN for null, one-byte and three-byte
 * payloads.
 */
package com.ti.eps.calc.dbus;

/**
 * Battery states a device can report.
 */
public enum BatteryState
{
  BATTERY_OK,
  BATTERY_LOW,
  BATTERY_UNKNOWN
}
