/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable extends BBooleanPoint implements BIWritablePoint
{
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
  public static final Action set = newAction(0, false, null);
  public static final Action auto = newAction(0, null);

  public void doSet(Boolean value) { write(new BStatusBoolean(value)); }
  public void doAuto() { write(getOutStatusValue().withStatus(BStatus.nullStatus)); }
}
