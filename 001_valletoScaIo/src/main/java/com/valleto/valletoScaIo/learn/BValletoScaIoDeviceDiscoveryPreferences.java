package com.valleto.valletoScaIo.learn;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Discovery preferences for this driver. getDiscoveryLeafType makes each discovered terminal a
 * BValletoScaIoDeviceDiscoveryLeaf.
 */
public class BValletoScaIoDeviceDiscoveryPreferences extends BNDiscoveryPreferences
{
	   
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoDeviceDiscoveryPreferences.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public Type getDiscoveryLeafType() {return BValletoScaIoDeviceDiscoveryLeaf.TYPE;}
}
