/*
 * Builds a configuration read or write frame. The frame holds the 16-bit transaction id, the ASCII
 * bytes 'i' and 'o', a 16-bit length of everything after it, the command code, an unused zero
 * byte, then the key and, for writes, the value. Any other cmd is accepted by the constructor but
 * refused when the frame is written.
 */
package com.valleto.valletoScaIo.message;

import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.io.TypedOutputStream;

import java.io.OutputStream;

/**
 * Reads or writes one configuration entry addressed by key. ValletoScaIoMessageCfgResp decodes the
 * reply.
 */
public class ValletoScaIoMessageCfgReq extends ValletoScaIoMessage {
    /**
     * 0xCC is 204; this class does not check key or value lengths against it.
     */
    public static final int MAX_CFG_DATA_LEN = 0xCC;

    public ValletoScaIoMessageCfgReq(BAddress remoteAddress, int cmd, String key, String value) {
        super(remoteAddress);
        // One retry and a response timeout of 2000 for each configuration request.
        setRetryCount(1);
        setResponseTimeOut(2000);

        this.cmd = cmd;
        this.key = key;
        this.value = value;
    }

    public boolean toOutputStream(OutputStream os) throws Exception {
        TypedOutputStream to = new TypedOutputStream();

        to.writeUnsigned16(transactionId);
        to.writeUnsigned8('i');
        to.writeUnsigned8('o');

        switch(cmd) {
            case IO_PROT_WRITE_SCA_CFG:
                // Counts the code and spare byte as 2 and each string as its length plus one; key
                // "ab" with value "1" gives 3 + 2 + 2 = 7.
                to.writeUnsigned16(key.length() + 1 + value.length() + 1 + 2);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(0); // Not used
                to.writeString(key);
                to.writeString(value);
                break;
            case IO_PROT_READ_SCA_CFG:
                to.writeUnsigned16(key.length() + 1 + 2);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(0); // Not used
                to.writeString(key);
                break;
            default:
                to.close();
                throw new Exception("Unknown Msg format");
        }

        os.write(to.toByteArray());

        to.close();

        os.flush();
        return false;
    }

    public String toTraceString() {
        if(cmd == IO_PROT_READ_SCA_CFG) {
            return "Cfg REQ transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                    " key " + key;
        } else { // WRITE
            return "Cfg REQ transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                    " key " + key + " value " + value;
        }
    }

    String key;
    String value;
}
