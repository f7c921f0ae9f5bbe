/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BScrollPane extends BWidget
{
  private final BWidget content;

  public BScrollPane(BWidget content) { this.content = content; }
  protected java.util.List<BWidget> widgets() { return java.util.Arrays.asList(content); }
  public String toText() { return text(content); }
}
