package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A leaf for lux points whose editable timeout is passed on to the Lux proxy extension.
 */
public class BValletoScaIoPointDiscoveryLeafLux
  extends BValletoScaIoPointDiscoveryLeaf
{
  ////////////////////////////////////////////////////////////////
  // Property - timeout
  ////////////////////////////////////////////////////////////////

  public static final Property timeout = newProperty(0, 3600,
      SfUtil.incl("ed", BFacets.make("units", BUnit.getUnit("second"))));

  public int getTimeout() { return getInt(timeout); }
  public void setTimeout(int v) { setInt(timeout, v, null); }

  /* ------------------------------------------------------------------------
   * Class Override Methods
   * ------------------------------------------------------------------------ 
  */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafLux.class);

  /**
   * Update the information of an existing points target
   * with the information on the discovery leaf.
   * This will update the proxy extension accordingly.
   */
  public void updateTarget(BComponent target)
  {
    // The target type for the point, i.e.,
    // BNumericWritable, BBooleanPoint vs
    // BNumericPoint, etc.
    BControlPoint cp = (BControlPoint)target;

    BValletoScaIoProxyExtLux pext = new BValletoScaIoProxyExtLux();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    // The timeout is copied when the target is updated. Changing it on the leaf later does not
    // affect points already created.
    pext.setTimeout(getTimeout());
    cp.setFacets(BFacets.make(getFacets(), "units", BUnit.getUnit("lux")));
    cp.setProxyExt(pext);
  }

}
