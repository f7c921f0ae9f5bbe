/*
 * Describes a four-channel analog input device matched by the AI_TEMP4 slice type. Discovery
 * yields four leaves named Ai1 to Ai4, and the type getters tie those points to the U-variant
 * discovery leaf and proxy extension.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafU;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoAi4
 */
public class BValletoScaIoAi4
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

  public static final Type TYPE = Sys.loadType(BValletoScaIoAi4.class);

   static final int NumChannels = 4;// number of channels

   /**
    * Returns Discover Objects.
    * 
    * In this case: sliceType = 14; numChannels = 4;
    * channel numbers = 1-4
    * 
    * Will give Discoveries:
    * Ai1, Ai2, Ai3 and Ai4
    */
   @Override
   public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
   {
     // One slot per channel, and the loop fills every slot, so no entry stays null.
     BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

  //    ----- ValletoScaIoAi4 ------- ->
     for (int ch = 0; ch < NumChannels; ch++)
     {
       BValletoScaIoPointDiscoveryLeafU leaf = new BValletoScaIoPointDiscoveryLeafU();
       // Channel numbers are one-based while ch is zero-based, so ch 0 gives channel 1 named "Ai1"
       // and ch 3 gives channel 4 named "Ai4".
       leaf.init(4, ch+1, BValletoScaIoProxyExt.IO_TYPE_AI, "Ai" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AI_TEMP4);
       points[ch] = leaf;
     }

     return points;
   }

   /**
    * Checks whether the slice type matches this device.
    * 
    * @return sliceType == 14;
    */
   @Override
   public boolean checkSliceType(int sliceType, int numCh)
   {
      // numCh is ignored, so only the slice type decides the match.
      return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AI_TEMP4;
   }

  public Type getPointDiscoveryLeafType()
  {
    return BValletoScaIoPointDiscoveryLeafU.TYPE;
  }
  
  /**
   * Pairs with getPointDiscoveryLeafType and gives the proxy extension type for this device's
   * points.
   */
  public Type getProxyExtType()
  {
    return BValletoScaIoProxyExtAiU.TYPE;
  }
}
