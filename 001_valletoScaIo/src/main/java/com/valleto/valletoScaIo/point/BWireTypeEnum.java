/*
 * Defines the three wire types as fixed instances with ordinals 0 to 2. make resolves an ordinal
 * or tag to one of them through their shared range, and two-wire is the default.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWireTypeEnum defines the valid types of wires used
 *
 */

public final class BWireTypeEnum extends BFrozenEnum
{

  public static final int WIRE_2 = 0;
  public static final int WIRE_3 = 1;
  public static final int WIRE_4 = 2;

  public static final BWireTypeEnum wire_2 = new BWireTypeEnum(WIRE_2);
  public static final BWireTypeEnum wire_3 = new BWireTypeEnum(WIRE_3);
  public static final BWireTypeEnum wire_4 = new BWireTypeEnum(WIRE_4);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWireTypeEnum.class);

  public static BWireTypeEnum make(int ordinal) {
    // wire_2 serves here only as a handle on the range; make(1) returns wire_3.
    return (BWireTypeEnum) wire_2.getRange().get(ordinal, false);
  }

  public static BWireTypeEnum make(String tag) {
    return (BWireTypeEnum) wire_2.getRange().get(tag);
  }

  private BWireTypeEnum(final int ordinal)
  {
    super(ordinal);
  }

  /**
   * Declared after wire_2 so that it is not read before initialization.
   */
  public static final BWireTypeEnum DEFAULT = wire_2;

}
