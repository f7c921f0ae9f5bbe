/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.discover;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public abstract class BNDiscoveryPreferences extends BComponent
{
  public abstract Type getDiscoveryLeafType();
}
