package com.ti.eps.calc.dbus;

/**
 * Battery states a device can report; the private constructor means only these constants exist.
 */
public class BatteryState
{
  public static final BatteryState BATTERY_OK      = new BatteryState("BATTERY_OK");
  public static final BatteryState BATTERY_LOW     = new BatteryState("BATTERY_LOW");
  public static final BatteryState BATTERY_UNKNOWN = new BatteryState("BATTERY_UNKNOWN");
  
  private final String name;
  
  private BatteryState(String name)
  {
    this.name = name;
  }
  
  public String toString()
  {
    return this.name;
  }
}
