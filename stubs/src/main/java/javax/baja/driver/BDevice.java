/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/** A device: its status is fault while its last ping or config check failed, with that cause. */
public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Action ping = newAction(0, null);

  private String pingCause;
  private String configCause;

  public boolean getEnabled() { return getBoolean(enabled); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  public void ping() { invoke(ping, null, null); }
  public abstract void doPing();

  public synchronized void pingOk() { pingCause = null; update(); }
  public synchronized void pingFail(String cause) { pingCause = String.valueOf(cause); update(); }
  public synchronized void configOk() { configCause = null; update(); }
  public synchronized void configFail(String cause) { configCause = String.valueOf(cause); update(); }

  private void update()
  {
    String cause = pingCause != null ? pingCause : configCause;
    set(status, cause == null ? BStatus.ok : BStatus.fault, null);
    setString(faultCause, cause == null ? "" : cause, null);
  }
}
