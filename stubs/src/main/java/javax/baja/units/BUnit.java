/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.units;

import javax.baja.sys.BObject;

public final class BUnit extends BObject
{
  private final String name;
  private BUnit(String name) { this.name = name; }
  public static BUnit getUnit(String name) { return new BUnit(name); }
  public String toString() { return name; }
}
