/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.status;

public class BStatusNumeric extends BStatusValue
{
  private final double value;

  public BStatusNumeric() { this(0); }
  public BStatusNumeric(double value) { this(value, BStatus.ok); }
  public BStatusNumeric(double value, BStatus status)
  {
    super(status);
    this.value = value;
  }

  public double getValue() { return value; }
  public double getNumeric() { return value; }
  public BStatusValue withStatus(BStatus status) { return new BStatusNumeric(value, status); }
  protected String valueText() { return String.valueOf(value); }
}
