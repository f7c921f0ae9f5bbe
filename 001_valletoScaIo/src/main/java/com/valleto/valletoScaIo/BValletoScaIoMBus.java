package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * ValletoScaIo driver device
 * SCA-IO-MBus
 *
 */
public class BValletoScaIoMBus
    extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoMBus.type: <string> BValletoScaIoMBus $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoMBus.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public BValletoScaIoMBus()
    {	
    }
    
    /**
     * Matches slice type 17 whatever channel count is reported; numCh is ignored.
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        return sliceType == BValletoScaIoDeviceDiscoveryLeaf.MBUS;
    }
}
