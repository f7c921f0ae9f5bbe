/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

public final class BBlob extends BObject
{
  public static final BBlob DEFAULT = new BBlob(new byte[0]);
  private final byte[] bytes;
  private BBlob(byte[] bytes) { this.bytes = bytes.clone(); }
  public static BBlob make(byte[] bytes) { return new BBlob(bytes); }
  public byte[] copyBytes() { return bytes.clone(); }
  public String toString() { return java.util.HexFormat.of().formatHex(bytes); }
}
