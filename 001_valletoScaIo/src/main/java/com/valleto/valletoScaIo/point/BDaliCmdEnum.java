/*
 * Defines a fixed Niagara enum for DALI actions: basic dimming commands at ordinals 0–8 and scenes
 * 0–15 at ordinals 9–24. Each ordinal constant is paired with one shared instance. The two make
 * methods look up those instances through the enum range, using either an ordinal or a name.
 * Because the constructor is private, the 25 instances here are the only ones.
 */
package com.valleto.valletoScaIo.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDaliCmdEnum is a frozen enum used to map the DALI commands and scenes
 *
 */
public final class BDaliCmdEnum
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  public static final int OFF                = 0;
  /**
   * The ordinals run without gaps from 0 to 24. A new entry needs a new constant and a matching
   * instance, or the range will not contain it.
   */
  public static final int UP                 = 1;
  public static final int DOWN               = 2;
  public static final int STEP_UP            = 3;
  public static final int STEP_DOWN          = 4;
  public static final int RECALL_MAX_LEVEL   = 5;
  public static final int RECALL_MIN_LEVEL   = 6;
  public static final int STEP_DOWN_AND_OFF  = 7;
  public static final int ON_AND_STEP_UP     = 8;
  /**
   * Scene ordinals are offset by 9 from the scene number. For example, scene 5 has ordinal 5 + 9 =
   * 14, and scene 15 has ordinal 24.
   */
  public static final int SCENE_0            = 9;
  public static final int SCENE_1            = 10;
  public static final int SCENE_2            = 11;
  public static final int SCENE_3            = 12;
  public static final int SCENE_4            = 13;
  public static final int SCENE_5            = 14;
  public static final int SCENE_6            = 15;
  public static final int SCENE_7            = 16;
  public static final int SCENE_8            = 17;
  public static final int SCENE_9            = 18;
  public static final int SCENE_10           = 19;
  public static final int SCENE_11           = 20;
  public static final int SCENE_12           = 21;
  public static final int SCENE_13           = 22;
  public static final int SCENE_14           = 23;
  public static final int SCENE_15           = 24;

  /**
   * Each instance must be built from its matching ordinal constant. make(String) matches against
   * these field names, so renaming a field changes which names it accepts.
   */
  public static final BDaliCmdEnum Off                = new BDaliCmdEnum(OFF);
  public static final BDaliCmdEnum Up                 = new BDaliCmdEnum(UP);
  public static final BDaliCmdEnum Down               = new BDaliCmdEnum(DOWN);
  public static final BDaliCmdEnum StepUp             = new BDaliCmdEnum(STEP_UP);
  public static final BDaliCmdEnum StepDown           = new BDaliCmdEnum(STEP_DOWN);
  public static final BDaliCmdEnum RecallMaxLevel     = new BDaliCmdEnum(RECALL_MAX_LEVEL);
  public static final BDaliCmdEnum RecallMinLevel     = new BDaliCmdEnum(RECALL_MIN_LEVEL);
  public static final BDaliCmdEnum StepDownAndOff     = new BDaliCmdEnum(STEP_DOWN_AND_OFF);
  public static final BDaliCmdEnum OnAndStepUp        = new BDaliCmdEnum(ON_AND_STEP_UP);
  public static final BDaliCmdEnum Scene0             = new BDaliCmdEnum(SCENE_0);
  public static final BDaliCmdEnum Scene1             = new BDaliCmdEnum(SCENE_1);
  public static final BDaliCmdEnum Scene2             = new BDaliCmdEnum(SCENE_2);
  public static final BDaliCmdEnum Scene3             = new BDaliCmdEnum(SCENE_3);
  public static final BDaliCmdEnum Scene4             = new BDaliCmdEnum(SCENE_4);
  public static final BDaliCmdEnum Scene5             = new BDaliCmdEnum(SCENE_5);
  public static final BDaliCmdEnum Scene6             = new BDaliCmdEnum(SCENE_6);
  public static final BDaliCmdEnum Scene7             = new BDaliCmdEnum(SCENE_7);
  public static final BDaliCmdEnum Scene8             = new BDaliCmdEnum(SCENE_8);
  public static final BDaliCmdEnum Scene9             = new BDaliCmdEnum(SCENE_9);
  public static final BDaliCmdEnum Scene10            = new BDaliCmdEnum(SCENE_10);
  public static final BDaliCmdEnum Scene11            = new BDaliCmdEnum(SCENE_11);
  public static final BDaliCmdEnum Scene12            = new BDaliCmdEnum(SCENE_12);
  public static final BDaliCmdEnum Scene13            = new BDaliCmdEnum(SCENE_13);
  public static final BDaliCmdEnum Scene14            = new BDaliCmdEnum(SCENE_14);
  public static final BDaliCmdEnum Scene15            = new BDaliCmdEnum(SCENE_15);

  public Type getType()
  {
    return TYPE;
  }
  /**
   * This is the registered type object that getType returns for every instance.
   */
  public static final Type TYPE = Sys.loadType(BDaliCmdEnum.class);

  /**
   * The range is shared by all instances, so reaching it through Off is just a convenient way to
   * get it. The result is cast back to this enum type.
   */
  public static BDaliCmdEnum make(int ord)
  {
    return (BDaliCmdEnum)Off.getRange().get(ord, false);
  }

  /**
   * The name must match one of the instance names above.
   */
  public static BDaliCmdEnum make(String name)
  {
    return (BDaliCmdEnum)Off.getRange().get(name);
  }

  /**
   * Keeping the constructor private stops other code from adding ordinals outside 0–24.
   */
  private BDaliCmdEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Initializers
////////////////////////////////////////////////////////////////

public static final BDaliCmdEnum DEFAULT = BDaliCmdEnum.Off;
}
