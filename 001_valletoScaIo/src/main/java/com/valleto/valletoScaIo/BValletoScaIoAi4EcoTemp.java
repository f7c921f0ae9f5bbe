package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafEcoT;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is responsible for creating the Device
 * 
 * It shows up in the Nav tree and in the ScaIo Networks Discovery 
 * Tab under Analog Input
 * 
 * Special settings for Ai is implemented here.
 */
public class BValletoScaIoAi4EcoTemp
  extends BValletoScaIoDevice
{

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BValletoScaIoAi4EcoTemp.class);
  
  /**
   * Sets both the array size and the loop count, so channels 1 to 4 are discovered.
   */
  static final int NumChannels = 4;// number of channels

  /**
   * Returns Discover Objects.
   * 
   * In this case: sliceType = 21; numChannels = 4; channel numbers = 1-4  */
  @Override
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

    for (int ch = 0; ch < NumChannels; ch++)
    {
      BValletoScaIoPointDiscoveryLeafEcoT leaf = new BValletoScaIoPointDiscoveryLeafEcoT();
      // IO_TYPE_AI_TEMP is what sets these leaves apart from the EcoAmp and EcoVolt devices, which
      // also use slice type 21.
      leaf.init(4, ch+1, BValletoScaIoProxyExt.IO_TYPE_AI_TEMP, "Ai" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AI4_ECO);
      points[ch] = leaf;
    }

    return points;
  }

  /**
   * Checks whether the slice type matches this device.
   * 
   * @return sliceType == 21;
   */
  @Override
  public boolean checkSliceType(int sliceType, int numCh)
  {
    // Slice type 21 also matches EcoAmp and EcoVolt, so this check alone cannot tell the three
    // apart. numCh is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AI4_ECO;
  }

  public Type getPointDiscoveryLeafType()
  {
    return BValletoScaIoPointDiscoveryLeafEcoT.TYPE;
  }
  
  public Type getProxyExtType()
  {
    return BValletoScaIoProxyExtAiEcoT.TYPE;
  }
}
