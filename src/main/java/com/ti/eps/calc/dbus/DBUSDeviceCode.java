/*
 * Names the device families, which select the font table the converter uses.
 */
package com.ti.eps.calc.dbus;

/**
 * Device families the library serves.
 */
public enum DBUSDeviceCode
{
  UNIT_73,
  UNIT_83PLUS
}
