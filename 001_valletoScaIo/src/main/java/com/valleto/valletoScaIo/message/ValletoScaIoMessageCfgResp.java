/*
 * Decodes the device's reply to a configuration read or write from a stream the factory has
 * rewound to the frame start. After the id it skips the two marker bytes and the length, then
 * reads the command code and a 32-bit error code. For reads it also reads the stored value string.
 * Any other code throws, and the factory turns that into a decode error.
 */
package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

public class ValletoScaIoMessageCfgResp extends ValletoScaIoMessage {

    public ValletoScaIoMessageCfgResp(TypedInputStream stream) throws Exception {
        fromInputStream(stream);
    }

    public void fromInputStream(InputStream is) throws Exception {
        TypedInputStream in = (TypedInputStream)is;

        transactionId = in.readUnsigned16();
        in.readUnsigned8();
        in.readUnsigned8();
        in.readUnsigned16(); // len

        cmd = in.readUnsigned8();

        switch(cmd) {
            case IO_PROT_READ_SCA_CFG:
                lError = in.readUnsigned32();
                value = in.readString();
                break;
            case IO_PROT_WRITE_SCA_CFG:
                lError = in.readUnsigned32();
                break;
            default:
                throw new Exception("Unknown Msg format");
        }
    }

    public boolean isResponse() {
        return true;
    }

    /**
     * The reply reports 2500, longer than the 2000 set on configuration requests.
     */
    public int getResponseTimeOut() {
        return 2500;
    }

    public String toTraceString() {
        if(cmd == IO_PROT_READ_SCA_CFG) {
            return "Cfg RESP transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                    " error " + BValletoScaIoProxyExt.getErrorText((int)getError()) +
                    " value " + getValue();
        } else { // WRITE
            return "Cfg RESP transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                    " error " + BValletoScaIoProxyExt.getErrorText((int)getError());
        }
    }

    /**
     * Narrowed to int when passed to getErrorText for tracing.
     */
    long lError = 0;
    String value;

    public long getError() {return lError;}
    public String getValue() { return value; }
}
