package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoPointDiscoveryLeafU represents a discovered U input point and creates
 * a BValletoScaIoProxyExtAiU for it.
 */

public class BValletoScaIoPointDiscoveryLeafU
  extends BValletoScaIoPointDiscoveryLeaf
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "aiType"

  /**
   * Slot for the {@code aiType} property.
   * @see #getAiType
   * @see #setAiType
   */
  public static final Property aiType = newProperty(0, BUInputEnum.make(0), SfUtil.incl("ed"));

  /**
   * Get the {@code aiType} property.
   * @see #aiType
   */
  public BUInputEnum getAiType() { return (BUInputEnum)get(aiType); }

  /**
   * Set the {@code aiType} property.
   * @see #aiType
   */
  public void setAiType(BUInputEnum v) { set(aiType, v, null); }

  //endregion Property "aiType"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafU.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void updateTarget(BComponent target)
  {
	// Target must be a BControlPoint; any other component fails this cast with ClassCastException.
	BControlPoint cp = (BControlPoint)target;
	// A fresh extension is built on every call, so setProxyExt replaces the point's existing
	// extension and any settings it held.
	BValletoScaIoProxyExtAiU pext = new BValletoScaIoProxyExtAiU();  
	
    // Channel, I/O type and input type are copied from this leaf before the extension is attached.
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    pext.setAiType(getAiType());
    
    cp.setFacets(getFacets());
    cp.setProxyExt(pext);
  }
}
