/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.gx;

import javax.baja.naming.BOrd;

public final class BImage
{
  private BImage() { }
  public static BImage make(BOrd ord) { return new BImage(); }
}
