package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A discovery leaf to discover temperature Inputs
 *
 */
public class BValletoScaIoPointDiscoveryLeafEcoT
  extends BValletoScaIoPointDiscoveryLeaf
{

////////////////////////////////////////////////////////////////
// Property - tempType
////////////////////////////////////////////////////////////////

  public static final Property tempType = newProperty(0, BEcoTInputEnum.make(0), SfUtil.incl("ed"));

  /**
   * The default is ordinal 0, which is Celsius. The value is copied onto the proxy extension when
   * a point is created or updated.
   */
  public BEcoTInputEnum getTempType() { return (BEcoTInputEnum)get(tempType); }
  public void setTempType(BEcoTInputEnum v) { set(tempType, v, null); }

/* ------------------------------------------------------------------------
 * Class Override Methods
 * ------------------------------------------------------------------------ 
*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafEcoT.class);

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

    // The base slice-type switch is bypassed, so every point from this leaf gets the EcoT proxy
    // extension.
    BValletoScaIoProxyExtAiEcoT pext = new BValletoScaIoProxyExtAiEcoT();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    pext.setTempType(getTempType());
    // The leaf facets are applied as they are, with no unit added.
    cp.setFacets(getFacets());
    cp.setProxyExt(pext);
  }

}
