/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.status;

import javax.baja.sys.BObject;

public final class BStatus extends BObject
{
  public static final BStatus ok = new BStatus("ok");
  public static final BStatus disabled = new BStatus("disabled");
  public static final BStatus fault = new BStatus("fault");
  public static final BStatus down = new BStatus("down");
  public static final BStatus stale = new BStatus("stale");
  public static final BStatus nullStatus = new BStatus("null");

  private final String name;
  private BStatus(String name) { this.name = name; }

  public boolean isOk() { return this == ok; }
  public boolean isFault() { return this == fault; }
  public boolean isNull() { return this == nullStatus; }
  public String toString() { return "{" + name + "}"; }
}
