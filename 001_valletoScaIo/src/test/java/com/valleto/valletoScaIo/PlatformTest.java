/*
 * Checks that the local platform and its Ethernet switch start but stay inert when the licence
 * check refuses them. The switch ends disabled with all four LAN states disabled, configuration
 * reads return empty, writes keep only local values, and no request reaches the controller. It
 * also checks that flag 4 on the localPlatform slot follows the network address, and the ordinal
 * and tag lookups of two enums.
 */
package com.valleto.valletoScaIo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tridium.ndriver.datatypes.BIpAddress;

import java.util.List;

import javax.baja.status.BStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 18 and 19: the local platform and its switch stay behind the licence check. */
public class PlatformTest
{
  TestStation station;
  BValletoScaIoNetwork network;
  BValletoScaIoSwitch ethSwitch;

  /**
   * Runs before each test, so every test starts from a freshly started network and its switch.
   */
  @Before
  public void startStation() throws Exception
  {
    station = new TestStation();
    network = station.network;
    ethSwitch = network.getLocalPlatform().getEthSwitch();
  }

  @After
  public void close() throws Exception { station.close(); }

  @Test
  public void switchEndsDisabledWhenTheLicenceIsRefused()
  {
    assertTrue(network.getLocalPlatform().isRunning());
    assertTrue(ethSwitch.isRunning());
    assertFalse(network.getLocalPlatform().isLocalPlatform());
    assertFalse(ethSwitch.getEnabled());
    for (BStatus s : new BStatus[] { ethSwitch.getLan1State().getStatus(), ethSwitch.getLan2State().getStatus(),
        ethSwitch.getLan3State().getStatus(), ethSwitch.getLan4State().getStatus() })
      assertSame(BStatus.disabled, s);
  }

  @Test
  public void platformAndSwitchReadAndWriteNothingWithoutLicence()
  {
    assertEquals("", network.getLocalPlatform().getCfg("switch.ipSplit"));
    network.getLocalPlatform().setIoPort(2016);
    network.getLocalPlatform().setSedonaEnabled(false);
    ethSwitch.setIpSplit(3);
    ethSwitch.getConfValues();
    ethSwitch.setConfValues();
    // The setter keeps the value locally even though setConfValues sent nothing to the controller.
    assertEquals(3, ethSwitch.getIpSplit());
    ethSwitch.setEnabled(true);
    assertSame(BStatus.disabled, ethSwitch.getLan1State().getStatus());
    // None of the calls above reached the controller's request log.
    assertEquals(List.of(), station.requests());
  }

  @Test
  public void anotherAddressHidesThePlatformAndDisablesTheSwitch()
  {
    ethSwitch.setEnabled(true);
    network.setAddress(new BIpAddress("localhost", 2015));
    assertEquals(4, network.getFlags(BValletoScaIoNetwork.localPlatform) & 4);
    assertFalse(ethSwitch.getEnabled());
    network.setAddress(new BIpAddress("127.0.0.1", 2015));
    assertEquals(0, network.getFlags(BValletoScaIoNetwork.localPlatform) & 4);
  }

  @Test
  public void enumsResolveByOrdinalAndTag()
  {
    // Ordinal 5 and the tag "Max_1Mbps" resolve to the same constant.
    assertSame(BValletoScaMcastLimit.Max_1Mbps, BValletoScaMcastLimit.make(5));
    assertSame(BValletoScaMcastLimit.Max_1Mbps, BValletoScaMcastLimit.make("Max_1Mbps"));
    assertSame(BRsEnum.rs485, BRsEnum.make(1));
  }
}
