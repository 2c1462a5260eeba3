package com.ti.eps.calc.dbus;

/**
 * Fixed set of device families; the private constructor means only these constants exist.
 */
public class DBUSDeviceCode
{
  public static final DBUSDeviceCode UNIT_73     = new DBUSDeviceCode("UNIT_73");
  public static final DBUSDeviceCode UNIT_83PLUS = new DBUSDeviceCode("UNIT_83PLUS");
  
  private final String name;
  
  private DBUSDeviceCode(String name)
  {
    this.name = name;
  }
  
  public String toString()
  {
    return this.name;
  }
}
