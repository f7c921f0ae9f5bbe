/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** An enum value; its tag is the name of the first public static final field holding it. */
public abstract class BFrozenEnum extends BObject
{
  private final int ordinal;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    for (Field f : getClass().getFields())
    {
      try
      {
        if (Modifier.isStatic(f.getModifiers()) && f.get(null) == this) return f.getName();
      }
      catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString()); }
    }
    return String.valueOf(ordinal);
  }

  public BEnumRange getRange() { return BEnumRange.make(Sys.loadType(getClass())); }

  public String toString() { return getTag(); }
}
