/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.gx;

public final class BFont
{
  private BFont() { }
  public static BFont make(String spec) { return new BFont(); }
}
