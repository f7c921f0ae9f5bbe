package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is responsible for creating the Device
 * 
 * It shows up in the Nav tree and in the ScaIo Networks Discovery 
 * Tab under Analog Output
 * 
 * Special settings for Ao is implemented here.
 */
public class BValletoScaIoAo4EcoVolt
  extends BValletoScaIoDevice
{

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BValletoScaIoAo4EcoVolt.class);
  
  static final int NumChannels = 4;// number of channels

  /**
   * Returns Discover Objects.
   * 
   * In this case: sliceType = 22; numChannels = 4; channel numbers = 1-4
   * 
   * Will give Discoveries:
   * Ao1, Ao2, Ao3 and Ao4
   */
  @Override
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

    for (int ch = 0; ch < NumChannels; ch++)
    {
      BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
      // IO_TYPE_AO_VOLT is what sets these leaves apart from BValletoScaIoAo4EcoAmp, which uses
      // slice type 22 with IO_TYPE_AO_AMP.
      leaf.init(12, ch+1, BValletoScaIoProxyExt.IO_TYPE_AO_VOLT, "Ao" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AO4_ECO);
      points[ch] = leaf;
    }

    return points;
  }

  /**
   * Checks whether the slice type matches this device.
   * 
   * @return sliceType == 22;
   */
  @Override
  public boolean checkSliceType(int sliceType, int numCh)
  {
    // Slice type 22 also matches BValletoScaIoAo4EcoAmp, so this check alone cannot tell the two
    // apart. numCh is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AO4_ECO;
  }
}
