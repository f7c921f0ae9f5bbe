/*
 * Decodes one response frame from the I/O device into an error code and, depending on the command,
 * an integer value, a float value or both. The constructor decodes the frame straight away: a
 * fixed header comes first, then a payload whose layout the command code selects. Readers then
 * call getError, getLValue and getFValue. Values the command does not carry keep their zero
 * defaults.
 */
package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

public class ValletoScaIoMessageResp extends ValletoScaIoMessage
{
    /**
     * Decoding happens during construction, so an unknown command throws here and no response
     * object is created.
     */
    public ValletoScaIoMessageResp(TypedInputStream ti) throws Exception
    {
        fromInputStream(ti);
    }

    public void fromInputStream(InputStream in) throws Exception
    {
        // Any stream other than a TypedInputStream fails this cast with a ClassCastException.
        TypedInputStream ti = (TypedInputStream)in;
        // The header is 7 bytes (2 + 1 + 1 + 2 + 1). The middle three fields are read only to move
        // past them, and the length is never checked against the payload.
        transactionId = ti.readUnsigned16();
        ti.readUnsigned8(); // res
        ti.readUnsigned8(); // sequence
        ti.readUnsigned16(); // len
        cmd = ti.readUnsigned8();
        // the payload layout depends on the command code
        switch(cmd)
        {
            // Write and control commands carry only an error code, so lValue and fValue stay 0.
            case IO_PROT_WRITE_DO:
            case IO_PROT_WRITE_AO_VOLT:
            case IO_PROT_WRITE_COUNT:
            case IO_PROT_WRITE_DALI:
            case IO_PROT_CMD_DALI:
            case IO_PROT_SCENE_DALI:
            case IO_PROT_START_INLINE:
            case IO_PROT_CONFIG_CHANNEL:
            case IO_PROT_PRIO_RELEASE:
            case IO_PROT_SERIAL_MODE:
            case IO_PROT_SERIAL_TX:
            case IO_PROT_SERIAL_RX:
            case IO_PROT_WRITE_AO_AMP:
                lError = ti.readUnsigned32();
                break;
            case IO_PROT_READ_DI:
            case IO_PROT_READ_DO:
            case IO_PROT_READ_COUNTER:
            case IO_PROT_READ_TIME:
            case IO_PROT_READ_DALI_OCC:
            case IO_PROT_READ_DALI_RCMD:
            {
                lError = ti.readUnsigned32();
                lValue = ti.readUnsigned32();
                break;
            }
            // The reads must follow wire order: error, then float, then integer. Reading them in
            // another order would misread every field after the error.
            case IO_PROT_READ_AI:
            case IO_PROT_READ_AO_UNI:
            {
                lError = ti.readUnsigned32();
                fValue = ti.readFloat();
                lValue = ti.readUnsigned32();
                break;
            }
            case IO_PROT_READ_AI_VOLT:
            case IO_PROT_READ_AI_AMP:
            case IO_PROT_READ_AI_OHM:
            case IO_PROT_READ_AI_TEMP:
            case IO_PROT_READ_AO_VOLT:
            case IO_PROT_READ_DALI_LEVEL:
            case IO_PROT_READ_DALI_LUX:
            case IO_PROT_READ_AO_AMP:
            {
                lError = ti.readUnsigned32();
                fValue = ti.readFloat();
                break;
            }
            // This uses the same payload as the read-DI group above, as a separate case.
            case IO_PROT_READ_TERM_TYPE:
            {
                lError = ti.readUnsigned32();
                lValue = ti.readUnsigned32();
                break;
            }
            // Any command code not listed above stops decoding with an exception.
            default:
                throw new Exception("Unknown Msg format");
        }
    }

    public boolean isResponse()
    {
        return true;
    }

    public int getResponseTimeOut()
    {
        return 2500;
    }

    @Override
    public String toTraceString()
    {
        // Both values are printed whatever the command is, so a value the command did not fill
        // shows as 0.
        return "RESP transaction " + transactionId +
                " cmd " + getCmdName(getCmd()) +
                " error " + BValletoScaIoProxyExt.getErrorText((int)getError()) +
                " value " + getFValue() + " / " + getLValue();
    }

    public long getError()
    {
        return lError;
    }

    public long getLValue()
    {
        return lValue;
    }

    public double getFValue()
    {
        return fValue;
    }

    /**
     * These zero defaults are what callers see for fields the command's payload does not contain.
     */
    long lError = 0L;
    long lValue = 0L;
    float fValue = 0.0f;
}
