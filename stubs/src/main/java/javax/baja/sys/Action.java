/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

public final class Action extends Slot
{
  Action(int flags, Object defaultValue, BFacets facets) { super(flags, defaultValue, facets); }
}
