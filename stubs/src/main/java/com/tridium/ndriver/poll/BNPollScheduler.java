/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.poll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;

/** While running, polls each subscribed pollable at the rate of its poll frequency. */
public class BNPollScheduler extends BComponent
{
  public static final Property fastRate = newProperty(0, BRelTime.make(1000), null);
  public static final Property normalRate = newProperty(0, BRelTime.make(5000), null);
  public static final Property slowRate = newProperty(0, BRelTime.make(30000), null);

  private final Map<BINPollable, Long> due = new LinkedHashMap<>();
  private Thread thread;

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }
  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }
  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }

  public void subscribe(BINPollable p) { synchronized (due) { due.put(p, System.currentTimeMillis() + rate(p)); } }
  public void unsubscribe(BINPollable p) { synchronized (due) { due.remove(p); } }

  private long rate(BINPollable p)
  {
    switch (p.getPollFrequency().getOrdinal())
    {
      case BPollFrequency.FAST: return getFastRate().getMillis();
      case BPollFrequency.SLOW: return getSlowRate().getMillis();
      default: return getNormalRate().getMillis();
    }
  }

  public void started() throws Exception
  {
    thread = new Thread(this::run, "BNPollScheduler");
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped() throws Exception { thread.interrupt(); }

  private void run()
  {
    while (!Thread.currentThread().isInterrupted())
    {
      ArrayList<BINPollable> now = new ArrayList<>();
      synchronized (due)
      {
        long t = System.currentTimeMillis();
        for (Map.Entry<BINPollable, Long> e : due.entrySet())
          if (e.getValue() <= t) { now.add(e.getKey()); e.setValue(t + rate(e.getKey())); }
      }
      for (BINPollable p : now)
      {
        try { p.doPoll(); } catch (RuntimeException e) { e.printStackTrace(); }
      }
      try { Thread.sleep(100); } catch (InterruptedException e) { return; }
    }
  }
}
