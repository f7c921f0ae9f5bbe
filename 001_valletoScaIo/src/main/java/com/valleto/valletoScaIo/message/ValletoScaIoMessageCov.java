/*
 * Decodes a change-of-value report for one terminal channel. The wire code is the read code plus
 * IO_PROT_COV, so after 0x40 is subtracted the stored cmd names the reading and getCmdName prints
 * it directly. After the terminal, channel and 32-bit error code, the read code decides the
 * payload. The payload is one float, one unsigned 32-bit value, a float followed by an integer, or
 * a value followed by a 32-bit hold field for the DALI occupancy and lux codes.
 */
package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

public class ValletoScaIoMessageCov extends ValletoScaIoMessage {

    public ValletoScaIoMessageCov(TypedInputStream stream) throws Exception {
        fromInputStream(stream);
    }

    public void fromInputStream(InputStream is) throws Exception {
        TypedInputStream in = (TypedInputStream)is;

        transactionId = in.readUnsigned16();
        in.readUnsigned8();
        in.readUnsigned8();
        in.readUnsigned16(); // len

        // For example, a wire code of 0x4a leaves 0x0a, IO_PROT_READ_AI_VOLT, which takes the
        // float branch below.
        cmd = in.readUnsigned8() - IO_PROT_COV;

        terminal = in.readUnsigned8();
        channel = in.readUnsigned8();

        lError = in.readUnsigned32();

        switch(cmd) {
            case IO_PROT_READ_AI_VOLT:
            case IO_PROT_READ_AI_AMP:
            case IO_PROT_READ_AI_OHM:
            case IO_PROT_READ_AI_TEMP:
            case IO_PROT_READ_DALI_LEVEL:
            case IO_PROT_READ_AO_VOLT:
            case IO_PROT_READ_AO_AMP:
                fValue = in.readFloat();
                break;
            case IO_PROT_READ_DI:
            case IO_PROT_READ_DO:
            case IO_PROT_READ_COUNTER:
            case IO_PROT_READ_TIME:
            case IO_PROT_READ_DALI_RCMD:
                lValue = in.readUnsigned32();
                break;
            case IO_PROT_READ_AI:
            case IO_PROT_READ_AO_UNI: // Universal analogue output
                fValue = in.readFloat();
                lValue = in.readUnsigned32();
                break;
            case IO_PROT_READ_DALI_OCC:
                lValue = in.readUnsigned32();
                lHold = in.readUnsigned32();
                break;
            case IO_PROT_READ_DALI_LUX:
                fValue = in.readFloat();
                lHold = in.readUnsigned32();
                break;

            default:
                // Read codes not listed, such as IO_PROT_READ_TERM_TYPE, throw; the factory wraps
                // this as a decode error with a dump of the frame.
                throw new Exception("Unknown Msg format " + cmd);
        }
    }

    public String toTraceString() {
        return "COV " + getCmdName(getCmd()) +
                " terminal " + getTerminal() +
                " channel " + get0Channel() +
                " error " + BValletoScaIoProxyExt.getErrorText((int)getError()) +
                " value "  + getFValue() + " / " + getLValue();
    }


    /**
     * Fields a report does not carry keep their 0 default, e.g. lHold stays 0 for every code
     * except DALI occupancy and lux.
     */
    int terminal = 0;
    int channel = 0;
    long lError = 0;
    float fValue = 0f;
    long lValue = 0;
    long lHold = 0;

    public int getTerminal() { return terminal; }
    public int get0Channel() { return channel; }
    public long getError() {return lError;}
    public double getFValue() { return fValue; }
    public long getLValue() { return lValue; }
    public long getHold() { return lHold; }
}
