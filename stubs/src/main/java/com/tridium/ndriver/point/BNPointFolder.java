/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.point;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.BNNetwork;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class BNPointFolder extends BComponent
{
  public BComponent getNetwork() { return DrUtil.getParent(this, Sys.loadType(BNNetwork.class)); }
  public BComponent getDevice() { return DrUtil.getParent(this, Sys.loadType(BDevice.class)); }
}
