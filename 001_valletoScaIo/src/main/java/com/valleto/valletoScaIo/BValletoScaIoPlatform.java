package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageCfgReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageCfgResp;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * ValletoScaIo platform
 *
 */
/*
 * @summary Platform for the ValletoScaIo driver
 *     This component can be used to connect a pc and configure a ValletoScaIo platform or connect a remote sedona application
 *
 */
public class BValletoScaIoPlatform
    extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoPlatform.sedonaEnabled boolean;@*/
/** @see BValletoScaIoPlatform#sedonaEnabled */
public static final Property sedonaEnabled = newProperty(2,true,null);
/** @see BValletoScaIoPlatform#sedonaEnabled */
public boolean getSedonaEnabled() { return getBoolean(sedonaEnabled); }
/** @see BValletoScaIoPlatform#sedonaEnabled */
public void setSedonaEnabled(boolean v) { setBoolean(sedonaEnabled,v,null); }

/*@ BValletoScaIoPlatform.ioPort int;@*/
/** @see BValletoScaIoPlatform#ioPort */
public static final Property ioPort = newProperty(2,2015,null);
/** @see BValletoScaIoPlatform#ioPort */
public int getIoPort() { return getInt(ioPort); }
/** @see BValletoScaIoPlatform#ioPort */
public void setIoPort(int v) { setInt(ioPort,v,null); }

/*@ BValletoScaIoPlatform.ioRemoteAddr String;@*/
/** @see BValletoScaIoPlatform#ioRemoteAddr */
public static final Property ioRemoteAddr = newProperty(2,new String("255.255.255.255"),null);
/** @see BValletoScaIoPlatform#ioRemoteAddr */
public String getIoRemoteAddr() { return getString(ioRemoteAddr); }
/** @see BValletoScaIoPlatform#ioRemoteAddr */
public void setIoRemoteAddr(String v) { setString(ioRemoteAddr,v,null); }

/*@ BValletoScaIoPlatform.ethSwitch -> BValletoScaIoSwitch;@*/
/** @see BValletoScaIoPlatform#ethSwitch */
public static final Property ethSwitch = newProperty(2,new BValletoScaIoSwitch(),null);
/** @see BValletoScaIoPlatform#ethSwitch */
public BValletoScaIoSwitch getEthSwitch() { return (BValletoScaIoSwitch)get(ethSwitch); }
/** @see BValletoScaIoPlatform#ethSwitch */
public void setEthSwitch(BValletoScaIoSwitch v) { set(ethSwitch,v,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoPlatform.type: <string> BValletoScaIoPlatform $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoPlatform.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    @Override
    public void started() throws Exception
    {
        super.started();
        // Only a local platform loads these properties from the stored configuration; elsewhere
        // they keep their current values.
        if (isLocalPlatform())
        {
            // A value the configuration does not give (an empty answer: the request failed) leaves
            // the property as it is, so it is neither a start failure nor written back.
            try
            {
                setSedonaEnabled(getCfgSedonaEnabled());
                setIoPort(getCfgIoPort());
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            String addr = getCfgIoRemoteAddr();
            if (addr.length() > 0) setIoRemoteAddr(addr);
        }
    }
    
    @Override
    public void changed(Property property, Context context)
    {
        super.changed(property, context);
        // Property changes are written back to the configuration only on a local platform.
        if (isLocalPlatform())
        {
            if (property == sedonaEnabled)
            {
                if (getSedonaEnabled()) setCfgSedonaEnabled(true);
                else
                {
                    // run.niagara is set to 1 before run.sedona is set to 0, so once this branch
                    // has run, the niagara flag is on.
                    setCfgNiagaraEnabled();
                    setCfgSedonaEnabled(false);
                }
            }
            if (property == ioPort)
            {
                setCfgIoPort(getIoPort());
            }
            if (property == ioRemoteAddr)
            {
                setCfgIoRemoteAddr(getIoRemoteAddr());
            }
        }
    }
    
    public void setCfgSedonaEnabled(boolean enable)
    {
        setCfg("run.sedona", enable ? "1" : "0");
    }
    /**
     * Any integer above zero counts as enabled. An empty or non-integer answer makes parseInt
     * throw NumberFormatException.
     */
    public boolean getCfgSedonaEnabled()
    {
        return Integer.parseInt(getCfg("run.sedona")) > 0;
    }
    
    public void setCfgNiagaraEnabled()
    {
        setCfg("run.niagara", "1");
    }
    
    public int getCfgIoPort()
    {
        return Integer.parseInt(getCfg("ioProtSvr.port"));
    }
    public void setCfgIoPort(int port)
    {
        setCfg("ioProtSvr.port", "" + port);
    }
    
    public String getCfgIoRemoteAddr()
    {
        return getCfg("ioProtSvr.remoteAddr");
    }
    public void setCfgIoRemoteAddr(String addr)
    {
        setCfg("ioProtSvr.remoteAddr", addr);
    }
    
    /**
     * Returns an empty string off the local platform or when the request throws; a null response
     * also ends in the catch through the getValue call.
     */
    public String getCfg(String key)
    {
        String ret = "";
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        
        if (isLocalPlatform())
        {
            ValletoScaIoMessageCfgReq req = new ValletoScaIoMessageCfgReq(network.getAddress(), ValletoScaIoMessage.IO_PROT_READ_SCA_CFG, key, "");
        
            try
            {
                ValletoScaIoMessageCfgResp resp = (ValletoScaIoMessageCfgResp)network.sendRequest(req);
                ret = resp.getValue();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    /**
     * Does nothing off the local platform. Send errors are only printed, so callers cannot tell
     * whether the value was stored.
     */
    public void setCfg(String key, String value)
    {
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        
        if (isLocalPlatform())
        {
            ValletoScaIoMessageCfgReq req = new ValletoScaIoMessageCfgReq(network.getAddress(), ValletoScaIoMessage.IO_PROT_WRITE_SCA_CFG, key, value);
        
            try
            {
                network.sendRequest(req);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public boolean isLocalPlatform()
    {
        boolean ret = false;
        
        BValletoScaIoNetwork network = getValletoScaIoNetwork();
        if (network != null && network.getAddress().getIpAddress().equals("127.0.0.1"))
        {
            // only a licensed local station counts as local platform
            try
            {
                network.getLicenseFeature();
                ret = true;
            }
            catch (Exception e)
            {
            }
        }
        
        return ret;
    }
    
    
    /**
     * Null unless the direct parent is a BValletoScaIoNetwork.
     */
    public BValletoScaIoNetwork getValletoScaIoNetwork()
    {
      if (getParent() instanceof BValletoScaIoNetwork)
      {
          return (BValletoScaIoNetwork)getParent();
      }
      
      return null;
    }

    @Override
    public boolean isParentLegal(BComponent parent)
    {
      return parent instanceof BValletoScaIoNetwork;
    }
}
