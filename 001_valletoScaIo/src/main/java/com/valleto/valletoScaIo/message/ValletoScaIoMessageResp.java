package com.valleto.valletoScaIo.message;

import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.tridium.ndriver.io.TypedInputStream;

import java.io.InputStream;

/**
 * A reply decoded from a typed input stream. Fields the command code does not carry keep their
 * initial value of 0.
 */
public class ValletoScaIoMessageResp extends ValletoScaIoMessage
{
    public ValletoScaIoMessageResp(TypedInputStream ti) throws Exception
    {
        fromInputStream(ti);
    }

    public void fromInputStream(InputStream in) throws Exception
    {
        // The caller must pass a TypedInputStream; any other stream type throws ClassCastException
        // here.
        TypedInputStream ti = (TypedInputStream)in;
        transactionId = ti.readUnsigned16();
        // The two 8-bit fields and the 16-bit length are read and discarded so that the command
        // byte is read at the right offset.
        ti.readUnsigned8(); // res
        ti.readUnsigned8(); // sequence
        ti.readUnsigned16(); // len
        cmd = ti.readUnsigned8();
        // the payload layout depends on the command code
        switch(cmd)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 23:
            case 24:
            case 26:
            case 28:
            case 29:
            case 30:
            case 33:
                lError = ti.readUnsigned32();
                break;
            case 7:
            case 8:
            case 15:
            case 16:
            case 19:
            case 21:
            {
                lError = ti.readUnsigned32();
                lValue = ti.readUnsigned32();
                break;
            }
            case 9:
            case 35:
            {
                lError = ti.readUnsigned32();
                fValue = ti.readFloat();
                lValue = ti.readUnsigned32();
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 18:
            case 20:
            case 34:
            {
                lError = ti.readUnsigned32();
                fValue = ti.readFloat();
                break;
            }
            case 25:
            {
                lError = ti.readUnsigned32();
                lValue = ti.readUnsigned32();
                break;
            }
            default:
                // An unknown command code throws before any payload is read, so the rest of that
                // reply stays unread in the stream.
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

    long lError = 0L;
    long lValue = 0L;
    float fValue = 0.0f;
}
