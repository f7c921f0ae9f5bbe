/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.datatypes;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.baja.sys.BComponent;

/** Runs posted work on its own thread. */
public class BNWorker extends BComponent
{
  private ExecutorService executor;

  public synchronized void post(Runnable r)
  {
    if (executor == null)
    {
      executor = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "BNWorker " + getName());
        t.setDaemon(true);
        return t;
      });
    }
    executor.execute(r);
  }
}
