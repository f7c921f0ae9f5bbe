/*
 * Represents an 8-input terminal that exposes three points per input: a digital state, a count and
 * a time value. Discovery returns one array of 24 leaves laid out in three blocks of NumChannels.
 * The ping check accepts any terminal whose slice type is S0, whatever channel count it reports.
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
 * Digital input terminal with 8 channels plus counter and time points.
 */
public class BValletoScaIoDi8S0
    extends BValletoScaIoDevice
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDi8S0.class);
    static final int NumChannels = 8;     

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
        
    // The blocks start at offsets 0, NumChannels and 2*NumChannels. For input 3 that puts Di3 at
    // index 2, Count3 at index 10 and Time3 at index 18.
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels * 3];
    
        {
            for (int ch = 0; ch < NumChannels; ++ch)  // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                leaf.init(1, ch + 1, BValletoScaIoProxyExt.IO_TYPE_DI, "Di" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.DI);
                points[ch] = leaf;
            }
        }
    {
            for (int ch = 0; ch < NumChannels; ++ch)   // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                // Count leaves pass 4 as the first init argument, where the digital inputs pass 1.
                // They reuse channels 1 to 8, so channel numbers repeat across blocks and IO type
                // separates the points.
                leaf.init(4, ch + 1, BValletoScaIoProxyExt.IO_TYPE_S0Count, "Count" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.S0);
                points[NumChannels+ch] = leaf;
            }
        }    
    {
            for (int ch = 0; ch < NumChannels; ++ch)   // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                // Time leaves pass 0 as the slice type argument, where the other two blocks pass
                // DI and S0.
                leaf.init(4, ch + 1, BValletoScaIoProxyExt.IO_TYPE_S0Time, "Time" + (ch + 1), 0);
                points[2*NumChannels+ch] = leaf;
            }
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
        // numCh is not checked, so an S0 reply passes whether it reports 8 channels or any other
        // count.
        return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.S0);
    }

    @Override
    public Type getProxyExtType()   
    { 
        return BValletoScaIoProxyExt.TYPE; 
    }
}
