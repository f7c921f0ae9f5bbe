package com.valleto.valletoScaIo.point;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A leaf whose points always get the EcoA analog input proxy extension, whatever their slice type.
 */
public class BValletoScaIoPointDiscoveryLeafEcoA
  extends BValletoScaIoPointDiscoveryLeaf
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafEcoA.class);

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

    // Unlike the base leaf, this leaf sets no slice type on the proxy extension.
    BValletoScaIoProxyExtAiEcoA pext = new BValletoScaIoProxyExtAiEcoA();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    // Units are ampere with 4 decimal places, added to the leaf facets.
    cp.setFacets(BFacets.make(getFacets(), BFacets.make("units", BUnit.getUnit("ampere"), "precision", BInteger.make(4))));
    cp.setProxyExt(pext);
  }

}
