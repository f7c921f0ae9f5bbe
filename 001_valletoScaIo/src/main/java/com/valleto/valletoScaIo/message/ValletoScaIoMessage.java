/*
 * Base for every message of this device protocol. It draws a 16-bit transaction id from one
 * counter shared by all instances, holds the numeric command code, and defines the code constants
 * and their trace names. Request subclasses set cmd and write frames. Reply subclasses use the
 * no-argument constructor and overwrite transactionId and cmd while decoding, so a reply frame
 * that echoes a request's id yields an equal tag.
 */
package com.valleto.valletoScaIo.message;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;

public class ValletoScaIoMessage extends NMessage {
    /**
     * Used by decoders: transactionId and cmd stay 0 until fromInputStream fills them, and no id
     * is drawn from the counter.
     */
    public ValletoScaIoMessage() {
    }

    /**
     * Each request built with an address consumes one counter step here, even if it is never sent.
     */
    public ValletoScaIoMessage(BAddress remoteAddress) {
        super(remoteAddress);
        transactionId = getTransactionId();
    }

    // Transaction Id generator
    static int transactionIdLast = 0;
    /**
     * Returns the next id in the cycle 1, 2, …, 0xffff, 0, 1, …. The first call yields 1 because
     * the counter starts at 0, and a call made after 0xffff resets it to 0. Every value fits the
     * unsigned 16-bit id field that the subclasses write.
     */
    synchronized static int getTransactionId() {
        if(transactionIdLast >= 0xffff) {transactionIdLast = 0;} else {transactionIdLast++;}
        return transactionIdLast;
    }

    /**
     * Generic trace showing the raw numeric command; subclasses override it with the command name.
     */
    public String toTraceString() {
        return "TID " + transactionId + " cmd " + cmd;
    }

    /**
     * Boxes the transaction id as the message tag, so two messages with the same 16-bit id return
     * equal tags.
     */
    public Object getTag() {
        return new Integer(transactionId);
    }
    public int getCmd(){
        return cmd;
    }

    /**
     * Written as the first two bytes of every frame by requests and read back from the same
     * position by replies.
     */
    int transactionId = 0;
    /**
     * For change-of-value reports this holds the read code after 0x40 has been subtracted, not the
     * wire code.
     */
    int cmd = 0;

    /**
     * The result depends only on this message's own command: codes below IO_PROT_FUNC_ERROR (0x80)
     * give 2, and codes at or above it give 1. The response argument is not examined.
     */
    public int validateResponse(NMessage response) throws Exception {
        if (getCmd() < 0x80) {return 2;}
        return 1;
    }

    // MESSAGE TYPES

    // COMMON
    public static final int IO_PROT_FUNC_NONE                       = 0x00;

    // SENDER
    public static final int IO_PROT_WRITE_DO                        = 0x01;
    /**
     * Request codes run from 0x01 to 0x23. 0x11 and 0x16 have no constant, so getCmdName reports
     * them as unknown.
     */
    public static final int IO_PROT_WRITE_AO_VOLT                   = 0x02;
    public static final int IO_PROT_WRITE_COUNT                     = 0x03;
    public static final int IO_PROT_WRITE_DALI                      = 0x04;
    public static final int IO_PROT_CMD_DALI                        = 0x05;
    public static final int IO_PROT_SCENE_DALI                      = 0x06;
    public static final int IO_PROT_READ_DI                         = 0x07;
    public static final int IO_PROT_READ_DO                         = 0x08;
    public static final int IO_PROT_READ_AI                         = 0x09;
    public static final int IO_PROT_READ_AI_VOLT                    = 0x0a;
    public static final int IO_PROT_READ_AI_AMP                     = 0x0b;
    public static final int IO_PROT_READ_AI_OHM                     = 0x0c;
    public static final int IO_PROT_READ_AI_TEMP                    = 0x0d;
    public static final int IO_PROT_READ_AO_VOLT                    = 0x0e;
    public static final int IO_PROT_READ_COUNTER                    = 0x0f;
    public static final int IO_PROT_READ_TIME                       = 0x10;
    public static final int IO_PROT_READ_DALI_LEVEL                 = 0x12;
    public static final int IO_PROT_READ_DALI_OCC                   = 0x13;
    public static final int IO_PROT_READ_DALI_LUX                   = 0x14;
    public static final int IO_PROT_READ_DALI_RCMD                  = 0x15;

    public static final int IO_PROT_START_INLINE                    = 0x17;

    public static final int IO_PROT_CONFIG_CHANNEL                  = 0x18;

    public static final int IO_PROT_READ_TERM_TYPE                  = 0x19;

    public static final int IO_PROT_PRIO_RELEASE                    = 0x1a;

    public static final int IO_PROT_RAW_CMD                         = 0x1b;

    public static final int IO_PROT_SERIAL_MODE                     = 0x1c;
    public static final int IO_PROT_SERIAL_TX                       = 0x1d;
    public static final int IO_PROT_SERIAL_RX                       = 0x1e;

    public static final int IO_PROT_READ_SCA_CFG                    = 0x1f;
    public static final int IO_PROT_WRITE_SCA_CFG                   = 0x20;

