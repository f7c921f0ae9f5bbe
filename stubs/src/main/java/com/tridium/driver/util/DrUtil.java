/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.driver.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public final class DrUtil
{
  /** The nearest ancestor of the given type, or null. */
  public static BComponent getParent(BComponent c, Type type)
  {
    for (BComponent p = c.getParent(); p != null; p = p.getParent())
      if (type.getTypeClass().isInstance(p)) return p;
    return null;
  }
}
