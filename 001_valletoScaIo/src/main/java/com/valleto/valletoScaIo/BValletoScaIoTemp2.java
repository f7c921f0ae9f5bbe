/*
 * Declares a two-channel temperature input device. It accepts only slices reported as TEMP2_RTD.
 * For point discovery, it returns one analog-input leaf for each channel, and it names the leaf
 * and proxy-extension types used to build the points.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafT;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoTemp2
 *
 */
public class BValletoScaIoTemp2 extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type 	

  @Override public Type getType() { return TYPE; } 	
  public static final Type TYPE = Sys.loadType(BValletoScaIoTemp2.class); 	

  //endregion Type 	

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  static final int NumChannels = 2;

////////////////////////////////////////////////////////////////
// Checks
////////////////////////////////////////////////////////////////

  public boolean checkSliceType(int sliceType, int numCh)
  {
    // numCh is ignored, so the match depends only on the slice type.
    return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.TEMP2_RTD);
  }

////////////////////////////////////////////////////////////////
// Discovery Methods
////////////////////////////////////////////////////////////////

  public Type getPointDiscoveryLeafType()
  {
    return BValletoScaIoPointDiscoveryLeafT.TYPE;
  }

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    // The array is sized by NumChannels, so adding channels means changing only that constant.
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];

    for (int ch = 0; ch < NumChannels; ch++) {
      BValletoScaIoPointDiscoveryLeafT leaf = new BValletoScaIoPointDiscoveryLeafT();
      // Channel numbers and names are 1-based. For example, loop index 0 becomes channel 1 named
      // "Ai1", and index 1 becomes channel 2 named "Ai2".
      leaf.init(4,
                ch + 1,
                BValletoScaIoProxyExt.IO_TYPE_AI,
                "Ai"+(ch+1),
                BValletoScaIoDeviceDiscoveryLeaf.TEMP2_RTD);
      points[ch] = leaf;
    }

    return points;
  }

  public Type getProxyExtType()
  {
    // This is the proxy extension type that points created from these leaves receive.
    return BValletoScaIoProxyExtAiT.TYPE;
  }
}
