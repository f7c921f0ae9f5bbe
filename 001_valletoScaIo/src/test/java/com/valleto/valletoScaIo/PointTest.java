/*
 * Covers the point side of the driver against a controller on loopback. It checks which channels
 * discovery offers for each terminal kind, and which point type, proxy-extension type, channel, IO
 * type and units an added point gets. It also checks how polls and change-of-value frames update
 * subscribed points, and which requests writes, channel configuration, DALI commands and the S0
 * counter preset produce. Tests seed controller values with its "set" command, add points through
 * TestStation.addPoint, subscribe them, then assert on point values and on the controller's
 * request log, whose order is the order the driver sent requests.
 */
package com.valleto.valletoScaIo;

import static com.valleto.valletoScaIo.TestStation.addPoint;
import static com.valleto.valletoScaIo.TestStation.await;
import static com.valleto.valletoScaIo.TestStation.discoverPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.valleto.valletoScaIo.point.BDaliCmdEnum;
import com.valleto.valletoScaIo.point.BEcoTInputEnum;
import com.valleto.valletoScaIo.point.BTInputEnum;
import com.valleto.valletoScaIo.point.BUInputEnum;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExt;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAi;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiT;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiU;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiVA;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtAiEcoT;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtDaliB;
import com.valleto.valletoScaIo.point.BValletoScaIoProxyExtS0;
import com.valleto.valletoScaIo.point.BVAInputEnum;
import com.valleto.valletoScaIo.point.BWireTypeEnum;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BInteger;

import org.junit.After;
import org.junit.Test;

/** Jobs 6-13: point discovery, adding, polling, channel config, writes, change of value, DALI and S0 actions. */
public class PointTest
{
  TestStation station;

  @After
  public void close() throws Exception { station.close(); }

  /**
   * Keeps discovery order, which the tests rely on when they index leaves by position.
   */
  static List<String> names(List<BNPointDiscoveryLeaf> leaves)
  {
    List<String> names = new ArrayList<>();
    for (BNPointDiscoveryLeaf l : leaves) names.add(l.getDiscoveryName());
    return names;
  }

  /**
   * Casts the out value to a numeric status, so it fails on a boolean point.
   */
  static double value(BControlPoint p) { return ((BStatusNumeric)p.getOutStatusValue()).getValue(); }

  @Test
  public void discoveryOffersTheChannelsOfEachTerminalKind() throws Exception
  {
    station = new TestStation("1 8 8", "2 9 2", "3 15 4", "5 13 8", "8 16 81");
    List<BNPointDiscoveryLeaf> di = discoverPoints(station.add("di", new BValletoScaIoDi8(), 1));
    assertEquals("[Di1, Di2, Di3, Di4, Di5, Di6, Di7, Di8]", names(di).toString());
    assertEquals("[BBooleanPoint]", Arrays.toString(di.get(0).getValidDatabaseTypes()));
    List<BNPointDiscoveryLeaf> dout = discoverPoints(station.add("do", new BValletoScaIoDo2(), 2));
    assertEquals("[Do1, Do2]", names(dout).toString());
    // Outputs offer a writable type first, so addPoint with no type creates a writable point;
    // inputs offer only the read-only type.
    assertEquals("[BBooleanWritable, BBooleanPoint]", Arrays.toString(dout.get(0).getValidDatabaseTypes()));
    List<BNPointDiscoveryLeaf> ao = discoverPoints(station.add("ao", new BValletoScaIoAo4(), 3));
    assertEquals("[Ao1, Ao2, Ao3, Ao4]", names(ao).toString());
    assertEquals("[BNumericWritable, BNumericPoint]", Arrays.toString(ao.get(0).getValidDatabaseTypes()));
    List<String> s0 = names(discoverPoints(station.add("s0", new BValletoScaIoDi8S0(), 5)));
    // The S0 terminal lists its channels in blocks of eight: Di1 at index 0, Count1 at 8 and Time1
    // at 16.
    assertEquals(List.of("Di1", "Count1", "Time1"), List.of(s0.get(0), s0.get(8), s0.get(16)));
    List<String> dali = names(discoverPoints(station.add("dali", new BValletoScaIoDaliMm(), 8)));
    // 64 lamps, 16 groups, one broadcast and three blocks of 16 (occupancy, brightness, remote
    // control) give 129 leaves. The blocks start at 0, 64, 80, 81, 97 and 113, so index 112 is the
    // last brightness leaf, BrightnessF.
    assertEquals(64 + 16 + 1 + 3 * 16, dali.size());
    assertEquals(List.of("Lamp0", "Group0", "Broadcast", "Occupancy0", "BrightnessF", "RemoteCtrl0"),
        List.of(dali.get(0), dali.get(64), dali.get(80), dali.get(81), dali.get(112), dali.get(113)));
  }

