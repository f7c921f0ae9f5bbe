/*
 * On each poll, sends one IO_PROT_CONFIG_CHANNEL request for this point's terminal and channel
 * with 0 in every value field, then runs the base class poll. The request goes out only when the
 * device passes checkSliceType for AI4_ECO. Its outcome is recorded through writeOk or writeFail
 * before super.doPoll runs.
 */
package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoProxyExtAiEcoV
        extends BValletoScaIoProxyExtAi
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiEcoV.class);
	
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
        // On any other slice type req stays null. No message is sent on that poll, and neither
        // writeOk nor writeFail is called.
        if(getBValletoScaIoDevice().checkSliceType(BValletoScaIoDeviceDiscoveryLeaf.AI4_ECO, 4))
        {
            req = new ValletoScaIoMessageReq(ipAddress,
                terminal,channel,0,0,0,0,ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
        }

        if(req != null) try
        {
            NMessage resp = network.sendRequest(req);
            // A null reply is turned into an exception so that the catch below reports it, giving
            // a status text such as "Write failure: java.lang.Exception: Null Response".
            if(resp==null) throw new Exception("Null Response");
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
            // The catch also covers a reply that is not a ValletoScaIoMessageResp, because the
            // cast then throws ClassCastException.
            writeFail("Write failure: " + e);
            network.getLog().error("Could not post write cfg for " + getParent().getName(), e);
        }

        // Reached after success, a device error or an exception alike, because every failure is
        // handled inside the try block.
        super.doPoll();
    }
}
