/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.registry;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Type;

public final class TypeInfo
{
  private final Type type;

  public TypeInfo(Type type) { this.type = type; }

  public String getTypeName() { return type.getTypeName(); }

  public Object getInstance()
  {
    try { return type.getTypeClass().getDeclaredConstructor().newInstance(); }
    catch (ReflectiveOperationException e) { throw new BajaRuntimeException("Cannot create " + type, e); }
  }

  public String toString() { return getTypeName(); }
}
