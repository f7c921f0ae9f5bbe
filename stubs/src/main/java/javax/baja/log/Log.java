/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.log;

/** A named log on standard error; trace is off unless switched on. */
public final class Log
{
  private final String name;
  private volatile boolean traceOn;

  public Log(String name) { this.name = name; }

  public void warning(String msg) { System.err.println("WARNING [" + name + "] " + msg); }
  public void error(String msg) { System.err.println("ERROR [" + name + "] " + msg); }
  public void error(String msg, Throwable t) { error(msg + ": " + t); }
  public boolean isTraceOn() { return traceOn; }
  public void setTraceOn(boolean on) { traceOn = on; }
  public void trace(String msg) { System.err.println("TRACE [" + name + "] " + msg); }
}
