/*
 * Models a DALI terminal that offers a fixed set of discovery points and a raw pass-through
 * channel to the hardware. Discovery builds five groups plus one standalone broadcast leaf, and
 * each leaf gets a channel number and an IO type from BValletoScaIoProxyExt. The sendRaw action
 * puts the blob's bytes into a raw request. That request is addressed by the network's IP address
 * and this device's terminal number and is sent through the owning BValletoScaIoNetwork. A
 * successful response's data is published again on the recvdRaw topic. The inherited ping accepts
 * the terminal only when it reports the DALI_MM slice type.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawResp;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafLux;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeafOcc;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryGroup;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BValletoScaIoDaliMm
    extends BValletoScaIoDali
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


////////////////////////////////////////////////////////////////
// Action "sendRaw"
////////////////////////////////////////////////////////////////
    
    
      /**
       * Slot for the {@code sendRaw} action.
       * @see #sendRaw(BBlob parameter)
       */
      public static final Action sendRaw = newAction(6, BBlob.DEFAULT, null);
      
      /**
       * Invoke the {@code sendRaw} action.
       * @see #sendRaw
       */
      public void sendRaw(BBlob parameter) { invoke(sendRaw, parameter, null); }

///////////////////////////////////////////////////////////
// Topic "recvdRaw"
///////////////////////////////////////////////////////////
/**
 * Slot for the {@code recvdRaw} topic.
 * @see #fireRecvdRaw
 */
public static final Topic recvdRaw = newTopic(4, null);
/**
 * Fire an event for the {@code recvdRaw} topic.
 * @see #recvdRaw
 */
public void fireRecvdRaw(BBlob event) { fire(recvdRaw, event, null); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoDaliMm.class);
    
    
    /**
     * Get the Discovery
     * @param prefs
     * @return BINDiscoveryObject[]
     */
    
    @Override
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) {

        //create FOLDER on device          
        BNDiscoveryGroup grpBal = new BNDiscoveryGroup();
        grpBal.setDescription("Lamps");
        
        {
            // Lamp leaves use channels 0 to 63 directly, so Lamp0 maps to channel 0 and Lamp63 to
            // channel 63.
            for (int ch = 0; ch < 64; ++ch) 
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                // Lamp leaves pass 12 as the first init argument, unlike the 8 used for groups and
                // broadcast, and are tagged with the DALI slice type rather than DALI_MM.
                leaf.init(12, ch, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Lamp" + ch, BValletoScaIoDeviceDiscoveryLeaf.DALI);
                grpBal.add("leaf?", leaf);
            }
        }  
        //--------------------------
        BNDiscoveryGroup grpGrp = new BNDiscoveryGroup();
        grpGrp.setDescription("Groups");
		{
            // 64..79 anlegen
            for (int ch = 0; ch < 16; ++ch) 
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                // Group channels continue after the 64 lamps: Group0 gets channel 64 and Group15
                // gets channel 79, so lamp and group ranges never overlap.
                leaf.init(8, 64+ch, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Group" + ch, BValletoScaIoDeviceDiscoveryLeaf.DALI);
                grpGrp.add("leaf?", leaf);
            }
        }
		//--------------------------       
        BValletoScaIoPointDiscoveryLeaf broadcast = new BValletoScaIoPointDiscoveryLeaf();
        // Broadcast takes the next channel, 80, right after the last group, and is returned on its
        // own rather than inside a group.
        broadcast.init(8, 80, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Broadcast", BValletoScaIoDeviceDiscoveryLeaf.DALI);   
        //-----------------------------
        BNDiscoveryGroup grpOcc = new BNDiscoveryGroup();       
        grpOcc.setDescription("Occupancy sensors");
        {
            for (int ch = 0; ch < 16; ++ch) 
            {
                BValletoScaIoPointDiscoveryLeafOcc leaf = new BValletoScaIoPointDiscoveryLeafOcc();
                // Occupancy names use an uppercase hex suffix, so ch 10 gives "OccupancyA" and ch
                // 15 gives "OccupancyF". Unlike lamps and groups, these leaves carry the DALI_MM
                // slice type and start their channels again at 0.
                leaf.init(1, ch, BValletoScaIoProxyExt.IO_TYPE_DALI_OCC, "Occupancy" + Integer.toString(ch, 16).toUpperCase(), BValletoScaIoDeviceDiscoveryLeaf.DALI_MM);
                grpOcc.add("leaf?", leaf);
            }
        }
		//--------------------------
        BNDiscoveryGroup grpLux = new BNDiscoveryGroup();     
        grpLux.setDescription("Brightness sensors");
        {
            for (int ch = 0; ch < 16; ++ch)                
            {
                BValletoScaIoPointDiscoveryLeafLux leaf = new BValletoScaIoPointDiscoveryLeafLux();
                // Brightness leaves reuse channels 0 to 15 and are told apart from occupancy
                // leaves by leaf class, IO type and the first init argument (4 rather than 1).
                leaf.init(4, ch, BValletoScaIoProxyExt.IO_TYPE_DALI_LUX, "Brightness" + Integer.toString(ch, 16).toUpperCase(), BValletoScaIoDeviceDiscoveryLeaf.DALI_MM);                
                grpLux.add("leaf?", leaf);
            }
        }
		//--------------------------      
        BNDiscoveryGroup grpCmd = new BNDiscoveryGroup();
        grpCmd.setDescription("Remote control receivers");
        {
            for (int ch = 0; ch < 16; ++ch) 
            {
                BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
                // Remote control receivers use the base leaf class with IO_TYPE_DALI_CMD and the
                // same hex naming, so ch 11 gives "RemoteCtrlB".
                leaf.init(4, ch, BValletoScaIoProxyExt.IO_TYPE_DALI_CMD, "RemoteCtrl" + Integer.toString(ch, 16).toUpperCase(), BValletoScaIoDeviceDiscoveryLeaf.DALI_MM);
                grpCmd.add("leaf?", leaf);
            }
        }	
			//--------------------------		
        BINDiscoveryObject[] points = new BINDiscoveryObject[] { grpBal, grpGrp, broadcast, grpOcc, grpLux, grpCmd };
        return points;  
   }

    /**
     * Send Raw data 
     * @param dataRaw
     */
    public void doSendRaw(BBlob dataRaw)
    {
        int terminal = getTerminal();
        // This cast is outside the try block, so a parent network of another type throws
        // ClassCastException out of the action instead of being printed.
        BIpAddress ipAddress = ((BValletoScaIoNetwork)getNetwork()).getAddress();
        ValletoScaIoMessageRawReq req = new ValletoScaIoMessageRawReq(ipAddress, terminal, ValletoScaIoMessage.IO_PROT_RAW_CMD, dataRaw.copyBytes());
        ValletoScaIoMessageRawResp resp = null;
        
        try {
            resp = (ValletoScaIoMessageRawResp)((BValletoScaIoNetwork)getNetwork()).sendRequest(req);
            // recvdRaw fires only for a non-null response with error code 0. An error response or
            // a null is dropped without notice, and any exception, including a failed cast of the
            // response, is only printed.
            if ((resp != null) && (resp.getError() == 0)) {
                fireRecvdRaw(BBlob.make(resp.getData()));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }     

    /**
     * Check sliceType 
     * @param sliceType
     * @param numCh
     * @return boolean
     */
    public boolean checkSliceType(int sliceType, int numCh)
    {
        // numCh is ignored, so any channel count passes as long as the low 16 bits of the ping
        // reply held DALI_MM.
        return sliceType == BValletoScaIoDeviceDiscoveryLeaf.DALI_MM;
    }
    
}
