/*
 * Binds a control point to one channel of an IO terminal, reading it through polled
 * request/response messages and writing it through the network's write worker. started() sets the
 * io type once, from the device class and the kind of parent point. That io type then drives
 * everything else: the channel number sent, the read command, the send time per type, how readIn
 * decodes a response and which command write() builds. Subscribing registers the extension with
 * the network poll scheduler and polls at once; each poll sends one request and passes the
 * response or failure to readIn. write() returns as soon as the send is posted, and the posted
 * task later reports writeOk or writeFail from the response error word, which getErrorText turns
 * into text.
 */
package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoAi2;
import com.valleto.valletoScaIo.BValletoScaIoAi4;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoAmp;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoTemp;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoVolt;
import com.valleto.valletoScaIo.BValletoScaIoAi8;
import com.valleto.valletoScaIo.BValletoScaIoAo2;
import com.valleto.valletoScaIo.BValletoScaIoAo4;
import com.valleto.valletoScaIo.BValletoScaIoAo4EcoAmp;
import com.valleto.valletoScaIo.BValletoScaIoAo4EcoVolt;
import com.valleto.valletoScaIo.BValletoScaIoAo8;
import com.valleto.valletoScaIo.BValletoScaIoDali;
import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoDi1;
import com.valleto.valletoScaIo.BValletoScaIoDi16;
import com.valleto.valletoScaIo.BValletoScaIoDi32;
import com.valleto.valletoScaIo.BValletoScaIoDi4;
import com.valleto.valletoScaIo.BValletoScaIoDi8;
import com.valleto.valletoScaIo.BValletoScaIoDi8S0;
import com.valleto.valletoScaIo.BValletoScaIoDo1;
import com.valleto.valletoScaIo.BValletoScaIoDo2;
import com.valleto.valletoScaIo.BValletoScaIoDo32;
import com.valleto.valletoScaIo.BValletoScaIoDo4;
import com.valleto.valletoScaIo.BValletoScaIoDo8;
import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.BValletoScaIoTemp2;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.poll.BINPollable;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoProxyExt is the base for all proxy 
 * extensions of the Valleto SCA IO driver.
 */
