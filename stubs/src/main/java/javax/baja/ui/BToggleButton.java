/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

public class BToggleButton extends BButton
{
  public BToggleButton(ToggleCommand command) { super(command, true, true); }

  public void setSelected(boolean selected) { ((ToggleCommand)getCommand()).setSelected(selected); }
  public boolean isSelected() { return ((ToggleCommand)getCommand()).isSelected(); }
}
