/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });

  /** Invokes the action on the target once, after the delay. */
  public static Ticket schedule(BComponent target, BRelTime delay, Action action, Object arg)
  {
    return new Ticket(timer.schedule(() -> {
      try { target.invoke(action, arg, null); }
      catch (RuntimeException e) { e.printStackTrace(); }
    }, delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static final class Ticket
  {
    private final ScheduledFuture<?> future;
    Ticket(ScheduledFuture<?> future) { this.future = future; }
    public void cancel() { future.cancel(false); }
  }
}
