package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoProxyExtDaliB sends DALI commands to its channel.
 */
public class BValletoScaIoProxyExtDaliB
  extends BValletoScaIoProxyExt
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "daliCmdFacets"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>daliCmdFacets</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#getDaliCmdFacets
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#setDaliCmdFacets
   */
  public static final Property daliCmdFacets = newProperty(Flags.READONLY, BFacets.makeEnum(BEnumRange.make(BDaliCmdEnum.TYPE)), null);
    
  /**
   * Get the <code>daliCmdFacets</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#daliCmdFacets
   */
  public BFacets getDaliCmdFacets() { return (BFacets)get(daliCmdFacets); }
    
  /**
   * Set the <code>daliCmdFacets</code> property.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#daliCmdFacets
   */
  public void setDaliCmdFacets(BFacets v) { set(daliCmdFacets, v, null); }

////////////////////////////////////////////////////////////////
// Action "off"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>off</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#off()
   */
  public static final Action off = newAction(0, null);
    
  /**
   * Invoke the <code>off</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#off
   */
  public void off() { invoke(off, null, null); }

////////////////////////////////////////////////////////////////
// Action "up"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>up</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#up()
   */
  public static final Action up = newAction(0, null);
    
  /**
   * Invoke the <code>up</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#up
   */
  public void up() { invoke(up, null, null); }

////////////////////////////////////////////////////////////////
// Action "down"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>down</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#down()
   */
  public static final Action down = newAction(0, null);
    
  /**
   * Invoke the <code>down</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#down
   */
  public void down() { invoke(down, null, null); }

////////////////////////////////////////////////////////////////
// Action "stepUp"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>stepUp</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepUp()
   */
  public static final Action stepUp = newAction(0, null);
    
  /**
   * Invoke the <code>stepUp</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepUp
   */
  public void stepUp() { invoke(stepUp, null, null); }

////////////////////////////////////////////////////////////////
// Action "stepDown"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>stepDown</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepDown()
   */
  public static final Action stepDown = newAction(0, null);
    
  /**
   * Invoke the <code>stepDown</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepDown
   */
  public void stepDown() { invoke(stepDown, null, null); }

////////////////////////////////////////////////////////////////
// Action "recallMaxLevel"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>recallMaxLevel</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#recallMaxLevel()
   */
  public static final Action recallMaxLevel = newAction(0, null);
    
  /**
   * Invoke the <code>recallMaxLevel</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#recallMaxLevel
   */
  public void recallMaxLevel() { invoke(recallMaxLevel, null, null); }

////////////////////////////////////////////////////////////////
// Action "recallMinLevel"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>recallMinLevel</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#recallMinLevel()
   */
  public static final Action recallMinLevel = newAction(0, null);
    
  /**
   * Invoke the <code>recallMinLevel</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#recallMinLevel
   */
  public void recallMinLevel() { invoke(recallMinLevel, null, null); }

////////////////////////////////////////////////////////////////
// Action "stepDownAndOff"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>stepDownAndOff</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepDownAndOff()
   */
  public static final Action stepDownAndOff = newAction(0, null);
    
  /**
   * Invoke the <code>stepDownAndOff</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#stepDownAndOff
   */
  public void stepDownAndOff() { invoke(stepDownAndOff, null, null); }

////////////////////////////////////////////////////////////////
// Action "onAndStepUp"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>onAndStepUp</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#onAndStepUp()
   */
  public static final Action onAndStepUp = newAction(0, null);
    
  /**
   * Invoke the <code>onAndStepUp</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#onAndStepUp
   */
  public void onAndStepUp() { invoke(onAndStepUp, null, null); }

////////////////////////////////////////////////////////////////
// Action "gotoScene"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>gotoScene</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#gotoScene(BInteger scene)
   */
  public static final Action gotoScene = newAction(0, BInteger.make(0), BFacets.make("min", BInteger.make(0), "max", BInteger.make(15)));
    
  /**
   * Invoke the <code>gotoScene</code> action - Go to a specific Scene
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#gotoScene
   */
  public void gotoScene(BInteger scene) { invoke(gotoScene, scene, null); }

