/*
 * Runs the link to an I/O controller at the address property, and every request in this document,
 * from ping, discovery, restart, the devices and the platform, passes through sendRequest, which
 * retries once when the answer is null. Discovery asks terminals one after another for their type
 * and builds one device leaf for each answering terminal until the first gap. The restart action
 * sends a start command and then notifies each child device. Changing the address shows or hides
 * the local platform child, and start-up installs a listener bound to this network for incoming
 * messages.
 */
package com.valleto.valletoScaIo;

import com.valleto.valletoScaIo.comm.BValletoScaIoTcpCommConfig;
import com.valleto.valletoScaIo.comm.ValletoScaIoListener;
import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryPreferences;
import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.datatypes.BNWorker;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.poll.BNPollScheduler;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ValletoScaIo network
 *
 */
/*
 * @summary Network of ValletoScaIo connected controllers
 *
 */
public class BValletoScaIoNetwork
    extends BNNetwork
    implements BINDiscoveryHost
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoNetwork.pollScheduler -> BNPollScheduler;@*/
/** @see BValletoScaIoNetwork#pollScheduler */
public static final Property pollScheduler = newProperty(0,new BNPollScheduler(),null);
/** @see BValletoScaIoNetwork#pollScheduler */
public BNPollScheduler getPollScheduler() { return (BNPollScheduler)get(pollScheduler); }
/** @see BValletoScaIoNetwork#pollScheduler */
public void setPollScheduler(BNPollScheduler v) { set(pollScheduler,v,null); }

/*@ BValletoScaIoNetwork.tcpConfig -> BValletoScaIoTcpCommConfig;@*/
/** @see BValletoScaIoNetwork#tcpConfig */
public static final Property tcpConfig = newProperty(4,new BValletoScaIoTcpCommConfig(),null);
/** @see BValletoScaIoNetwork#tcpConfig */
public BValletoScaIoTcpCommConfig getTcpConfig() { return (BValletoScaIoTcpCommConfig)get(tcpConfig); }
/** @see BValletoScaIoNetwork#tcpConfig */
public void setTcpConfig(BValletoScaIoTcpCommConfig v) { set(tcpConfig,v,null); }

/*@ BValletoScaIoNetwork.address -> BIpAddress;@*/
/** @see BValletoScaIoNetwork#address */
public static final Property address = newProperty(0,new BIpAddress("127.0.0.1", 2015),null);
/** @see BValletoScaIoNetwork#address */
public BIpAddress getAddress() { return (BIpAddress)get(address); }
/** @see BValletoScaIoNetwork#address */
public void setAddress(BIpAddress v) { set(address,v,null); }

/*@ BValletoScaIoNetwork.discoveryPreferences -> BNDiscoveryPreferences;@*/
/** @see BValletoScaIoNetwork#discoveryPreferences */
public static final Property discoveryPreferences = newProperty(4,new BValletoScaIoDeviceDiscoveryPreferences(),null);
/** @see BValletoScaIoNetwork#discoveryPreferences */
public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
/** @see BValletoScaIoNetwork#discoveryPreferences */
public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences,v,null); }

/*@ BValletoScaIoNetwork.writeWorker -> BNWorker;@*/
/** @see BValletoScaIoNetwork#writeWorker */
public static final Property writeWorker = newProperty(4,new BNWorker(),null);
/** @see BValletoScaIoNetwork#writeWorker */
public BNWorker getWriteWorker() { return (BNWorker)get(writeWorker); }
/** @see BValletoScaIoNetwork#writeWorker */
public void setWriteWorker(BNWorker v) { set(writeWorker,v,null); }

/*@ BValletoScaIoNetwork.localPlatform -> BValletoScaIoPlatform;@*/
/** @see BValletoScaIoNetwork#localPlatform */
public static final Property localPlatform = newProperty(0,new BValletoScaIoPlatform(),null);
/** @see BValletoScaIoNetwork#localPlatform */
public BValletoScaIoPlatform getLocalPlatform() { return (BValletoScaIoPlatform)get(localPlatform); }
/** @see BValletoScaIoNetwork#localPlatform */
public void setLocalPlatform(BValletoScaIoPlatform v) { set(localPlatform,v,null); }

/*@ BValletoScaIoNetwork.submitDiscoveryJob(BValletoScaIoDeviceDiscoveryPreferences preferences) -> BOrd;@*/
/** @see BValletoScaIoNetwork#doSubmitDiscoveryJob */
public static final Action submitDiscoveryJob = newAction(4,new BValletoScaIoDeviceDiscoveryPreferences(),null);
/** Action invocation for {@link #submitDiscoveryJob}. */
public BOrd submitDiscoveryJob(BNDiscoveryPreferences preferences) { return (BOrd)invoke(submitDiscoveryJob,preferences,null); }

