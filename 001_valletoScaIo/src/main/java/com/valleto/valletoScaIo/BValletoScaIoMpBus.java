package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawResp;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * ValletoScaIo driver device
 * SCA-IO-MpBus
 *
 */
public class BValletoScaIoMpBus
    extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoMpBus.type: <string> BValletoScaIoMpBus $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoMpBus.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public BValletoScaIoMpBus()
    {	
    }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoMpBus.sendRaw(BBlob data) -> void;@*/
/**
 * Slot for the {@code sendRaw} action.
 * @see com.valleto.valletoScaIo.BValletoScaIoMpBus#doSendRaw BValletoScaIoMpBus.doSendRaw
 */
public static final Action sendRaw = newAction(6, BBlob.DEFAULT, null);
/**
 * Invoke the {@code sendRaw} action. Used to send raw data over the MpBus.
 * @see com.valleto.valletoScaIo.BValletoScaIoMpBus#doSendRaw BValletoScaIoMpBus.doSendRaw
 */
public void sendRaw(BBlob data) { invoke(sendRaw, data, null); }
/*@ BValletoScaIoMpBus.recvdRaw() -> BBlob;@*/
/**
 * Slot for the {@code recvdRaw} topic.
 * @see com.valleto.valletoScaIo.BValletoScaIoMpBus#fireRecvdRaw BValletoScaIoMpBus.fireRecvdRaw
 */
public static final Topic recvdRaw = newTopic(4, null);
/**
 * Fire an event for the {@code recvdRaw} topic. Fired on receipt of raw data over the
 * MpBus.
 * @see com.valleto.valletoScaIo.BValletoScaIoMpBus#recvdRaw BValletoScaIoMpBus.recvdRaw
 */
public void fireRecvdRaw(BBlob event) { fire(recvdRaw, event, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    @Override    
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    {
        return null;
    }
    
    /**
     * Sends the payload with IO_PROT_SERIAL_TX, then a request with IO_PROT_SERIAL_RX and no
     * payload, but only if the first answer is non-null with error 0. The second answer is not read here. Exceptions
     * are printed, not rethrown, so the action always completes normally.
     */
    public void doSendRaw(BBlob data)
    {
        int terminal = getTerminal();
        BIpAddress ipAddress = getValletoScaIoNetwork().getAddress();
        // copyBytes gives the request its own byte array, independent of the blob.
        ValletoScaIoMessageRawReq reqTx = new ValletoScaIoMessageRawReq(ipAddress, terminal, ValletoScaIoMessage.IO_PROT_SERIAL_TX, data.copyBytes());
        ValletoScaIoMessageRawReq reqRx = new ValletoScaIoMessageRawReq(ipAddress, terminal, ValletoScaIoMessage.IO_PROT_SERIAL_RX, null);
        
        try
        {
            ValletoScaIoMessageRawResp resp = (ValletoScaIoMessageRawResp)getValletoScaIoNetwork().sendRequest(reqTx);
            if (resp != null && resp.getError() == 0)
            {
                resp = (ValletoScaIoMessageRawResp)getValletoScaIoNetwork().sendRequest(reqRx);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Each call fires exactly one recvdRaw event carrying the given bytes.
     */
    public void handleRxData(byte[] data)
    {
        fireRecvdRaw(BBlob.make(data));
    }
    
    /**
     * Matches slice type 19 whatever channel count is reported.
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        return sliceType == BValletoScaIoDeviceDiscoveryLeaf.MPBUS;
    }
}
