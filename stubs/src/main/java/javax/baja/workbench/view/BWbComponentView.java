/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

/** A view on one component: load, save, modified state and its content. */
public abstract class BWbComponentView extends BWidget
{
  private BObject value;
  private boolean modified;
  private BWidget content;

  public void loadValue(BObject value, Context cx) throws Exception
  {
    this.value = value;
    doLoadValue(value, cx);
  }

  public BObject saveValue(Context cx) throws Exception { return doSaveValue(value, cx); }

  public void doLoadValue(BObject value, Context cx) throws Exception { }
  public BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public void setModified() { modified = true; }
  public void clearModified() { modified = false; }
  public boolean isModified() { return modified; }
  public void setContent(BWidget content) { this.content = content; }
  public BWidget getContent() { return content; }
  protected java.util.List<BWidget> widgets() { return java.util.Arrays.asList(content); }
  public String toText() { return text(content); }
}
