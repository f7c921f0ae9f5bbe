/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.datatypes;

public final class BIpAddress extends BAddress
{
  private final String host;
  private final int port;

  public BIpAddress(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  public String getIpAddress() { return host; }
  public int getPort() { return port; }
  public String toString() { return host + ":" + port; }
}
