/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The values of a frozen enum: its class's public static final instances. */
public final class BEnumRange extends BObject
{
  private final List<BFrozenEnum> values = new ArrayList<>();

  public static BEnumRange make(Type type)
  {
    BEnumRange range = new BEnumRange();
    for (Field f : type.getTypeClass().getFields())
    {
      try
      {
        Object v = Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
        if (v instanceof BFrozenEnum && v.getClass() == type.getTypeClass() && !range.values.contains(v))
          range.values.add((BFrozenEnum)v);
      }
      catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString()); }
    }
    return range;
  }

  public BFrozenEnum get(int ordinal, boolean ignored)
  {
    for (BFrozenEnum e : values) if (e.getOrdinal() == ordinal) return e;
    throw new BajaRuntimeException("No ordinal " + ordinal);
  }

  public BFrozenEnum get(String tag)
  {
    for (BFrozenEnum e : values) if (e.getTag().equals(tag)) return e;
    throw new BajaRuntimeException("No tag " + tag);
  }

  public String toString() { return values.toString(); }
}
