/*
 * Converts one sample string to font bytes for each device family, prints those bytes, their
 * rendered text and an upper-cased copy, then decodes a status payload and looks up a key code and
 * an assessment tag.
 */
import com.ti.eps.calc.TiCalc;
import com.ti.eps.calc.dbus.DBUSDeviceCode;
import com.ti.eps.calc.dbus.DBUSPacket;
import com.ti.eps.calc.dbus.FontString;
import com.ti.eps.calc.ti83Plus.Ti83PlusDeviceConfiguration;
import com.ti.eps.calc.ti83Plus.Ti83PlusKeyCode;
import com.ti.eps.calc.z80.UnicodeToZ80Font;
import com.ti.eps.calc.z80.assessment.Z80AssessmentTag;

/**
 * Uses each part of the library once and prints what it gives.
 */
public class Example
{
  public static void main(String[] args)
  {
    String text = "Price: $5 \u00a2 caf\u00e9";
    // The two families use different tables: '$' becomes 0x24 on UNIT_73 and 0xF2 on UNIT_83PLUS.
    for (DBUSDeviceCode dev : new DBUSDeviceCode[] {DBUSDeviceCode.UNIT_73, DBUSDeviceCode.UNIT_83PLUS})
    {
      byte[] bytes = UnicodeToZ80Font.convertText(text, dev);
      FontString upper = UnicodeToZ80Font.alphaToUpper(dev, TiCalc.newFontString(dev, bytes));
      System.out.println(dev + " font bytes: " + hex(bytes));
      System.out.println(dev + " rendered:   " + UnicodeToZ80Font.validateText(text, dev));
      System.out.println(dev + " upper-case: " + hex(upper.toBytes()));
    }
    
    // A status payload as a calculator sends it: base code missing (0x02), battery low (0x10).
    Ti83PlusDeviceConfiguration status = new Ti83PlusDeviceConfiguration(new DBUSPacket(new byte[] {0x00, 0x12}));
    System.out.println("base code present: " + status.isBaseCodePresent() + ", battery: " + status.getBatteryState());
    
    // MAP.get returns a Byte that is unboxed into the array, so a name missing from the map, whose
    // keys are case-sensitive, yields null and throws NullPointerException here.
    System.out.println("key ENTER: " + hex(new byte[] {Ti83PlusKeyCode.MAP.get("ENTER")}));
    System.out.println("tag 3: " + Z80AssessmentTag.find(3));
  }
  
  private static String hex(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes)
      sb.append(String.format("%02X ", b & 0xFF));
    return sb.toString().trim();
  }
}
