/*
 * Decodes the device's reply after the id, two marker bytes and length. It reads the code and a
 * 32-bit error code, plus the remaining bytes for raw and serial receive replies. Unlike the
 * request, the reply carries no terminal byte.
 */
package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

/**
 * Reply to ValletoScaIoMessageRawReq. The factory sends raw, serial transmit and serial receive
 * codes here.
 */
public class ValletoScaIoMessageRawResp extends ValletoScaIoMessage {

    public ValletoScaIoMessageRawResp(TypedInputStream stream) throws Exception {
        fromInputStream(stream);
    }

    public void fromInputStream(InputStream is) throws Exception {
        TypedInputStream in = (TypedInputStream)is;

        transactionId = in.readUnsigned16();
        in.readUnsigned8();
        in.readUnsigned8();
        int len = in.readUnsigned16();

        cmd = in.readUnsigned8();

        switch(cmd) {
            case IO_PROT_RAW_CMD:
            case IO_PROT_SERIAL_RX:
                lError = in.readUnsigned32();
                // The length counts the code byte and 4-byte error (5) before the data, so len 9
                // yields 4 bytes.
                data = in.readByteArray(len - 5);
                break;
            case IO_PROT_SERIAL_TX:
                lError = in.readUnsigned32();
                // A transmit reply carries only the error code, so data stays null.
                break;
            default:
                throw new Exception("Unknown Msg format");
        }
    }

    public boolean isResponse() {
        return true;
    }

    public int getResponseTimeOut() {
        return 2500;
    }

    public String toTraceString() {
        return "Raw RESP transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                " error " + BValletoScaIoProxyExt.getErrorText((int)getError()) +
                " data " + getData();
    }

    long lError = 0;
    byte[] data;

    public long getError() {return lError;}
    public byte[] getData() {return data;}
}
