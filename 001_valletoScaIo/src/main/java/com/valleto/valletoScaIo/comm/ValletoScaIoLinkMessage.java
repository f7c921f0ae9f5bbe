package com.valleto.valletoScaIo.comm;

import com.valleto.valletoScaIo.message.ValletoScaIoMessage;
import com.tridium.ndriver.comm.LinkMessage;

import java.io.InputStream;
import java.net.SocketTimeoutException;

public class ValletoScaIoLinkMessage extends LinkMessage {

	public ValletoScaIoLinkMessage(int MaxExpectedTelegramLength) {
		super(MaxExpectedTelegramLength);
	}
		
	/*
	 * Reads one telegram byte by byte: bytes 2 and 3 must be 'i','o',
	 * bytes 4 and 5 hold the data length that follows the 6 byte header.
	 */
	public boolean receive(InputStream in)
    throws Exception
	{
	    //count of bytes receives
	    int count = 0;

	    //amount of bytes to receive
	    int dataLen = 0;

	    int resultOfRead;

	
	    while(true)
	    {
	        try
	        {
	            resultOfRead = in.read();
	        }
	        catch(SocketTimeoutException tte)
	        {
	            // A read timeout drops any partial telegram, so the next byte is taken as byte 0
	            // of a new header.
	            count = 0;
	        	dataLen = 0;
	            continue;
	        }
	
	        if (resultOfRead < 0)
	            return false;
	        
	        if (count >= buffer.length)
	            return false;
	        
	        buffer[count++] = (byte)resultOfRead;
	        
	        if(count == 4)
	        	if ((buffer[2] != 'i') || (buffer[3] != 'o'))
	        		return false;
	        
	        if (count == 6)
	        {
	        	// Bytes 4 and 5 form an unsigned big-endian length, e.g. 0x01, 0x2C gives 1*256+44
	        	// = 300, so the telegram ends at byte 306.
	        	dataLen = buffer[4] < 0 ? buffer[4] + 256 : buffer[4];
	        	dataLen = dataLen * 256 + (buffer[5] < 0 ? buffer[5] + 256 : buffer[5]);
	        	// Rejected as soon as the header is complete if the data could not fit after the 6
	        	// byte header.
	        	if ((dataLen > ValletoScaIoMessage.IO_PROT_MAX_DATA_SIZE) || (dataLen + 6 > buffer.length))
	        		return false;
	        }
	
	        if ((count >= 6) && (count == (dataLen + 6)))
	                return true;
	    }
	
	}
}
