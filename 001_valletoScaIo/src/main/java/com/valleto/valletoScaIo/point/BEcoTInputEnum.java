/*
 * Defines a fixed Niagara enum with two temperature units, Celsius at ordinal 0 and Fahrenheit at
 * ordinal 1. Values are looked up by ordinal or by name through the shared range, and Celsius is
 * the default.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEcoTInputEnum Temperature input unit
 *
 */
public final class BEcoTInputEnum
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  public static final int CELSIUS            = 0;
  public static final int FAHRENHEIT         = 1;


  public static final BEcoTInputEnum celsius                 = new BEcoTInputEnum(CELSIUS);
  public static final BEcoTInputEnum fahrenheit              = new BEcoTInputEnum(FAHRENHEIT);

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BEcoTInputEnum.class);

  public static BEcoTInputEnum make(int ord)
  {
    // The shared range is reached through the celsius instance, and the result is cast back to
    // this type.
    return (BEcoTInputEnum)celsius.getRange().get(ord, false);
  }

  public static BEcoTInputEnum make(String name)
  {
    return (BEcoTInputEnum)celsius.getRange().get(name);
  }

  /**
   * Keeping the constructor private means these two instances are the only ones that exist.
   */
  private BEcoTInputEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Initializers
////////////////////////////////////////////////////////////////

    public static final BEcoTInputEnum DEFAULT = BEcoTInputEnum.celsius;
}
