/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

public class ToggleCommand extends Command
{
  private boolean selected;

  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }
}
