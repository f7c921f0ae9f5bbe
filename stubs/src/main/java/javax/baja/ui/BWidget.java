/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import javax.baja.sys.BComponent;

public abstract class BWidget extends BComponent
{
  private boolean visible = true;

  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isVisible() { return visible; }

  /** What this widget shows, as text. */
  public abstract String toText();

  /** The text of a widget, empty when it is missing or hidden. */
  public static String text(BWidget w) { return w == null || !w.isVisible() ? "" : w.toText(); }
}
