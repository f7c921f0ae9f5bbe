package com.valleto.valletoScaIo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StreamTokenizer;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The Switch service polls the internal switch for various hardware and link inputs.
 * It also uses user supplied settings to program the switch
 *
 */
public class BValletoScaIoSwitch extends BAbstractService implements Runnable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "lan1State"

  /**
   * Slot for the {@code lan1State} property.
   * @see #getLan1State
   * @see #setLan1State
   */
  public static final Property lan1State = newProperty(267, new BStatusBoolean(true, BStatus.disabled),null);

  /**
   * Get the {@code lan1State} property.
   * @see #lan1State
   */
  public BStatusBoolean getLan1State() { return (BStatusBoolean)get(lan1State); }

  /**
   * Set the {@code lan1State} property.
   * @see #lan1State
   */
  public void setLan1State(BStatusBoolean v) { set(lan1State, v, null); }

  //endregion Property "lan1State"

  //region Property "lan2State"

  /**
   * Slot for the {@code lan2State} property.
   * @see #getLan2State
   * @see #setLan2State
   */
  public static final Property lan2State = newProperty(267, new BStatusBoolean(true, BStatus.disabled),null);

  /**
   * Get the {@code lan2State} property.
   * @see #lan2State
   */
  public BStatusBoolean getLan2State() { return (BStatusBoolean)get(lan2State); }

  /**
   * Set the {@code lan2State} property.
   * @see #lan2State
   */
  public void setLan2State(BStatusBoolean v) { set(lan2State, v, null); }

  //endregion Property "lan2State"

  //region Property "lan3State"

  /**
   * Slot for the {@code lan3State} property.
   * @see #getLan3State
   * @see #setLan3State
   */
  public static final Property lan3State = newProperty(267, new BStatusBoolean(true, BStatus.disabled),null);

  /**
   * Get the {@code lan3State} property.
   * @see #lan3State
   */
  public BStatusBoolean getLan3State() { return (BStatusBoolean)get(lan3State); }

  /**
   * Set the {@code lan3State} property.
   * @see #lan3State
   */
  public void setLan3State(BStatusBoolean v) { set(lan3State, v, null); }

  //endregion Property "lan3State"

  //region Property "lan4State"

  /**
   * Slot for the {@code lan4State} property.
   * @see #getLan4State
   * @see #setLan4State
   */
  public static final Property lan4State = newProperty(267, new BStatusBoolean(true, BStatus.disabled),null);

  /**
   * Get the {@code lan4State} property.
   * @see #lan4State
   */
  public BStatusBoolean getLan4State() { return (BStatusBoolean)get(lan4State); }

  /**
   * Set the {@code lan4State} property.
   * @see #lan4State
   */
  public void setLan4State(BStatusBoolean v) { set(lan4State, v, null); }

  //endregion Property "lan4State"

  //region Property "ipSplit"

  /**
   * Slot for the {@code ipSplit} property.
   * @see #getIpSplit
   * @see #setIpSplit
   */
  public static final Property ipSplit = newProperty(7, 0,null);

  /**
   * Get the {@code ipSplit} property.
   * @see #ipSplit
   */
  public int getIpSplit() { return getInt(ipSplit); }

  /**
   * Set the {@code ipSplit} property.
   * @see #ipSplit
   */
  public void setIpSplit(int v) { setInt(ipSplit, v, null); }

  //endregion Property "ipSplit"

  //region Property "lanSplit"

  /**
   * Slot for the {@code lanSplit} property.
   * @see #getLanSplit
   * @see #setLanSplit
   */
  public static final Property lanSplit = newProperty(7, 0,null);

  /**
   * Get the {@code lanSplit} property.
   * @serial property of type int
   * @see #lanSplit
   */
  public int getLanSplit() { return getInt(lanSplit); }

  /**
   * Set the {@code lanSplit} property.
   * @see #lanSplit
   */
  public void setLanSplit(int v) { setInt(lanSplit, v, null); }

  //endregion Property "lanSplit"

  //region Property "algA"

  /**
   * Slot for the {@code algA} property.
   * @see #getAlgA
   * @see #setAlgA
   */
  public static final Property algA = newProperty(7, 0,null);

  /**
   * Get the {@code algA} property.
   * @serial property of type int
   * @see #algA
   */
  public int getAlgA() { return getInt(algA); }

  /**
   * Set the {@code algA} property.
   * @see #algA
   */
  public void setAlgA(int v) { setInt(algA, v, null); }

  //endregion Property "algA"

  //region Property "algB"

  /**
   * Slot for the {@code algB} property.
   * @see #getAlgB
   * @see #setAlgB
   */
  public static final Property algB = newProperty(7, 0,null);

  /**
   * Get the {@code algB} property.
   * @serial property of type int
   * @see #algB
   */
  public int getAlgB() { return getInt(algB); }

  /**
   * Set the {@code algB} property.
   * @see #algB
   */
  public void setAlgB(int v) { setInt(algB, v, null); }
    
  //region Property "multicastLimit"
  
  /**
   * Slot for the {@code multicastLimit} property.
   * @see #getMulticastLimit
   * @see #setMulticastLimit
   */
  public static final Property multicastLimit = newProperty(258, BValletoScaMcastLimit.make(0),null);
  
  /**
   * Get the {@code multicastLimit} property.
   * @see #multicastLimit
   */
  public BValletoScaMcastLimit getMulticastLimit() { return (BValletoScaMcastLimit)get(multicastLimit); }
  
  /**
   * Set the {@code multicastLimit} property.
   * @see #multicastLimit
   */
  public void setMulticastLimit(BValletoScaMcastLimit v) { set(multicastLimit, v, null); }
  
  //endregion Property "multicastLimit"
  
  //region Action "getConfValues"

  /**
   * Slot for the {@code getConfValues} action.
   * @see #getConfValues()
   */
  public static final Action getConfValues = newAction(4, null);

  /**
   * Invoke the {@code getConfValues} action.
   * @see #getConfValues
   */
  public void getConfValues() { invoke(getConfValues, null, null); }

  //endregion Action "getConfValues"

  //region Action "setConfValues"

  /**
   * Slot for the {@code setConfValues} action.
   * @see #setConfValues()
   */
  public static final Action setConfValues = newAction(4, null);

  /**
   * Invoke the {@code setConfValues} action.
   * @see #setConfValues
   */
  public void setConfValues() { invoke(setConfValues, null, null); }

  //endregion Action "setConfValues"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoSwitch.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public static Lexicon LEX = Lexicon.make(BValletoScaIoSwitch.class);

  /**
   * Non-null while the poll thread is meant to run. interruptThread does not clear it; the thread
   * clears it itself when interrupted during sleep, so startThread cannot start a second thread
   * before that.
   */
  private Thread thread = null;
  /**
   * Fifth number from the status file. If it is unchanged between polls, the LAN states are marked
   * stale instead of updated.
   */
  private int lastStatusCount = 0;

  /**
   * Set only in started(). It is true only on the local platform with a non-empty switch.ipSplit
   * entry, and it gates the thread, config reads and config writes.
   */
  private boolean switchAvailable = false;

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public Type[] getServiceTypes()
  {
    return new Type[] { BValletoScaIoSwitch.TYPE };
  }

  public void started()
    throws Exception
  {
    super.started();

    BValletoScaIoPlatform plat = getValletoScaIoPlatform();
    if(plat != null && plat.isLocalPlatform())
    {
      switchAvailable = getValletoScaIoPlatform().getCfg("switch.ipSplit").length() > 0;
    }
    if(!switchAvailable)
    {
      // Without a switch the service is forced disabled, so no poll thread starts.
      setEnabled(false);
    }
    if(getEnabled())
    {
      startThread();
    }
    // Loads config into the properties even when disabled. A non-integer config value throws here
    // and fails started().
    doGetConfValues();
  }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if(isRunning() && switchAvailable)
    {
      if(prop == multicastLimit)
      {
        // The multicast limit is written to platform config as soon as it changes. The other
        // values wait for the setConfValues action.
        setCfgMulticastLimit(getMulticastLimit().getOrdinal());
      }
    }
  }

  public void stopped()
    throws Exception
  {
    super.stopped();
    interruptThread();
  }

  public void enabled()
  {
    // Does nothing if there is no switch or the previous thread has not cleared its field yet.
    startThread();
  }

  public void disabled()
  {
    interruptThread();

    // The last known link values are kept and only their status changes to disabled.
    setLan1State(new BStatusBoolean(getLan1State().getValue(), BStatus.disabled));
    setLan2State(new BStatusBoolean(getLan2State().getValue(), BStatus.disabled));
    setLan3State(new BStatusBoolean(getLan3State().getValue(), BStatus.disabled));
    setLan4State(new BStatusBoolean(getLan4State().getValue(), BStatus.disabled));
  }

  /**
   * Synchronized with interruptThread so that concurrent enable calls cannot both create a thread.
   */
  protected synchronized void startThread()
  {
    if (switchAvailable)
    {
      // If the user re-enables the server, make sure we don't have two threads running
      if(thread == null)
      {
        thread = new Thread(this);
        thread.start();
      }
    }
  }

  protected synchronized void interruptThread()
  {
    if(thread != null)
    {
      thread.interrupt();
    }
  }

  /**
   * Polls /tmp/switchstat for five numbers: four link values, where any value > 0 means up,
   * followed by a change counter. Example: "1 0 1 0 37" gives LAN1 and LAN3 up, LAN2 and LAN4
   * down, count 37. If the next poll still reads 37, all four become stale with their values kept.
   */
  public void run()
  {
    String filename = "/tmp/switchstat";
    File f = new File(filename);
    // Missing trailing tokens keep the value from the previous read; on the first read they are 0.
    int[] val = new int[5];

    val[0] = 0;
    // Zero so that the first poll happens immediately.
    long sleepTime = 0;
    // An interrupt that arrives while the file is being read keeps the flag set, so the next sleep
    // throws at once and the loop ends.
    while(thread != null)
    {
      try
      {
        Thread.sleep(sleepTime);

        if(f.exists() && f.isFile())
        {
          FileReader fr = new FileReader(filename);
          Reader r = new BufferedReader(fr);
          StreamTokenizer st = new StreamTokenizer(r);

          for(int i = 0; i < 5; i++)
          {
            if(st.nextToken() != StreamTokenizer.TT_EOF)
            {
              // StreamTokenizer parses numbers as doubles; the cast truncates, so 1.9 becomes 1.
              val[i] = (int)st.nval;
            }
          }
          r.close();

          if(val[4] == lastStatusCount)
          {
            setLan1State(new BStatusBoolean(getLan1State().getValue(), BStatus.stale));
            setLan2State(new BStatusBoolean(getLan2State().getValue(), BStatus.stale));
            setLan3State(new BStatusBoolean(getLan3State().getValue(), BStatus.stale));
            setLan4State(new BStatusBoolean(getLan4State().getValue(), BStatus.stale));
          }
          else
          {
            lastStatusCount = val[4];

            setLan1State(new BStatusBoolean(val[0] > 0, BStatus.ok));
            setLan2State(new BStatusBoolean(val[1] > 0, BStatus.ok));
            setLan3State(new BStatusBoolean(val[2] > 0, BStatus.ok));
            setLan4State(new BStatusBoolean(val[3] > 0, BStatus.ok));
          }
          // Polls every 2 s while the file exists, and every 10 s when it is missing or after an
          // error.
          sleepTime = 2 * 1000;
        }
        else
        {
          setLan1State(new BStatusBoolean(getLan1State().getValue(), BStatus.stale));
          setLan2State(new BStatusBoolean(getLan2State().getValue(), BStatus.stale));
          setLan3State(new BStatusBoolean(getLan3State().getValue(), BStatus.stale));
          setLan4State(new BStatusBoolean(getLan4State().getValue(), BStatus.stale));

          sleepTime = 10 * 1000;
        }
      }
      catch(InterruptedException ex)
      {
        // When the thread gets interrupted it really wants to be shut off - so we don't just restart it.
        thread = null;
        return;
      }
      catch (Exception ex)
      {
        // Any read or parse failure marks all links down, keeps their values and retries after 10
        // s.
        setLan1State(new BStatusBoolean(getLan1State().getValue(), BStatus.down));
        setLan2State(new BStatusBoolean(getLan2State().getValue(), BStatus.down));
        setLan3State(new BStatusBoolean(getLan3State().getValue(), BStatus.down));
        setLan4State(new BStatusBoolean(getLan4State().getValue(), BStatus.down));
        sleepTime = 10 * 1000;
      }
    }
  }

