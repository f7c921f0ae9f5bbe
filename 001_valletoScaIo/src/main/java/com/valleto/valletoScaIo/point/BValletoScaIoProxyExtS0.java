package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoProxyExtS0
        extends BValletoScaIoProxyExt
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Action initCounter = newAction(0, BInteger.make(0), null);

  /**
   * Invoke action initCounter.
   */
  public void initCounter(BInteger initCount) { invoke(initCounter, initCount, null);   }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoProxyExtS0.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Do InitCounter action.
   */
  public void doInitCounter(BInteger initCount)
  {
    // The write value is read before the request is sent, and a copy of it is what writeOk reports
    // once the device accepts the new counter value.
    BStatusValue out = getWriteValue();

    BValletoScaIoNetwork network = getValletoScaIoNetwork();
    BIpAddress ipAddress = network.getAddress();
    int terminal = getBValletoScaIoDevice().getTerminal();
    int channel = get0Channel();

    // Only the initCount slot carries data here. The channel comes from this extension and the
    // terminal from the parent device.
    ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(ipAddress, terminal,
            channel,
            0, 0,
            // The initCount value is transmitted here,
            initCount.getInt(),
            0.0, ValletoScaIoMessage.IO_PROT_WRITE_COUNT);

    try
    {
      NMessage resp = network.sendRequest(req);
      // A null response is turned into an exception, so it takes the same writeFail and log path
      // as a transport error.
      if (resp == null)  throw new Exception("Null Response");

      // An error code of 0 is the only success. Any other value is narrowed to int and mapped to
      // text by getErrorText.
      if ( ((ValletoScaIoMessageResp)resp).getError() == 0L)
      {
        writeOk((BStatusValue)out.newCopy());
      }
      else
      {
        writeFail(getErrorText((int)((ValletoScaIoMessageResp)resp).getError()));
      }
    }
    catch (Exception e)
    {
      // Any exception lands here, including a response that is not a ValletoScaIoMessageResp. The
      // point is marked failed, and the cause goes to the network log.
      writeFail("Write failure: " + e);
      network.getLog().error("Could not post write init counter for " + getParent().getName(), e);
    }
  }
}
