package com.valleto.valletoScaIo.point;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A leaf whose points always get the EcoV analog input proxy extension.
 */
public class BValletoScaIoPointDiscoveryLeafEcoV
  extends BValletoScaIoPointDiscoveryLeaf
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafEcoV.class);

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

    BValletoScaIoProxyExtAiEcoV pext = new BValletoScaIoProxyExtAiEcoV();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    // Volt units are added to the leaf facets. No slice type is set on the proxy extension.
    cp.setFacets(BFacets.make(getFacets(), "units", BUnit.getUnit("volt")));
    cp.setProxyExt(pext);
  }

}
