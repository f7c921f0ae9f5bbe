package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoPointDiscoveryPreferences holds the preferences for point discovery;
 * discovered points are represented by BValletoScaIoPointDiscoveryLeaf.
 */

public class BValletoScaIoPointDiscoveryPreferences
        extends BNDiscoveryPreferences
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryPreferences.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public Type getDiscoveryLeafType()
    {
        // Discovery rows are typed as the base leaf class; the U and VA subclasses are not named
        // here.
        return BValletoScaIoPointDiscoveryLeaf.TYPE;
    }

}