  @Test
  public void addedPointsGetTheirProxyExtChannelIoTypeAndUnits() throws Exception
  {
    station = new TestStation();
    // Each row gives the leaf name, the device class suffix, and then the expected point type,
    // extension type, channel, IO type and units facet.
    String[][] expected = {
      { "Ai2", "Ai8", "BNumericPoint BValletoScaIoProxyExtAiVA 2 2 null" },
      { "Ai1", "Ai4", "BNumericPoint BValletoScaIoProxyExtAiU 1 2 null" },
      { "Ai2", "Temp2", "BNumericPoint BValletoScaIoProxyExtAiT 2 2 null" },
      { "Ai1", "Ai4EcoVolt", "BNumericPoint BValletoScaIoProxyExtAiEcoV 1 11 volt" },
      { "Ai1", "Ai4EcoAmp", "BNumericPoint BValletoScaIoProxyExtAiEcoA 1 12 ampere" },
      { "Ai1", "Ai4EcoTemp", "BNumericPoint BValletoScaIoProxyExtAiEcoT 1 13 null" },
      { "Ao3", "Ao4", "BNumericWritable BValletoScaIoProxyExt 3 3 volt" },
      { "Ao1", "Ao4EcoAmp", "BNumericWritable BValletoScaIoProxyExt 1 10 ampere" },
      { "Count2", "Di8S0", "BNumericPoint BValletoScaIoProxyExtS0 2 4 null" },
      { "Lamp5", "Dali", "BNumericWritable BValletoScaIoProxyExtDaliB 5 6 percent" },
      { "Occupancy1", "DaliMm", "BBooleanPoint BValletoScaIoProxyExtOcc 1 7 second" },
      { "Brightness2", "DaliMm", "BNumericPoint BValletoScaIoProxyExtLux 2 8 lux" },
    };
    int t = 1;
    for (String[] e : expected)
    {
      // The device is built by reflection from the row's suffix; for example, "Ai8" gives
      // BValletoScaIoAi8.
      BValletoScaIoDevice device = (BValletoScaIoDevice)Class.forName("com.valleto.valletoScaIo.BValletoScaIo" + e[1]).getDeclaredConstructor().newInstance();
      // "d" + t is evaluated before t++, so the first row adds d1 on terminal 1 and leaves t at 2.
      // Each device's name matches its terminal.
      BControlPoint p = addPoint(station.add("d" + t, device, t++), e[0], null);
      BValletoScaIoProxyExt ext = (BValletoScaIoProxyExt)p.getProxyExt();
      // Occupancy points keep their units on the extension's hold slot, not on the point facets,
      // so those rows read them there.
      Object units = e[1].equals("DaliMm") && e[0].startsWith("Occ") ? ext.getSlot("hold").getFacets().get("units") : p.getFacets().get("units");
      // The row's device suffix is the failure message, naming the row that differs.
      assertEquals(e[1], e[2], p.getType() + " " + ext.getType() + " " + ext.getChannel() + " " + ext.getIoType() + " " + units);
    }
    // d1 is the Ai8 from the first row with Ai2 added. Its leaf at index 1 is Ai2 and matches that
    // point, while Ai1 at index 0 does not.
    List<BNPointDiscoveryLeaf> leaves = discoverPoints((BValletoScaIoDevice)station.network.get("d1"));
    assertTrue(leaves.get(1).isExisting(((BValletoScaIoDevice)station.network.get("d1")).getPoints().getPoints()[0]));
    assertFalse(leaves.get(0).isExisting(((BValletoScaIoDevice)station.network.get("d1")).getPoints().getPoints()[0]));
  }

