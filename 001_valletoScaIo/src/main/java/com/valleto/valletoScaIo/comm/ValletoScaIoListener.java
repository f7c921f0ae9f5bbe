/*
 * Routes incoming driver messages to the network's devices. Receive data for an MP-Bus terminal
 * goes to the BValletoScaIoMpBus with that terminal. A change-of-value message is matched by
 * terminal to a BValletoScaIoDevice, then by channel, command and hold parameter to that device's
 * proxy extensions, which read in the error and both values. Every message walks the network's
 * current device list, and the only state kept is the network reference.
 */
package com.valleto.valletoScaIo.comm;

import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoMpBus;
import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageCov;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageCovRx;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.NMessage;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;

public class ValletoScaIoListener implements ICommListener{
	
	/**
	 * Network given at construction. Its device list is read again for every message, so devices
	 * added or removed later are seen without creating a new listener.
	 */
	BValletoScaIoNetwork network;
	
	public ValletoScaIoListener(BValletoScaIoNetwork network)
	{
		this.network = network;
	}
	
	public void receiveMessage(NMessage nMsg)
	{
		// MP-Bus receive data goes only to the first BValletoScaIoMpBus with a matching terminal.
		if (nMsg instanceof ValletoScaIoMessageCovRx) 
		{
			ValletoScaIoMessageCovRx covRx = (ValletoScaIoMessageCovRx)nMsg;
			
			BDevice[] devs = network.getDevices();
			int d;
			for (d=0; d<devs.length; d++)
				if (devs[d] instanceof BValletoScaIoMpBus)
				{
					BValletoScaIoMpBus dev = (BValletoScaIoMpBus)devs[d];
					if (dev.getTerminal() == covRx.getTerminal())
					{
						dev.handleRxData(covRx.getData());
						break;
					}
				}
		}
		// A COV value updates every point on the first matching BValletoScaIoDevice whose proxy ext
		// has the same channel, command and hold parameter.
		if (nMsg instanceof ValletoScaIoMessageCov) 
		{
			// The two type checks are separate ifs, not else-if, so each one is tested for every
			// message.
			ValletoScaIoMessageCov cov = (ValletoScaIoMessageCov)nMsg;

			//Find destination device
			BDevice[] devs = network.getDevices();
			int d;
			for (d=0; d<devs.length; d++)
				if (devs[d] instanceof BValletoScaIoDevice)
				{
					BValletoScaIoDevice dev = (BValletoScaIoDevice)devs[d];
					if (dev.getTerminal() == cov.getTerminal())
					{
						//Find destination point
						BControlPoint[] points = dev.getPoints().getPoints();
						int p;
						// The point loop does not stop at the first match: every point whose proxy
						// ext matches all three fields gets readIn, so two points bound to the
						// same channel and command both update.
						for (p=0; p<points.length; p++)
							if (points[p].getProxyExt() instanceof BValletoScaIoProxyExt)
							{
								BValletoScaIoProxyExt ext = (BValletoScaIoProxyExt)points[p].getProxyExt();
								if ((ext.get0Channel() == cov.get0Channel()) &&
									(ext.getCmd() == cov.getCmd()) &&
									(ext.getHoldParam() == cov.getHold()))
									ext.readIn(cov.getError(), cov.getLValue(), cov.getFValue(), false);
							}
						break;
					}
				}
				
		}
		
	}

}
