package com.valleto.valletoScaIo.comm;

import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageFactory;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NLinkMessageFactory;
import com.tridium.ndriver.datatypes.BTcpCommConfig;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoTcpCommConfig extends BTcpCommConfig{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BValletoScaIoTcpCommConfig.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	@Override
	public int getMaxOutstandingTransactions() {
		// Caps this connection at 8 outstanding transactions at once.
		return 8;
	}
	
	@Override
	protected NLinkMessageFactory makeLinkMessageFactory()
	{
		// Link messages are built with a maximum expected length of IO_PROT_MAX_DATA_SIZE, which is
		// also the data limit that receive enforces.
		return new NLinkMessageFactory(ValletoScaIoMessage.IO_PROT_MAX_DATA_SIZE)
    	{
			protected LinkMessage createLinkMessage()
			{
				return new ValletoScaIoLinkMessage(ValletoScaIoMessage.IO_PROT_MAX_DATA_SIZE);
			}
		};
	}
	
	@Override
	protected IMessageFactory makeMessageFactory()
	{
		return new ValletoScaIoMessageFactory();
		
	}

}
