/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.comm;

import java.io.InputStream;

/** One frame as read from the wire into the buffer. */
public abstract class LinkMessage
{
  protected byte[] buffer;

  public LinkMessage(int maxExpectedLength) { buffer = new byte[maxExpectedLength]; }

  /** Reads one frame; false closes the connection. */
  public abstract boolean receive(InputStream in) throws Exception;

  public byte[] getByteArray() { return buffer; }
  public int getLength() { return buffer.length; }
}
