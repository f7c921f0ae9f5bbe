/*
 * Groups ValletoScaIo devices in a folder that can sit inside the network or inside another such
 * folder. The folder holds no discovery logic of its own. Preferences, discovery objects and
 * discovery jobs are all forwarded to the enclosing BValletoScaIoNetwork, so discovering from a
 * folder gives the same result as discovering from the network.
 */
package com.valleto.valletoScaIo;

import com.tridium.ndriver.BNDeviceFolder;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder for ValletoScaIo devices; discovery is delegated to the network.
 */
public class BValletoScaIoDeviceFolder 
    extends BNDeviceFolder
    implements BINDiscoveryHost
{

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDeviceFolder.class);

    ////////////////////////////////////////////////////////////////
    // Network
    ////////////////////////////////////////////////////////////////
    
    public final BValletoScaIoNetwork getValletoScaIoNetwork()
    {
        // The cast relies on the folder living under a BValletoScaIoNetwork. isParentLegal below
        // accepts only that network or another folder as parent.
        return (BValletoScaIoNetwork) getNetwork();
    }
    
    public boolean isParentLegal(BComponent parent)
    {
        return (parent instanceof BValletoScaIoNetwork) || (parent instanceof BValletoScaIoDeviceFolder);
    }

    ////////////////////////////////////////////////////////////////
    // BINDiscoveryHost Discovery
    ////////////////////////////////////////////////////////////////
    
    @Override
    public BNDiscoveryPreferences getDiscoveryPreferences()
    {
        return getValletoScaIoNetwork().getDiscoveryPreferences();
    }

    @Override   
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception
    {
        // Any exception from the network's discovery passes straight to the caller, as the throws
        // clause allows.
        return getValletoScaIoNetwork().getDiscoveryObjects(prefs);
    }

    @Override
    public BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs)
    { 
        return getValletoScaIoNetwork().submitDiscoveryJob(prefs);
    }
    
}
