/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.naming;

import javax.baja.sys.BObject;

/** A name that resolves to an object: the station-side job it names, or nothing. */
public final class BOrd extends BObject
{
  private final String ord;
  private final Object target;

  public BOrd(String ord, Object target)
  {
    this.ord = ord;
    this.target = target;
  }

  public static BOrd make(String ord) { return new BOrd(ord, null); }
  public Object get() { return target; }
  public String toString() { return ord; }
}
