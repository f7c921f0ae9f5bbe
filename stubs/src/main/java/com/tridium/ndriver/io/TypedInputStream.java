/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.io;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Big-endian reads; strings end with a NUL byte. */
public class TypedInputStream extends ByteArrayInputStream
{
  public TypedInputStream(byte[] buf, int offset, int length) { super(buf, offset, length); }

  public int readUnsigned8() { int b = read(); if (b < 0) throw new IndexOutOfBoundsException("end of data"); return b; }
  public int readUnsigned16() { return (readUnsigned8() << 8) | readUnsigned8(); }
  public long readUnsigned32() { return ((long)readUnsigned16() << 16) | readUnsigned16(); }
  public float readFloat() { return Float.intBitsToFloat((int)readUnsigned32()); }

  public String readString()
  {
    int start = pos;
    while (readUnsigned8() != 0) { }
    return new String(buf, start, pos - start - 1, StandardCharsets.ISO_8859_1);
  }

  public byte[] readByteArray(int length)
  {
    byte[] b = new byte[length];
    if (read(b, 0, length) != length && length > 0) throw new IndexOutOfBoundsException("end of data");
    return b;
  }
}
