/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.gx;

public final class BBrush
{
  private final BColor color;
  private BBrush(BColor color) { this.color = color; }
  public static BBrush makeSolid(BColor color) { return new BBrush(color); }
  public String toString() { return color.toString(); }
}
