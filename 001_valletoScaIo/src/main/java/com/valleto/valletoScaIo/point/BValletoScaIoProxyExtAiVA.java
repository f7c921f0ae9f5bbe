/*
 * Configures an analog input as voltage or current on each poll, choosing the code by the device's
 * slice type, then runs the base class poll. For AUTO, doPoll sends IO_PROT_PRIO_RELEASE with zero
 * values. Otherwise it asks checkSliceType whether the device is AI2 and passes AI2 or AI8 to
 * getIobCh, which looks the code up in the matching pair of constants. Success or the device's
 * error text is recorded on the write status before super.doPoll runs.
 */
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

public class BValletoScaIoProxyExtAiVA
        extends BValletoScaIoProxyExtAi
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "aiType"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA#getAiType
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA#setAiType
     */
    public static final Property aiType = newProperty(0, BVAInputEnum.make(0), SfUtil.incl("ed"));
    
    /**
     * Get the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA#aiType
     */
    public BVAInputEnum getAiType() { return (BVAInputEnum)get(aiType); }
    
    /**
     * Set the <code>aiType</code> property.
     * @see com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA#aiType
     */
    public void setAiType(BVAInputEnum v) { set(aiType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiVA.class);
	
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
        // AUTO skips both the slice check and getIobCh.
        if(getAiType().getOrdinal()==BVAInputEnum.AUTO)
        {
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,0,0,ValletoScaIoMessage.IO_PROT_PRIO_RELEASE);
        }
        else
        {
            // Any device that fails the AI2 check is treated as AI8, so getIobCh only ever
            // receives these two slice types from doPoll.
            if(getBValletoScaIoDevice().checkSliceType(BValletoScaIoDeviceDiscoveryLeaf.AI2, 2))
            {
                req = new ValletoScaIoMessageReq(ipAddress,
                    terminal,channel,0,0,getIobCh(getAiType().getOrdinal(),BValletoScaIoDeviceDiscoveryLeaf.AI2),0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
            }
            else
            {
                // For example, CURRENT_0_20_M_A gives 0x0308 here, against 0x0008 on the AI2
                // branch.
                req = new ValletoScaIoMessageReq(ipAddress,
                    terminal,channel,0,0,getIobCh(getAiType().getOrdinal(),BValletoScaIoDeviceDiscoveryLeaf.AI8),0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
            }
        }

        // req is assigned on every branch, so a request is sent on each poll.
        try
        {
            NMessage resp = network.sendRequest(req);
            // A null reply is thrown as an exception, so the catch below records it and logs it
            // with the parent's name.
            if(resp==null) throw new Exception("Null Response");
            // Zero from getError means success; any other value becomes status text through
            // getErrorText.
            if(((ValletoScaIoMessageResp)resp).getError()==0)
            {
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
     * Within each slice type, the voltage and current codes differ by 0x0008. The AI8 pair is the
     * AI2 pair plus 0x0300.
     */
    static int bufai2Volt            = 0x0000;
    static int bufai2Amp             = 0x0008;
    static int bufai8Volt            = 0x0300;
    static int bufai8Amp             = 0x0308;

    /**
     * Looks up the code by slice type first, then by input type. An unknown input type breaks out
     * of the inner switch, and an unknown slice type matches no case. Both end at return 0, which
     * equals bufai2Volt.
     */
    static int getIobCh(int type,int sliceType) {
        switch(sliceType){
            case BValletoScaIoDeviceDiscoveryLeaf.AI2:
            {
                switch(type){
                    case BVAInputEnum.VOLTAGE_0_10_V: return bufai2Volt;
                    case BVAInputEnum.CURRENT_0_20_M_A: return bufai2Amp;
                };
                break;
            }
            case BValletoScaIoDeviceDiscoveryLeaf.AI8:
            {
                switch(type){
                    case BVAInputEnum.VOLTAGE_0_10_V: return bufai8Volt;
                    case BVAInputEnum.CURRENT_0_20_M_A: return bufai8Amp;
                };
                break;
            }
        }
        return 0;
    }

}
