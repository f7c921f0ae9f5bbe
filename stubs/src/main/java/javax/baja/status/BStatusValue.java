/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.status;

import javax.baja.sys.BObject;

/** A value with its status; immutable here, so copies are plain new instances. */
public abstract class BStatusValue extends BObject
{
  private final BStatus status;

  protected BStatusValue(BStatus status) { this.status = status; }

  public BStatus getStatus() { return status; }
  public abstract BStatusValue withStatus(BStatus status);
  public BStatusValue newCopy() { return withStatus(status); }
  public String toString() { return valueText() + " " + status; }
  protected abstract String valueText();
}