  @Test
  public void subscribedPointsShowTheControllersValuesAndErrorsAsFaults() throws Exception
  {
    station = new TestStation("1 8 4", "4 3 8", "5 13 8", "6 12 81");
    // Each line seeds one value, given after the terminal and two more numbers. Di3 is seeded at 2
    // and Ai1 at 0, while Lamp3 is seeded at 3; the request logs below show the same numbering for
    // each kind.
    for (String set : List.of("set 1 2 7 1", "set 4 0 9 21.5", "set 5 0 15 123", "set 6 3 18 60")) station.controller.command(set);
    BValletoScaIoDevice di = station.add("di", new BValletoScaIoDi8(), 1);
    BControlPoint di3 = addPoint(di, "Di3", null);
    BControlPoint di5 = addPoint(di, "Di5", null);
    BControlPoint ai1 = addPoint(station.add("ai", new BValletoScaIoAi8(), 4), "Ai1", null);
    BControlPoint count1 = addPoint(station.add("s0", new BValletoScaIoDi8S0(), 5), "Count1", null);
    BControlPoint lamp3 = addPoint(station.add("dali", new BValletoScaIoDali(), 6), "Lamp3", null);
    // Subscribing has read each point by the time it returns, since the values are asserted with
    // no wait.
    for (BControlPoint p : List.of(di3, di5, ai1, count1, lamp3)) p.subscribe();
    assertEquals("true {ok}", di3.getOutStatusValue().toString());
    assertEquals(21.5, value(ai1), 0);
    assertEquals(123, value(count1), 0);
    assertEquals(60, value(lamp3), 0);
    // Di5 was never seeded, so its read fails at the controller and the point shows a fault
    // carrying the controller's cause text.
    assertSame(BStatus.fault, di5.getOutStatusValue().getStatus());
    assertEquals("invalid channel", di5.getProxyExt().getFaultCause());
  }

  @Test
  public void updateOnDeltaDropsSmallChangesOfValueButNotPolls() throws Exception
  {
    station = new TestStation("4 3 8");
    BControlPoint ai1 = addPoint(station.add("ai", new BValletoScaIoAi8(), 4), "Ai1", null);
    ((BValletoScaIoProxyExtAi)ai1.getProxyExt()).setUpdateOnDelta(0.5);
    ai1.subscribe();
    station.controller.command("set 4 0 9 0.3");
    // The sleep gives the frame time to arrive; the value staying 0 shows it was dropped.
    Thread.sleep(300);
    assertEquals(0, value(ai1), 0);
    station.controller.command("set 4 0 9 0.8");
    // Compared with 0.8f because the value travels as a float, and 0.8f widened to double is not
    // equal to 0.8.
    await(() -> value(ai1) == 0.8f);
    assertEquals(0.8f, value(ai1), 0);
    station.controller.command("set 4 0 9 1.0");
    Thread.sleep(300);
    ((BValletoScaIoProxyExt)ai1.getProxyExt()).doPoll();
    assertEquals(1.0, value(ai1), 0);
  }

  @Test
  public void analogInputPollsSendTheChannelConfigBeforeTheRead() throws Exception
  {
    // Each point below sends its configuration before its read. Subscription follows the list
    // order, so the log holds each point's requests in that order.
    station = new TestStation("10 14 4", "11 4 2", "4 3 8", "12 21 4");
    BControlPoint u = addPoint(station.add("ai4", new BValletoScaIoAi4(), 10), "Ai1", null);
    ((BValletoScaIoProxyExtAiU)u.getProxyExt()).setAiType(BUInputEnum.temperature_Ni1000);
    BControlPoint auto = addPoint((BValletoScaIoDevice)station.network.get("ai4"), "Ai2", null);
    BControlPoint t = addPoint(station.add("temp2", new BValletoScaIoTemp2(), 11), "Ai1", null);
    ((BValletoScaIoProxyExtAiT)t.getProxyExt()).setAiType(BTInputEnum.make(3));
    ((BValletoScaIoProxyExtAiT)t.getProxyExt()).setWireType(BWireTypeEnum.make(2));
    BControlPoint va = addPoint(station.add("ai8", new BValletoScaIoAi8(), 4), "Ai1", null);
    ((BValletoScaIoProxyExtAiVA)va.getProxyExt()).setAiType(BVAInputEnum.make(1));
    BControlPoint eco = addPoint(station.add("eco", new BValletoScaIoAi4EcoTemp(), 12), "Ai1", null);
    ((BValletoScaIoProxyExtAiEcoT)eco.getProxyExt()).setTempType(BEcoTInputEnum.fahrenheit);
    for (BControlPoint p : List.of(u, auto, t, va, eco)) p.subscribe();
    // Ai1 with a type set sends 24 before the read 9, while Ai2 with no type set sends 26 instead.
    // The eco terminal reads with 13 instead of 9. Wire indexes are one less than the point names,
    // so Ai1 is 0 and Ai2 is 1.
    assertEquals(List.of("24 10 0 " + 0x03E8E02B, "9 10 0", "26 10 1", "9 10 1", "24 11 0 " + 0x2C02, "9 11 0",
        "24 4 0 " + 0x0300, "9 4 0", "24 12 0 3", "13 12 0"), station.requests());
    assertSame(BStatus.ok, u.getProxyExt().getStatus());

    // On a device that is no eco terminal no config request is built, and none is sent.
    BControlPoint ai = addPoint((BValletoScaIoDevice)station.network.get("ai8"), "Ai2", null);
    // Puts an eco temperature extension on an Ai8 channel, so the only request expected from the
    // subscription is the read "13 4 1".
    ai.setProxyExt(new BValletoScaIoProxyExtAiEcoT());
    ((BValletoScaIoProxyExt)ai.getProxyExt()).setChannel(2);
    ((BValletoScaIoProxyExt)ai.getProxyExt()).setIoType(BValletoScaIoProxyExt.IO_TYPE_AI_TEMP);
    station.requests().clear();
    ai.subscribe();
    assertEquals(List.of("13 4 1"), station.requests());
    assertSame(BStatus.ok, ai.getProxyExt().getStatus());
  }

