/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.license;

/** Stand-in for the licence manager: it holds no licence and refuses every feature. */
public final class LicenseManager
{
  public Feature getFeature(String vendor, String feature)
  {
    throw new SecurityException("Feature not licensed: " + vendor + "." + feature);
  }
}
