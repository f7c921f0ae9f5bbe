/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver;

import javax.baja.driver.BDevice;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/** A driver network: ping status and fault cause, enabled, its devices and its log. */
public abstract class BNNetwork extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Action ping = newAction(0, null);

  private final Log log = new Log(getClass().getSimpleName());

  public abstract String getNetworkName();
  public abstract Type getDeviceFolderType();
  public abstract Type getDeviceType();
  public abstract Feature getLicenseFeature();
  public abstract void doPing();

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public boolean isDisabled() { return !getEnabled(); }
  public Log getLog() { return log; }
  public void ping() { invoke(ping, null, null); }

  public void pingOk()
  {
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
  }

  public void pingFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, String.valueOf(cause), null);
  }

  /** Every device below the network, in folders too. */
  public BDevice[] getDevices() { return getDescendants(BDevice.class).toArray(new BDevice[0]); }
}