////////////////////////////////////////////////////////////////
// Action "command"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>command</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#command(BDaliCmdEnum parameter)
   */
  public static final Action command = newAction(0, BDaliCmdEnum.make(0), null);
    
  /**
   * Invoke the <code>command</code> action.
   * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB#command
   */
  public void command(BDaliCmdEnum parameter) { invoke(command, parameter, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtDaliB.class);
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ///////////////////////////////////////////////////////////////
  // Commands
  ///////////////////////////////////////////////////////////////

  public void doOff()
  {
    doCmd(DALI_OFF);
  }

  public void doUp()
  {
    doCmd(DALI_UP);
  }

  public void doDown()
  {
    doCmd(DALI_DOWN);
  }

  public void doStepUp()
  {
    doCmd(DALI_STEP_UP);
  }

  public void doStepDown()
  {
    doCmd(DALI_STEP_DOWN);
  }

  public void doRecallMaxLevel()
  {
    doCmd(DALI_RECALL_MAX_LEVEL);
  }

  public void doRecallMinLevel()
  {
    doCmd(DALI_RECALL_MIN_LEVEL);
  }

  public void doStepDownAndOff()
  {
    doCmd(DALI_STEP_DOWN_AND_OFF);
  }

  public void doOnAndStepUp()
  {
    doCmd(DALI_ON_AND_STEP_UP);
  }

  public void doGotoScene(BInteger scene)
  {
    // Scene n is sent as DALI_SCENE + n. Within the action's 0 to 15 facet range that is 272 to
    // 287, so scene 3 sends 275.
    doCmd(DALI_SCENE + scene.getInt());
  }

  /**
   * Maps a BDaliCmdEnum ordinal onto a hardware command. Ordinals 0 to 8 are offsets from DALI_OFF
   * (256 to 264), and ordinals 9 and up are scenes counted from DALI_SCENE.
   */
  public void doCommand(BDaliCmdEnum command)
  {
    int cmdOrd = command.getOrdinal();
    // This relies on DALI_OFF through DALI_ON_AND_STEP_UP being consecutive. It also relies on
    // BDaliCmdEnum listing those nine commands first, in the same order.
    if(cmdOrd < BDaliCmdEnum.SCENE_0)
    {
      doCmd(DALI_OFF + cmdOrd);
    }
    else
    {
      // Example: ordinal 9 sends 272 (scene 0) and ordinal 12 sends 275 (scene 3).
      doCmd(DALI_SCENE + cmdOrd - BDaliCmdEnum.SCENE_0);
    }
  }

  /**
   * Sends one command code to this point's terminal and channel in an IO_PROT_CMD_DALI message. It
   * then reports either the write value or the device's error text. It runs no base poll, unlike the
   * analog doPoll overrides.
   */
  public void doCmd(int cmd)
  {
    // Get the write value
    BStatusValue out = getWriteValue();

    // Get the network and ip address
    BValletoScaIoNetwork network = getValletoScaIoNetwork();
    BIpAddress address = network.getAddress();

    // Get terminal and channel
    int terminal = getBValletoScaIoDevice().getTerminal();
    int channel  = get0Channel();

    // Construct the request message
    ValletoScaIoMessageReq req = new 
      ValletoScaIoMessageReq(address, terminal, channel, 0, 0, cmd, 0.0, ValletoScaIoMessage.IO_PROT_CMD_DALI);

    // Process message
    try
    {
      NMessage resp = network.sendRequest(req);
      // A null reply is raised as an exception, so it ends in writeFail and the error log like a
      // failed send.
      if (resp == null) throw new Exception("Null Response");
      // A nonzero error code from the device is turned into text by getErrorText and reported
      // through writeFail.
      if (((ValletoScaIoMessageResp)resp).getError() == 0)
      {
        // The value reported is the write value read before the request was sent.
        writeOk((BStatusValue) out.newCopy());
      }
      else
      {
        writeFail(getErrorText((int)((ValletoScaIoMessageResp)resp).getError()));
      }
    }
    catch (Exception e)
    {
      writeFail("Write failure: " + e);
      network.getLog().error("Could not post DALI command for " + 
        getParent().getName(), e);
    }
  }

  /** Hardware DALI commands. */
  private static final int DALI_OFF               = 256;
  /**
   * DALI_UP through DALI_ON_AND_STEP_UP must stay one apart and in this order after DALI_OFF,
   * because doCommand reaches them as DALI_OFF plus an ordinal.
   */
  private static final int DALI_UP                = 257;
  private static final int DALI_DOWN              = 258;
  private static final int DALI_STEP_UP           = 259;
  private static final int DALI_STEP_DOWN         = 260;
  private static final int DALI_RECALL_MAX_LEVEL  = 261;
  private static final int DALI_RECALL_MIN_LEVEL  = 262;
  private static final int DALI_STEP_DOWN_AND_OFF = 263;
  private static final int DALI_ON_AND_STEP_UP    = 264;
  /**
   * This is the base for scene commands, which run upward from 272. Neither doCommand nor
   * doGotoScene produces the codes 265 to 271.
   */
  private static final int DALI_SCENE             = 272;
}
