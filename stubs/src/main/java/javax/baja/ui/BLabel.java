/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.ui.enums.BHalign;

public class BLabel extends BWidget
{
  private String text;

  public BLabel() { this(""); }
  public BLabel(String text) { this.text = text; }

  public void setText(String text) { this.text = text; }
  public String getText() { return text; }
  public void setHalign(BHalign align) { }
  public void setFont(BFont font) { }
  public void setForeground(BBrush brush) { }
  public void setBackground(BBrush brush) { }
  public void setSize(double w, double h) { }
  public void setPreferredSize(double w, double h) { }
  public String toText() { return text.trim(); }
}
