/*
 * Turns each received link frame into a typed message. It first peeks past the 6-byte header at
 * the command code and rejects codes above IO_PROT_FUNC_ERROR. It then rewinds and picks the
 * decoder, which rereads the whole frame from its start.
 */
package com.valleto.valletoScaIo.message;

import com.tridium.driver.util.DrByteArrayUtil;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.io.TypedInputStream;

import javax.baja.sys.BajaRuntimeException;

public class ValletoScaIoMessageFactory implements IMessageFactory {
    public NMessage makeMessage(LinkMessage linkMsg) throws Exception {
        byte[] bytes = linkMsg.getByteArray();

        TypedInputStream in = new TypedInputStream(bytes, 0, bytes.length);

        in.readUnsigned16();
        in.readUnsigned16();
        in.readUnsigned16();

        int msgCode = in.readUnsigned8();

        //handle error messages
        if(msgCode > ValletoScaIoMessage.IO_PROT_FUNC_ERROR) {
            int data = in.readUnsigned8();
            in.close();
            throw new BajaRuntimeException("error response:\n" + msgCode + ":" + data);
        }
		// Needed because every decoder reads the transaction id and header itself; without the
		// rewind they would start at the code byte.
		in.reset();

        //decode the input stream
        try {
            // Codes from 0x41 up are change-of-value reports. 0x40 + 0x1e = 0x5e carries serial
            // bytes and gets the decoder without a channel byte. 0x40 itself fails this test and
            // falls to the switch.
            if(msgCode > ValletoScaIoMessage.IO_PROT_COV) {
                if(msgCode == ValletoScaIoMessage.IO_PROT_COV + ValletoScaIoMessage.IO_PROT_SERIAL_RX) {
                    return new ValletoScaIoMessageCovRx(in);
                } else {
                    return new ValletoScaIoMessageCov(in);
                }
            }

            switch(msgCode) {
                case ValletoScaIoMessage.IO_PROT_RAW_CMD:
                case ValletoScaIoMessage.IO_PROT_SERIAL_TX:
                case ValletoScaIoMessage.IO_PROT_SERIAL_RX:
                    return new ValletoScaIoMessageRawResp(in);
                case ValletoScaIoMessage.IO_PROT_READ_SCA_CFG:
                case ValletoScaIoMessage.IO_PROT_WRITE_SCA_CFG:
                    return new ValletoScaIoMessageCfgResp(in);
                default:
                    // Every remaining code, including ones with no constant, goes to the generic
                    // point reply.
                    return new ValletoScaIoMessageResp(in);
            }
        }
        catch(Exception e){
            in.close();
            // Any decoder failure is rethrown with a dump of the received bytes up to the link
            // length.
            throw new BajaRuntimeException("decode error:\n" + DrByteArrayUtil.toString(linkMsg.getByteArray(), linkMsg.getLength()), e);
        }
    }
}
