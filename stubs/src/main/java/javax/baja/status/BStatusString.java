/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.status;

public abstract class BStatusString extends BStatusValue
{
  protected BStatusString(BStatus status) { super(status); }
}
