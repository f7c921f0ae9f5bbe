package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDeviceExt;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.poll.BINPollable;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoDevice Device for Valleto
 *
 */
public class BValletoScaIoDevice
        extends BNDevice
        implements BINPollable {

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BValletoScaIoDevice.class);

    ////////////////////////////////////////////////////////////////
    // Network
    ////////////////////////////////////////////////////////////////
    public Type getNetworkType() {
        return BValletoScaIoNetwork.TYPE;
    }

    /**
     * Subscribe only after the base start has run. stopped() undoes these steps in reverse order.
     */
    @Override
    public void started() throws Exception
    {
        super.started();
        getValletoScaIoNetwork().getPollScheduler().subscribe(this);
    }

    @Override
    public void stopped() throws Exception
    {
        // Unsubscribe before the base stop, so the scheduler no longer holds a device that is
        // shutting down.
        getValletoScaIoNetwork().getPollScheduler().unsubscribe(this);
        super.stopped();
    }

    ////////////////////////////////////////////////////////////////
    // Discovery
    ////////////////////////////////////////////////////////////////
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) {
        // The base device offers no points, and each terminal subclass overrides this.
        return null;
    }
    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

////////////////////////////////////////////////////////////////
// Property "pollFrequency"
////////////////////////////////////////////////////////////////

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
public void setPollFrequency(BPollFrequency v) { set(pollFrequency,v,null); }

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code status} property.
     */
public static final Property status = newProperty(75, BStatus.ok, SfUtil.incl("ed.ro"));

////////////////////////////////////////////////////////////////
// Property "points"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code points} property.
 * @see #getPoints
 * @see #setPoints
 */
public static final Property points = newProperty(0, new BValletoScaIoPointDeviceExt(), null);

/**
 * Get the {@code points} property.
 * @see #points
 */
public BValletoScaIoPointDeviceExt getPoints() { return (BValletoScaIoPointDeviceExt)get(points); }

/**
 * Set the {@code points} property.
 * @see #points
 */
public void setPoints(BValletoScaIoPointDeviceExt v) { set(points,v,null); }

////////////////////////////////////////////////////////////////
// Property "terminal"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code terminal} property.
     * <p>Terminal Number is defined by dip switch on productive hardware
     * @see #getTerminal
     * @see #setTerminal
     */
public static final Property terminal = newProperty(0, 0, SfUtil.incl("ed"));
    
    /**
     * Get the {@code terminal} property.
     * <p>Terminal Number is defined by dip switch on productive hardware
     * @see #terminal
     */
    public int getTerminal() { return getInt(terminal); }
    
    /**
     * Set the {@code terminal} property.
     * <p>Terminal Number is defined by dip switch on productive hardware
     * @see #terminal
     */
    public void setTerminal(int v) { setInt(terminal,v,null); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    ////////////////////////////////////////////////////////////////
    // Slice type check
    ////////////////////////////////////////////////////////////////
    
    
    /**
     * Check the slice type reported by the terminal
     * @param sliceType
     * @param numCh
     * @return boolean - don't forget to override
     */    
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // The base type matches no terminal, so a plain device always ends with its config failed.
        // Subclasses must override this.
        return false;  // Fehler
    }

    ////////////////////////////////////////////////////////////////
    // Ping
    ////////////////////////////////////////////////////////////////

    /**
     * Sends a ping request and checks the terminal slice configuration:
     * 
     * -- terminal not available: config fails
     * -- terminal type not right: config fails
     * 
     * ping ok - a response was received
     * ping fail - no response or request error
     */
    public void doPing()
    {
        int terminal = getTerminal();
        BIpAddress ipAddress = ((BValletoScaIoNetwork)getNetwork()).getAddress();
        // The terminal type request carries only zero values. Its response packs the slice type and channel
        // count into LValue.
        ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(ipAddress, terminal, 0, 0,0, 0, 0.0, ValletoScaIoMessage.IO_PROT_READ_TERM_TYPE);
        ValletoScaIoMessageResp resp = null;
        
        try {
            resp = (ValletoScaIoMessageResp)((BValletoScaIoNetwork)getNetwork()).sendRequest(req);
            if (resp == null) {
                throw new Exception("Null Response");
            }
            if (resp.getError() == 0) {
                // The low 16 bits hold the slice type and the upper bits the channel count. For
                // example, 0x00100008 gives sliceType 8 and numCh 16.
                int sliceType = (int)(resp.getLValue()) & 0x0000ffff;
                // The shift keeps the sign, so a value with bit 31 set yields a negative numCh.
                int numCh = (int)(resp.getLValue()) >> 16;
                if (checkSliceType(sliceType, numCh))
                {
                    configOk();
                }  
                else 
                {
                    configFail("Wrong terminal type");
                }
            }
            else {
                // A nonzero error is still a reply, so the config fails but the ping below
                // succeeds.
                configFail("Terminal not available");
            }
            // Reached for every non-null response. Ping status shows only that a reply arrived,
            // while config status shows the type check.
            pingOk();
        }
        catch (Exception e) {
            // A null response also lands here, through the thrown "Null Response" exception. In
            // that case config status is left as it was.
            pingFail(e.getMessage());
        }
    } 
        
    /**
     * Polling is not used by this device.
     */
    public void doPoll()
    {

    } 
    
    /**
     * Nothing to do on IO restart.
     */
    public void onIoRestart()
    { 

    }
    
    /**
     * Get the network cast as BValletoScaIoNetwork
     * @return BValletoScaIoNetwork
     */    
    public final BValletoScaIoNetwork getValletoScaIoNetwork()
    {
        return (BValletoScaIoNetwork) getNetwork();
    }
    
    public boolean isParentLegal(BComponent parent)
    {
        // Devices may sit directly under the network or inside any device folder.
        return (parent instanceof BValletoScaIoNetwork) || (parent instanceof BValletoScaIoDeviceFolder);
    }
    
    ////////////////////////////////////////////////////////////////
    // Extension point types
    ////////////////////////////////////////////////////////////////
    
    public Type getPointDiscoveryLeafType() { return BValletoScaIoPointDiscoveryLeaf.TYPE; }

    public Type getProxyExtType()           { return BValletoScaIoProxyExt.TYPE; }

    
    
}
