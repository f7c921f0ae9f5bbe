/*
 * Encodes the frame as the 16-bit id, 'i', 'o', a 16-bit length of the rest, the command code and
 * the terminal, followed by the payload. Only raw, serial transmit and serial receive codes are
 * accepted when writing.
 */
package com.valleto.valletoScaIo.message;

import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.io.TypedOutputStream;

import java.io.OutputStream;

/**
 * Sends opaque bytes to a terminal or asks it for received serial data, and
 * ValletoScaIoMessageRawResp decodes the reply. MAX_RAW_DATA_LEN is not checked in this class.
 */
public class ValletoScaIoMessageRawReq extends ValletoScaIoMessage {
    public static final int MAX_RAW_DATA_LEN = 0xCC;

    public ValletoScaIoMessageRawReq(BAddress remoteAddress, int terminal, int cmd, byte[] data) {
        super(remoteAddress);
        setRetryCount(1);
        setResponseTimeOut(2000);

        this.terminal = terminal;
        this.cmd = cmd;
        this.data = data;
    }

    public boolean toOutputStream(OutputStream os) throws Exception {
        TypedOutputStream to = new TypedOutputStream();

        to.writeUnsigned16(transactionId);
        to.writeUnsigned8('i');
        to.writeUnsigned8('o');

        switch(cmd) {
            case IO_PROT_RAW_CMD:
            case IO_PROT_SERIAL_TX:
                // Code and terminal plus the opaque bytes, so 3 data bytes give a length of 5;
                // data must be non-null for these codes.
                to.writeUnsigned16(1 + 1 + data.length);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeByteArray(data);
                break;
            case IO_PROT_SERIAL_RX:
                // A receive request sends no data: code, terminal and two 32-bit timeouts make 10
                // bytes, so data is not read and may be null for this code.
                to.writeUnsigned16(1 + 1 + 4 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                // Both timeouts are fixed here; callers cannot change them.
                to.writeUnsigned32(1500); // anyData detection timeout
                to.writeUnsigned32(250); // inter char timeout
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
        return "Raw REQ transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                " terminal " + terminal +
                " data " + data;
    }

    int terminal;
    byte[] data;
}
