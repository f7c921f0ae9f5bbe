package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.point.BNPointDeviceExt;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The ValletoScaIo PointDeviceExt.
 * It manages the points of a single ValletoScaIo device.
 *
 */
public class BValletoScaIoPointDeviceExt
  extends BNPointDeviceExt
{

////////////////////////////////////////////////////////////////
// Property - discoveryPreferences
////////////////////////////////////////////////////////////////

  public static final Property discoveryPreferences = newProperty(0, new BValletoScaIoPointDiscoveryPreferences(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDeviceExt.class);

  /**
   * This is the call made by the discovery job
   * to find points. Call it with your preferences
   * to get the list back.
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    throws Exception
  {
    // Point discovery is left entirely to the parent device, so this extension only works under a
    // BValletoScaIoDevice.
    return getValletoScaIoDevice().getDiscoveryObjects(prefs);
  }

  /**
   * Get the parent network.
   */
  public final BValletoScaIoNetwork getValletoScaIoNetwork()
  {
    // This throws ClassCastException if the extension sits under a network of another type.
    return (BValletoScaIoNetwork)getNetwork();
  }

  /**
   * Get the parent device.
   */
  public final BValletoScaIoDevice getValletoScaIoDevice()
  {
    // This throws ClassCastException if the parent device is not a BValletoScaIoDevice.
    return (BValletoScaIoDevice)getDevice();
  }

////////////////////////////////////////////////////////////////
// BNPointDeviceExt Overrides
////////////////////////////////////////////////////////////////

  /**
   * Device Type.
   */
  @Override
  public Type getDeviceType()
  {
    return BValletoScaIoDevice.TYPE;
  }

  /**
   * PointFolder Type.
   */
  @Override
  public Type getPointFolderType()
  {
    return BValletoScaIoPointFolder.TYPE;
  }

  /**
   * ProxyExt Type.
   */
  @Override
  public Type getProxyExtType()
  {
     // The proxy extension type comes from the device, so different device kinds can give their
     // points different proxy types.
     return getValletoScaIoDevice().getProxyExtType();
  }

}
