/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.driver.util;

import java.util.HexFormat;

public final class DrByteArrayUtil
{
  public static String toString(byte[] bytes, int length) { return HexFormat.ofDelimiter(" ").formatHex(bytes, 0, length); }
}
