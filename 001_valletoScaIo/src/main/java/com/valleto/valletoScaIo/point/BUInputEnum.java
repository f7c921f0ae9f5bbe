/*
 * Defines a fixed set of thirteen input types for U inputs as shared instances whose ordinals
 * match the int constants: voltage, three resistance ranges and several temperature sensors. make
 * resolves an ordinal or tag to one of these instances through the range they share, and auto
 * serves as the default.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUInputEnum defines the valid types of U inputs
 *
 */

public final class BUInputEnum extends BFrozenEnum
{

  /**
   * Ordinals run from 0 to 12 with no gaps. Each Fahrenheit type is four above its plain
   * counterpart, so TEMPERATURE_NI_1000 at 5 pairs with TEMPERATURE_NI_1000_FAHRENHEIT at 9.
   */
  public static final int AUTO = 0;
  public static final int VOLTAGE_0_10V = 1;
  public static final int RESISTANCE_3K_OHM = 2;
  public static final int RESISTANCE_30K_OHM = 3;
  public static final int RESISTANCE_300K_OHM = 4;
  public static final int TEMPERATURE_NI_1000 = 5;
  public static final int TEMPERATURE_PT_1000 = 6;
  public static final int TEMPERATURE_PT_100 = 7;
  public static final int TEMPERATURE_LG_NI_1000 = 8;
  public static final int TEMPERATURE_NI_1000_FAHRENHEIT = 9;
  public static final int TEMPERATURE_PT_1000_FAHRENHEIT = 10;
  public static final int TEMPERATURE_PT_100_FAHRENHEIT = 11;
  public static final int TEMPERATURE_LG_NI_1000_FAHRENHEIT = 12;

  /**
   * Each instance is built once here. Because the ordinals equal the int constants above, code can
   * compare getOrdinal() against those constants in a switch.
   */
  public static final BUInputEnum auto = new BUInputEnum(AUTO);
  public static final BUInputEnum voltage_0_10V = new BUInputEnum(VOLTAGE_0_10V);
  public static final BUInputEnum resistance_3kOhm = new BUInputEnum(RESISTANCE_3K_OHM);
  public static final BUInputEnum resistance_30kOhm = new BUInputEnum(RESISTANCE_30K_OHM);
  public static final BUInputEnum resistance_300kOhm = new BUInputEnum(RESISTANCE_300K_OHM);
  public static final BUInputEnum temperature_Ni1000 = new BUInputEnum(TEMPERATURE_NI_1000);
  public static final BUInputEnum temperature_Pt1000 = new BUInputEnum(TEMPERATURE_PT_1000);
  public static final BUInputEnum temperature_Pt100 = new BUInputEnum(TEMPERATURE_PT_100);
  public static final BUInputEnum temperature_LgNi1000 = new BUInputEnum(TEMPERATURE_LG_NI_1000);
  public static final BUInputEnum temperature_Ni1000_Fahrenheit = new BUInputEnum(TEMPERATURE_NI_1000_FAHRENHEIT);
  public static final BUInputEnum temperature_Pt1000_Fahrenheit = new BUInputEnum(TEMPERATURE_PT_1000_FAHRENHEIT);
  public static final BUInputEnum temperature_Pt100_Fahrenheit = new BUInputEnum(TEMPERATURE_PT_100_FAHRENHEIT);
  public static final BUInputEnum temperature_LgNi1000_Fahrenheit = new BUInputEnum(TEMPERATURE_LG_NI_1000_FAHRENHEIT);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUInputEnum.class);

  public static BUInputEnum make(int ordinal) {
    // Looks up through the range of auto, which spans every instance; make(8) returns
    // temperature_LgNi1000.
    return (BUInputEnum) auto.getRange().get(ordinal, false);
  }

  public static BUInputEnum make(String tag) {
    return (BUInputEnum) auto.getRange().get(tag);
  }

  private BUInputEnum(final int ordinal)
  {
    super(ordinal);
  }

  /**
   * Declared after auto so the static initializer has already set it.
   */
  public static final BUInputEnum DEFAULT = auto;

}
