/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.enums;

public final class BButtonStyle
{
  public static final BButtonStyle toolBar = new BButtonStyle();

  private BButtonStyle() { }
}
