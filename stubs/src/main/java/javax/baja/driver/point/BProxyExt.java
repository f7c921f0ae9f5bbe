/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.driver.point;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.point.BNPointDeviceExt;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Links a control point to the driver. Its status is fault while the last read or write failed,
 * with that cause; a failed read also marks the read value fault.
 */
public abstract class BProxyExt extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public static final Property readValue = newProperty(Flags.READONLY, new BStatusNumeric(), null);
  public static final Property writeValue = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  private String readCause;
  private String writeCause;

  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;
  public abstract boolean write(Context cx) throws Exception;
  public abstract Type getDeviceExtType();
  public abstract BReadWriteMode getMode();
  public abstract boolean isBoolean();
  public abstract boolean isNumeric();
  public abstract boolean isString();
  public abstract boolean isEnum();

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }
  public void setReadValue(BStatusValue v) { set(readValue, v, null); }
  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  public synchronized void readOk(BStatusValue v) { readCause = null; setReadValue(v); update(); }
  public synchronized void readFail(String cause) { readCause = String.valueOf(cause); setReadValue(getReadValue().withStatus(BStatus.fault)); update(); }
  public synchronized void writeOk(BStatusValue v) { writeCause = null; update(); }
  public synchronized void writeFail(String cause) { writeCause = String.valueOf(cause); update(); }
  public synchronized void writeReset() { writeCause = null; update(); }

  private void update()
  {
    // In this stub, status only ever becomes ok or fault, from the last failed read or write. In
    // the framework, a proxy ext's status also shows states such as down, disabled or stale, taken
    // from its device and its own state.
    String cause = readCause != null ? readCause : writeCause;
    set(status, cause == null ? BStatus.ok : BStatus.fault, null);
    setString(faultCause, cause == null ? "" : cause, null);
  }

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }
  public BComponent getDeviceExt() { return DrUtil.getParent(this, Sys.loadType(BNPointDeviceExt.class)); }
  public BComponent getNetwork() { return DrUtil.getParent(this, Sys.loadType(BNNetwork.class)); }
}
