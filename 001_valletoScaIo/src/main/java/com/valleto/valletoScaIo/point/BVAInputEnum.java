/*
 * Defines three fixed input types for VA inputs (auto, 0-10 V voltage and 0-20 mA current), with
 * make mapping an ordinal or tag to the matching shared instance.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BVAInputEnum defines the valid types of VA inputs
 *
 */

public final class BVAInputEnum extends BFrozenEnum
{

  public static final int AUTO = 0;
  public static final int VOLTAGE_0_10_V = 1;
  public static final int CURRENT_0_20_M_A = 2;

  public static final BVAInputEnum auto = new BVAInputEnum(AUTO);
  public static final BVAInputEnum voltage_0_10_V = new BVAInputEnum(VOLTAGE_0_10_V);
  public static final BVAInputEnum current_0_20_mA = new BVAInputEnum(CURRENT_0_20_M_A);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVAInputEnum.class);

  public static BVAInputEnum make(int ordinal) {
    // Any instance yields the full range; make(2) returns current_0_20_mA.
    return (BVAInputEnum) auto.getRange().get(ordinal, false);
  }

  public static BVAInputEnum make(String tag) {
    return (BVAInputEnum) auto.getRange().get(tag);
  }

  private BVAInputEnum(final int ordinal)
  {
    super(ordinal);
  }

  /**
   * Relies on auto being initialized first, as it is declared above.
   */
  public static final BVAInputEnum DEFAULT = auto;

}
