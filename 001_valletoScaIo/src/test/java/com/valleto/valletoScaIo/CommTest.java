/*
 * Drives a started network against a controller on loopback, and against scripted servers, to
 * check framing in both directions. A request goes out and its reply comes back decoded, and
 * frames the controller sends unasked reach the TCP config's default listener. Each test builds
 * its own station in the field below, and the @After method closes it, so no socket or thread
 * outlives a test.
 */
package com.valleto.valletoScaIo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.tridium.ndriver.comm.NMessage;
import com.valleto.valletoScaIo.comm.ValletoScaIoLinkMessage;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageCovRx;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageReq;
import com.valleto.valletoScaIo.message.ValletoScaIoMessageResp;

import org.junit.After;
import org.junit.Test;

/** Job 1: requests reach the controller as frames, replies and unsolicited frames come back decoded. */
public class CommTest
{
  TestStation station;

  @After
  public void close() throws Exception { station.close(); }

  @Test
  public void requestAndReplyRoundTripAndUnsolicitedFramesReachTheListener() throws Exception
  {
    // Terminal 1 is given as "1 8 8", and the reply to the request packs its last two numbers as
    // (8 << 16) | 8 = 524296 in the long value.
    station = new TestStation("1 8 8", "2 19 0");
    ValletoScaIoMessageResp resp = (ValletoScaIoMessageResp)station.network.sendRequest(
        new ValletoScaIoMessageReq(station.network.getAddress(), 1, 0, 0, 0, 0L, 0.0, 25));
    assertEquals(0, resp.getError());
    assertEquals((8 << 16) | 8, resp.getLValue());
    // The controller logs the request as "25 1", the last and the second number the request was
    // built with.
    assertEquals(List.of("25 1"), station.requests());

    // Copy-on-write, because the listener adds from the network's receiving side while the test
    // thread reads the list.
    List<NMessage> heard = new CopyOnWriteArrayList<>();
    station.network.getTcpConfig().setDefaultListener(heard::add);
    // Makes the controller send bytes 0a 0b 0c for terminal 2 unasked; they arrive as a
    // ValletoScaIoMessageCovRx with data [10, 11, 12].
    station.controller.command("rx 2 0a0b0c");
    TestStation.await(() -> !heard.isEmpty());
    ValletoScaIoMessageCovRx rx = (ValletoScaIoMessageCovRx)heard.get(0);
    assertEquals(2, rx.getTerminal());
    assertEquals("[10, 11, 12]", java.util.Arrays.toString(rx.getData()));
  }

  /**
   * The script stays silent for the first two frames and answers the third with error 0 and value
   * 7. The send must outlast two missing replies, and the server sees all three frames.
   */
  @Test
  public void aNullReplyIsRetriedOnceByTheNetwork() throws Exception
  {
    station = new TestStation();
    AtomicInteger count = new AtomicInteger();
    TestStation.ScriptedServer server = new TestStation.ScriptedServer(
        req -> count.incrementAndGet() < 3 ? null : TestStation.ScriptedServer.reply(req, 0, 7));
    station.network.setAddress(server.address());
    ValletoScaIoMessageResp resp = (ValletoScaIoMessageResp)station.network.sendRequest(
        new ValletoScaIoMessageReq(station.network.getAddress(), 1, 0, 0, 0, 0L, 0.0, 25));
    assertNotNull(resp);
    assertEquals(7, resp.getLValue());
    assertEquals(3, server.frames.size());
  }

  @Test
  public void aFrameWithAWrongHeaderIsDroppedAndTheNextReplyStillArrives() throws Exception
  {
    station = new TestStation();
    AtomicInteger count = new AtomicInteger();
    // The first answer copies the request's first two bytes but has 'x', 'y' as the next two, with
    // a length of 5. The receiver drops it, and the reply to the following frame, value 9, is the
    // one returned.
    TestStation.ScriptedServer server = new TestStation.ScriptedServer(req -> count.incrementAndGet() == 1
        ? new byte[] { req[0], req[1], 'x', 'y', 0, 5, 25, 0, 0, 0, 0 } : TestStation.ScriptedServer.reply(req, 0, 9));
    station.network.setAddress(server.address());
    ValletoScaIoMessageResp resp = (ValletoScaIoMessageResp)station.network.sendRequest(
        new ValletoScaIoMessageReq(station.network.getAddress(), 1, 0, 0, 0, 0L, 0.0, 25));
    assertEquals(9, resp.getLValue());
    assertTrue(server.frames.size() >= 2);
  }

  /**
   * Two telegrams back to back in one stream. The first has length 0 in bytes 4-5 and must end
   * after its six header bytes. The second has length 1 and the data byte 25, so reading it whole
   * shows the first did not consume any of its bytes.
   */
  @Test
  public void aTelegramWithNoDataEndsAfterItsHeaderAndTheNextOneStaysWhole() throws Exception
  {
    station = new TestStation();
    java.io.InputStream in = new java.io.ByteArrayInputStream(new byte[] { 0, 1, 'i', 'o', 0, 0, 0, 2, 'i', 'o', 0, 1, 25 });
    ValletoScaIoLinkMessage empty = new ValletoScaIoLinkMessage(1030);
    assertTrue(empty.receive(in));
    ValletoScaIoLinkMessage next = new ValletoScaIoLinkMessage(1030);
    assertTrue(next.receive(in));
    // Only the first 8 bytes are compared; the byte after the 7-byte telegram is still 0, so
    // nothing past the telegram was written.
    assertEquals("[0, 2, 105, 111, 0, 1, 25, 0]", java.util.Arrays.toString(java.util.Arrays.copyOf(next.getByteArray(), 8)));
  }
}
