/*
 * Decodes a serial receive report. After the id, marker bytes and length it reads the code minus
 * 0x40, the terminal and a 32-bit error, then takes the rest of the frame as received bytes.
 */
package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

/**
 * Change-of-value report carrying received serial bytes (wire code IO_PROT_COV +
 * IO_PROT_SERIAL_RX). Unlike ValletoScaIoMessageCov it has no channel byte.
 */
public class ValletoScaIoMessageCovRx extends ValletoScaIoMessage {

    public ValletoScaIoMessageCovRx(TypedInputStream stream) throws Exception {
        fromInputStream(stream);
    }

    public void fromInputStream(InputStream is) throws Exception {
        TypedInputStream in = (TypedInputStream)is;

        transactionId = in.readUnsigned16();
        in.readUnsigned8();
        in.readUnsigned8();
        int len = in.readUnsigned16();

        cmd = in.readUnsigned8() - IO_PROT_COV;

        terminal = in.readUnsigned8();

        lError = in.readUnsigned32();

        // The length covers the code byte, terminal byte and 4-byte error (6) plus the data, so
        // len 10 leaves 4 data bytes.
        data = in.readByteArray(len - 6);
    }

    public String toTraceString() {
        return "COV RX " + getCmdName(getCmd()) +
                " terminal " + getTerminal() +
                " error " + BValletoScaIoProxyExt.getErrorText((int)getError()) +
                " data len "  + getData().length;
    }


    int terminal = 0;
    long lError = 0;
    byte[] data;

    public int getTerminal() { return terminal; }
    public long getError() {return lError;}
    public byte[] getData() { return data; }
}
