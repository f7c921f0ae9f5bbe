package com.valleto.valletoScaIo;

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
        
    // Holds three blocks of NumChannels each: indices 0..7 for inputs, 8..15 for counters and
    // 16..23 for times.
    BINDiscoveryObject[] points = new BINDiscoveryObject[NumChannels * 3];
    
        {
            for (int ch = 0; ch < NumChannels; ++ch)  // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                leaf.init(1, ch + 1, 0, "Di" + (ch + 1), 8);
                points[ch] = leaf;
            }
        }
    {
            for (int ch = 0; ch < NumChannels; ++ch)   // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                leaf.init(4, ch + 1, 4, "Count" + (ch + 1), 13);
                // The offsets 8 and 16 are literals equal to NumChannels and twice NumChannels.
                // They must change if NumChannels does.
                points[8+ch] = leaf;
            }
        }    
    {
            for (int ch = 0; ch < NumChannels; ++ch)   // 8
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                leaf.init(4, ch + 1, 5, "Time" + (ch + 1), 0);
                // Each block reuses channels 1..8, so "Di3", "Count3" and "Time3" all address
                // channel 3.
                points[16+ch] = leaf;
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
        // Any reported channel count is accepted for slice type 0x000d.
        return (sliceType == 0x000d);     // DI8/S0
    }

    /**
     * Returns the same type as the base device.
     */
    @Override
    public Type getProxyExtType()   
    { 
        return BValletoScaIoProxyExt.TYPE; 
    }
}
