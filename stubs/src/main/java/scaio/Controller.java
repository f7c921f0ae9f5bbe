/* Stand-in for the SCA-IO controller (a device), not the real one: a plain loopback server that answers the driver's frames from its own state. */
package scaio;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames are [tid u16]['i']['o'][len u16][cmd u8][payload], big-endian, len counted from cmd.
 * Values are kept per terminal, channel and read command; a write goes to its read command, and a
 * read registers its connection for change-of-value frames on what it read. Serial mode, channel
 * config, priority release and start inline are acknowledged with error 0.
 */
public class Controller
{
  static final int ERR_TERMINAL = 0x10000;
  static final int ERR_CHANNEL = 0x20000;
  static final int ERR_COMMAND = 0x40000;
  static final Set<Integer> LONG_VALUE = Set.of(7, 8, 15, 16, 19, 21, 25);
  static final Set<Integer> FLOAT_VALUE = Set.of(10, 11, 12, 13, 14, 18, 20, 34);
  static final Set<Integer> FLOAT_LONG_VALUE = Set.of(9, 35);
  static final Map<Integer, Integer> WRITE_TO_READ = Map.of(1, 8, 2, 14, 33, 34, 3, 15, 4, 18);
  static final Map<Integer, Integer> DALI_LEVELS = Map.of(256, 0, 261, 100, 262, 1);

  private final Map<Integer, int[]> terminals = new HashMap<>();
  private final Map<String, Double> values = new HashMap<>();
  private final Map<String, String> config = new HashMap<>();
  private final Set<String> registrations = new LinkedHashSet<>();
  private final List<Connection> connections = new CopyOnWriteArrayList<>();
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private final ServerSocket server;

  /** Terminal lines: "terminal sliceType channels", # starts a comment. */
  public Controller(int port, List<String> terminalLines) throws IOException
  {
    for (String line : terminalLines)
    {
      String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
      if (f.length == 3) terminals.put(Integer.parseInt(f[0]), new int[] { Integer.parseInt(f[1]), Integer.parseInt(f[2]) });
    }
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::accept, "controller");
    t.setDaemon(true);
    t.start();
  }

  public static void main(String[] args) throws Exception
  {
    Controller c = new Controller(Integer.parseInt(args[0]), Files.readAllLines(Path.of(args[1])));
    System.out.println("SCA-IO controller stand-in on 127.0.0.1:" + c.getPort() + ", " + c.terminals.size() + " terminals");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      try { c.command(line); } catch (RuntimeException e) { System.out.println("? " + e.getMessage()); }
    }
  }

  public int getPort() { return server.getLocalPort(); }

  /** The requests received so far, one line each: cmd and its decoded fields. */
  public List<String> getRequests() { return requests; }

  public void close() throws IOException
  {
    server.close();
    for (Connection c : connections) c.socket.close();
  }

  /** "set TERMINAL CHANNEL READCMD VALUE" or "rx TERMINAL HEXBYTES". */
  public void command(String line)
  {
    String[] f = line.trim().split("\\s+");
    if (f[0].equals("set") && f.length == 5)
      change(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Double.parseDouble(f[4]));
    else if (f[0].equals("rx") && f.length == 3)
      sendRx(Integer.parseInt(f[1]), HexFormat.of().parseHex(f[2]));
    else if (!f[0].isEmpty())
      throw new IllegalArgumentException("set TERMINAL CHANNEL READCMD VALUE | rx TERMINAL HEXBYTES");
  }

  private void accept()
  {
    try
    {
      while (true)
      {
        Connection c = new Connection(server.accept());
        connections.add(c);
        Thread t = new Thread(c::serve, "controller client");
        t.setDaemon(true);
        t.start();
      }
    }
    catch (IOException e) { }
  }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  private static String key(int t, int c, int cmd) { return t + " " + c + " " + cmd; }

  private synchronized double value(int t, int c, int cmd) { return values.getOrDefault(key(t, c, cmd), 0.0); }

  private int check(int t, int c)
  {
    if (!terminals.containsKey(t)) return ERR_TERMINAL;
    return c >= 0 && c < terminals.get(t)[1] ? 0 : ERR_CHANNEL;
  }

  /** Changes a value and sends a change-of-value frame to every connection that read it. */
  void change(int t, int c, int cmd, double v)
  {
    List<String> regs;
    synchronized (this)
    {
      values.put(key(t, c, cmd), v);
      regs = new ArrayList<>(registrations);
    }
    for (String reg : regs)
    {
      String[] r = reg.split(" ");
      if (!(r[1] + " " + r[2] + " " + r[3]).equals(key(t, c, cmd))) continue;
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      body.write(0x40 + cmd);
      body.write(t);
      body.write(c);
      writeU32(body, 0);
      writeValue(body, cmd, v);
      if (cmd == 19 || cmd == 20) writeU32(body, Long.parseLong(r[4]));
      for (Connection conn : connections) if (conn.id.equals(r[0])) conn.send(0, body.toByteArray());
    }
  }

  void sendRx(int t, byte[] data)
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.write(0x40 + 30);
    body.write(t);
    writeU32(body, 0);
    body.writeBytes(data);
    for (Connection conn : connections) conn.send(0, body.toByteArray());
  }

  static void writeU32(ByteArrayOutputStream out, long v) { out.writeBytes(ByteBuffer.allocate(4).putInt((int)v).array()); }

  static void writeValue(ByteArrayOutputStream out, int cmd, double v)
  {
    if (FLOAT_VALUE.contains(cmd) || FLOAT_LONG_VALUE.contains(cmd)) out.writeBytes(ByteBuffer.allocate(4).putFloat((float)v).array());
    if (LONG_VALUE.contains(cmd) || FLOAT_LONG_VALUE.contains(cmd)) writeU32(out, (long)v);
  }

