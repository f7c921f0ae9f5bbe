/*
 * Frozen Niagara enum of three serial interface kinds with ordinals 0, 1 and 2. The make methods
 * turn an ordinal or a tag into one of the shared constants, and DEFAULT is the ordinal-0
 * instance.
 */
package com.valleto.valletoScaIo;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRsEnum
 */
public final class BRsEnum extends BFrozenEnum
{

  public static final int RS_232 = 0;
  public static final int RS_485 = 1;
  public static final int RS_422 = 2;
  
  public static final BRsEnum rs232 = new BRsEnum(RS_232);
  public static final BRsEnum rs485 = new BRsEnum(RS_485);
  public static final BRsEnum rs422 = new BRsEnum(RS_422);

  private BRsEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BRsEnum.class);

  public static BRsEnum make(int ordinal)
  {
    // All constants share one range, so rs232 only serves as the handle for looking up any
    // ordinal.
    return (BRsEnum)rs232.getRange().get(ordinal, false);
  }

  public static BRsEnum make(String tag)
  {
    return (BRsEnum)rs232.getRange().get(tag);
  }
  
  public static final BRsEnum DEFAULT = rs232;
}
