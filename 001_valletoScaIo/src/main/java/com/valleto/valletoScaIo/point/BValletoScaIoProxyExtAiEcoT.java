package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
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

/**
 * Analog input proxy for the EcoT slice. Each poll first writes the channel's Celsius or
 * Fahrenheit configuration, then runs the base poll.
 */
public class BValletoScaIoProxyExtAiEcoT
        extends BValletoScaIoProxyExtAi
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "tempType"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>tempType</code> property.
     * Select a reference value Celsius or Fahrenheit.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT#getTempType
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT#setTempType
     */
    public static final Property tempType = newProperty(0, BEcoTInputEnum.make(0), SfUtil.incl("ed"));
    
    /**
     * Get the <code>tempType</code> property.
     * Select a reference value Celsius or Fahrenheit.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT#tempType
     */
    public BEcoTInputEnum getTempType() { return (BEcoTInputEnum)get(tempType); }
    
    /**
     * Set the <code>tempType</code> property.
     * Select a reference value Celsius or Fahrenheit.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT#tempType
     */
    public void setTempType(BEcoTInputEnum v) { set(tempType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiEcoT.class);
	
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
        // A config request is built only when the device passes checkSliceType(21,4). The tempType
        // ordinal picks the config value through getIobCh.
        if(getBValletoScaIoDevice().checkSliceType(BValletoScaIoDeviceDiscoveryLeaf.AI4_ECO, 4))
        {
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,getIobCh(getTempType().getOrdinal()),0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
        }

        if(req != null) try
        {
            NMessage resp = network.sendRequest(req);
            // A null reply is raised as an exception, so it is reported and logged the same way as
            // a failed send.
            if(resp==null) throw new Exception("Null Response");
            if(((ValletoScaIoMessageResp)resp).getError()==0)
            {
                // The value reported is the write value read at the start of the poll, not one
                // read after the reply.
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

        // This sits after the try block, so the base poll runs even when the config write failed.
        super.doPoll();
    }

    static int bufaiEcoCelsius       = 0x0002;
    static int bufaiEcoFahrenheit    = 0x0003;

    /**
     * Ordinal 0 gives 0x0002 and ordinal 1 gives 0x0003. Any other ordinal gives 0.
     */
    static int getIobCh(int type) {
        switch(type){
            case BEcoTInputEnum.CELSIUS: return bufaiEcoCelsius;
            case BEcoTInputEnum.FAHRENHEIT: return bufaiEcoFahrenheit;
        };
        return 0;
    }

}