/*@ BValletoScaIoNetwork.restartIo() -> void;@*/
/** @see BValletoScaIoNetwork#doRestartIo */
public static final Action restartIo = newAction(0,null);
/** Action invocation for {@link #restartIo}. */
public void restartIo() { invoke(restartIo,null,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ BValletoScaIoNetwork.type: <string> BValletoScaIoNetwork $(TYPE);@*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaIoNetwork.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BOrd doSubmitDiscoveryJob(BNDiscoveryPreferences preferences)
    {
        // The network keeps its own copy of the preferences as a property, while the job is given
        // the caller's object itself.
        setDiscoveryPreferences((BNDiscoveryPreferences) preferences.newCopy());
        BNDiscoveryJob job = new BNDiscoveryJob(this);
        job.setDiscoveryPreferences(preferences);

        return job.submit(null);
    }
    
	public void doRestartIo()
	{
        // Goes to terminal 0 with every value field zero; the request carries only the start
        // command.
        ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(getAddress(), 0, 0, 0, 0, 0L, 0.0, ValletoScaIoMessage.IO_PROT_START_INLINE);
		try
        {
            sendRequest(req);
        }
		catch (Exception e)
        {
        	// A failed send is only printed; the devices below are still told of the restart.
        	e.printStackTrace();
        }
		
		BDevice[] devs = getDevices();
		
		// Children that are not ValletoScaIo devices are skipped, and each matching device gets
		// onIoRestart once, in getDevices order.
		for (int d = 0; d < devs.length; d++)
		{	
			if (devs[d] instanceof BValletoScaIoDevice)
			{
				BValletoScaIoDevice dev = (BValletoScaIoDevice)devs[d];
				dev.onIoRestart();
			}
		}
	}
    
    @Override
    public void started()
    throws Exception
    {
      super.started();
      // From here on, incoming messages go to a ValletoScaIoListener bound to this network.
      getTcpConfig().setDefaultListener(new ValletoScaIoListener(this));  
    }
    
    @Override
    public void changed(Property property, Context context)
    {
        super.changed(property, context);
        if (property == address)
        {
            if (getAddress().getIpAddress().equals("127.0.0.1"))
            {
                // Local address: clear the hidden flag so the local platform shows.
                setFlags(localPlatform, getFlags(localPlatform) & ~Flags.HIDDEN);
            }
            else
            {
                // Any other address hides the platform and turns off its ethSwitch.
                setFlags(localPlatform, getFlags(localPlatform) | Flags.HIDDEN);
                getLocalPlatform().getEthSwitch().setEnabled(false);
            }
        }
    }
    
    @Override
    public String getNetworkName()
    {
        return "ValletoScaIoNetwork";
    }

    @Override
    public Type getDeviceFolderType()
    {
        return BValletoScaIoDeviceFolder.TYPE;
    }

    @Override
    public Type getDeviceType()
    {
        return BValletoScaIoDevice.TYPE;
    }

    /**
     * BValletoScaIoPlatform.isLocalPlatform treats an exception thrown from here as an unlicensed
     * station.
     */
    @Override
    public final Feature getLicenseFeature()
    {
		// Looked up by vendor and feature name; because the method is final, subclasses cannot
		// replace this check.
		return Sys.getLicenseManager().getFeature("ValleToGmbH", "valletoScaIo");
    }

    @Override
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
            throws Exception
    {
        // Slot i holds terminal i+1. Terminals run only from 1 to 63, so the last slot is never
        // filled.
        BValletoScaIoDeviceDiscoveryLeaf[] devs = new BValletoScaIoDeviceDiscoveryLeaf[64];
        int terminal;
        
        // Terminals are scanned in order, and the scan stops at the first one that gives no answer
        // or a non-zero error, so a gap hides every terminal after it. An exception from
        // sendRequest is not caught and ends discovery.
        for (terminal = 1; terminal < 64; terminal++)
        {
            ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(getAddress(), terminal, 0, 0, 0, 0L, 0.0, ValletoScaIoMessage.IO_PROT_READ_TERM_TYPE);
            NMessage resp = sendRequest(req);
            if (resp != null && ((ValletoScaIoMessageResp)resp).getError() == 0)
            {
                BValletoScaIoDeviceDiscoveryLeaf leaf = new BValletoScaIoDeviceDiscoveryLeaf();
                // The leaf is built from the terminal number and the long value of the response.
                leaf.init(terminal, ((ValletoScaIoMessageResp) resp).getLValue());
                devs[terminal - 1] = leaf;
            }
            else
            {
                break;
            }
        }

        // After the loop, terminal is one past the last answering terminal. If terminals 1 to 5
        // answer and 6 fails, terminal is 6 and five leaves are returned. If terminal 1 fails, the
        // array is empty. If all 63 answer, terminal ends at 64 and 63 leaves come back.
        BValletoScaIoDeviceDiscoveryLeaf[] retDevs = new BValletoScaIoDeviceDiscoveryLeaf[terminal - 1];
        for (int i = 0; i < terminal - 1; i++)
        {
            retDevs[i] = devs[i];
        }

        return retDevs;
    }

    @Override
    public void doPing()
    {
        // A read-terminal-type request to terminal 0 serves as the liveness check.
        ValletoScaIoMessageReq req = new ValletoScaIoMessageReq(getAddress(), 0, 0, 0, 0, 0L, 0.0, ValletoScaIoMessage.IO_PROT_READ_TERM_TYPE);
        
        try
        {
            sendRequest(req);
            // Reached whenever sendRequest returns, even with a null response; only an exception
            // reports failure, passing its message on.
            pingOk();
        }
        catch (Exception e)
        {
            pingFail(e.getMessage());
        }
    }
 
    public static Lexicon LEX = Lexicon.make(BValletoScaIoNetwork.class);
    
    @Override
    public boolean isParentLegal(BComponent parent)
    {
      // Allowed only directly under a driver container.
      return parent instanceof BDriverContainer;
    }

    public NMessage sendRequest(NMessage request) throws Exception
    {
        // Uses the comm object of tcpConfig, which must be an NComm or the cast throws.
        NMessage response = ((NComm)getTcpConfig().comm()).sendRequest(request);
        
        if (response == null)
        {
            getLog().warning("Send request with null response - retry");
            response = ((NComm)getTcpConfig().comm()).sendRequest(request);
        }

        return response;
    }
}
