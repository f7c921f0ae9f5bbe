/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint extends BControlPoint
{
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
  public static final Property out = newProperty(0, new BStatusBoolean(), null);
}
