/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.io;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Big-endian writes; strings end with a NUL byte. */
public class TypedOutputStream extends ByteArrayOutputStream
{
  public void writeUnsigned8(int v) { write(v & 0xff); }
  public void writeUnsigned16(int v) { writeUnsigned8(v >> 8); writeUnsigned8(v); }
  public void writeUnsigned32(long v) { writeUnsigned16((int)(v >> 16)); writeUnsigned16((int)v); }
  public void writeFloat(float v) { writeUnsigned32(Float.floatToIntBits(v)); }
  public void writeString(String s) { writeByteArray(s.getBytes(StandardCharsets.ISO_8859_1)); writeUnsigned8(0); }
  public void writeByteArray(byte[] b) { write(b, 0, b.length); }
}
