/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.discover;

import javax.baja.naming.BOrd;

public interface BINDiscoveryHost
{
  BNDiscoveryPreferences getDiscoveryPreferences();
  BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception;
  BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs);
}
