package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoProxyExtAi override BValletoScaIoProxyExt
 * for specific handling 
 */
public class BValletoScaIoProxyExtAi extends BValletoScaIoProxyExt {

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	//region Property "updateOnDelta"

	/**
	 * Slot for the {@code updateOnDelta} property.
	 * @see #getUpdateOnDelta
	 * @see #setUpdateOnDelta
	 */
	public static final Property updateOnDelta = newProperty(0, 0.0d, BFacets.make("precision", 4));

	/**
	 * Get the {@code updateOnDelta} property.
	 * @see #updateOnDelta
	 */
	public double getUpdateOnDelta() { return getDouble(updateOnDelta); }

	/**
	 * Set the {@code updateOnDelta} property.
	 * @see #updateOnDelta
	 */
	public void setUpdateOnDelta(double v) { setDouble(updateOnDelta, v, null); }

	//endregion Property "updateOnDelta"

	//region Type

	@Override
	public Type getType() { return TYPE; }

	/**
	 * updateOnDelta is read by readIn in the base class. With forceUpdate false, an analog value
	 * closer than this to the current value is not reported, and 0 turns the filter off.
	 */
	public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAi.class);

	//endregion Type

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