    public static final int IO_PROT_WRITE_AO_AMP                    = 0x21;
    public static final int IO_PROT_READ_AO_AMP                     = 0x22;
    public static final int IO_PROT_READ_AO_UNI                     = 0x23;

    // RECEIVER
    public static final int IO_PROT_COV                             = 0x40;

    /**
     * Change-of-value reports arrive with IO_PROT_COV added to the read code they report, e.g.
     * 0x40 + 0x0d = 0x4d for a temperature reading. The factory rejects codes above this error
     * marker as error responses.
     */
    public static final int IO_PROT_FUNC_ERROR                      = 0x80;

    // Default Receive Message Size
    public static final int IO_PROT_MAX_DATA_SIZE                   = 0x400;

    /**
     * Maps a code to its constant name for trace output. IO_PROT_COV, IO_PROT_FUNC_ERROR and any
     * code without a case fall to the default and print as unknown(n) in decimal, e.g. 0x11 gives
     * unknown(17).
     */
    public static String getCmdName(int cmd) {
        String commandName;
        switch (cmd) {
            case IO_PROT_FUNC_NONE:                     commandName = "IO_PROT_FUNC_NONE"; break;
            case IO_PROT_WRITE_DO:                      commandName = "IO_PROT_WRITE_DO"; break;
            case IO_PROT_WRITE_AO_VOLT:                 commandName = "IO_PROT_WRITE_AO_VOLT"; break;
            case IO_PROT_WRITE_COUNT:                   commandName = "IO_PROT_WRITE_COUNT"; break;
            case IO_PROT_WRITE_DALI:                    commandName = "IO_PROT_WRITE_DALI"; break;
            case IO_PROT_CMD_DALI:                      commandName = "IO_PROT_CMD_DALI"; break;
            case IO_PROT_SCENE_DALI:                    commandName = "IO_PROT_SCENE_DALI"; break;
            case IO_PROT_READ_DI:                       commandName = "IO_PROT_READ_DI"; break;
            case IO_PROT_READ_DO:                       commandName = "IO_PROT_READ_DO"; break;
            case IO_PROT_READ_AI:                       commandName = "IO_PROT_READ_AI"; break;
            case IO_PROT_READ_AI_VOLT:                  commandName = "IO_PROT_READ_AI_VOLT"; break;
            case IO_PROT_READ_AI_AMP:                   commandName = "IO_PROT_READ_AI_AMP"; break;
            case IO_PROT_READ_AI_OHM:                   commandName = "IO_PROT_READ_AI_OHM"; break;
            case IO_PROT_READ_AI_TEMP:                  commandName = "IO_PROT_READ_AI_TEMP"; break;
            case IO_PROT_READ_AO_VOLT:                  commandName = "IO_PROT_READ_AO_VOLT"; break;
            case IO_PROT_READ_COUNTER:                  commandName = "IO_PROT_READ_COUNTER"; break;
            case IO_PROT_READ_TIME:                     commandName = "IO_PROT_READ_TIME"; break;
            case IO_PROT_READ_DALI_LEVEL:               commandName = "IO_PROT_READ_DALI_LEVEL"; break;
            case IO_PROT_READ_DALI_OCC:                 commandName = "IO_PROT_READ_DALI_OCC"; break;
            case IO_PROT_READ_DALI_LUX:                 commandName = "IO_PROT_READ_DALI_LUX"; break;
            case IO_PROT_READ_DALI_RCMD:                commandName = "IO_PROT_READ_DALI_RCMD"; break;
            case IO_PROT_START_INLINE:                  commandName = "IO_PROT_START_INLINE"; break;
            case IO_PROT_CONFIG_CHANNEL:                commandName = "IO_PROT_CONFIG_CHANNEL"; break;
            case IO_PROT_READ_TERM_TYPE:                commandName = "IO_PROT_READ_TERM_TYPE"; break;
            case IO_PROT_PRIO_RELEASE:                  commandName = "IO_PROT_PRIO_RELEASE"; break;
            case IO_PROT_RAW_CMD:                       commandName = "IO_PROT_RAW_CMD"; break;
            case IO_PROT_SERIAL_MODE:                   commandName = "IO_PROT_SERIAL_MODE"; break;
            case IO_PROT_SERIAL_TX:                     commandName = "IO_PROT_SERIAL_TX"; break;
            case IO_PROT_SERIAL_RX:                     commandName = "IO_PROT_SERIAL_RX"; break;
            case IO_PROT_READ_SCA_CFG:                  commandName = "IO_PROT_READ_SCA_CFG"; break;
            case IO_PROT_WRITE_SCA_CFG:                 commandName = "IO_PROT_WRITE_SCA_CFG"; break;
            case IO_PROT_WRITE_AO_AMP:                  commandName = "IO_PROT_WRITE_AO_AMP"; break;
            case IO_PROT_READ_AO_AMP:                   commandName = "IO_PROT_READ_AO_AMP"; break;
            case IO_PROT_READ_AO_UNI:                   commandName = "IO_PROT_READ_AO_UNI"; break;
            default:                                    commandName = "unknown(" + cmd + ")"; break;
        }
        return commandName;
    }
}
