/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericPoint extends BControlPoint
{
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
  public static final Property out = newProperty(0, new BStatusNumeric(), null);
}
