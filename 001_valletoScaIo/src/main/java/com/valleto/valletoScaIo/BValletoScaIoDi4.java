/*
 * Represents a 4-channel digital input terminal. getDiscoveryObjects fills a four-element array
 * with IO_TYPE_DI leaves Di1 to Di4 on channels 1 to 4. checkSliceType, called from the inherited
 * doPing, requires slice type DI and a reported count of 4.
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
 * Digital input terminal with 4 channels.
 */
public class BValletoScaIoDi4
    extends BValletoScaIoDevice
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDi4.class);
    static final int NumChannels = 4;     

    ////////////////////////////////////////////////////////////////
    // Discovery
    ////////////////////////////////////////////////////////////////
    
    /**
     * Get Discovery Objects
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
            // Like the other digital input terminals, each leaf passes 1 as the first init
            // argument and the DI slice type.
            leaf.init(1, ch+1, BValletoScaIoProxyExt.IO_TYPE_DI, "Di" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.DI);
            points[ch] = leaf;
        }        
        
        return points;    
    }
    
    /**
     * checksliceType
     * @param sliceType
     * @param numCh
     * @return boolean
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // Both conditions must hold. A DI terminal with 8 channels fails, and so does a terminal
        // of another slice type with 4 channels; both end in configFail.
        return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.DI) && (numCh == NumChannels);
    }
}
