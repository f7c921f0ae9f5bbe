/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;

/** A point: its out is its proxy ext's read value; subscribing it starts the proxy ext's reads. */
public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public static final Property proxyExt = newProperty(0, null, null);

  private int subscribers;

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }

  /** The proxy ext's read and write values start as this point's kind of value. */
  public void setProxyExt(BProxyExt ext)
  {
    ext.setReadValue((BStatusValue)get("out"));
    ext.setWriteValue((BStatusValue)get("out"));
    set(proxyExt, ext, null);
  }

  public BStatusValue getOutStatusValue()
  {
    return getProxyExt() != null ? getProxyExt().getReadValue() : (BStatusValue)get("out");
  }

  /** The first subscriber starts the proxy ext's reads, the last one leaving stops them. */
  public synchronized void subscribe() throws Exception
  {
    if (subscribers++ == 0 && getProxyExt() != null) getProxyExt().readSubscribed(null);
  }

  public synchronized void unsubscribe() throws Exception
  {
    if (--subscribers == 0 && getProxyExt() != null) getProxyExt().readUnsubscribed(null);
  }

  /** A writable's set or auto: the value becomes the proxy ext's write value and is written. */
  protected void write(BStatusValue value)
  {
    if (getProxyExt() == null) return;
    getProxyExt().setWriteValue(value);
    try { getProxyExt().write(null); }
    catch (Exception e) { throw new BajaRuntimeException("write failed: " + e, e); }
  }
}
