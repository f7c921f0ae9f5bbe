/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

/** A property, action or topic; named after the static field that holds it. */
public abstract class Slot
{
  String name;
  final int flags;
  final Object defaultValue;
  final BFacets facets;

  Slot(int flags, Object defaultValue, BFacets facets)
  {
    this.flags = flags;
    this.defaultValue = defaultValue;
    this.facets = facets;
  }

  public String getName() { return name; }
  public int getDefaultFlags() { return flags; }
  public Object getDefaultValue() { return defaultValue; }
  public BFacets getFacets() { return facets; }
  public String toString() { return name; }
}
