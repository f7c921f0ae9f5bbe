/* Stand-in for the workstation framework (a renderer), not the real one: widgets keep their state, and a text dump stands in for the screen. */
package javax.baja.ui.pane;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;

/** Cells fill rows of the given column count; the text shows them row by row, blank rows left out. */
public class BGridPane extends BWidget
{
  private final int columns;
  private final List<BWidget> cells = new ArrayList<>();

  public BGridPane(int columns) { this.columns = columns; }

  public void add(String name, BWidget cell) { cells.add(cell); }
  public void setValign(BValign align) { }
  public void setRowAlign(BValign align) { }
  public void setColumnGap(double gap) { }
  public void setRowGap(double gap) { }
  public void setUniformColumnWidth(boolean uniform) { }
  public void setBandBrush(BBrush brush) { }
  public void setColorRows(boolean color) { }

  protected List<BWidget> widgets() { return cells; }

  public String toText()
  {
    StringBuilder out = new StringBuilder();
    for (int row = 0; row < cells.size(); row += columns)
    {
      List<String> texts = new ArrayList<>();
      for (BWidget cell : cells.subList(row, Math.min(row + columns, cells.size()))) texts.add(text(cell));
      String line = String.join(" | ", texts);
      if (!line.replace("|", "").isBlank()) out.append(line.trim()).append('\n');
    }
    return out.toString().trim();
  }
}
