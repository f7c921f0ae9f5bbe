/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import javax.baja.gx.BImage;

public class Command
{
  private final String label;
  private boolean enabled = true;

  public Command(BWidget owner, String label) { this.label = label; }

  public String getLabel() { return label; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public BImage getIcon() { return null; }
  public CommandArtifact doInvoke() throws Exception { return null; }
}