////////////////////////////////////////////////////////////////
// Protocol
////////////////////////////////////////////////////////////////

  /** The reply body for one request body; after it, a serial transmit echoes its bytes as received data. */
  byte[] handle(Connection conn, int cmd, ByteBuffer in)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(cmd);
    int t = 0, c = 0, err = 0;
    double value = 0;
    String logged;
    switch (cmd)
    {
      case 23:
        logged = "";
        break;
      case 25:
        t = u8(in);
        err = terminals.containsKey(t) ? 0 : ERR_TERMINAL;
        value = err == 0 ? (terminals.get(t)[1] << 16) | terminals.get(t)[0] : 0;
        logged = t + "";
        break;
      case 28:
        t = u8(in);
        long mode = u32(in);
        logged = t + " " + Long.toHexString(mode);
        break;
      case 1: case 3: case 5: case 6: case 24:
      case 2: case 4: case 33:
      {
        t = u8(in);
        c = u8(in);
        double v = Set.of(2, 4, 33).contains(cmd) ? in.getFloat() : u32(in);
        err = cmd == 24 ? 0 : check(t, c);
        logged = t + " " + c + " " + (v == Math.rint(v) ? "" + (long)v : "" + v);
        if (err == 0 && WRITE_TO_READ.containsKey(cmd)) change(t, c, WRITE_TO_READ.get(cmd), v);
        if (err == 0 && cmd == 5 && DALI_LEVELS.containsKey((int)v)) change(t, c, 18, DALI_LEVELS.get((int)v));
        break;
      }
      case 26:
        t = u8(in);
        c = u8(in);
        logged = t + " " + c;
        break;
      case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16:
      case 18: case 19: case 20: case 21: case 34: case 35:
      {
        t = u8(in);
        c = u8(in);
        u32(in);
        u32(in);
        long hold = (cmd == 19 || cmd == 20) ? u32(in) : 0;
        err = check(t, c);
        value = value(t, c, cmd);
        if (err == 0) synchronized (this) { registrations.add(conn.id + " " + key(t, c, cmd) + " " + hold); }
        logged = t + " " + c + (hold != 0 ? " " + hold : "");
        break;
      }
      case 27: case 29: case 30:
      {
        t = u8(in);
        byte[] data = new byte[cmd == 30 ? 0 : in.remaining()];
        in.get(data);
        err = terminals.containsKey(t) ? 0 : ERR_TERMINAL;
        writeU32(out, err);
        if (cmd == 27) out.writeBytes(data);
        logged = t + " " + HexFormat.of().formatHex(data);
        requests.add((cmd + " " + logged).trim());
        conn.send(conn.tid, out.toByteArray());
        if (cmd == 29 && err == 0) sendRx(t, data);
        return null;
      }
      case 31: case 32:
      {
        u8(in);
        String key = string(in);
        if (cmd == 32) synchronized (this) { config.put(key, string(in)); }
        logged = key;
        writeU32(out, 0);
        if (cmd == 31) synchronized (this) { out.writeBytes((config.getOrDefault(key, "") + "\0").getBytes(StandardCharsets.ISO_8859_1)); }
        requests.add(cmd + " " + logged);
        return out.toByteArray();
      }
      default:
        err = ERR_COMMAND;
        logged = "unknown";
    }
    requests.add((cmd + " " + logged).trim());
    writeU32(out, err);
    writeValue(out, cmd, value);
    return out.toByteArray();
  }

  static int u8(ByteBuffer in) { return in.get() & 0xff; }
  static long u32(ByteBuffer in) { return in.getInt() & 0xffffffffL; }

  static String string(ByteBuffer in)
  {
    StringBuilder s = new StringBuilder();
    for (int b = u8(in); b != 0; b = u8(in)) s.append((char)b);
    return s.toString();
  }

  /** One client connection, served on its own thread. */
  class Connection
  {
    final Socket socket;
    final String id = Integer.toHexString(System.identityHashCode(this));
    int tid;

    Connection(Socket socket) { this.socket = socket; }

    void serve()
    {
      try
      {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        while (true)
        {
          tid = in.readUnsignedShort();
          if (in.readUnsignedByte() != 'i' || in.readUnsignedByte() != 'o') break;
          byte[] body = new byte[in.readUnsignedShort()];
          in.readFully(body);
          ByteBuffer b = ByteBuffer.wrap(body, 1, body.length - 1);
          byte[] reply = handle(this, body[0] & 0xff, b);
          if (reply != null) send(tid, reply);
        }
      }
      catch (IOException | RuntimeException e) { }
      connections.remove(this);
      synchronized (Controller.this) { registrations.removeIf(r -> r.startsWith(id + " ")); }
      try { socket.close(); } catch (IOException e) { }
    }

    synchronized void send(int tid, byte[] body)
    {
      try
      {
        OutputStream out = socket.getOutputStream();
        out.write(ByteBuffer.allocate(6 + body.length).putShort((short)tid).put((byte)'i').put((byte)'o')
            .putShort((short)body.length).put(body).array());
        out.flush();
      }
      catch (IOException e) { }
    }
  }
}
