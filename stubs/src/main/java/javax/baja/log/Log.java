/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.log;

/** A named log on standard error; trace is off. */
public final class Log
{
  private final String name;

  public Log(String name) { this.name = name; }

  public void warning(String msg) { System.err.println("WARNING [" + name + "] " + msg); }
  public void error(String msg) { System.err.println("ERROR [" + name + "] " + msg); }
  public void error(String msg, Throwable t) { error(msg + ": " + t); }
  public boolean isTraceOn() { return false; }
  public void trace(String msg) { System.err.println("TRACE [" + name + "] " + msg); }
}
