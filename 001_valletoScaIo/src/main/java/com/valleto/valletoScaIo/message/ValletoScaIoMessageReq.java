/*
 * Encodes point read, write and control requests addressed by terminal and channel. Each frame
 * holds the 16-bit transaction id, the bytes 'i' and 'o', and a 16-bit length field that counts
 * the code byte plus the payload after it. Then come the command code and a payload whose fields
 * depend on that code. Only the constructor values the chosen code uses are written, and a code
 * without a case is refused when the frame is written.
 */
package com.valleto.valletoScaIo.message;

import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.io.TypedOutputStream;

import java.io.OutputStream;

public class ValletoScaIoMessageReq extends ValletoScaIoMessage {
    public ValletoScaIoMessageReq(BAddress remoteAddress, int terminal, int channel, int timeoutS, int minSendT,
                                 long lValue, double fValue, int cmd, long hold) {
        super(remoteAddress);
        setRetryCount(1);
        setResponseTimeOut(2000);

        this.terminal = terminal;
        this.channel = channel;
        this.timeoutS = timeoutS;
        this.minSendT = minSendT;
        this.lValue = lValue;
        this.fValue = fValue;
        this.cmd = cmd;
        this.hold = hold;
    }

    /**
     * Same as the first constructor with hold set to 0; hold is written only for the DALI
     * occupancy and lux reads.
     */
    public ValletoScaIoMessageReq(BAddress remoteAddress, int terminal, int channel, int timeoutS, int minSendT,
                                 long lValue, double fValue, int cmd) {
        super(remoteAddress);
        setRetryCount(1);
        setResponseTimeOut(2000);

        this.terminal = terminal;
        this.channel = channel;
        this.timeoutS = timeoutS;
        this.minSendT = minSendT;
        this.lValue = lValue;
        this.fValue = fValue;
        this.cmd = cmd;
        this.hold = 0;
    }

    public boolean toOutputStream(OutputStream os) throws Exception {
        TypedOutputStream to = new TypedOutputStream();

        to.writeUnsigned16(transactionId);
        to.writeUnsigned8('i');
        to.writeUnsigned8('o');

        switch(cmd) {
            case IO_PROT_WRITE_DO:
            case IO_PROT_WRITE_COUNT:
            case IO_PROT_CMD_DALI:
            case IO_PROT_SCENE_DALI:
            case IO_PROT_CONFIG_CHANNEL:
                // Integer writes send terminal, channel and lValue as an unsigned 32-bit field,
                // for a length of 1 + 1 + 1 + 4 = 7.
                to.writeUnsigned16(1 + 1 + 1 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeUnsigned8(channel);
                to.writeUnsigned32(lValue);
                break;
            case IO_PROT_WRITE_AO_VOLT:
            case IO_PROT_WRITE_DALI:
            case IO_PROT_WRITE_AO_AMP:
                to.writeUnsigned16(1 + 1 + 1 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeUnsigned8(channel);
                // Float writes keep the same length of 7 but send fValue narrowed from double to a
                // 4-byte float, so precision beyond float is lost.
                to.writeFloat((float)fValue);
                break;
            case IO_PROT_READ_TIME:
            case IO_PROT_READ_AI:
            case IO_PROT_READ_AI_VOLT:
            case IO_PROT_READ_AI_AMP:
            case IO_PROT_READ_AI_TEMP:
            case IO_PROT_READ_AI_OHM:
            case IO_PROT_READ_AO_VOLT:
            case IO_PROT_READ_DO:
            case IO_PROT_READ_DI:
            case IO_PROT_READ_COUNTER:
            case IO_PROT_READ_DALI_LEVEL:
            case IO_PROT_READ_DALI_RCMD:
            case IO_PROT_READ_AO_AMP:
            case IO_PROT_READ_AO_UNI:
                // Reads send timeoutS and minSendT in place of a value, giving a length of 11.
                to.writeUnsigned16(1 + 1 + 1 + 4 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeUnsigned8(channel);
                to.writeUnsigned32(timeoutS);
                to.writeUnsigned32(minSendT);
                break;
            case IO_PROT_READ_DALI_OCC:
            case IO_PROT_READ_DALI_LUX:
                // Adds hold as a third 32-bit field for a length of 15; these are the codes whose
                // change-of-value reports also carry a hold field.
                to.writeUnsigned16(1 + 1 + 1 + 4 + 4 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeUnsigned8(channel);
                to.writeUnsigned32(timeoutS);
                to.writeUnsigned32(minSendT);
                to.writeUnsigned32(hold);
                break;
            case IO_PROT_PRIO_RELEASE:
                // Only terminal and channel, length 3.
                to.writeUnsigned16(1 + 1 + 1);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                to.writeUnsigned8(channel);
                break;
            case IO_PROT_READ_TERM_TYPE:
                // Terminal only, length 2.
                to.writeUnsigned16(1 + 1);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                break;
            case IO_PROT_START_INLINE:
                // No terminal or channel: after the length the frame holds just the code.
                to.writeUnsigned16(1);
                to.writeUnsigned8(cmd);
                break;
            case IO_PROT_SERIAL_MODE:
                to.writeUnsigned16(1 + 1 + 4);
                to.writeUnsigned8(cmd);
                to.writeUnsigned8(terminal);
                // Reuses lValue as the 32-bit mode; channel is not sent, length 6.
                to.writeUnsigned32(lValue); // mode
                break;
            default:
                to.close();
                // Raw, serial transmit and receive, and configuration codes throw here; they have
                // their own request classes.
                throw new Exception("Unknown Msg format");
        }

        os.write(to.toByteArray());

        to.close();

        os.flush();
        return false;
    }

    public String toTraceString() {
        return "REQ transaction " + transactionId + " cmd " + getCmdName(getCmd()) +
                " terminal " + terminal +
                " channel " + channel +
                " timeout " + timeoutS +
                " minSendT " + minSendT +
                " value " + fValue + " / " + lValue;
    }

    int terminal;
    int channel;
    /**
     * Held as long but filled from int constructor arguments, and written as unsigned 32-bit
     * fields for read requests.
     */
    long timeoutS;
    long minSendT;
    long lValue;
    double fValue;
    long hold;
}
