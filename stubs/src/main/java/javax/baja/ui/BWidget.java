/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import javax.baja.sys.BComponent;

public abstract class BWidget extends BComponent
{
  private boolean visible = true;

  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isVisible() { return visible; }

  /** The widgets inside this one. */
  protected java.util.List<BWidget> widgets() { return java.util.List.of(); }

  /** The visible button with this label, here or inside. */
  public BButton findButton(String label)
  {
    if (this instanceof BButton && ((BButton)this).getCommand().getLabel().trim().equals(label)) return (BButton)this;
    for (BWidget w : widgets())
    {
      BButton b = w != null && w.isVisible() ? w.findButton(label) : null;
      if (b != null) return b;
    }
    return null;
  }

  /** What this widget shows, as text. */
  public abstract String toText();

  /** The text of a widget, empty when it is missing or hidden. */
  public static String text(BWidget w) { return w == null || !w.isVisible() ? "" : w.toText(); }
}
