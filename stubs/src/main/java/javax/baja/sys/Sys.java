/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

import javax.baja.license.LicenseManager;

public final class Sys
{
  /** Where fired topics go: the station that hosts the components. */
  public interface TopicListener { void fired(BComponent source, Topic topic, Object event); }

  private static final Map<Class<?>, Type> types = new HashMap<>();
  private static final LicenseManager licenseManager = new LicenseManager();
  public static volatile TopicListener topicListener = (source, topic, event) -> { };

  public static synchronized Type loadType(Class<?> cls) { return types.computeIfAbsent(cls, Type::new); }

  public static LicenseManager getLicenseManager() { return licenseManager; }
}
