/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package com.tridium.ndriver.datatypes;

import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NLinkMessageFactory;

import javax.baja.sys.BComponent;

/** Builds the network's NComm from its own factories, and closes it when stopped. */
public abstract class BTcpCommConfig extends BComponent
{
  private NComm comm;
  private ICommListener listener;

  public int getMaxOutstandingTransactions() { return 1; }
  protected abstract NLinkMessageFactory makeLinkMessageFactory();
  protected abstract IMessageFactory makeMessageFactory();

  public synchronized void setDefaultListener(ICommListener listener)
  {
    this.listener = listener;
    if (comm != null) comm.setDefaultListener(listener);
  }

  public synchronized NComm comm()
  {
    if (comm == null)
    {
      comm = new NComm(makeLinkMessageFactory(), makeMessageFactory(), getMaxOutstandingTransactions());
      comm.setDefaultListener(listener);
    }
    return comm;
  }

  public synchronized void stopped() throws Exception
  {
    if (comm != null) comm.close();
    comm = null;
  }
}
