/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.units.BUnit;

/** Immutable name/value pairs describing a slot or a point value. */
public final class BFacets extends BObject
{
  public static final BFacets DEFAULT = new BFacets(new LinkedHashMap<>());
  private final Map<String, Object> map;

  private BFacets(Map<String, Object> map) { this.map = map; }

  public static BFacets make(String key, Object value) { return make(DEFAULT, key, value); }
  public static BFacets make(String k1, Object v1, String k2, Object v2) { return make(make(k1, v1), k2, v2); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }

  public static BFacets make(BFacets base, String key, Object value)
  {
    Map<String, Object> m = new LinkedHashMap<>(base.map);
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(BFacets base, BFacets more)
  {
    Map<String, Object> m = new LinkedHashMap<>(base.map);
    m.putAll(more.map);
    return new BFacets(m);
  }

  public static BFacets makeEnum(BEnumRange range) { return make("range", range); }

  public Object get(String key) { return map.get(key); }
  public String toString() { return map.toString(); }
}