public class BValletoScaIoProxyExt
        extends BProxyExt
        implements BINPollable {
    
    /**
     * Values for the ioType property. The default -1 means not yet assigned and is replaced in
     * started(). The io type selects the read command in getCmd, the decoding in readIn and the
     * write command in write().
     */
    public static final int IO_TYPE_DI = 0;
    public static final int IO_TYPE_DO = 1;
    public static final int IO_TYPE_AI = 2;
    public static final int IO_TYPE_AO_VOLT = 3;
    public static final int IO_TYPE_S0Count = 4;    
    public static final int IO_TYPE_S0Time = 5;
    public static final int IO_TYPE_DALI_B = 6; //Balast
    public static final int IO_TYPE_DALI_OCC = 7; //Occupancy
    public static final int IO_TYPE_DALI_LUX = 8; //Brightness
    public static final int IO_TYPE_DALI_CMD = 9; //Custom Command
    public static final int IO_TYPE_AO_AMP = 10;
    public static final int IO_TYPE_AI_VOLT = 11;    
    public static final int IO_TYPE_AI_AMP = 12;
    public static final int IO_TYPE_AI_TEMP = 13;
    
    /**
     * Bit flags of the error word in a response. Several may be set at once, and getErrorText
     * turns each set bit into a phrase. write() treats a word that is exactly IO_ERR_OVERRIDDEN as
     * success.
     */
    public static final int IO_ERR_NONE = 0x00000000;
    public static final int IO_ERR_OVERRANGE = 0x00000001;
    public static final int IO_ERR_BROKEN_WIRE = 0x00000002;
    public static final int IO_ERR_NO_VAL = 0x00000004;
    public static final int IO_ERR_INVALID_CFG = 0x00000010;
    public static final int IO_ERR_SUPPLY_FAIL = 0x00000020;
    public static final int IO_ERR_DEVICE_BROKEN = 0x00000040;
    public static final int IO_ERR_UNDERRANGE = 0x00000080;
    public static final int IO_ERR_IBS_FAIL = 0x00000100; //local SI Bus failure (problem on eco)
    public static final int IO_ERR_NOT_READY = 0x00000200;
    public static final int IO_ERR_UNSPECIFIC = 0x00000400; //unspecific error/reason
    public static final int IO_ERR_BALLAST_NO_RESP = 0x00000800; //reponsibility of dali controller, status dali Slave
    public static final int IO_ERR_BALLAST_FAIL = 0x00001000;
    public static final int IO_ERR_LAMP_FAIL = 0x00002000;
    public static final int IO_ERR_PF = 0x00004000; //power fail (power definition not set or some else)
    public static final int IO_ERR_WRONG_SLICE = 0x00010000; // slice type invalid
    public static final int IO_ERR_WRONG_CHANNEL = 0x00020000; // channel is invalid
    public static final int IO_ERR_WRONG_COMMAND = 0x00040000; // command is invalid
    public static final int IO_ERR_WRONG_VALUE = 0x00080000; // wrong value, value is invalid
    public static final int IO_ERR_OVERRIDDEN = 0x00100000; // value is overridden by SICO
    public static final int IO_ERR_PRIO = 0x00200000; // changed prio
    
    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "channel"

  /**
   * Slot for the {@code channel} property.
   * @see #getChannel
   * @see #setChannel
   */
  public static final Property channel = newProperty(0, 0, SfUtil.incl("ed"));
  
  /**
   * Get the {@code channel} property.
   * @see #channel
   */
  public int getChannel() { return getInt(channel); }
  
  /**
   * Set the {@code channel} property.
   * @see #channel
   */
  public void setChannel(int v) { setInt(channel, v, null); }

  //endregion Property "channel"

  //region Property "pollFrequency"

  /**
   * Slot for the {@code pollFrequency} property.
   * @see #getPollFrequency
   * @see #setPollFrequency
   */
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);
  
  /**
   * Get the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  
  /**
   * Set the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

  //endregion Property "pollFrequency"

  //region Property "ioType"

  /**
   * Slot for the {@code ioType} property.
   * @see #getIoType
   * @see #setIoType
   */
  public static final Property ioType = newProperty(4, -1, SfUtil.incl("un"));
  
  /**
   * Get the {@code ioType} property.
   * @see #ioType
   */
  public int getIoType() { return getInt(ioType); }
  
  /**
   * Set the {@code ioType} property.
   * @see #ioType
   */
  public void setIoType(int v) { setInt(ioType, v, null); }

  //endregion Property "ioType"

  //region Property "sliceType"

  /**
   * Slot for the {@code sliceType} property.
   * @see #getSliceType
   * @see #setSliceType
   */
  public static final Property sliceType = newProperty(5, 0, SfUtil.incl("un"));
  
  /**
   * Get the {@code sliceType} property.
   * @see #sliceType
   */
  public int getSliceType() { return getInt(sliceType); }
  
  /**
   * Set the {@code sliceType} property.
   * @see #sliceType
   */
  public void setSliceType(int v) { setInt(sliceType, v, null); }

  //endregion Property "sliceType"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExt.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
  @Override
  public void started() throws Exception {
      // The parent start runs first. The io type is only derived while it still holds -1; any
      // other value is kept as is.
      super.started();
      if(getIoType() == -1){
        BValletoScaIoDevice dev = getBValletoScaIoDevice();
        
        // Default when no device check below matches. The checks run in order without else, so if
        // a device matches several, the last matching check wins.
        setIoType(IO_TYPE_DI);
        // Input Devices
        if(dev instanceof BValletoScaIoDi1 ||
                dev instanceof BValletoScaIoDi4 ||
                dev instanceof BValletoScaIoDi8 ||
                dev instanceof BValletoScaIoDi16 ||
                dev instanceof BValletoScaIoDi32){
            setIoType(IO_TYPE_DI);
        }
        if(dev instanceof BValletoScaIoDo1 ||
                dev instanceof BValletoScaIoDo2 ||
                dev instanceof BValletoScaIoDo4 ||
                dev instanceof BValletoScaIoDo8 ||
                dev instanceof BValletoScaIoDo32){
            setIoType(IO_TYPE_DO);
        }
        if(dev instanceof BValletoScaIoAi2 ||
                dev instanceof BValletoScaIoAi4 ||
                dev instanceof BValletoScaIoAi8 ||
                dev instanceof BValletoScaIoTemp2){
            setIoType(IO_TYPE_AI);
        }
        if(dev instanceof BValletoScaIoAi4EcoVolt){
            setIoType(IO_TYPE_AI_VOLT);
        }
        if(dev instanceof BValletoScaIoAi4EcoAmp){
            setIoType(IO_TYPE_AI_AMP);
        }
        if(dev instanceof BValletoScaIoAi4EcoTemp){
            setIoType(IO_TYPE_AI_TEMP);
        }
        if(dev instanceof BValletoScaIoAo2 ||
                dev instanceof BValletoScaIoAo4 ||
                dev instanceof BValletoScaIoAo8 ||
                dev instanceof BValletoScaIoAo4EcoVolt){
            setIoType(IO_TYPE_AO_VOLT);
        }
        if(dev instanceof BValletoScaIoAo4EcoAmp){
            setIoType(IO_TYPE_AO_AMP);
        }
        // S0 pulse terminals: a numeric parent point reads the pulse counter, and any other parent
        // uses the channel as a plain digital input.
        if(dev instanceof BValletoScaIoDi8S0){
            if(getNavParent() instanceof BNumericPoint){
              setIoType(IO_TYPE_S0Count);
            }else{
              //Als DI verwenden
              setIoType(IO_TYPE_DI);
            }  
        }
        // DALI terminals: the kind of parent picks the role. The writable numeric test comes
        // first, so only non-writable numeric points become lux readings, and a parent that is
        // neither becomes occupancy.
        if(dev instanceof BValletoScaIoDali){
            if(getNavParent() instanceof BNumericWritable){
                setIoType(IO_TYPE_DALI_B);
            }else if(getNavParent() instanceof BNumericPoint){
                setIoType(IO_TYPE_DALI_LUX);
            }else{
              // when parent is boolean
              setIoType(IO_TYPE_DALI_OCC);
            }
        }
      }
  }
   
  /**
   * Cast to this driver's network type; doPoll and write take the address, poll scheduler, log and
   * write worker from it.
   */
  public final BValletoScaIoNetwork getValletoScaIoNetwork()
    { return (BValletoScaIoNetwork)getNetwork(); }
    
  /**
   * Walks up the parents to the nearest BValletoScaIoDevice, whose terminal number addresses every
   * request.
   */
  public final BValletoScaIoDevice getBValletoScaIoDevice()
    { return (BValletoScaIoDevice)DrUtil.getParent(this,BValletoScaIoDevice.TYPE); }

  public final BValletoScaIoPointDeviceExt getValletoScaIoPointDeviceExt()
    { return (BValletoScaIoPointDeviceExt)getDeviceExt(); }

  /**
   * Called when the point gains a subscriber. It registers for periodic polling and polls once
   * straight away, so a value appears without waiting a full poll cycle.
   */
  public void readSubscribed(Context cx)
    throws Exception
  {
    if (this instanceof BINPollable) {
        // DALI ballast channels of 64 and above are not polled; getMode makes them write only.
        if(getIoType() == IO_TYPE_DALI_B && get0Channel() >= 64){
            // Dali group writeable, no subscription
            return;
        }
      BValletoScaIoNetwork network = getValletoScaIoNetwork();
      // Without a network nothing is registered and no poll is made.
      if (network != null)
      {
        network.getPollScheduler().subscribe(this);
        doPoll();
        if (network.getLog().isTraceOn()) network.getLog().trace("Sub <"+this+">");
      }
    }
  }

  /**
   * Mirror of readSubscribed: the same DALI group channels were never registered, so they are
   * skipped here too, and all other points leave the poll scheduler.
   */
  public void readUnsubscribed(Context cx)
    throws Exception
  {
    if (this instanceof BINPollable) {
        if(getIoType() == IO_TYPE_DALI_B && get0Channel() >= 64){
            // Dali group writeable, no unsubscription
            return;
        }
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        if (network != null)
        {
          network.getPollScheduler().unsubscribe(this);
          if (network.getLog().isTraceOn()) network.getLog().trace("Unsub <"+this+">");
        }
    }
  }

    /**
     * Channel number as sent in requests. DALI types use the property unchanged; all other types
     * treat the property as 1-based, so channel 1 is sent as 0 and channel 4 as 3.
     */
    public int get0Channel(){
        switch(getIoType()){
            case IO_TYPE_DALI_B:
            case IO_TYPE_DALI_LUX:
            case IO_TYPE_DALI_OCC:
            case IO_TYPE_DALI_CMD:
                return getChannel();
            default:
                return (getChannel()-1);
        }
    }
    
    /**
     * Read command for a poll, chosen by io type; an io type outside the listed constants yields
     * 0.
     */
    public int getCmd(){
        switch(getIoType()){
            case IO_TYPE_DI:
                return ValletoScaIoMessage.IO_PROT_READ_DI;
            case IO_TYPE_DO:
                return ValletoScaIoMessage.IO_PROT_READ_DO;
            case IO_TYPE_AI:
                return ValletoScaIoMessage.IO_PROT_READ_AI;
            case IO_TYPE_AI_VOLT:
                return ValletoScaIoMessage.IO_PROT_READ_AI_VOLT;
            case IO_TYPE_AI_AMP:
                return ValletoScaIoMessage.IO_PROT_READ_AI_AMP;
            case IO_TYPE_AI_TEMP:
                return ValletoScaIoMessage.IO_PROT_READ_AI_TEMP;
            case IO_TYPE_AO_VOLT:
                return ValletoScaIoMessage.IO_PROT_READ_AO_VOLT;
            case IO_TYPE_AO_AMP:
                return ValletoScaIoMessage.IO_PROT_READ_AO_AMP;
            case IO_TYPE_S0Count: //S0 passes countet value
                return ValletoScaIoMessage.IO_PROT_READ_COUNTER;
            case IO_TYPE_S0Time: //S0 passes msCounter 
                return ValletoScaIoMessage.IO_PROT_READ_TIME;
            case IO_TYPE_DALI_B:
                return ValletoScaIoMessage.IO_PROT_READ_DALI_LEVEL;
            case IO_TYPE_DALI_OCC:
                return ValletoScaIoMessage.IO_PROT_READ_DALI_OCC;
            case IO_TYPE_DALI_LUX:
                return ValletoScaIoMessage.IO_PROT_READ_DALI_LUX;
            case IO_TYPE_DALI_CMD:
                return ValletoScaIoMessage.IO_PROT_READ_DALI_RCMD;
        }
      return 0;
    }

    /**
     * Hold parameter, the last argument of the poll request; it returns 0 for every io type.
     */
    public int getHoldParam(){
        switch(getIoType()){
            default:
                return 0;
        }
    }
    

    /**
     * One read cycle, run by the poll scheduler and right after subscription. It builds a request
     * with timing taken from the poll rate and io type, sends it, and passes the response to
     * readIn.
     */
    public void doPoll(){
    
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        BIpAddress ipAddr = network.getAddress();
        int term = getBValletoScaIoDevice().getTerminal();
        int channel = get0Channel();
        //get pollTime
        long pollTime = 0;
        // Poll period in ms for this point's frequency; it stays 0 if the ordinal matches none of
        // the three cases.
        switch(getPollFrequency().getOrdinal()){
            case BPollFrequency.FAST:
                pollTime = (network.getPollScheduler().getFastRate().getMillis());
                break;
            case BPollFrequency.NORMAL:
                pollTime = (network.getPollScheduler().getNormalRate().getMillis());
                break;
            case BPollFrequency.SLOW:
                pollTime = (network.getPollScheduler().getSlowRate().getMillis());
                break;
        }
        //Calculate send Time
        long sendTime = 1000;
        // Send time per io type: 100 ms for digital, DALI occupancy and DALI command channels,
        // 1000 ms for analog and counter values, and 2000 ms for DALI ballast levels. Types not
        // listed keep 1000.
        switch(getIoType()){
            case IO_TYPE_DI:
            case IO_TYPE_DO:
            case IO_TYPE_DALI_OCC:
            case IO_TYPE_DALI_CMD:
                sendTime = 100;
                break;
            case IO_TYPE_AI:
            case IO_TYPE_AO_VOLT:
            case IO_TYPE_AO_AMP:
            case IO_TYPE_AI_VOLT:
            case IO_TYPE_AI_AMP:
            case IO_TYPE_AI_TEMP:
            case IO_TYPE_DALI_LUX:
                sendTime = 1000;
                break;
            case IO_TYPE_S0Count:
            case IO_TYPE_S0Time:
                sendTime = 1000;
                break;
            case IO_TYPE_DALI_B:
                sendTime = 2000;
                break;
        }
       
        NMessage resp = null;
        try{
            ValletoScaIoMessageReq req;
            // Response timeout is the poll period plus 1000 ms; for example, a 5000 ms rate gives
            // 6000 ms. Both times are narrowed from long to int. The two zeros fill the integer
            // and float value slots that write() uses for output values.
            req = new ValletoScaIoMessageReq(ipAddr, term, channel, 
                                            (int)pollTime+1000, //setting response timeout to pollTime + 1000msec
                                            (int)sendTime,
                                            0, 0, getCmd(), getHoldParam());
            // Waits for the network's response. A null result is turned into an exception, so it
            // is handled like any other send failure.
            resp = network.sendRequest(req);
            if(resp == null){                  
                throw new Exception("Null Response");
            }
        }catch(Exception ex){
            // On failure the point goes to fault with the exception message. resp is still null on
            // every path into this catch, so readIn is skipped.
            readFail(ex.getMessage());
            network.getLog().error("Could not read " + getParent().getName(), ex);
        }
        // Passing true as forceUpdate means the updateOnDelta filter in readIn never drops a value
        // read here.
        if(resp != null) readIn(((ValletoScaIoMessageResp)resp).getError(),
                                ((ValletoScaIoMessageResp)resp).getLValue(), 
                                ((ValletoScaIoMessageResp)resp).getFValue(), 
                                true);
    }
    
    
    /**
     * Decodes one response into the read value. With error word 0 the value is reported through
     * readOk with ok status; otherwise the decoded value is stored without ok status and the point
     * is failed with the error text. Booleans come from l_value being non-zero, analog and DALI
     * level values from f_value, and counters from l_value.
     */
    public void readIn(
            final long l_error, 
            final long l_value, 
            final double f_value, 
            final boolean forceUpdate) {
        if (l_error == 0) {
            final BStatus status = BStatus.ok;
            switch (getIoType()) {
                case IO_TYPE_DI:
                case IO_TYPE_DO:
                case IO_TYPE_DALI_OCC:
                    // Any non-zero integer counts as true; for example, 2 gives true.
                    readOk(new BStatusBoolean(l_value != 0, status));
                    break;
                case IO_TYPE_DALI_LUX:
                case IO_TYPE_AI:
                case IO_TYPE_AI_VOLT:
                case IO_TYPE_AI_AMP:
                case IO_TYPE_AI_TEMP:
                    // Filter for BValletoScaIoProxyExtAi only: when forceUpdate is false and the
                    // current value is ok, a change smaller than updateOnDelta is dropped.
                    // Example: delta 0.5 and current 20.0 drop 20.3 but report 20.6. With a delta
                    // of 0 nothing is dropped.
                    BStatusNumeric outVal = (BStatusNumeric) getReadValue();
                    // skip changes below the configured delta
                    if (!((this instanceof BValletoScaIoProxyExtAi) && !forceUpdate && outVal.getStatus().isOk() &&
                            Math.abs(
                                    outVal.getValue() - f_value
                            ) < ((BValletoScaIoProxyExtAi) this).getUpdateOnDelta())) {
                        readOk(new BStatusNumeric(f_value, status));
                    }
                    break;
                case IO_TYPE_AO_VOLT:
                case IO_TYPE_AO_AMP:
                case IO_TYPE_DALI_B:
                    readOk(new BStatusNumeric(f_value, status));
                    break;
                case IO_TYPE_S0Count: //countets value in dword
                case IO_TYPE_S0Time: //countets value in dword
                    // Counter and time values come from the integer field, widened to double.
                    readOk(new BStatusNumeric(l_value, status));
                    break;
                case IO_TYPE_DALI_CMD:  //dali value in word after converting to word in
                    // Shifting right by 8 drops the low byte; for example, 0x1234 becomes 0x12,
                    // which is 18.
                    readOk(new BStatusNumeric(l_value >> 8, status));
                    break;
            }
        } else {
            // Error path: the value from the response is still stored through setReadValue, then
            // readFail below sets the fault and its reason.
            switch (getIoType()) {
                case IO_TYPE_DI:
                case IO_TYPE_DO:
                case IO_TYPE_DALI_OCC:
                    setReadValue(new BStatusBoolean(l_value != 0));
                    break;
                case IO_TYPE_DALI_LUX:
                case IO_TYPE_AI:
                case IO_TYPE_AI_VOLT:
                case IO_TYPE_AI_AMP:
                case IO_TYPE_AI_TEMP:
                    BStatusNumeric outVal = (BStatusNumeric) getReadValue();
                    // For BValletoScaIoProxyExtAi, when the update is not forced and the current
                    // value already has fault status, a change smaller than updateOnDelta keeps
                    // the stored value; in every other case the new value is stored.
                    if (!((this instanceof BValletoScaIoProxyExtAi) && !forceUpdate && outVal.getStatus().isFault() &&
                            Math.abs(
                                    outVal.getValue() - f_value
                            ) < ((BValletoScaIoProxyExtAi) this).getUpdateOnDelta())) {
                        setReadValue(new BStatusNumeric(f_value));
                    }
                    break;
                case IO_TYPE_AO_VOLT:
                case IO_TYPE_AO_AMP:
                case IO_TYPE_DALI_B:
                    setReadValue(new BStatusNumeric(f_value));
                    break;
                case IO_TYPE_S0Count: //countets value in dword
                case IO_TYPE_S0Time: //countets value in dword
                    setReadValue(new BStatusNumeric(l_value));
                    break;
                case IO_TYPE_DALI_CMD:  //dali value in word after converting to word in
                    setReadValue(new BStatusNumeric(l_value >> 8));
                    break;
            }
            // Reason text built from all set error bits; for example, 0x3 gives "overrange, broken
            // wire".
            readFail(getErrorText((int) l_error));
        }
    }   
    
    
    /**
     * Sends the point's write value to the terminal. It returns false without sending for
     * read-only points or when the io type has no write command. Otherwise it posts the send to
     * the network write worker and returns true at once, before any response arrives.
     */
    public boolean write(Context cx)
            throws Exception {
        if(getMode() != BReadWriteMode.readonly)
        {
            // A point left in fault by an earlier write is reset before the new attempt.
            if(getStatus() == BStatus.fault){
                writeReset();
            }
            BStatusValue out = getWriteValue();
            // Stored in the field so the posted task can reach the network and its log.
            network = getValletoScaIoNetwork();
            BIpAddress ipAddr = network.getAddress();
            int term = getBValletoScaIoDevice().getTerminal();
            int channel = get0Channel();
            req = null;

            // A write value with null status sends a priority release instead of a value, with the
            // timeout and value arguments all zero.
            if(out.getStatus().isNull()){
                //Spezialzustand um einen Fehler bei Dali (OPC) zu loeschen
                req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0,0, 0, 0, 
                                    ValletoScaIoMessage.IO_PROT_PRIO_RELEASE);
            }else{
                // Only DO, AO volt, AO amp, S0 counter and DALI ballast have a write command. The
                // casts expect a boolean value for DO and a numeric value for the others.
                if(getIoType() == IO_TYPE_DO){
                    req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, ((BStatusBoolean)out).getBoolean() ? 1 : 0, 0, 
                                                        ValletoScaIoMessage.IO_PROT_WRITE_DO);
                }
                if(getIoType() == IO_TYPE_AO_VOLT){
                    req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, 0, ((BStatusNumeric)out).getNumeric(), 
                                                        ValletoScaIoMessage.IO_PROT_WRITE_AO_VOLT);
                }
                if(getIoType() == IO_TYPE_AO_AMP){
                    req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, 0, ((BStatusNumeric)out).getNumeric(), 
                                                        ValletoScaIoMessage.IO_PROT_WRITE_AO_AMP);
                }                                                        
                if(getIoType() == IO_TYPE_S0Count){
                    // The counter preset is truncated to a whole number; for example, 12.7 sends
                    // 12.
                    req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, (long)((BStatusNumeric)out).getNumeric(), 0.0, 
                                                        ValletoScaIoMessage.IO_PROT_WRITE_COUNT);
                }
                if(getIoType() == IO_TYPE_DALI_B){
                    req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, 0, ((BStatusNumeric)out).getNumeric(), 
                                                        ValletoScaIoMessage.IO_PROT_WRITE_DALI);
                }
            }

            if(req != null){
                // Copy of the value being sent. It is reported back with writeOk, or restored with
                // setWriteValue, once the response arrives.
                sentOut = (BStatusValue) out.newCopy();
                // Copies for the posted task, so a later write cannot swap its request or value.
                final ValletoScaIoMessageReq sentReq = req;
                final BStatusValue sent = sentOut;
                Runnable runWrite = new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // Runs on the write worker thread, so the response is handled after
                            // write() has already returned.
                            NMessage resp = network.sendRequest(sentReq);
                            if(resp == null){                  
                                throw new Exception("Null Response");
                            }else{
                                // An error word that is exactly IO_ERR_OVERRIDDEN still counts as
                                // a successful write. Any other non-zero word fails it, and the
                                // sent value is put back as the write value; for example,
                                // 0x00100001 fails as "overrange, overridden".
                                if(((ValletoScaIoMessageResp)resp).getError() != 0 &&
                                    ((ValletoScaIoMessageResp)resp).getError() != IO_ERR_OVERRIDDEN){
                                    setWriteValue(sent);
                                    writeFail(getErrorText((int)((ValletoScaIoMessageResp)resp).getError()));
                                }else{
                                    writeOk(sent);
                                }
                           }
                        }catch (Exception e)
                        {
                            writeFail("Write failure: " + e);
                            network.getLog().error("Could not post write for " + getParent().getName(), e);
                        }
                    }
                };
                network.getWriteWorker().post(runWrite);
                return true;
            }else{
                // Reached when the io type has no write command, for example a DI or AI channel
                // under a writable parent point.
                writeFail("nothing to send");
            }
        }
        return false;
    }

  public Type getDeviceExtType()
    { return BValletoScaIoPointDeviceExt.TYPE; }

  /**
   * Write access follows the parent point. Writable parents give read/write, except DALI ballast
   * channels of 64 and above, which are write only; non-writable parents give read only.
   */
  public BReadWriteMode getMode()
    { 
        if (getParentPoint() instanceof BIWritablePoint){
            if(getIoType() == IO_TYPE_DALI_B && get0Channel() >= 64)
                  return BReadWriteMode.writeonly;
            else 
                  return BReadWriteMode.readWrite;
        }
        else 
        {
            return BReadWriteMode.readonly;
        }
    }

  /**
   * These four tests check the runtime class of the parent point's out value.
   */
  public boolean isBoolean()
    { return getParentPoint().getOutStatusValue() instanceof BStatusBoolean; }

  public boolean isNumeric()
    { return getParentPoint().getOutStatusValue() instanceof BStatusNumeric; }

  public boolean isString()
    { return getParentPoint().getOutStatusValue() instanceof BStatusString; }

  public boolean isEnum()
    { return getParentPoint().getOutStatusValue() instanceof BStatusEnum; }
    
    
    
  /**
   * Builds readable text from an error word. 0 gives "ok"; otherwise each known bit adds its
   * phrase followed by a comma and space. If no known bit is set, for example 0x8, the text is
   * "unknown error 8".
   */
  public static String getErrorText(int err){
      String ret = "";
      if(err == 0){
          ret = "ok";
      }else{
        if( (err & IO_ERR_OVERRANGE) != 0) ret += "overrange, ";
        if( (err & IO_ERR_BROKEN_WIRE) != 0) ret += "broken wire, ";
        if( (err & IO_ERR_NO_VAL) != 0) ret += "no value, ";
        if( (err & IO_ERR_INVALID_CFG) != 0) ret += "invalid config, ";
        if( (err & IO_ERR_SUPPLY_FAIL) != 0) ret += "supply failure, ";
        if( (err & IO_ERR_DEVICE_BROKEN) != 0) ret += "device broken, ";
        if( (err & IO_ERR_UNDERRANGE) != 0) ret += "underrange, ";
        if( (err & IO_ERR_IBS_FAIL) != 0) ret += "ibs failure, ";
        if( (err & IO_ERR_NOT_READY) != 0) ret += "not ready, ";
        if( (err & IO_ERR_UNSPECIFIC) != 0) ret += "unspecified error, ";
        if( (err & IO_ERR_BALLAST_NO_RESP) != 0) ret += "ballast no response, ";
        if( (err & IO_ERR_BALLAST_FAIL) != 0) ret += "ballast failure, ";
        if( (err & IO_ERR_LAMP_FAIL) != 0) ret += "lamp failure, ";
        if( (err & IO_ERR_PF) != 0) ret += "periphery failure, ";
        if( (err & IO_ERR_WRONG_SLICE) != 0) ret += "invalid terminal, ";
        if( (err & IO_ERR_WRONG_CHANNEL) != 0) ret += "invalid channel, ";
        if( (err & IO_ERR_WRONG_COMMAND) != 0) ret += "invalid command, ";
        if( (err & IO_ERR_WRONG_VALUE) != 0) ret += "invalid value, ";
        if( (err & IO_ERR_OVERRIDDEN) != 0) ret += "overridden, ";
        if( (err & IO_ERR_PRIO) != 0) ret += "invalud priority, ";
        
        // Every phrase is longer than two characters, so a length above 2 means at least one bit
        // matched; cutting the last 2 characters removes the final separator.
        if (ret.length() > 2) {
            ret = ret.substring(0, ret.length()-2) ;
        } else {
            ret = "unknown error " + err;
        }
      }
      return ret;
  }
    
    /**
     * Set by write(); the task it posts to the write worker takes copies of req and sentOut.
     */
    private ValletoScaIoMessageReq req = null;
    /**
     * Network taken by the latest write() call; the posted task reads this field when it runs.
     */
    private BValletoScaIoNetwork network = null;
    /**
     * Copy of the latest value written; each posted task keeps its own reference to it.
     */
    private BStatusValue sentOut = null;
}
