/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the station tree. Each instance holds its own copy of every property default, made on
 * first use (components copied deeply), is the parent of its component children, and may hold
 * dynamic children added by name.
 */
public class BComponent extends BObject
{
  private BComponent parent;
  private String name;
  private volatile boolean running;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Property> dynamic = new LinkedHashMap<>();
  private final Map<String, Integer> flags = new HashMap<>();

  public static Property newProperty(int flags, Object def, BFacets facets) { return new Property(flags, def, facets); }
  public static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }
  public static Action newAction(int flags, Object defaultArg, BFacets facets) { return new Action(flags, defaultArg, facets); }
  public static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, null, facets); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public List<Slot> getSlots()
  {
    List<Slot> list = new ArrayList<>(Sys.loadType(getClass()).getSlots());
    synchronized (values) { list.addAll(dynamic.values()); }
    return list;
  }

  public Slot getSlot(String name)
  {
    for (Slot s : getSlots()) if (s.getName().equals(name)) return s;
    return null;
  }

  private String nameOf(Slot slot)
  {
    if (slot.name == null) getSlots();
    return slot.name;
  }

  public Object get(Property property) { return get(nameOf(property)); }

  public Object get(String name)
  {
    synchronized (values) { if (values.containsKey(name)) return values.get(name); }
    Slot slot = getSlot(name);
    if (!(slot instanceof Property)) return null;
    Object value = copy(slot.getDefaultValue());
    synchronized (values)
    {
      if (values.containsKey(name)) return values.get(name);
      values.put(name, value);
    }
    adopt(name, value);
    return value;
  }

  public void set(Property property, Object value, Context cx)
  {
    String n = nameOf(property);
    synchronized (values) { values.put(n, value); }
    // As in add, a component value already parented elsewhere is taken over without the check the
    // framework makes.
    adopt(n, value);
    if (running)
    {
      if (value instanceof BComponent) ((BComponent)value).start();
      changed(property, cx);
    }
  }

  public int getInt(Property p) { return (Integer)get(p); }
  public void setInt(Property p, int v, Context cx) { set(p, v, cx); }
  public boolean getBoolean(Property p) { return (Boolean)get(p); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, v, cx); }
  public double getDouble(Property p) { return (Double)get(p); }
  public void setDouble(Property p, double v, Context cx) { set(p, v, cx); }
  public String getString(Property p) { return (String)get(p); }
  public void setString(Property p, String v, Context cx) { set(p, v, cx); }

  public int getFlags(Slot slot)
  {
    String n = nameOf(slot);
    synchronized (values) { return flags.getOrDefault(n, slot.getDefaultFlags()); }
  }

  public void setFlags(Slot slot, int f)
  {
    String n = nameOf(slot);
    synchronized (values) { flags.put(n, f); }
  }

  /** Adds a dynamic child; a '?' in the name is replaced to make the name unique. */
  public Property add(String name, Object value)
  {
    if (value instanceof BComponent && !((BComponent)value).isParentLegal(this))
      throw new BajaRuntimeException(value + " may not be placed under " + this);
    Property p = new Property(0, null, null);
    synchronized (values)
    {
      String n = name.replace("?", "");
      for (int i = 1; name.contains("?") && (values.containsKey(n) || getSlot(n) != null); i++) n = name.replace("?", "" + i);
      if (values.containsKey(n) || getSlot(n) != null) throw new BajaRuntimeException("Duplicate name " + n);
      p.name = n;
      dynamic.put(n, p);
      values.put(n, value);
    }
    // Adopting here quietly takes a component that already has a parent, renaming and reparenting
    // it while the old parent still holds it. The framework instead refuses to add a component
    // that is already parented, so code that must run on the real station needs to pass a
    // newCopy() here.
    adopt(p.name, value);
    if (running && value instanceof BComponent) ((BComponent)value).start();
    return p;
  }

  /** Component values of the properties, frozen and dynamic, in slot order. */
  public BComponent[] getChildComponents()
  {
    List<BComponent> list = new ArrayList<>();
    for (Slot s : getSlots())
    {
      Object v = s instanceof Property ? get((Property)s) : null;
      if (v instanceof BComponent) list.add((BComponent)v);
    }
    return list.toArray(new BComponent[0]);
  }

  /** The components of the given kind below this one, not looking inside those found. */
  public <T> List<T> getDescendants(Class<T> kind)
  {
    List<T> list = new ArrayList<>();
    for (BComponent child : getChildComponents())
    {
      if (kind.isInstance(child)) list.add(kind.cast(child));
      else list.addAll(child.getDescendants(kind));
    }
    return list;
  }

  private void adopt(String n, Object value)
  {
    if (value instanceof BComponent)
    {
      ((BComponent)value).parent = this;
      ((BComponent)value).name = n;
    }
  }

  private static Object copy(Object value) { return value instanceof BComponent ? ((BComponent)value).newCopy() : value; }

  public BComponent newCopy()
  {
    BComponent c = (BComponent)Sys.loadType(getClass()).getTypeInfo().getInstance();
    synchronized (values)
    {
      for (Map.Entry<String, Object> e : values.entrySet())
      {
        Object v = copy(e.getValue());
        c.values.put(e.getKey(), v);
        c.adopt(e.getKey(), v);
      }
      c.dynamic.putAll(dynamic);
      c.flags.putAll(flags);
    }
    return c;
  }

////////////////////////////////////////////////////////////////
// Tree and life cycle
////////////////////////////////////////////////////////////////

  public String getName() { return name; }
  public BComponent getParent() { return parent; }
  public BComponent getNavParent() { return parent; }
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isRunning() { return running; }

  /** Starts this component, then its children, top-down. */
  public void start()
  {
    if (running) return;
    running = true;
    try { started(); } catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : getChildComponents()) c.start();
  }

  public void stop()
  {
    if (!running) return;
    for (BComponent c : getChildComponents()) c.stop();
    try { stopped(); } catch (Exception e) { e.printStackTrace(); }
    running = false;
  }

  public void started() throws Exception { }
  public void stopped() throws Exception { }
  public void changed(Property property, Context cx) { }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  /** Calls the public doName(arg) or doName() of the action and returns its result. */
  public Object invoke(Action action, Object arg, Context cx)
  {
    String n = nameOf(action);
    String m = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (Method method : getClass().getMethods())
    {
      if (!method.getName().equals(m) || method.getParameterCount() > 1) continue;
      try
      {
        if (method.getParameterCount() == 0) return method.invoke(this);
        return method.invoke(this, arg != null ? arg : action.getDefaultValue());
      }
      catch (InvocationTargetException e)
      {
        if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
        throw new BajaRuntimeException(e.getCause().toString(), e.getCause());
      }
      catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString(), e); }
    }
    throw new BajaRuntimeException("No " + m + " on " + getType());
  }

  public void fire(Topic topic, Object event, Context cx) { Sys.topicListener.fired(this, topic, event); }

  public String toString() { return name != null ? name : getType().getTypeName(); }
}
