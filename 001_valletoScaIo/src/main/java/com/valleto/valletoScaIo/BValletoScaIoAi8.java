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
 * BValletoScaIoAi8
 */
public class BValletoScaIoAi8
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

  public static final Type TYPE = Sys.loadType(BValletoScaIoAi8.class);

 /**
  * Sets both the array size and the loop count, so channels 1 to 8 are discovered.
  */
 static final int NumChannels = 8;// number of channels

 /**
  * Returns Discover Objects.
  * 
  * In this case: sliceType = 3; numChannels = 8; channel numbers = 1-8 */
 @Override
 public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
 {
   BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

//    ----- ValletoScaIoAi8 ------- ->
   for (int ch = 0; ch < NumChannels; ch++)
   {
     BValletoScaIoPointDiscoveryLeafVA leaf = new BValletoScaIoPointDiscoveryLeafVA();
     // This uses the same leaf class and ioType as Ai2, and only the slice type 3 differs.
     // Channel numbers are one-based, so ch 7 gives "Ai8".
     leaf.init(4, ch+1, BValletoScaIoProxyExt.IO_TYPE_AI, "Ai" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AI8);
     points[ch] = leaf;
   }

   return points;
 }

 /**
  * Checks whether the slice type matches this device.
  * 
  * @return sliceType == 3;
  */
 @Override
 public boolean checkSliceType(int sliceType, int numCh)
 {
    // Only the slice type decides the match; numCh is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AI8;
 }
 
 //////////////////////////////////////////////////////////////////////
 // Overridden Subclass for Point Discovery Leaf and ProxyExt
 //////////////////////////////////////////////////////////////////////
 
 public Type getPointDiscoveryLeafType()
 {
   return BValletoScaIoPointDiscoveryLeafVA.TYPE;
 }
 
 public Type getProxyExtType()
 {
   return BValletoScaIoProxyExtAiVA.TYPE;
 } 
}
