/*
 * Describes an eight-channel analog output device matched by the AO8 slice type. Discovery returns
 * eight voltage output leaves named Ao1 to Ao8.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

// ----- ValletoScaIoAo8 ------- ->

 /**
 * BValletoScaIoAo8
 */
public class BValletoScaIoAo8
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

  public static final Type TYPE = Sys.loadType(BValletoScaIoAo8.class);

  static final int NumChannels = 8;// number of channels

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    // NumChannels sets both the array size and the loop bound, so changing the count changes both.
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

    for (int ch = 0; ch < NumChannels; ch++)
    {
      BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
      // Numbering is one-based, so ch 7, the last pass, gives channel 8 and the name "Ao8".
      leaf.init(12, ch+1, BValletoScaIoProxyExt.IO_TYPE_AO_VOLT, "Ao" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.AO8);
      points[ch] = leaf;
    }

    return points;
  }

  public boolean checkSliceType(int sliceType, int numCh)
  {
    // The match depends on the slice type alone, and numCh is not read.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.AO8;
  }
}
