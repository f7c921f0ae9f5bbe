/*
 * Defines discovery and the ping check for a single-channel digital input terminal.
 * getDiscoveryObjects returns one point leaf, Di1, on channel 1 with IO type IO_TYPE_DI. The
 * inherited doPing unpacks the slice type and channel count from the terminal's reply and calls
 * checkSliceType with them. Its answer decides between configOk and configFail.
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
 * Digital input terminal with one channel.
 */
public class BValletoScaIoDi1
    extends BValletoScaIoDevice
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDi1.class);

    static final int NumChannels = 0x0001;     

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
            // Channels are numbered from 1, so loop index 0 becomes channel 1 and the name "Di1".
            leaf.init(1, ch+1, BValletoScaIoProxyExt.IO_TYPE_DI, "Di" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.DI);
            points[ch] = leaf;
        }        
        
        return points;    
    }
    
    /**
     * check sliceType
     * @param sliceType
     * @param numCh
     * @return boolean
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // The accepted count is the literal 2 rather than NumChannels, so a DI reply reporting
        // count 1 ends in configFail("Wrong terminal type").
        return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.DI) && (numCh == 0x0002);
    }

}
