package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Analog input proxy that adds a timeout in seconds, with a default of 3600. The timeout is handed
 * to the base class as its hold parameter.
 */
public class BValletoScaIoProxyExtLux
        extends BValletoScaIoProxyExtAi
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
// Property "timeout"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>timeout</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtLux#getTimeout
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtLux#setTimeout
     */
    public static final Property timeout = newProperty(0, 3600, SfUtil.incl("ed", BFacets.make("units", BUnit.getUnit("second"))));

    /**
     * Get the <code>timeout</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtLux#timeout
     */
    public int getTimeout() { return getInt(timeout); }

    /**
     * Set the <code>timeout</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtLux#timeout
     */
    public void setTimeout(int v) { setInt(timeout, v, null); }

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtLux.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public int getHoldParam()
    {
        // The base class receives the timeout in seconds exactly as set. For example, the default
        // 3600 is one hour. No bound or conversion is applied here.
        return getTimeout();
    }
}
