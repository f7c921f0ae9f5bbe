/* The start: a short station hosting the SCA-IO driver, doing the station's and the workstation's part and no more. */
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryGroup;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoNetwork;
import com.valleto.valletoScaIo.ui.BValletoScaSwitchCfgView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;

/**
 * Station HOST PORT [TYPE...]: starts a driver network at that address, adds what discovery finds
 * (devices of their first valid type, or of a TYPE named here that a leaf offers), pings them, adds
 * and subscribes their points, then takes commands from standard input.
 */
public class Station
{
  /**
   * The network that the command loop, show(), resolve() and path() work on; command paths start
   * below it.
   */
  static BValletoScaIoNetwork network;
  /**
   * The view opened by the last view command; click acts on it and only prints a message until one
   * is opened.
   */
  static BValletoScaSwitchCfgView view;

  public static void main(String[] args) throws Exception
  {
    // Arguments after host and port are preferred device type names for pick(); for example,
    // Station h 2015 A B gives [A, B].
    List<String> types = args.length > 2 ? List.of(args).subList(2, args.length) : List.of();
    Sys.topicListener = (source, topic, event) -> System.out.println("fired " + path(source) + "/" + topic + " " + event);
    BDriverContainer drivers = new BDriverContainer();
    network = new BValletoScaIoNetwork();
    // A port that is not a number throws here, before anything has started.
    network.setAddress(new BIpAddress(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 2015));
    drivers.add("ValletoScaIo", network);
    drivers.start();

    // discover() waits for the job's thread, so this loop sees the whole result with groups
    // already flattened.
    for (BINDiscoveryObject o : discover(network.submitDiscoveryJob(network.getDiscoveryPreferences())))
    {
      BNDiscoveryLeaf leaf = (BNDiscoveryLeaf)o;
      // A leaf that matches a device already present is skipped rather than added a second time.
      if (existing(leaf, network.getDevices())) continue;
      // pick() chooses the type and getInstance() creates the device; updateTarget then sets the
      // device up from the leaf before it is added.
      BValletoScaIoDevice device = (BValletoScaIoDevice)pick(leaf.getValidDatabaseTypes(), types).getInstance();
      leaf.updateTarget(device);
      network.add(leaf.getDiscoveryName(), device);
      device.ping();
      for (BINDiscoveryObject p : discover(device.getPoints().submitDiscoveryJob(device.getPoints().getDiscoveryPreferences())))
      {
        BNPointDiscoveryLeaf pointLeaf = (BNPointDiscoveryLeaf)p;
        if (existing(pointLeaf, device.getPoints().getPoints())) continue;
        // Points always take their leaf's first valid type; the TYPE arguments apply only to
        // devices.
        BControlPoint point = (BControlPoint)pointLeaf.getValidDatabaseTypes()[0].getInstance();
        pointLeaf.updateTarget(point);
        device.getPoints().add(pointLeaf.getDiscoveryName(), point);
        point.subscribe();
      }
    }
    System.out.println("Station running: " + network.getDevices().length + " devices. Commands: show | set PATH VALUE | invoke PATH [ARG] | view PATH | click LABEL | quit");
    // The loop ends at end of input or on a line reading quit.
    for (String line = readLine(); line != null && !line.trim().equals("quit"); line = readLine())
    {
      // The split keeps at most three fields, so a set value may contain spaces. An exception from
      // any command is printed and the loop goes on.
      try { command(line.trim().split("\\s+", 3)); }
      catch (Exception e) { System.out.println("error: " + e); }
    }
    drivers.stop();
    System.exit(0);
  }

  static void command(String[] f) throws Exception
  {
    // A blank line trims to "", and splitting it gives [""], which reaches the empty case.
    switch (f[0])
    {
      case "show": show(); break;
      case "set":
      {
        BComponent c = parent(f[1]);
        // PATH names a slot below the network: parent() resolves everything before the last slash
        // and last() gives the slot name, so set a/b/c 5 sets property c on a/b.
        Property p = (Property)c.getSlot(last(f[1]));
        c.set(p, parse(c.get(p), f[2]), null);
        break;
      }
      case "invoke":
      {
        BComponent c = parent(f[1]);
        Action a = (Action)c.getSlot(last(f[1]));
        // The argument is parsed to the type of the action's default value; with no ARG, null is
        // passed.
        Object result = c.invoke(a, f.length > 2 ? parse(a.getDefaultValue(), f[2]) : null, null);
        if (result != null) System.out.println(result);
        break;
      }
      case "view":
        view = new BValletoScaSwitchCfgView();
        view.loadValue(resolve(f[1]), null);
        System.out.println(view.toText());
        break;
      case "click":
      {
        // Labels such as Mode 2 contain a space, and the three-field split leaves the second word
        // in f[2], so it is joined back here.
        String label = f.length > 2 ? f[1] + " " + f[2] : f[1];
        BButton b = view == null ? null : view.findButton(label);
        // A disabled button is treated like a missing one, and nothing is invoked.
        if (b == null || !b.getCommand().isEnabled()) System.out.println("no enabled button " + label);
        else b.getCommand().doInvoke();
        if (view != null) System.out.println(view.toText());
        break;
      }
      case "": break;
      default: System.out.println("commands: show | set PATH VALUE | invoke PATH [ARG] | view PATH | click LABEL | quit");
    }
  }

