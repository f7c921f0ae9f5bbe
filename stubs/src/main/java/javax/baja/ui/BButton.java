/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import javax.baja.ui.enums.BButtonStyle;

public class BButton extends BWidget
{
  private final Command command;

  public BButton(Command command, boolean showIcon, boolean showLabel) { this.command = command; }

  public Command getCommand() { return command; }
  public void setSize(double w, double h) { }
  public void setPreferredSize(double w, double h) { }
  public void setButtonStyle(BButtonStyle style) { }
  public String toText() { return "[" + command.getLabel().trim() + "]" + (command.isEnabled() ? "" : " disabled"); }
}
