/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.driver.point;

import javax.baja.sys.BFrozenEnum;

public final class BReadWriteMode extends BFrozenEnum
{
  public static final BReadWriteMode readonly = new BReadWriteMode(0);
  public static final BReadWriteMode writeonly = new BReadWriteMode(1);
  public static final BReadWriteMode readWrite = new BReadWriteMode(2);

  private BReadWriteMode(int ordinal) { super(ordinal); }
}
