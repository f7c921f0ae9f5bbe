/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

public abstract class BAbstractService extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public abstract Type[] getServiceTypes();
  public void enabled() { }
  public void disabled() { }

  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);
    if (property.getName().equals("enabled") && isRunning())
    {
      if (getEnabled()) enabled(); else disabled();
    }
  }
}
