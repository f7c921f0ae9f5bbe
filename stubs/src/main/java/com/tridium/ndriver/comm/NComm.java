/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.comm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import com.tridium.ndriver.datatypes.BIpAddress;

/**
 * TCP transport: a request goes to its message's address, and its reply is the next message with
 * the same tag. A reader thread decodes what comes in; what is no reply goes to the listener.
 */
public class NComm
{
  private final NLinkMessageFactory linkFactory;
  private final IMessageFactory messageFactory;
  private final Semaphore outstanding;
  private final Map<Object, BlockingQueue<NMessage>> waiting = new ConcurrentHashMap<>();
  private volatile ICommListener listener;
  private Socket socket;
  private String connectedTo;

  public NComm(NLinkMessageFactory linkFactory, IMessageFactory messageFactory, int maxOutstanding)
  {
    this.linkFactory = linkFactory;
    this.messageFactory = messageFactory;
    this.outstanding = new Semaphore(maxOutstanding);
  }

  public void setDefaultListener(ICommListener listener) { this.listener = listener; }

  /** Sends and waits for the reply, retrying per the request's retry count; null when none came. */
  public NMessage sendRequest(NMessage request) throws Exception
  {
    outstanding.acquire();
    try
    {
      for (int attempt = 0; attempt <= request.getRetryCount(); attempt++)
      {
        BlockingQueue<NMessage> reply = new ArrayBlockingQueue<>(1);
        waiting.put(request.getTag(), reply);
        try
        {
          send(request);
          NMessage msg = reply.poll(request.getResponseTimeOut(), TimeUnit.MILLISECONDS);
          if (msg != null) return msg;
        }
        finally { waiting.remove(request.getTag()); }
      }
      return null;
    }
    finally { outstanding.release(); }
  }

  private synchronized void send(NMessage request) throws Exception
  {
    BIpAddress address = (BIpAddress)request.getAddress();
    String to = address.getIpAddress() + ":" + address.getPort();
    if (socket == null || socket.isClosed() || !to.equals(connectedTo))
    {
      close();
      Socket s = new Socket();
      s.connect(new InetSocketAddress(address.getIpAddress(), address.getPort()), 2000);
      socket = s;
      connectedTo = to;
      Thread reader = new Thread(() -> read(s), "NComm reader " + to);
      reader.setDaemon(true);
      reader.start();
    }
    OutputStream out = socket.getOutputStream();
    request.toOutputStream(out);
  }

  private void read(Socket s)
  {
    try
    {
      InputStream in = new BufferedInputStream(s.getInputStream());
      while (true)
      {
        LinkMessage link = linkFactory.createLinkMessage();
        if (!link.receive(in)) break;
        NMessage msg;
        try { msg = messageFactory.makeMessage(link); }
        catch (Exception e)
        {
          System.err.println("NComm: " + e + (e.getCause() != null ? " (" + e.getCause().getMessage() + ")" : ""));
          continue;
        }
        if (msg.isResponse())
        {
          BlockingQueue<NMessage> reply = waiting.get(msg.getTag());
          if (reply != null) reply.offer(msg);
        }
        else if (listener != null) listener.receiveMessage(msg);
      }
    }
    catch (Exception e) { }
    try { s.close(); } catch (IOException e) { }
  }

  public synchronized void close()
  {
    try { if (socket != null) socket.close(); } catch (IOException e) { }
    socket = null;
  }
}
