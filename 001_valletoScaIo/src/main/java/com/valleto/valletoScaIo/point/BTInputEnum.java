/*
 * Defines a fixed set of eleven input types for T inputs, each held as a shared instance whose
 * ordinal matches the int constant of the same meaning. Callers either use a field directly or
 * call make, which looks up an ordinal or tag in the range that all instances share. The private
 * constructor keeps the set closed.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTInputEnum defines the valid types of T inputs
 *
 */

public final class BTInputEnum extends BFrozenEnum
{

  /**
   * Ordinals run from 0 to 10 with no gaps. Each Fahrenheit type sits four above its plain
   * counterpart, for example PT_100 at 5 and PT_100_FAHRENHEIT at 9.
   */
  public static final int AUTO = 0;
  public static final int RESISTANCE_400OHM = 1;
  public static final int RESISTANCE_4K_OHM = 2;
  public static final int TEMPERATURE_NI_1000 = 3;
  public static final int TEMPERATURE_PT_1000 = 4;
  public static final int TEMPERATURE_PT_100 = 5;
  public static final int TEMPERATURE_LG_NI_1000 = 6;
  public static final int TEMPERATURE_NI_1000_FAHRENHEIT = 7;
  public static final int TEMPERATURE_PT_1000_FAHRENHEIT = 8;
  public static final int TEMPERATURE_PT_100_FAHRENHEIT = 9;
  public static final int TEMPERATURE_LG_NI_1000_FAHRENHEIT = 10;

  public static final BTInputEnum auto = new BTInputEnum(AUTO);
  public static final BTInputEnum resistance_400Ohm = new BTInputEnum(RESISTANCE_400OHM);
  public static final BTInputEnum resistance_4kOhm = new BTInputEnum(RESISTANCE_4K_OHM);
  public static final BTInputEnum temperature_Ni1000 = new BTInputEnum(TEMPERATURE_NI_1000);
  public static final BTInputEnum temperature_Pt1000 = new BTInputEnum(TEMPERATURE_PT_1000);
  public static final BTInputEnum temperature_Pt100 = new BTInputEnum(TEMPERATURE_PT_100);
  public static final BTInputEnum temperature_LgNi1000 = new BTInputEnum(TEMPERATURE_LG_NI_1000);
  public static final BTInputEnum temperature_Ni1000_Fahrenheit = new BTInputEnum(TEMPERATURE_NI_1000_FAHRENHEIT);
  public static final BTInputEnum temperature_Pt1000_Fahrenheit = new BTInputEnum(TEMPERATURE_PT_1000_FAHRENHEIT);
  public static final BTInputEnum temperature_Pt100_Fahrenheit = new BTInputEnum(TEMPERATURE_PT_100_FAHRENHEIT);
  public static final BTInputEnum temperature_LgNi1000_Fahrenheit = new BTInputEnum(TEMPERATURE_LG_NI_1000_FAHRENHEIT);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTInputEnum.class);

  public static BTInputEnum make(int ordinal) {
    // Any instance can supply the range, so auto is used here; make(4) returns temperature_Pt1000.
    return (BTInputEnum) auto.getRange().get(ordinal, false);
  }

  public static BTInputEnum make(String tag) {
    return (BTInputEnum) auto.getRange().get(tag);
  }

  private BTInputEnum(final int ordinal)
  {
    super(ordinal);
  }

  /**
   * This must stay below the declaration of auto, since static fields initialize in textual order
   * and DEFAULT would otherwise be null.
   */
  public static final BTInputEnum DEFAULT = auto;

}
