package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * ValletoScaIo driver device
 * SCA-IO-RS-ECO
 *
 */
public class BValletoScaIoRsEco
    extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoRsEco.type: <string> BValletoScaIoRsEco $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoRsEco.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public BValletoScaIoRsEco()
    {	
    }

    /**
     * Matches slice type 20 whatever channel count is reported; numCh is ignored.
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        return sliceType == BValletoScaIoDeviceDiscoveryLeaf.RS_ECO;
    }
}
