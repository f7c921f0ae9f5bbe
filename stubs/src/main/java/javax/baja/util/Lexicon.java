/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.util;

public final class Lexicon
{
  private Lexicon() { }
  public static Lexicon make(Class<?> cls) { return new Lexicon(); }
}
