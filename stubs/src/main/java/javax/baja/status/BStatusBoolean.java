/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.status;

public class BStatusBoolean extends BStatusValue
{
  private final boolean value;

  public BStatusBoolean() { this(false); }
  public BStatusBoolean(boolean value) { this(value, BStatus.ok); }
  public BStatusBoolean(boolean value, BStatus status)
  {
    super(status);
    this.value = value;
  }

  public boolean getValue() { return value; }
  public boolean getBoolean() { return value; }
  public BStatusValue withStatus(BStatus status) { return new BStatusBoolean(value, status); }
  protected String valueText() { return String.valueOf(value); }
}
