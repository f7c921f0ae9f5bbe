/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui;

import java.io.IOException;

public final class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;

  /** Prints the question and reads one line from standard input: y or yes is OK, anything else CANCEL. */
  public static int confirm(BWidget owner, String title, String message, int buttons)
  {
    System.out.println(title + ": " + message + " (y/n)");
    StringBuilder line = new StringBuilder();
    try
    {
      for (int c = System.in.read(); c >= 0 && c != '\n'; c = System.in.read()) line.append((char)c);
    }
    catch (IOException e) { }
    String answer = line.toString().trim();
    return answer.equalsIgnoreCase("y") || answer.equalsIgnoreCase("yes") ? OK : CANCEL;
  }
}
