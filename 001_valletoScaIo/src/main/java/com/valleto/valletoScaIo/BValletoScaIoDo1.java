/*
 * Represents a single-channel digital output terminal. Discovery gives one IO_TYPE_DO leaf, Do1,
 * on channel 1. The ping check requires slice type DO with a reported count of 2.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoDo1
    extends BValletoScaIoDevice
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDo1.class);

    static final int NumChannels = 0x0001;     

    
    /**
     * getDiscoveryObjects
     * @param prefs
     * @return BINDiscoveryObject[]
     */
    @Override
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)  
    {

        BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels];
        for (int ch = 0; ch < NumChannels; ++ch)
        {
            BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
            // Output leaves pass 3 as the first init argument, where the digital input terminals
            // pass 1.
            leaf.init(3, ch+1, BValletoScaIoProxyExt.IO_TYPE_DO, "Do" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.DO);
            points[ch] = leaf;
        }        
        
        return points;    
    }
    
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // The expected count is the literal 2, independent of NumChannels, so a DO reply reporting
        // 1 channel ends in configFail.
        return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.DO) && (numCh == 0x0002);
    }

}
