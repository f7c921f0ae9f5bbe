/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  private BWidget top;
  private BWidget center;
  private BWidget bottom;

  public void setTop(BWidget w) { top = w; }
  public void setCenter(BWidget w) { center = w; }
  public void setBottom(BWidget w) { bottom = w; }
  protected java.util.List<BWidget> widgets() { return java.util.Arrays.asList(top, center, bottom); }
  public String toText() { return (text(top) + "\n" + text(center) + "\n" + text(bottom)).trim(); }
}
