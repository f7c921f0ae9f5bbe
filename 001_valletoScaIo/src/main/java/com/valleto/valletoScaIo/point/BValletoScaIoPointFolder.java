package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.point.BNPointFolder;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoPointFolder is a point folder that acts as a discovery host by
 * delegating to the device's points.
 */
public class BValletoScaIoPointFolder
        extends BNPointFolder
        implements BINDiscoveryHost
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoPointFolder.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * This is a convenience method which returns the network this point folder
     * lives under.
     */
    public final BValletoScaIoNetwork getValletoScaIoNetwork()
    {
        // Under any other network type this cast throws ClassCastException.
        return (BValletoScaIoNetwork)getNetwork();
    }

    public final BValletoScaIoDevice getValletoScaIoDevice()
    {
        // Every discovery method below goes through this cast, so the folder must sit under a
        // BValletoScaIoDevice.
        return (BValletoScaIoDevice)getDevice();
    }

    //region Discovery

    @Override
    public BNDiscoveryPreferences getDiscoveryPreferences()
    {
        // Discovery is forwarded to the device's points folder, so this folder shares that
        // folder's preferences, found objects and jobs instead of keeping its own.
        return getValletoScaIoDevice().getPoints().getDiscoveryPreferences();
    }

    @Override
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception
    {
        return getValletoScaIoDevice().getPoints().getDiscoveryObjects(prefs);
    }

    @Override
    public BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs)
    {
        return getValletoScaIoDevice().getPoints().submitDiscoveryJob(prefs);
    }

    //endregion
}
