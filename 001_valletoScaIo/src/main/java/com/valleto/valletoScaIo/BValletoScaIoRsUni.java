package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValletoScaIoRsUni
 *
 */
public class BValletoScaIoRsUni extends BValletoScaIoDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "rsType"

  /**
   * Slot for the {@code rsType} property.
   * @see #getRsType
   * @see #setRsType
   */
  public static final Property rsType = newProperty(0, BRsEnum.rs232, SfUtil.incl("ed"));
  
  /**
   * Get the {@code rsType} property.
   * @see #rsType
   */
  public BRsEnum getRsType() { return (BRsEnum)get(rsType); }
  
  /**
   * Set the {@code rsType} property.
   * @see #rsType
   */
  public void setRsType(BRsEnum v) { set(rsType, v, null); }

  //endregion Property "rsType"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoRsUni.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Checks
////////////////////////////////////////////////////////////////

  @Override
  public boolean checkSliceType(int sliceType, int numCh)
  {
    // Accepts only slice type 18; the channel count is ignored.
    return sliceType == BValletoScaIoDeviceDiscoveryLeaf.RS_UNI;
  }

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  /**
   * Property changed
   *
   * @param property the changed prop
   */
  @Override
  public void changed(Property property, Context context)
  {
    // The base class handles the change first, and the RS type is only pushed to the terminal
    // while the component is running.
    super.changed(property, context);
    if (isRunning())
    {
      if(property.getName().equals("enabled"))
      {
        // Re-enabling resends the current type, because the terminal may have missed changes while
        // disabled; disabling sends nothing.
        if (getEnabled())
        {
          sendRsType();
        }
      }
      if(property.getName().equals("rsType"))
      {
        sendRsType();
      }
    }
  }

  @Override
  public void started() throws Exception
  {
    super.started();
    // Sent after super.started() so the network and terminal are set up before the first request.
    sendRsType();
  }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  @Override
  public void onIoRestart()
  {
    super.onIoRestart();
    // After an IO restart the terminal is configured again with the current type.
    sendRsType();
  }

////////////////////////////////////////////////////////////////
// Internal Methods
////////////////////////////////////////////////////////////////

  void sendRsType()
  {
    // Nothing is sent while the network is disabled, and the setting is not queued for later.
    if(getValletoScaIoNetwork().isDisabled()) return;

    // Any RS type other than the three checked below leaves typeId at 0.
    int typeId = 0;

    BRsEnum rsType = getRsType();

    if(rsType == BRsEnum.rs232)
    {
      typeId = 0x20000000;
    }
    if(rsType == BRsEnum.rs485)
    {
      typeId = 0x40000000;
    }
    if(rsType == BRsEnum.rs422)
    {
      typeId = 0x60000000;
    }

    BIpAddress ipAddress = getValletoScaIoNetwork().getAddress();

    // One request object is built and resent unchanged on every retry.
    ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(ipAddress, getTerminal(),  0, 0, 0, typeId, 0, ValletoScaIoMessage.IO_PROT_SERIAL_MODE);

    int tries = 0;

    try
    {
      NMessage resp;
      // At most six sends: the first, then up to five retries while the terminal answers with
      // IO_ERR_NOT_READY, with 200 ms between tries.
      do
      {
        resp = getValletoScaIoNetwork().sendRequest(req);
        // A null response and any other exception end the attempt with a stack trace; nothing is
        // rethrown to the caller.
        if (resp == null) throw new Exception("Null Response");
        // terminal busy, wait and retry
        if(((ValletoScaIoMessageResp) resp).getError() == BValletoScaIoProxyExt.IO_ERR_NOT_READY) {
          Thread.sleep(200);
        }
      } while((tries++ < 5) && (((ValletoScaIoMessageResp) resp).getError() == BValletoScaIoProxyExt.IO_ERR_NOT_READY));

      // Any error other than 0 left after the retries is only logged; the property keeps the value
      // the terminal refused.
      if (((ValletoScaIoMessageResp) resp).getError() != 0) {
        getValletoScaIoNetwork().getLog().error("Could not set RsType on terminal "+getTerminal()+": "+BValletoScaIoProxyExt.getErrorText((int )((ValletoScaIoMessageResp) resp).getError()));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

} // class
