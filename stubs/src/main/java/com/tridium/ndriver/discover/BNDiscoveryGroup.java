/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.discover;

import javax.baja.sys.BComponent;

/** A folder of discovered items, added as children. */
public class BNDiscoveryGroup extends BComponent implements BINDiscoveryObject
{
  private String description = "";

  public void setDescription(String description) { this.description = description; }
}
