/*
 * Describes a DALI device. Discovery offers 64 lamp leaves, 16 group leaves and one broadcast leaf
 * on one channel scale from 0 to 80. The sendRaw action sends raw bytes to this device's terminal
 * and publishes any successful reply on recvdRaw.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageRawResp;
import com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf;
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

/**
 * BValletoScaIoDali
 */
public class BValletoScaIoDali
  extends BValletoScaIoDevice
{

////////////////////////////////////////////////////////////////
// ValletoScaIoDaliStuff
////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BValletoScaIoDali.class);

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
  {
    BINDiscoveryObject[] points;
    
    BNDiscoveryGroup grpBal = new BNDiscoveryGroup();
    grpBal.setDescription("Lamps");
    // The inclusive bound gives 64 lamps on channels 0 to 63, which are zero-based, unlike the Ai
    // and Ao devices.
    for (int ch = 0; ch <= 63; ch++)
    {
      BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
      leaf.init(12, ch, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Lamp" + ch, BValletoScaIoDeviceDiscoveryLeaf.DALI);
      // The trailing ? makes the framework generate a unique slot name for each leaf.
      grpBal.add("leaf?", leaf);
    }
    
    BNDiscoveryGroup grpGrp = new BNDiscoveryGroup();
    grpGrp.setDescription("Groups");
    for (int ch = 0; ch <= 15; ch++)
    {
      BValletoScaIoPointDiscoveryLeaf leaf = new BValletoScaIoPointDiscoveryLeaf();
      // The offset of 64 puts the groups after the lamps, so Group0 is channel 64 and Group15 is
      // channel 79.
      leaf.init(8, 64+ch, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Group" + ch, BValletoScaIoDeviceDiscoveryLeaf.DALI);
      grpGrp.add("leaf?", leaf);
    }
    
    // Broadcast leaf
    BValletoScaIoPointDiscoveryLeaf bcastLeaf = new BValletoScaIoPointDiscoveryLeaf();
    bcastLeaf.init(8, 80, BValletoScaIoProxyExt.IO_TYPE_DALI_B, "Broadcast", BValletoScaIoDeviceDiscoveryLeaf.DALI);
    
    // Return array ...
    points = new BINDiscoveryObject[3]; 
    points[0] = grpBal;
    points[1] = grpGrp;
    // The caller gets two groups and one bare leaf at the top level.
    points[2] = bcastLeaf;

    return points;
  }

  public boolean checkSliceType(int sliceType, int numCh)
  {
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.DALI;
  }

// ACTIONS
  public static final Action sendRaw = newAction(6, BBlob.DEFAULT, null);
  public void sendRaw(BBlob data)
  {
    // This goes through the action framework, which ends up calling doSendRaw.
    invoke(sendRaw, data, null);
  }
  public void doSendRaw(BBlob data)
  {
    int termNum = getTerminal();
    
    BIpAddress ip = getValletoScaIoNetwork().getAddress();
    
    // The request is addressed to this terminal at the network's address and uses the raw command
    // protocol code.
    ValletoScaIoMessageRawReq req = new ValletoScaIoMessageRawReq(ip, termNum, ValletoScaIoMessage.IO_PROT_RAW_CMD, data.copyBytes());
    try
    {
      ValletoScaIoMessageRawResp resp = (ValletoScaIoMessageRawResp)getValletoScaIoNetwork().sendRequest(req);
      // Only a non-null reply with error 0 fires the topic. Any other reply is dropped without
      // notice.
      if(resp != null && resp.getError() == 0)
      {
         fireRecvdRaw(BBlob.make(resp.getData()));
      }
    }
    catch(Exception e)
    {
      // Any exception is only printed here, so the caller of the action sees no error.
      e.printStackTrace();
    }
  }
  
// TOPICS
  public static final Topic recvdRaw = newTopic(4, null);
  public void fireRecvdRaw(BBlob event) { fire(recvdRaw, event, null); }
}