  @Test
  public void writesReachTheControllerAndReadBack() throws Exception
  {
    station = new TestStation("2 9 2", "3 15 4", "5 13 8", "6 12 81", "13 22 4");
    BValletoScaIoDevice dout = station.add("do", new BValletoScaIoDo2(), 2);
    BBooleanWritable do1 = (BBooleanWritable)addPoint(dout, "Do1", null);
    BNumericWritable ao1 = (BNumericWritable)addPoint(station.add("ao", new BValletoScaIoAo4(), 3), "Ao1", null);
    // An amp output on an eco terminal; its 0.02 reads back with float rounding, so it is rounded
    // to three decimals before the comparison.
    BNumericWritable amp = (BNumericWritable)addPoint(station.add("amp", new BValletoScaIoAo4EcoAmp(), 13), "Ao2", null);
    // The count point is added as a writable, while its first offered type is the read-only
    // BNumericPoint.
    BNumericWritable count = (BNumericWritable)addPoint(station.add("s0", new BValletoScaIoDi8S0(), 5), "Count1", new BNumericWritable());
    BNumericWritable lamp = (BNumericWritable)addPoint(station.add("dali", new BValletoScaIoDali(), 6), "Lamp2", null);
    for (BControlPoint p : List.of(do1, ao1, amp, count, lamp)) p.subscribe();
    do1.invoke(BBooleanWritable.set, true, null);
    ao1.invoke(BNumericWritable.set, 7.5, null);
    amp.invoke(BNumericWritable.set, 0.02, null);
    count.invoke(BNumericWritable.set, 40.0, null);
    lamp.invoke(BNumericWritable.set, 60.0, null);
    // Writes run in order on the network's write worker, so once the lamp shows 60 the earlier
    // writes have been read back as well.
    await(() -> value(lamp) == 60);
    assertEquals("true {ok}", do1.getOutStatusValue().toString());
    assertEquals(List.of(7.5, 0.02, 40.0, 60.0), List.of(value(ao1), Math.round(value(amp) * 1000) / 1000.0, value(count), value(lamp)));

    // Two writes before the worker runs the first: each sends its own value.
    java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
    // The posted task blocks the write worker until the latch opens, so both writes below queue up
    // behind it.
    station.network.getWriteWorker().post(() -> { try { hold.await(); } catch (InterruptedException e) { } });
    station.requests().clear();
    ao1.invoke(BNumericWritable.set, 1.5, null);
    ao1.invoke(BNumericWritable.set, 2.5, null);
    hold.countDown();
    await(() -> station.requests().stream().filter(r -> r.startsWith("2 ")).count() == 2);
    // Each queued write sends its own value, "2 3 0 1.5" and then "2 3 0 2.5", not just the last
    // one.
    assertEquals(List.of("2 3 0 1.5", "2 3 0 2.5"), station.requests().stream().filter(r -> r.startsWith("2 ")).toList());

    station.requests().clear();
    // Releasing the writable to auto sends "26 2 0", with Do1 at index 0.
    do1.invoke(BBooleanWritable.auto, null, null);
    await(() -> !station.requests().isEmpty());
    assertEquals(List.of("26 2 0"), station.requests());

    BNPointDiscoveryLeaf leaf = discoverPoints(dout).get(1);
    // Points the leaf at channel 5, which a Do2 lacks, so the write comes back with the
    // controller's "invalid channel" fault.
    leaf.set(com.valleto.valletoScaIo.point.BValletoScaIoPointDiscoveryLeaf.channel, 5, null);
    BBooleanWritable bad = new BBooleanWritable();
    leaf.updateTarget(bad);
    dout.getPoints().add("bad", bad);
    bad.invoke(BBooleanWritable.set, true, null);
    await(() -> bad.getProxyExt().getStatus() == BStatus.fault);
    assertEquals("invalid channel", bad.getProxyExt().getFaultCause());

    station.requests().clear();
    BControlPoint readOnly = addPoint(dout, "Do2", new javax.baja.control.BBooleanPoint());
    // write on a read-only point returns false and queues nothing. The sleep lets any stray
    // request arrive before the log is checked.
    assertFalse(readOnly.getProxyExt().write(null));
    Thread.sleep(100);
    assertEquals(List.of(), station.requests());
  }

