/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

public final class BBorder
{
  public static final BBorder none = new BBorder();
  private BBorder() { }
  public static BBorder make(int width) { return new BBorder(); }
  public static BBorder make(String spec) { return new BBorder(); }
}
