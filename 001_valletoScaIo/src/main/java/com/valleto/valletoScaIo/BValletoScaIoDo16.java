/*
 * Represents a 16-channel digital output terminal. Discovery returns sixteen IO_TYPE_DO leaves,
 * Do1 to Do16, on channels 1 to 16. checkSliceType lets the inherited doPing call configOk only
 * when the reply names the DO slice type with exactly NumChannels channels.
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
 * Digital output terminal with 16 channels.
 */
public class BValletoScaIoDo16
    extends BValletoScaIoDevice
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDo16.class);
    static final int NumChannels = 16;     

    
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
            // Index 0 becomes channel 1 and the name "Do1", and index 15 becomes channel 16,
            // "Do16".
            leaf.init(3, ch+1, BValletoScaIoProxyExt.IO_TYPE_DO, "Do" + (ch + 1), BValletoScaIoDeviceDiscoveryLeaf.DO);
            points[ch] = leaf;
        }        
        
        return points;    
    }
    
    /**
     * checkSliceType
     * @param sliceType
     * @param numCh
     * @return boolean
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // A DI terminal with 16 channels fails here even though the count matches, because the
        // slice type differs.
        return (sliceType == BValletoScaIoDeviceDiscoveryLeaf.DO) && (numCh == NumChannels);
    }

}
