/*
 * Sets up one driver network per test: a controller on a free loopback port, and a started
 * BValletoScaIoNetwork inside a driver container pointed at it. It also records the topic events
 * the station fires. Static helpers discover a device's points, add a discovered point and wait
 * for a condition. ScriptedServer is a bare TCP server that logs every frame and answers with
 * whatever a test's function returns. close() stops the drivers before the controller.
 */
package com.valleto.valletoScaIo;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryGroup;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.Sys;

import scaio.Controller;

/** A started driver network against the controller stand-in on a free loopback port, as the station joins them. */
class TestStation
{
  final Controller controller;
  final BDriverContainer drivers = new BDriverContainer();
  final BValletoScaIoNetwork network = new BValletoScaIoNetwork();
  /**
   * Topic events as "name/topic event", appended from whichever thread fires them, hence
   * copy-on-write.
   */
  final List<String> fired = new CopyOnWriteArrayList<>();

  TestStation(String... terminals) throws IOException
  {
    // Port 0 lets the controller take any free port, which getPort() then reports for the network
    // address.
    controller = new Controller(0, List.of(terminals));
    network.setAddress(new BIpAddress("127.0.0.1", controller.getPort()));
    drivers.add("ValletoScaIo", network);
    drivers.start();
    // Sys.topicListener is a static field, so the station built last receives every event in the
    // process.
    Sys.topicListener = (source, topic, event) -> fired.add(source.getName() + "/" + topic + " " + event);
  }

  <T extends BValletoScaIoDevice> T add(String name, T device, int terminal)
  {
    // The terminal is set before the device is added, so it is in place when the started network
    // starts the device.
    device.setTerminal(terminal);
    network.add(name, device);
    return device;
  }

  /** The device's point discovery, groups expanded. */
  static List<BNPointDiscoveryLeaf> discoverPoints(BValletoScaIoDevice device) throws Exception
  {
    List<BNPointDiscoveryLeaf> leaves = new ArrayList<>();
    // get() waits for the submitted job, and join() returns its discovered objects.
    BINDiscoveryObject[] found = ((BNDiscoveryJob)device.getPoints().submitDiscoveryJob(device.getPoints().getDiscoveryPreferences()).get()).join();
    for (BINDiscoveryObject o : found) expand(o, leaves);
    return leaves;
  }

  private static void expand(Object o, List<BNPointDiscoveryLeaf> leaves)
  {
    // Groups are walked depth first, so the leaves keep discovery order.
    if (o instanceof BNPointDiscoveryLeaf) leaves.add((BNPointDiscoveryLeaf)o);
    else for (BComponent c : ((BNDiscoveryGroup)o).getChildComponents()) expand(c, leaves);
  }

  /** Adds the named discovered point as the given type (its first valid type when null). */
  static BControlPoint addPoint(BValletoScaIoDevice device, String name, BControlPoint point) throws Exception
  {
    for (BNPointDiscoveryLeaf leaf : discoverPoints(device))
    {
      if (!leaf.getDiscoveryName().equals(name)) continue;
      // The first valid database type is the default, for example BBooleanWritable for a DO
      // channel.
      if (point == null) point = (BControlPoint)leaf.getValidDatabaseTypes()[0].getInstance();
      leaf.updateTarget(point);
      device.getPoints().add(name, point);
      return point;
    }
    // No leaf carries that name.
    throw new IllegalArgumentException(name);
  }

  static void await(BooleanSupplier condition) throws InterruptedException
  {
    // Checks up to 40 times with 50 ms sleeps, about two seconds in all. It returns quietly on
    // timeout, so the next assertion reports the failure.
    for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) Thread.sleep(50);
  }

  /** The requests the controller got, one line each. */
  List<String> requests() { return controller.getRequests(); }

  void close() throws IOException
  {
    // Drivers stop first, so the network stops its traffic before the controller closes.
    drivers.stop();
    controller.close();
  }

  /** A loopback server that answers each frame with what the script returns for it (null: no answer). */
  static class ScriptedServer
  {
    /**
     * Backlog 5 on the loopback address, with port 0 for any free port.
     */
    final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    final List<byte[]> frames = new CopyOnWriteArrayList<>();

    ScriptedServer(Function<byte[], byte[]> script) throws IOException
    {
      Thread t = new Thread(() -> {
        try
        {
          while (true)
          {
            // Connections are served one at a time; when a read on one fails, it is closed and the
            // loop accepts the next.
            Socket s = server.accept();
            DataInputStream in = new DataInputStream(s.getInputStream());
            try
            {
              while (true)
              {
                byte[] frame = new byte[6];
                in.readFully(frame);
                // Bytes 4 and 5 give the big-endian count of bytes after the six header bytes; for
                // example, 0 and 5 make an 11-byte frame.
                byte[] all = java.util.Arrays.copyOf(frame, 6 + ((frame[4] & 0xff) << 8 | frame[5] & 0xff));
                in.readFully(all, 6, all.length - 6);
                frames.add(all);
                byte[] answer = script.apply(all);
                // A null answer leaves the frame unanswered, which is how tests make replies go
                // missing.
                if (answer != null) s.getOutputStream().write(answer);
              }
            }
            catch (IOException e) { s.close(); }
          }
        }
        catch (IOException e) { }
      });
      // A daemon thread, so the accept loop does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
    }

    BIpAddress address() { return new BIpAddress("127.0.0.1", server.getLocalPort()); }

    /** A reply frame to the request: same tid and cmd, then the given 32-bit words. */
    static byte[] reply(byte[] request, int... words)
    {
      // Seven bytes cover the four copied bytes, the two-byte length and the command byte; one
      // word makes 11 bytes.
      java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(7 + 4 * words.length);
      // The length counts the command byte and the words, so one word gives 5. request[6] is the
      // first byte after the request's six-byte header.
      b.put(request, 0, 4).putShort((short)(1 + 4 * words.length)).put(request[6]);
      // ByteBuffer writes each word big-endian.
      for (int w : words) b.putInt(w);
      return b.array();
    }
  }
}
