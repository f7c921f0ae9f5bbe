/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.util;

import javax.baja.sys.BFacets;

/** Field-editor facets. */
public final class SfUtil
{
  public static BFacets incl(String what) { return BFacets.make("incl", what); }
  public static BFacets incl(String what, BFacets facets) { return BFacets.make(facets, "incl", what); }
}
