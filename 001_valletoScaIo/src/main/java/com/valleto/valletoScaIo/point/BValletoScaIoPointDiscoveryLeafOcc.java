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
 * A leaf for occupancy points whose editable hold time is passed on to the Occ proxy extension.
 */
public class BValletoScaIoPointDiscoveryLeafOcc
  extends BValletoScaIoPointDiscoveryLeaf
{
  ////////////////////////////////////////////////////////////////
  // Property - hold
  ////////////////////////////////////////////////////////////////

  public static final Property hold = newProperty(0, 300,
      SfUtil.incl("ed", BFacets.make("units", BUnit.getUnit("second"))));

  public int getHold() { return getInt(hold); }
  public void setHold(int v) { setInt(hold, v, null); }

  /* ------------------------------------------------------------------------
   * Class Override Methods
   * ------------------------------------------------------------------------ 
  */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafOcc.class);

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

    BValletoScaIoProxyExtOcc pext = new BValletoScaIoProxyExtOcc();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    // The hold time is copied when the target is updated. The leaf facets are applied with no unit
    // added.
    pext.setHold(getHold());
    cp.setFacets(getFacets());
    cp.setProxyExt(pext);
  }

}
