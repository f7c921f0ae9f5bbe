/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

public final class BInteger extends BObject
{
  private final int value;
  private BInteger(int value) { this.value = value; }
  public static BInteger make(int value) { return new BInteger(value); }
  public int getInt() { return value; }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return value; }
  public String toString() { return String.valueOf(value); }
}
