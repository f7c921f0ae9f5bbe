/*
 * Configures a resistance or temperature analog input on each poll, then runs the base class poll.
 * doPoll reads aiType. AUTO sends an IO_PROT_PRIO_RELEASE request with zero values, and any other
 * type sends IO_PROT_CONFIG_CHANNEL with a code that getIobCh builds from aiType and wireType. The
 * reply, or its absence, is recorded on the write status through writeOk or writeFail. The buf
 * constants are the parts getIobCh adds together: one sensor code plus one wire code.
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

public class BValletoScaIoProxyExtAiT
        extends BValletoScaIoProxyExtAi
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "aiType"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#getAiType
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#setAiType
     */
    public static final Property aiType = newProperty(0, BTInputEnum.make(0), SfUtil.incl("ed"));
    
    /**
     * Get the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#aiType
     */
    public BTInputEnum getAiType() { return (BTInputEnum)get(aiType); }
    
    /**
     * Set the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#aiType
     */
    public void setAiType(BTInputEnum v) { set(aiType, v, null); }

////////////////////////////////////////////////////////////////
// Property "wireType"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>wireType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#getWireType
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#setWireType
     */
    public static final Property wireType = newProperty(0, BWireTypeEnum.make(0), SfUtil.incl("ed"));
    
    /**
     * Get the <code>wireType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#wireType
     */
    public BWireTypeEnum getWireType() { return (BWireTypeEnum)get(wireType); }
    
    /**
     * Set the <code>wireType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT#wireType
     */
    public void setWireType(BWireTypeEnum v) { set(wireType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiT.class);
	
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
        // AUTO is tested before getIobCh is called. In that case wireType has no effect, and
        // getIobCh never receives the AUTO ordinal from doPoll.
        if(getAiType().getOrdinal()==BTInputEnum.AUTO)
        {
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,0,0,ValletoScaIoMessage.IO_PROT_PRIO_RELEASE);
        }
        else
        {
            // Both ordinals go to getIobCh, and its result is passed as the sixth constructor
            // argument.
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,getIobCh(getAiType().getOrdinal(),getWireType().getOrdinal()),0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
        }

        // req is assigned on both branches, so a request is sent on every poll.
        try
        {
            NMessage resp = network.sendRequest(req);
            // A null reply becomes an exception, so the same catch writes the failure and logs it
            // with the parent's name.
            if(resp==null) throw new Exception("Null Response");
            if(((ValletoScaIoMessageResp)resp).getError()==0)
            {
                // Zero from getError means success. The write value read at the start of doPoll is
                // then reported through newCopy.
                writeOk((BStatusValue) out.newCopy());
            }
            else
            {
                // A non-zero error is cast to int and turned into status text by getErrorText.
                writeFail(getErrorText((int) ((ValletoScaIoMessageResp)resp).getError()));
            }
        }
        catch(Exception e)
        {
            writeFail("Write failure: " + e);
            network.getLog().error("Could not post write cfg for " + getParent().getName(), e);
        }

        // Runs after the configuration write whatever its outcome, because every exception is
        // caught above.
        super.doPoll();
    }

    // Sensor type and wire type codes
    static int bufR400               = 0x000E;
    static int bufR4k                = 0x000F;
    static int bufNiDin1k            = 0x0C02;
    static int bufLgNi1k             = 0x0C07;
    static int bufPtDin100           = 0x0000;
    static int bufPtDin1k            = 0x0C00;
    static int bufNiDin1kF           = 0x0C82;
    static int bufLgNi1kF            = 0x0C87;
    static int bufPtDin100F          = 0x0080;
    static int bufPtDin1kF           = 0x0C80;
    /**
     * Every sensor code above is below 0x1000, and the wire codes are 0x1000, 0x0000 and 0x2000.
     * The sum in getIobCh therefore never lets the two parts overlap or carry into each other.
     */
    static int buf2W                 = 0x1000;
    static int buf3W                 = 0x0000;
    static int buf4W                 = 0x2000;

    /**
     * Builds the channel code by picking one sensor code and then adding one wire code. For
     * TEMPERATURE_NI_1000 with WIRE_4 the result is 0x0C02 + 0x2000 = 0x2C02. With WIRE_3 it stays
     * 0x0C02, because buf3W is zero.
     */
    static int getIobCh(int sensorType, int wireType) {
        // An ordinal matched by neither switch adds nothing. Unmatched inputs therefore yield 0,
        // the same value as TEMPERATURE_PT_100 with WIRE_3.
        int ret = 0;
        switch(sensorType){
            case BTInputEnum.RESISTANCE_400OHM: ret = bufR400; break;
            case BTInputEnum.RESISTANCE_4K_OHM: ret = bufR4k; break;
            case BTInputEnum.TEMPERATURE_NI_1000: ret = bufNiDin1k; break;
            case BTInputEnum.TEMPERATURE_PT_1000: ret = bufPtDin1k; break;
            case BTInputEnum.TEMPERATURE_PT_100: ret = bufPtDin100; break;
            case BTInputEnum.TEMPERATURE_LG_NI_1000: ret = bufLgNi1k; break;
            case BTInputEnum.TEMPERATURE_NI_1000_FAHRENHEIT: ret = bufNiDin1kF; break;
            case BTInputEnum.TEMPERATURE_PT_1000_FAHRENHEIT: ret = bufPtDin1kF; break;
            case BTInputEnum.TEMPERATURE_PT_100_FAHRENHEIT: ret = bufPtDin100F; break;
            case BTInputEnum.TEMPERATURE_LG_NI_1000_FAHRENHEIT: ret = bufLgNi1kF; break;
        };
        // Uses addition rather than assignment so that the sensor code chosen above is kept.
        switch(wireType){
            case BWireTypeEnum.WIRE_2: ret += buf2W; break;
            case BWireTypeEnum.WIRE_3: ret += buf3W; break;
            case BWireTypeEnum.WIRE_4: ret += buf4W; break;
        };
        return ret;
    }
}
