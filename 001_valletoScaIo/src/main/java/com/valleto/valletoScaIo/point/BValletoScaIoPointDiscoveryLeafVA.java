package com.valleto.valletoScaIo.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoPointDiscoveryLeafVA represents a discovered VA input point and creates
 * a BValletoScaIoProxyExtAiVA for it.
 */

public class BValletoScaIoPointDiscoveryLeafVA
  extends BValletoScaIoPointDiscoveryLeaf
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "aiType"

  /**
   * Slot for the {@code aiType} property.
   * @see #getAiType
   * @see #setAiType
   */
  public static final Property aiType = newProperty(0, BVAInputEnum.make(0), SfUtil.incl("ed"));

  /**
   * Get the {@code aiType} property.
   * @see #aiType
   */
  public BVAInputEnum getAiType() { return (BVAInputEnum)get(aiType); }

  /**
   * Set the {@code aiType} property.
   * @see #aiType
   */
  public void setAiType(BVAInputEnum v) { set(aiType, v, null); }

  //endregion Property "aiType"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeafVA.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public void updateTarget(BComponent target)
  {
	// Target must be a BControlPoint; any other component fails this cast with ClassCastException.
	BControlPoint cp = (BControlPoint)target;
	// A new extension is made on each call, so the point's current extension and its settings are
	// replaced when it is attached below.
	BValletoScaIoProxyExtAiVA pext = new BValletoScaIoProxyExtAiVA();  
	
    // Channel, I/O type and VA input type come from this leaf.
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    pext.setAiType(getAiType());
    
    cp.setFacets(getFacets());
    cp.setProxyExt(pext);
  }
}
