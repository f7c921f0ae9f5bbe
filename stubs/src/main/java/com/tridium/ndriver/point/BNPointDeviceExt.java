/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.point;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A device's points, in folders too, and their discovery. */
public abstract class BNPointDeviceExt extends BComponent implements BINDiscoveryHost
{
  public abstract Type getDeviceType();
  public abstract Type getPointFolderType();
  public abstract Type getProxyExtType();

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception { return null; }
  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get("discoveryPreferences"); }

  public BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs)
  {
    BNDiscoveryJob job = new BNDiscoveryJob(this);
    job.setDiscoveryPreferences(prefs);
    return job.submit(null);
  }

  public BComponent getNetwork() { return DrUtil.getParent(this, Sys.loadType(BNNetwork.class)); }
  public BComponent getDevice() { return DrUtil.getParent(this, Sys.loadType(BDevice.class)); }

  public BControlPoint[] getPoints() { return getDescendants(BControlPoint.class).toArray(new BControlPoint[0]); }
}
