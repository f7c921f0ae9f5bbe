/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable extends BNumericPoint implements BIWritablePoint
{
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
  public static final Action set = newAction(0, 0.0, null);
  public static final Action auto = newAction(0, null);

  public void doSet(Double value) { write(new BStatusNumeric(value)); }
  public void doAuto() { write(getOutStatusValue().withStatus(BStatus.nullStatus)); }
}
