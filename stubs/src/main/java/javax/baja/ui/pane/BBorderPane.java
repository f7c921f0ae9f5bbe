/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  private BBrush fill;
  private BWidget content;

  public void setBorder(BBorder border) { }
  public void setFill(BBrush fill) { this.fill = fill; }
  public void setContent(BWidget content) { this.content = content; }
  protected java.util.List<BWidget> widgets() { return java.util.Arrays.asList(content); }
  public String toText() { return "(" + (fill != null ? fill + " " : "") + text(content) + ")"; }
}
