/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.registry.TypeInfo;

/** One per class; its slots are found lazily, since some classes load their type before their slots. */
public final class Type
{
  private final Class<?> cls;
  private List<Slot> slots;

  Type(Class<?> cls) { this.cls = cls; }

  public Class<?> getTypeClass() { return cls; }
  public String getTypeName() { return cls.getSimpleName(); }
  public TypeInfo getTypeInfo() { return new TypeInfo(this); }
  public String toString() { return getTypeName(); }

  /** Every public static final slot field of the class and its superclasses; a subclass field hides its parent's. */
  public synchronized List<Slot> getSlots()
  {
    if (slots != null) return slots;
    List<Class<?>> chain = new ArrayList<>();
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) chain.add(0, c);
    Map<String, Slot> found = new LinkedHashMap<>();
    boolean complete = true;
    for (Class<?> c : chain)
    {
      for (Field f : c.getDeclaredFields())
      {
        int m = f.getModifiers();
        if (!Slot.class.isAssignableFrom(f.getType()) || !Modifier.isPublic(m) || !Modifier.isStatic(m) || !Modifier.isFinal(m)) continue;
        try
        {
          Slot s = (Slot)f.get(null);
          if (s == null) { complete = false; continue; }
          s.name = f.getName();
          found.put(s.name, s);
        }
        catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString()); }
      }
    }
    List<Slot> list = new ArrayList<>(found.values());
    if (complete) slots = list;
    return list;
  }
}
