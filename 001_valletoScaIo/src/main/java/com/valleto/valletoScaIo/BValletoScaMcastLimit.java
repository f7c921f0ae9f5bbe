/*
 * Defines a frozen enum of ten multicast traffic limits, from OFF at ordinal 0 up to MAX_20MBPS at
 * ordinal 9. Each integer constant has a matching shared instance. The make methods look values up
 * in the range of Off, so callers convert a stored integer or a tag into one of these ten
 * instances instead of constructing new ones.
 */
package com.valleto.valletoScaIo;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration for the multicast traffic limit.
 *
 */
public final class BValletoScaMcastLimit extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int OFF = 0; 	
  /**
   * The ordinals are consecutive from 0 to 9, and each one is paired with the instance of the same
   * position below.
   */
  public static final int MAX_32KBPS = 1; 	
  public static final int MAX_50KBPS = 2; 	
  public static final int MAX_100KBPS = 3; 	
  public static final int MAX_500KBPS = 4; 	
  public static final int MAX_1MBPS = 5; 	
  public static final int MAX_2MBPS = 6; 	
  public static final int MAX_5MBPS = 7; 	
  public static final int MAX_10MBPS = 8; 	
  public static final int MAX_20MBPS = 9; 	

  public static final BValletoScaMcastLimit Off = new BValletoScaMcastLimit(OFF); 	
  public static final BValletoScaMcastLimit Max_32Kbps = new BValletoScaMcastLimit(MAX_32KBPS); 	
  public static final BValletoScaMcastLimit Max_50Kbps = new BValletoScaMcastLimit(MAX_50KBPS); 	
  public static final BValletoScaMcastLimit Max_100Kbps = new BValletoScaMcastLimit(MAX_100KBPS); 	
  public static final BValletoScaMcastLimit Max_500Kbps = new BValletoScaMcastLimit(MAX_500KBPS); 	
  public static final BValletoScaMcastLimit Max_1Mbps = new BValletoScaMcastLimit(MAX_1MBPS); 	
  public static final BValletoScaMcastLimit Max_2Mbps = new BValletoScaMcastLimit(MAX_2MBPS); 	
  public static final BValletoScaMcastLimit Max_5Mbps = new BValletoScaMcastLimit(MAX_5MBPS); 	
  public static final BValletoScaMcastLimit Max_10Mbps = new BValletoScaMcastLimit(MAX_10MBPS); 	
  public static final BValletoScaMcastLimit Max_20Mbps = new BValletoScaMcastLimit(MAX_20MBPS); 	

  /**
   * The ordinal is resolved through the enum range shared by all instances. For example, make(3)
   * returns Max_100Kbps.
   */
  public static BValletoScaMcastLimit make(int ordinal) 	
  { 	
    return (BValletoScaMcastLimit)Off.getRange().get(ordinal, false); 	
  } 	
 	
  /**
   * The tag is resolved through the same range as the ordinal lookup.
   */
  public static BValletoScaMcastLimit make(String tag) 	
  { 	
    return (BValletoScaMcastLimit)Off.getRange().get(tag); 	
  } 	

  /**
   * The constructor is private, so the ten static instances are the only values that can exist.
   */
  private BValletoScaMcastLimit(int ordinal) 	
  { 	
    super(ordinal); 	
  } 	

  /**
   * Off, at ordinal 0, serves as the default.
   */
  public static final BValletoScaMcastLimit DEFAULT = Off; 	

  @Override public Type getType() { return TYPE; } 	
  public static final Type TYPE = Sys.loadType(BValletoScaMcastLimit.class); 	

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
