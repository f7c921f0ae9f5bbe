/*
 * Drives the switch settings view through its buttons against a fresh BValletoScaIoSwitch, then
 * checks the view's fields and the switch's properties. Before each test, open() loads the view
 * from the switch. click() then runs a button's command the way a press would, so the view's own
 * save, refresh and mode logic is exercised. The cases cover saving a split and a mode, refreshing
 * with values that fit no mode, loading a split that fits none, and the LAN status boxes.
 */
package com.valleto.valletoScaIo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.valleto.valletoScaIo.BValletoScaIoSwitch;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;

import org.junit.Before;
import org.junit.Test;

/** Job 20: the switch settings view, driven through its buttons as the workstation does. */
public class SwitchCfgViewTest
{
  static final String WRONG = "Wrong switch settings have been found. Some or all default values will be used.";
  BValletoScaIoSwitch ethSwitch = new BValletoScaIoSwitch();
  BValletoScaSwitchCfgView view = new BValletoScaSwitchCfgView();

  @Before
  public void open() throws Exception { view.loadValue(ethSwitch, null); }

  /**
   * The button is found by its visible label, so labels such as "Split 1" or "Mode 2" must match
   * the view's text exactly.
   */
  void click(String label) throws Exception { view.findButton(label).getCommand().doInvoke(); }

  @Test
  public void splitModeAndSaveWriteTheSwitch() throws Exception
  {
    assertTrue(view.toText().contains("Split 0"));
    assertEquals(0, view.iLastMode);
    click("Split 1");
    // Entry i is true when Mode i+1 is disabled, so after Split 1 only Modes 1, 2, 3 and 7 can
    // still be chosen.
    assertEquals("[false, false, false, true, true, true, false, true, true]", disabled());
    // Choosing a split alone leaves the mode index at 0.
    assertEquals(0, view.iLastMode);
    click("Mode 2");
    assertTrue(view.isModified());
    click("Save");
    assertEquals("1 2 1 0", ethSwitch.getIpSplit() + " " + ethSwitch.getLanSplit() + " " + ethSwitch.getAlgA() + " " + ethSwitch.getAlgB());
    // Save copies the chosen split and mode into the switch's four properties and clears the
    // modified flag.
    assertFalse(view.isModified());
  }

  String disabled()
  {
    boolean[] d = new boolean[9];
    for (int i = 0; i < 9; i++) d[i] = !view.findButton("Mode " + (i + 1)).getCommand().isEnabled();
    return java.util.Arrays.toString(d);
  }

  @Test
  public void refreshFallsBackOnValuesThatFitNoModeAndAsksBeforeDroppingChanges() throws Exception
  {
    ethSwitch.setIpSplit(1);
    ethSwitch.setLanSplit(2);
    ethSwitch.setAlgA(2);
    ethSwitch.setAlgB(2);
    click("Refresh");
    assertEquals(WRONG, view.lblError.getText());
    assertEquals(0, view.iLastMode);

    click("Mode 3");
    InputStream stdin = System.in;
    try
    {
      // Refresh asks on standard input before dropping unsaved changes; answering n keeps Mode 3,
      // whose zero-based index is 2.
      System.setIn(new ByteArrayInputStream("n\n".getBytes()));
      click("Refresh");
    }
    finally { System.setIn(stdin); }
    assertEquals(2, view.iLastMode);
    assertTrue(view.isModified());
  }

  @Test
  public void aSwitchLoadedWithASplitThatFitsNoneSavesSplit0AndMode1() throws Exception
  {
    ethSwitch.setIpSplit(7);
    ethSwitch.setAlgA(1);
    view = new BValletoScaSwitchCfgView();
    view.loadValue(ethSwitch, null);
    assertEquals(WRONG, view.lblError.getText());
    click("Save");
    // Split 7 fits none, so the view falls back and Save writes 0 to all four properties.
    assertEquals("0 0 0 0", ethSwitch.getIpSplit() + " " + ethSwitch.getLanSplit() + " " + ethSwitch.getAlgA() + " " + ethSwitch.getAlgB());
  }

  @Test
  public void statusBoxesFollowTheLanStates() throws Exception
  {
    ethSwitch.setLan1State(new BStatusBoolean(true, BStatus.ok));
    ethSwitch.setLan2State(new BStatusBoolean(false, BStatus.ok));
    // The boxes update on another thread; this waits up to 60 × 50 ms = 3 s for the first box to
    // leave lightGray.
    for (int i = 0; i < 60 && view.bordStats[0].toText().contains("lightGray"); i++) Thread.sleep(50);
    // LAN state true shows green and false shows maroon; the third box, whose state was never set,
    // keeps lightGray.
    assertEquals("(#008000 )", view.bordStats[0].toText());
    assertEquals("(#800000 )", view.bordStats[1].toText());
    assertEquals("(lightGray )", view.bordStats[2].toText());
  }
}
