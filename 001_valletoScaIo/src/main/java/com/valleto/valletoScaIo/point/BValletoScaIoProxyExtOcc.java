package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Proxy that adds a hold time in seconds, with a default of 300, and hands it to the base class
 * through getHoldParam.
 */
public class BValletoScaIoProxyExtOcc
        extends BValletoScaIoProxyExt
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "hold"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>hold</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtOcc#getHold
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtOcc#setHold
   */
  public static final Property hold = newProperty(0, 300, SfUtil.incl("ed", BFacets.make("units", BUnit.getUnit("second"))));
    
  /**
   * Get the <code>hold</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtOcc#hold
   */
  public int getHold() { return getInt(hold); }
    
  /**
   * Set the <code>hold</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtOcc#hold
   */
  public void setHold(int v) { setInt(hold, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtOcc.class);
	
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public int getHoldParam()
  {
    // The hold time is returned in seconds as configured, so the default 300 is five minutes. This
    // proxy derives from BValletoScaIoProxyExt, not from the analog input base.
    return getHold();
  }
}
