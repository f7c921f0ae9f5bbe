/*
 * Describes a four-channel analog output device matched by the AO4 slice type. Discovery returns
 * four voltage output leaves, Ao1 to Ao4, with one-based channel numbers.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Built like BValletoScaIoAo2 and differs only in channel count and slice type constant.
 */
public class BValletoScaIoAo4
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

  public static final Type TYPE = Sys.loadType(BValletoScaIoAo4.class);

  
 static final int NumChannels = 4;// number of channels

 public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
 {
   BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

   for (int ch = 0; ch < NumChannels; ch++)
   {
     BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
     // ch runs from 0 to 3, so channels are 1 to 4. The slice constant stored in each leaf is the
     // one checkSliceType tests.
     leaf.init(12, ch+1, BValletoScaIoProxyExt.IO_TYPE_AO_VOLT, "Ao" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AO4);
     points[ch] = leaf;
   }

   return points;
 }

 /**
  * Checks whether the slice type matches this device.
  * 
  * @return sliceType == 15;
  */
 public boolean checkSliceType(int sliceType, int numCh)
 {
    // numCh is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AO4;
 }
}
