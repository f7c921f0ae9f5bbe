/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

public final class BRelTime extends BObject
{
  private final long millis;
  private BRelTime(long millis) { this.millis = millis; }
  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public long getMillis() { return millis; }
  public String toString() { return millis + "ms"; }
}
