/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;

/** One discovered item: the types it can become, and how it sets up or recognises a component. */
public abstract class BNDiscoveryLeaf extends BComponent implements BINDiscoveryObject
{
  public abstract String getDiscoveryName();
  public abstract TypeInfo[] getValidDatabaseTypes();
  public abstract void updateTarget(BComponent target);
  public abstract boolean isExisting(BComponent target);
}
