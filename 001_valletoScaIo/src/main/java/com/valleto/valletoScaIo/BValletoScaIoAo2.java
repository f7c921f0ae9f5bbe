/*
 * Describes a two-channel analog output device matched by the AO2_U_BP slice type. Discovery
 * builds one IO_TYPE_AO_VOLT leaf per channel, named Ao1 and Ao2, and checkSliceType compares a
 * reported slice type with that same constant.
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
 * BValletoScaIoAo2
 */
public class BValletoScaIoAo2
  extends BValletoScaIoDevice
{

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

// Analog Out numChannels = 2

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BValletoScaIoAo2.class);

 static final int NumChannels = 2;// number of channels

 public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
 {
   // The size is fixed at two, and each slot gets a leaf, so none is left null.
   BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

   for (int ch = 0; ch < NumChannels; ch++)
   {
     BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
     // ch+1 makes channels one-based, so ch 1 gives channel 2 named "Ao2".
     leaf.init(12, ch+1, BValletoScaIoProxyExt.IO_TYPE_AO_VOLT, "Ao" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AO2_U_BP);
     points[ch] = leaf;
   }

   return points;
 }

 /**
  * Checks whether the slice type matches this device.
  * 
  * @return sliceType == 7;
  */
 public boolean checkSliceType(int sliceType, int numCh)
 {
    // numCh plays no part in the match.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AO2_U_BP;
 }
}
