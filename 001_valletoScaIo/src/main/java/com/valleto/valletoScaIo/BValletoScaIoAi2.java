package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafVA;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA;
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
public class BValletoScaIoAi2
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

  public static final Type TYPE = Sys.loadType(BValletoScaIoAi2.class);

  /**
   * Sets both the array size and the loop count, so channels 1 to 2 are discovered.
   */
  static final int NumChannels = 2;// number of channels

  /**
   * Returns Discover Objects.
   * 
   * In this case: sliceType = 2; numChannels = 2; channel numbers = 1, 2
   * 
   * Will give Discoveries:
   * Ai1 and Ai2
   */
  @Override
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

//    ----- ValletoScaIoAi2 ------- ->
    for (int ch = 0; ch < NumChannels; ch++)
    {
      BValletoScaIoPointDiscoveryLeafVA leaf = new BValletoScaIoPointDiscoveryLeafVA();
      // Channel numbers are one-based, so ch 0 gives channel 1 named "Ai1". The sliceType passed
      // here must equal the value checkSliceType accepts.
      leaf.init(4, ch+1, BValletoScaIoProxyExt.IO_TYPE_AI, "Ai" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AI2);
      points[ch] = leaf;
    }

    return points;
  }

  /**
   * Checks whether the slice type matches this device.
   * 
   * @return sliceType == 2;
   */
  @Override
  public boolean checkSliceType(int sliceType, int numCh)
  {
    // Only the slice type decides the match; numCh is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AI2;
  }

  /**
   * Must name the same leaf class built in getDiscoveryObjects.
   */
  public Type getPointDiscoveryLeafType()
  {
    return BValletoScaIoPointDiscoveryLeafVA.TYPE;
  }
  
  public Type getProxyExtType()
  {
    return BValletoScaIoProxyExtAiVA.TYPE;
  }
}
