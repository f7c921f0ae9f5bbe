/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver;

import com.tridium.driver.util.DrUtil;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNDevice extends BDevice
{
  public abstract Type getNetworkType();
  public BComponent getNetwork() { return DrUtil.getParent(this, Sys.loadType(BNNetwork.class)); }
}
