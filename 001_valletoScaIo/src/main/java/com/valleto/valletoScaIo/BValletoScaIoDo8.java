/*
 * Describes an eight-channel digital output slice. getDiscoveryObjects and checkSliceType both
 * depend on NumChannels: the first offers one point leaf per channel, and the second decides
 * whether a reported slice type and channel count fit this class.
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
 * ValletoScaIo driver device
 * SCA-IO-DO8
 *
 */
public class BValletoScaIoDo8
    extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoDo8.type: <string> BValletoScaIoDo8 $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDo8.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    static final int NumChannels = 8;
    
    public BValletoScaIoDo8()
    {	
    }

    /**
     * Ignores prefs and builds new leaves on every call, so the array length always equals
     * NumChannels.
     */
    @Override    
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    {
        BValletoScaIoPointDiscoveryLeaf[] points = new BValletoScaIoPointDiscoveryLeaf[NumChannels];
        
        for (int i = 0; i < NumChannels; i++)
        {
           points[i] = new BValletoScaIoPointDiscoveryLeaf();
           // Channels are numbered from 1, so index 0 becomes channel 1 named Do1 and index 7
           // becomes Do8. Every leaf gets the same first argument and the DO slice type.
           points[i].init(3, i + 1, BValletoScaIoProxyExt.IO_TYPE_DO, "Do" + (i + 1), BValletoScaIoDeviceDiscoveryLeaf.DO);
        }
        
        return points;
    }
    
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // Needs both conditions: a DO slice reporting any other count, such as 4, gives false.
        return sliceType == BValletoScaIoDeviceDiscoveryLeaf.DO && numCh == NumChannels;
    }    
}
