package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A discovery leaf to discover analog Inputs
 *
 */
public class BValletoScaIoPointDiscoveryLeafT
  extends BValletoScaIoPointDiscoveryLeaf
{

////////////////////////////////////////////////////////////////
// Property - aiType
////////////////////////////////////////////////////////////////

  public static final Property aiType = newProperty(0, BTInputEnum.make(0), SfUtil.incl("ed"));

  /**
   * The default is ordinal 0 of BTInputEnum. The value is copied onto the proxy extension when a
   * point is created or updated.
   */
  public BTInputEnum getAiType() { return (BTInputEnum)get(aiType); }
  public void setAiType(BTInputEnum v) { set(aiType, v, null); }

////////////////////////////////////////////////////////////////
// Property - wireType
////////////////////////////////////////////////////////////////

  public static final Property wireType = newProperty(0, BWireTypeEnum.make(0), SfUtil.incl("ed"));

  /**
   * The default is ordinal 0 of BWireTypeEnum. The value is copied together with aiType.
   */
  public BWireTypeEnum getWireType() { return (BWireTypeEnum)get(wireType); }
  public void setWireType(BWireTypeEnum v) { set(wireType, v, null); }

/* ------------------------------------------------------------------------
 * Class Override Methods
 * ------------------------------------------------------------------------ 
*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafT.class);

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

    // The base slice-type switch is bypassed, and no slice type is set on this proxy extension.
    BValletoScaIoProxyExtAiT pext = new BValletoScaIoProxyExtAiT();
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    pext.setAiType(getAiType());
    pext.setWireType(getWireType());
    // The leaf facets are applied as they are, so the input type selected here adds no unit.
    cp.setFacets(getFacets());
    cp.setProxyExt(pext);
  }

}
