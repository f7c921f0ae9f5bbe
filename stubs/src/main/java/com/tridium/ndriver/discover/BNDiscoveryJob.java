/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.discover;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;

/** Runs the host's discovery on its own thread and keeps the result or the exception. */
public class BNDiscoveryJob
{
  private static int count;
  private final BINDiscoveryHost host;
  private BNDiscoveryPreferences prefs;
  private Thread thread;
  private BINDiscoveryObject[] result;
  private Exception error;

  public BNDiscoveryJob(BINDiscoveryHost host) { this.host = host; }

  public void setDiscoveryPreferences(BNDiscoveryPreferences prefs) { this.prefs = prefs; }

  public synchronized BOrd submit(Context cx)
  {
    thread = new Thread(() -> {
      try { result = host.getDiscoveryObjects(prefs); }
      catch (Exception e) { error = e; }
    }, "BNDiscoveryJob");
    thread.start();
    return new BOrd("job:" + (++count), this);
  }

  /** Waits for the job; its result, or the exception it ended with. */
  public BINDiscoveryObject[] join() throws Exception
  {
    thread.join();
    if (error != null) throw error;
    return result;
  }
}
