/*
 * Analog input proxy that, before each inherited poll, sends a channel configuration request when
 * the device passes checkSliceType(AI4_ECO, 4). The outcome of that request is reported as the
 * point's write status, and the inherited poll then reads the value as usual.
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

/**
 * BValletoScaIoProxyExtAiEcoA override BValletoScaIoProxyExtAi
 * especially ecoA
 */
public class BValletoScaIoProxyExtAiEcoA extends BValletoScaIoProxyExtAi {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtAiEcoA.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    
    // sends the channel configuration before each regular poll
    @Override
    public void doPoll(){

        // Current write value, copied into writeOk when the configuration is accepted.
        BStatusValue out = getWriteValue();
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        BIpAddress ipAddr = network.getAddress();
        int term = getBValletoScaIoDevice().getTerminal();
        int channel = get0Channel();
       
        ValletoScaIoMessageReq req = null;
        // The configuration is sent only when checkSliceType accepts AI4_ECO with 4; the integer
        // value slot carries 1, and the timeout and send time stay zero.
        if(getBValletoScaIoDevice().checkSliceType(BValletoScaIoDeviceDiscoveryLeaf.AI4_ECO, 4)){
            req = new ValletoScaIoMessageReq(ipAddr, term, channel, 0, 0, 1, 0, 
                                ValletoScaIoMessage.IO_PROT_CONFIG_CHANNEL);
        }
        if(req != null) try{
               NMessage resp = network.sendRequest(req);  
               if(resp == null){
                   throw new Exception("Null Response");
               }
               // A zero error word marks the configuration as accepted; any other word fails the
               // write status with its error text.
               if(((ValletoScaIoMessageResp)resp).getError() == 0){
                   writeOk((BStatusValue) out.newCopy());
               }else{
                   writeFail(getErrorText((int)((ValletoScaIoMessageResp)resp).getError()));
               }

           }catch (Exception e)
           {
               writeFail("Write failure: " + e);
               network.getLog().error("Could not post write cfg for " + getParent().getName(), e);
           }
        // The normal read runs in every case, even when the configuration failed or was not sent.
        super.doPoll();
    }
}