////////////////////////////////////////////////////////////////
// Dynamic Slots
////////////////////////////////////////////////////////////////

  public BValletoScaIoPlatform getValletoScaIoPlatform()
  {
    // Returns null when the parent is not a platform. The config accessors below then throw
    // NullPointerException.
    if(getParent() instanceof BValletoScaIoPlatform)
    {
      return (BValletoScaIoPlatform)getParent();
    }
    return null;
  }

  public boolean isParentLegal(BComponent parent)
  {
    // The service may only be placed under a platform component.
    if(parent instanceof BValletoScaIoPlatform)
    {
      return true;
    }
    return false;
  }

////////////////////////////////////////////////////////////////
// Configuration
////////////////////////////////////////////////////////////////

  /** Gets the multicast traffic limit from the platform configuration. */
  private int getCfgMulticastLimit() {
    // Integer.parseInt throws NumberFormatException when the stored value is empty or not a plain
    // integer.
    return Integer.parseInt(getValletoScaIoPlatform().getCfg("switch.multicastLimit"));
  }

  /** Stores the multicast traffic limit to the platform configuration. */
  private void setCfgMulticastLimit(int iValue) {
    // Stored as a decimal string, which is the form the matching getter parses back.
    getValletoScaIoPlatform().setCfg("switch.multicastLimit", ""+iValue);
  }
  
  /** Gets the ipSplit value from the platform configuration. */
  private int getCfgIpSplit()
  {
    return Integer.parseInt(getValletoScaIoPlatform().getCfg("switch.ipSplit"));
  }

  /** Stores the ipSplit value to the platform configuration. */
  private void setCfgIpSplit(int iValue)
  {
    getValletoScaIoPlatform().setCfg("switch.ipSplit", ""+iValue);
  }

  /** Gets the lanSplit value from the platform configuration. */
  private int getCfgLanSplit()
  {
    return Integer.parseInt(getValletoScaIoPlatform().getCfg("switch.lanSplit"));
  }

  /** Stores the lanSplit value to the platform configuration. */
  private void setCfgLanSplit(int iValue)
  {
    getValletoScaIoPlatform().setCfg("switch.lanSplit", ""+iValue);
  }

  /** Gets the algorithm A value from the platform configuration. */
  private int getCfgAlgA()
  {
    return Integer.parseInt(getValletoScaIoPlatform().getCfg("switch.algA"));
  }

  /** Stores the algorithm A value to the platform configuration. */
  private void setCfgAlgA(int iValue)
  {
    getValletoScaIoPlatform().setCfg("switch.algA", ""+iValue);
  }

  /** Gets the algorithm B value from the platform configuration. */
  private int getCfgAlgB()
  {
    return Integer.parseInt(getValletoScaIoPlatform().getCfg("switch.algB"));
  }

  /** Stores the algorithm B value to the platform configuration. */
  private void setCfgAlgB(int iValue)
  {
    getValletoScaIoPlatform().setCfg("switch.algB", ""+iValue);
  }


////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void doGetConfValues()
    throws Exception
  {
    if(switchAvailable)
    {
      // Read in this order; a parse failure stops the sequence, and the values already set remain.
      setIpSplit (getCfgIpSplit ());
      setLanSplit(getCfgLanSplit());
      setAlgA    (getCfgAlgA    ());
      setAlgB    (getCfgAlgB    ());
      setMulticastLimit(BValletoScaMcastLimit.make(getCfgMulticastLimit()));
    }
  }

  public void doSetConfValues()
    throws Exception
  {
    if(switchAvailable)
    {
      // The multicast limit is not written here because changed() stores it as soon as the
      // property changes.
      setCfgIpSplit (getIpSplit ());
      setCfgLanSplit(getLanSplit());
      setCfgAlgA    (getAlgA    ());
      setCfgAlgB    (getAlgB    ());
    }
  }

}