  /** The discovery job's result, groups expanded. */
  static List<BINDiscoveryObject> discover(BOrd ord) throws Exception
  {
    List<BINDiscoveryObject> list = new ArrayList<>();
    // ord.get() yields the job; join() waits for its thread and rethrows any exception it ended
    // with. A null result gives an empty list.
    BINDiscoveryObject[] found = ((BNDiscoveryJob)ord.get()).join();
    if (found != null) for (BINDiscoveryObject o : found) expand(o, list);
    return list;
  }

  static void expand(BINDiscoveryObject o, List<BINDiscoveryObject> list)
  {
    if (!(o instanceof BNDiscoveryGroup)) { list.add(o); return; }
    // Groups are expanded depth-first, so only non-group objects reach the list, in tree order.
    for (BComponent child : ((BComponent)o).getChildComponents()) expand((BINDiscoveryObject)child, list);
  }

  static boolean existing(BINDiscoveryObject leaf, BComponent[] present)
  {
    for (BComponent c : present)
      if (leaf instanceof BNDiscoveryLeaf ? ((BNDiscoveryLeaf)leaf).isExisting(c) : ((BNPointDiscoveryLeaf)leaf).isExisting(c)) return true;
    return false;
  }

  /** The first valid type, or one named on the command line when the leaf offers it. */
  static TypeInfo pick(TypeInfo[] valid, List<String> named)
  {
    // The leaf's order of types wins over the order of names: valid [A, B] with names [B, A] picks
    // A. An empty valid array throws.
    for (TypeInfo t : valid) if (named.contains(t.getTypeName())) return t;
    return valid[0];
  }

  static void show()
  {
    System.out.println(network.getName() + " " + network.getStatus() + " " + network.getFaultCause());
    BComponent sw = resolve("localPlatform/ethSwitch");
    StringBuilder s = new StringBuilder("  localPlatform/ethSwitch");
    for (Slot slot : sw.getSlots()) if (slot instanceof Property) s.append(' ').append(slot.getName()).append('=').append(sw.get((Property)slot));
    // The switch line is always built but printed only while the network's localPlatform slot is
    // not hidden.
    if ((network.getFlags(BValletoScaIoNetwork.localPlatform) & Flags.HIDDEN) == 0) System.out.println(s);
    for (BDevice d : network.getDevices())
    {
      System.out.println("  " + path(d) + " (" + d.getType() + ") " + d.getStatus() + " " + d.getFaultCause());
      for (BControlPoint p : ((BValletoScaIoDevice)d).getPoints().getPoints())
        System.out.println("    " + p.getName() + " = " + p.getOutStatusValue()
            + (p.getProxyExt() != null ? "  ext " + p.getProxyExt().getStatus() + " " + p.getProxyExt().getFaultCause() : ""));
    }
  }

  static Object parse(Object current, String text)
  {
    // The text is converted to the current value's type. For example, a current BInteger and text
    // 5 give BInteger.make(5), a BBlob takes hex digits such as 0a1b, a frozen enum takes a tag of
    // its range, and any unmatched type leaves the text as a String.
    if (current instanceof Integer) return Integer.parseInt(text);
    if (current instanceof Double) return Double.parseDouble(text);
    if (current instanceof Boolean) return Boolean.parseBoolean(text);
    if (current instanceof BInteger) return BInteger.make(Integer.parseInt(text));
    if (current instanceof BFrozenEnum) return ((BFrozenEnum)current).getRange().get(text);
    if (current instanceof BBlob) return BBlob.make(HexFormat.of().parseHex(text));
    if (current instanceof BIpAddress)
      return new BIpAddress(text.substring(0, text.lastIndexOf(':')), Integer.parseInt(text.substring(text.lastIndexOf(':') + 1)));
    return text;
  }

  /** Paths are slot names from the network down. */
  static BComponent resolve(String path)
  {
    BComponent c = network;
    // Empty names are skipped, so "" resolves to the network itself and extra slashes are
    // harmless; each step casts, so a slot that is not a component throws.
    for (String name : path.split("/")) if (!name.isEmpty()) c = (BComponent)c.get(name);
    return c;
  }

  static BComponent parent(String path) { return resolve(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : ""); }
  static String last(String path) { return path.substring(path.lastIndexOf('/') + 1); }

  static String path(BComponent c)
  {
    // A direct child of the network gives just its name, deeper components give names joined by
    // slashes, and the network or a component with no parent gives "".
    return c == network || c.getParent() == null ? "" : (c.getParent() == network ? "" : path(c.getParent()) + "/") + c.getName();
  }

  /** One line from standard input, read unbuffered so that dialogs can read the next one. */
  static String readLine() throws IOException
  {
    StringBuilder line = new StringBuilder();
    // Bytes are read one at a time without a buffer, so whatever follows the newline stays in
    // System.in for a dialog's own read. End of input before any byte returns null, while a last
    // line without a newline is still returned. Each byte becomes one char, and a trailing '\r' is
    // left for the caller's trim().
    int c = System.in.read();
    if (c < 0) return null;
    for (; c >= 0 && c != '\n'; c = System.in.read()) line.append((char)c);
    return line.toString();
  }
}
