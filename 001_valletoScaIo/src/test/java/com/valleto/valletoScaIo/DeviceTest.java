/*
 * Checks device-level behaviour against a controller on loopback: network and device ping status
 * and fault causes, and terminal discovery and adding a discovered device. It also covers the
 * slice-type rule of several terminal kinds, raw byte traffic on DALI and MP-Bus terminals, and
 * the requests an RS terminal sends on start, on change, on re-enable and on IO restart. Most
 * tests assert on the controller's request log or on the topic events TestStation records, so the
 * exact strings and their order are what each test pins down.
 */
package com.valleto.valletoScaIo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;

import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatus;
import javax.baja.sys.BBlob;

import org.junit.After;
import org.junit.Test;

/** Jobs 2-5 and 14-17: ping, discovery, adding devices, type check, raw data, RS type, IO restart. */
public class DeviceTest
{
  TestStation station;

  @After
  public void close() throws Exception { if (station != null) station.close(); }

  @Test
  public void networkPingIsOkWhileTheControllerAnswersAndFaultsOnAnotherPort() throws Exception
  {
    station = new TestStation("1 8 8");
    station.network.ping();
    assertSame(BStatus.ok, station.network.getStatus());
    // Binding without listening reserves a free loopback port on which connections are refused, so
    // the second ping faults with a "refused" cause. The try block keeps the port reserved until
    // the ping has run.
    try (java.net.Socket reserved = new java.net.Socket())
    {
      reserved.bind(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0));
      station.network.setAddress(new com.tridium.ndriver.datatypes.BIpAddress("127.0.0.1", reserved.getLocalPort()));
      station.network.ping();
    }
    assertSame(BStatus.fault, station.network.getStatus());
    assertTrue(station.network.getFaultCause(), station.network.getFaultCause().contains("refused"));
  }

  @Test
  public void discoveryFindsTerminalsUpToTheFirstGapAndAddsThemOnce() throws Exception
  {
    // Terminals 1, 2, 3 and 5 exist; discovery stops at the missing terminal 4, so three leaves
    // come back and terminal 5 is never offered.
    station = new TestStation("1 8 8", "2 9 2", "3 12 81", "5 13 8");
    BValletoScaIoDeviceFolder folder = new BValletoScaIoDeviceFolder();
    station.network.add("folder", folder);
    BINDiscoveryObject[] found = ((BNDiscoveryJob)folder.submitDiscoveryJob(folder.getDiscoveryPreferences()).get()).join();
    assertEquals(3, found.length);
    BValletoScaIoDeviceDiscoveryLeaf di = (BValletoScaIoDeviceDiscoveryLeaf)found[0];
    BValletoScaIoDeviceDiscoveryLeaf dout = (BValletoScaIoDeviceDiscoveryLeaf)found[1];
    assertEquals("DI8_1", di.getDiscoveryName());
    assertEquals("DI_8", di.getTerminalType());
    assertEquals("DO1_2", dout.getDiscoveryName());
    assertEquals("DO_1/2", dout.getTerminalType());
    // The DO terminal offers two database types, Do2 first. Picking index 1 below yields a Do1
    // that still gets terminal 2 from updateTarget.
    assertEquals("[BValletoScaIoDo2, BValletoScaIoDo1]", Arrays.toString(dout.getValidDatabaseTypes()));
    assertEquals("Dali_3", ((BValletoScaIoDeviceDiscoveryLeaf)found[2]).getDiscoveryName());

    TypeInfo type = dout.getValidDatabaseTypes()[1];
    BValletoScaIoDevice device = (BValletoScaIoDevice)type.getInstance();
    dout.updateTarget(device);
    folder.add(dout.getDiscoveryName(), device);
    assertEquals(2, device.getTerminal());
    assertTrue(device instanceof BValletoScaIoDo1);
    // A device added under a folder still counts among the network's devices. isExisting matches
    // the DO leaf to it but not the DI leaf.
    assertEquals(1, station.network.getDevices().length);
    assertTrue(dout.isExisting(station.network.getDevices()[0]));
    assertFalse(di.isExisting(station.network.getDevices()[0]));
  }

  @Test
  public void devicePingChecksTheTerminalType() throws Exception
  {
    // A Di8 on terminal 1 and a DaliMm on terminal 2 are ok. A Di16 on terminal 1 faults as the
    // wrong type, and a Di8 on the absent terminal 9 faults as not available.
    station = new TestStation("1 8 8", "2 16 81");
    BValletoScaIoDevice right = station.add("right", new BValletoScaIoDi8(), 1);
    BValletoScaIoDevice wrong = station.add("wrong", new BValletoScaIoDi16(), 1);
    BValletoScaIoDevice missing = station.add("missing", new BValletoScaIoDi8(), 9);
    BValletoScaIoDevice daliMm = station.add("daliMm", new BValletoScaIoDaliMm(), 2);
    for (BValletoScaIoDevice d : List.of(right, wrong, missing, daliMm)) d.ping();
    assertSame(BStatus.ok, right.getStatus());
    assertSame(BStatus.ok, daliMm.getStatus());
    assertEquals("Wrong terminal type", wrong.getFaultCause());
    assertEquals("Terminal not available", missing.getFaultCause());
    // A server that never answers leads to the fault cause "Null Response" for the device ping.
    TestStation.ScriptedServer silent = new TestStation.ScriptedServer(req -> null);
    station.network.setAddress(silent.address());
    right.ping();
    assertSame(BStatus.fault, right.getStatus());
    assertEquals("Null Response", right.getFaultCause());
  }

  @Test
  public void sliceTypeRulesOfTheTerminalKinds()
  {
    assertTrue(new BValletoScaIoDi1().checkSliceType(8, 2));
    assertFalse(new BValletoScaIoDi1().checkSliceType(8, 1));
    assertTrue(new BValletoScaIoDo4().checkSliceType(10, 3));
    assertFalse(new BValletoScaIoDali().checkSliceType(16, 81));
    assertTrue(new BValletoScaIoAi4EcoTemp().checkSliceType(21, 4));
    // The base device type rejects (8, 8), so a plain BValletoScaIoDevice does not pass the type
    // check for this pair.
    assertFalse(new BValletoScaIoDevice().checkSliceType(8, 8));
  }

  @Test
  public void rawDaliBytesComeBackAsRecvdRaw() throws Exception
  {
    station = new TestStation("1 12 81", "2 16 81");
    station.add("dali", new BValletoScaIoDali(), 1).sendRaw(BBlob.make(new byte[] { 1, 2 }));
    ((BValletoScaIoDaliMm)station.add("daliMm", new BValletoScaIoDaliMm(), 2)).sendRaw(BBlob.make(new byte[] { 3 }));
    // Terminal 7 is absent, so this send fires no event. The list holds only the two answered
    // sends, in order, each as name/topic followed by the bytes in hex.
    station.add("absent", new BValletoScaIoDali(), 7).sendRaw(BBlob.make(new byte[] { 4 }));
    assertEquals(List.of("dali/recvdRaw 0102", "daliMm/recvdRaw 03"), station.fired);
  }

  @Test
  public void mpBusSendsTxThenRxAndReceivedBytesFireOnTheMatchingTerminal() throws Exception
  {
    station = new TestStation("1 19 0", "2 19 0");
    station.add("bus1", new BValletoScaIoMpBus(), 1);
    BValletoScaIoMpBus bus2 = station.add("bus2", new BValletoScaIoMpBus(), 2);
    // Sending on bus2 gives two requests: "29 2 0506" carrying the bytes, then "30 2". The answer
    // fires recvdRaw on bus2 with the same bytes.
    bus2.sendRaw(BBlob.make(new byte[] { 5, 6 }));
    // Bytes the controller sends unasked for terminal 1 fire on bus1 only.
    station.controller.command("rx 1 07");
    // Waits for both events, since the unsolicited one arrives apart from the test thread.
    TestStation.await(() -> station.fired.size() == 2);
    assertEquals(List.of("29 2 0506", "30 2"), station.requests());
    assertEquals(List.of("bus2/recvdRaw 0506", "bus1/recvdRaw 07"), station.fired);
  }

  @Test
  public void rsUniSendsItsTypeOnStartChangeAndReEnableButNotWhileTheNetworkIsDisabled() throws Exception
  {
    station = new TestStation("7 18 0");
    BValletoScaIoRsUni rs = new BValletoScaIoRsUni();
    // Setting the type before the device is added sends nothing.
    rs.setRsType(BRsEnum.rs485);
    station.add("rs", rs, 7);
    rs.setRsType(BRsEnum.rs422);
    rs.set(BValletoScaIoRsUni.enabled, false, null);
    rs.set(BValletoScaIoRsUni.enabled, true, null);
    station.network.set(BValletoScaIoNetwork.enabled, false, null);
    rs.setRsType(BRsEnum.rs232);
    // Adding sends the current rs485 type, the change to rs422 sends again, disabling sends
    // nothing and re-enabling resends rs422. The change to rs232 while the network is disabled
    // sends nothing, which leaves three requests.
    assertEquals(List.of("28 7 40000000", "28 7 60000000", "28 7 60000000"), station.requests());
  }

  @Test
  public void ioRestartSendsStartInlineAndTellsEveryDevice() throws Exception
  {
    station = new TestStation("7 18 0", "8 18 0");
    station.add("rs7", new BValletoScaIoRsUni(), 7);
    station.add("di", new BValletoScaIoDi8(), 1);
    BValletoScaIoDeviceFolder folder = new BValletoScaIoDeviceFolder();
    station.network.add("folder", folder);
    BValletoScaIoRsUni rs8 = new BValletoScaIoRsUni();
    rs8.setTerminal(8);
    folder.add("rs8", rs8);
    // Clears the requests the adds sent, so only the restart's traffic is left.
    station.requests().clear();
    station.network.restartIo();
    // The restart sends "23" first, then one request to each RsUni, including rs8 inside the
    // folder; the Di8 sends nothing on restart.
    assertEquals(List.of("23", "28 7 20000000", "28 8 20000000"), station.requests());
  }

  @Test
  public void rsUniRetriesWhileTheTerminalIsBusy() throws Exception
  {
    station = new TestStation();
    java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();
    // The first two replies carry the error word 0x200 and the third carries 0. The device sends
    // again after each 0x200 reply, so adding it costs three frames.
    TestStation.ScriptedServer server = new TestStation.ScriptedServer(
        req -> TestStation.ScriptedServer.reply(req, count.incrementAndGet() < 3 ? 0x200 : 0));
    station.network.setAddress(server.address());
    station.add("rs", new BValletoScaIoRsUni(), 7);
    assertEquals(3, server.frames.size());
  }
}
