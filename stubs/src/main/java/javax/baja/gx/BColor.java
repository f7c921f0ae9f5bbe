/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.gx;

public final class BColor
{
  public static final BColor white = new BColor("white");
  public static final BColor black = new BColor("black");
  public static final BColor lightGray = new BColor("lightGray");
  public static final BColor lightGrey = lightGray;

  private final String text;
  private BColor(String text) { this.text = text; }

  public static BColor make(int r, int g, int b) { return new BColor(String.format("#%02x%02x%02x", r, g, b)); }
  public String toString() { return text; }
}
