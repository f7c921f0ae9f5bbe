/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.enums;

public final class BValign
{
  public static final BValign top = new BValign();
  public static final BValign bottom = new BValign();

  private BValign() { }
}
