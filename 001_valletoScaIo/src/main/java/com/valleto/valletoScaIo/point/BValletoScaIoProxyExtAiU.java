/*
 * Configures an analog input as one of several voltage, resistance or temperature types on each
 * poll, then runs the base class poll. When aiType is AUTO, doPoll sends IO_PROT_PRIO_RELEASE with
 * zero values. Otherwise it sends IO_PROT_CONFIG_CHANNEL carrying the single code that getIobCh
 * maps from aiType. Success or the device's error text is recorded on the write status, and
 * super.doPoll runs afterwards in every case.
 */
package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoProxyExtAiU
        extends BValletoScaIoProxyExtAi
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "aiType"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU#getAiType
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU#setAiType
     */
    public static final Property aiType = newProperty(0, BUInputEnum.make(0), SfUtil.incl("ed"));
    
    /**
     * Get the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU#aiType
     */
    public BUInputEnum getAiType() { return (BUInputEnum)get(aiType); }
    
    /**
     * Set the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU#aiType
     */
    public void setAiType(BUInputEnum v) { set(aiType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiU.class);
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * This is a callout from the doPoll method in Point.
     * Override to do specialized polling.
     */
    @Override
    public void doPoll()
    {
        // Get writable value
        BStatusValue out = getWriteValue();

        // Send message
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        BIpAddress ipAddress = network.getAddress();
        int terminal = getBValletoScaIoDevice().getTerminal();
        int channel = get0Channel();

        ValletoScaIoMessageReq req = null;
        // AUTO is handled before getIobCh is called, so that method never receives the AUTO
        // ordinal from doPoll.
        if(getAiType().getOrdinal()==BUInputEnum.AUTO)
        {
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,0,0,ValletoScaIoMessage.IO_PROT_PRIO_RELEASE);
        }
        else
        {
            // Only aiType selects the code here; no second property is combined with it.
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,getIobCh(getAiType().getOrdinal()),0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
        }

        // req is set on both branches, so a request is sent on every poll.
        try
        {
            NMessage resp = network.sendRequest(req);
            // A null reply is thrown as an exception, so the catch reports "Write failure: ..."
            // and logs the parent's name.
            if(resp==null) throw new Exception("Null Response");
            if(((ValletoScaIoMessageResp)resp).getError()==0)
            {
                // An error of zero means success, and the write value read at the top of doPoll is
                // reported.
                writeOk((BStatusValue) out.newCopy());
            }
            else
            {
                writeFail(getErrorText((int) ((ValletoScaIoMessageResp)resp).getError()));
            }
        }
        catch(Exception e)
        {
            writeFail("Write failure: " + e);
            network.getLog().error("Could not post write cfg for " + getParent().getName(), e);
        }

        // Runs after the write whatever its outcome, because every exception is caught above.
        super.doPoll();
    }

    /**
     * Each constant is a complete channel code sent as it stands. getIobCh returns one of them
     * without combining parts.
     */
    static int bufNi1k               = 0x03E8E02B;
    static int bufNi1kF              = 0x03E8E42B;
    static int bufPt1k               = 0x03E8E01B;
    static int bufPt1kF              = 0x03E8E41B;
    static int bufPt100              = 0x0064E01B;
    static int bufPt100F             = 0x0064E41B;
    static int bufLgNi1k             = 0x03E80053;
    static int bufLgNi1kF            = 0x03E80453;
    static int bufVolt               = 0x03E80000;
    static int bufR3k                = 0x03E8000B;
    static int bufR30k               = 0x03E8020C;
    static int bufR300k              = 0x03E8040C;

    /**
     * Maps each listed aiType ordinal to its constant with a direct return; for example,
     * RESISTANCE_30K_OHM yields 0x03E8020C. An ordinal that no case lists falls through to return
     * 0, which differs from every constant above.
     */
    static int getIobCh(int sensorType) {
        switch(sensorType){
            case BUInputEnum.VOLTAGE_0_10V: return bufVolt;
            case BUInputEnum.RESISTANCE_3K_OHM: return bufR3k;
            case BUInputEnum.RESISTANCE_30K_OHM: return bufR30k;
            case BUInputEnum.RESISTANCE_300K_OHM: return bufR300k;
            case BUInputEnum.TEMPERATURE_NI_1000: return bufNi1k;
            case BUInputEnum.TEMPERATURE_PT_1000: return bufPt1k;
            case BUInputEnum.TEMPERATURE_PT_100: return bufPt100;
            case BUInputEnum.TEMPERATURE_LG_NI_1000: return bufLgNi1k;
            case BUInputEnum.TEMPERATURE_NI_1000_FAHRENHEIT: return bufNi1kF;
            case BUInputEnum.TEMPERATURE_PT_1000_FAHRENHEIT: return bufPt1kF;
            case BUInputEnum.TEMPERATURE_PT_100_FAHRENHEIT: return bufPt100F;
            case BUInputEnum.TEMPERATURE_LG_NI_1000_FAHRENHEIT: return bufLgNi1kF;
        };
        return 0;
    }
}
