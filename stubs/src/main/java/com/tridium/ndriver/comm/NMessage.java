/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.comm;

import java.io.InputStream;
import java.io.OutputStream;

import com.tridium.ndriver.datatypes.BAddress;

public class NMessage
{
  private BAddress address;
  private int retryCount;
  private int responseTimeOut = 2500;

  public NMessage() { }
  public NMessage(BAddress address) { this.address = address; }

  public BAddress getAddress() { return address; }
  public int getRetryCount() { return retryCount; }
  public void setRetryCount(int n) { retryCount = n; }
  public int getResponseTimeOut() { return responseTimeOut; }
  public void setResponseTimeOut(int ms) { responseTimeOut = ms; }

  public boolean toOutputStream(OutputStream out) throws Exception { return false; }
  public void fromInputStream(InputStream in) throws Exception { }
  public boolean isResponse() { return false; }
  /**
   * Always null in this stub, unlike the framework's NMessage, which returns the tag set on the
   * message.
   */
  public Object getTag() { return null; }
  public int validateResponse(NMessage response) throws Exception { return 0; }
  public String toTraceString() { return toString(); }
}