  @Test
  public void changesAtTheControllerReachTheMatchingPointWithoutAPoll() throws Exception
  {
    station = new TestStation("1 8 8", "8 16 81");
    BControlPoint di2 = addPoint(station.add("di", new BValletoScaIoDi8(), 1), "Di2", null);
    BValletoScaIoDevice mm = station.add("mm", new BValletoScaIoDaliMm(), 8);
    BControlPoint occ = addPoint(mm, "Occupancy3", null);
    BControlPoint lux = addPoint(mm, "Brightness3", null);
    for (BControlPoint p : List.of(di2, occ, lux)) p.subscribe();
    station.controller.command("set 1 1 7 1");
    // Index 3 with commands 19 and 20 feeds Occupancy3 and Brightness3 of terminal 8. The points
    // are not polled for these values; they arrive as change-of-value frames.
    station.controller.command("set 8 3 19 1");
    station.controller.command("set 8 3 20 250");
    await(() -> value(lux) == 250);
    assertEquals("true {ok}", di2.getOutStatusValue().toString());
    assertEquals("true {ok}", occ.getOutStatusValue().toString());
    assertEquals(250, value(lux), 0);
    // Subscribing the occupancy and brightness points also sent "19 8 3 300" and "20 8 3 3600" to
    // the controller.
    assertTrue(station.requests().containsAll(List.of("19 8 3 300", "20 8 3 3600")));
  }

  @Test
  public void daliBallastCommandsReachTheController() throws Exception
  {
    station = new TestStation("6 12 81");
    BControlPoint lamp = addPoint(station.add("dali", new BValletoScaIoDali(), 6), "Lamp1", null);
    lamp.subscribe();
    BValletoScaIoProxyExtDaliB ext = (BValletoScaIoProxyExtDaliB)lamp.getProxyExt();
    // recallMaxLevel shows 100, and off shows 0, once the controller's reply comes back.
    ext.recallMaxLevel();
    await(() -> value(lamp) == 100);
    assertEquals(100, value(lamp), 0);
    ext.off();
    await(() -> value(lamp) == 0);
    assertEquals(0, value(lamp), 0);
    ext.gotoScene(BInteger.make(3));
    ext.command(BDaliCmdEnum.Scene1);
    ext.command(BDaliCmdEnum.StepUp);
    // Each ballast action goes out as command 5 on terminal 6, index 1 for Lamp1, with a different
    // last number. containsAll does not check their order.
    assertTrue(station.requests().containsAll(List.of("5 6 1 261", "5 6 1 256", "5 6 1 275", "5 6 1 273", "5 6 1 259")));
    assertSame(BStatus.ok, ext.getStatus());
  }

  @Test
  public void s0CounterPresetIsSetAtTheControllerAndReadsBack() throws Exception
  {
    station = new TestStation("5 13 8");
    BControlPoint count = addPoint(station.add("s0", new BValletoScaIoDi8S0(), 5), "Count1", null);
    count.subscribe();
    ((BValletoScaIoProxyExtS0)count.getProxyExt()).initCounter(BInteger.make(40));
    await(() -> value(count) == 40);
    assertEquals(40, value(count), 0);
    assertTrue(station.requests().contains("3 5 0 40"));
  }
}
