package com.valleto.valletoScaIo.point;

import com.valleto.valletoScaIo.learn.BValletoScaIoDeviceDiscoveryLeaf;
import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A discovery leaf is the actual information derived from 
 * the node to place on any new point created.
 * 
 */
public class BValletoScaIoPointDiscoveryLeaf
  extends BNPointDiscoveryLeaf
{

////////////////////////////////////////////////////////////////
// Property - discoveryName
////////////////////////////////////////////////////////////////

  public static final Property discoveryName = newProperty(Flags.READONLY, new String(), SfUtil.incl("ed.ro"));

  public String getDiscoveryName() { return getString(discoveryName); }
  public void setDiscoveryName(String v) { setString(discoveryName, v, null); }

////////////////////////////////////////////////////////////////
// Property - channel
////////////////////////////////////////////////////////////////

  public static final Property channel = newProperty(0, 0, SfUtil.incl("ed"));

  public int getChannel() { return getInt(channel); }
  public void setChannel(int v) { setInt(channel, v, null); }

////////////////////////////////////////////////////////////////
// Property - statusValue
////////////////////////////////////////////////////////////////

  public static final Property statusValue = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusValue getStatusValue() { return (BStatusValue)get(statusValue); }
  public void setStatusValue(BStatusValue v) { set(statusValue, v, null); }

////////////////////////////////////////////////////////////////
// Property - facets
////////////////////////////////////////////////////////////////

  public static final Property facets = newProperty(Flags.READONLY, BFacets.DEFAULT, SfUtil.incl("un"));

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property - typeInfos
////////////////////////////////////////////////////////////////

  public static final Property typeInfos = newProperty(Flags.READONLY, 15, SfUtil.incl("un"));

  public int getTypeInfos() { return getInt(typeInfos); }
  public void setTypeInfos(int v) { setInt(typeInfos, v, null); }

////////////////////////////////////////////////////////////////
// Property - ioType
////////////////////////////////////////////////////////////////

  public static final Property ioType = newProperty(Flags.READONLY, 0, SfUtil.incl("un"));

  public int getIoType() { return getInt(ioType); }
  public void setIoType(int v) { setInt(ioType, v, null); }

////////////////////////////////////////////////////////////////
// Property - sliceType
////////////////////////////////////////////////////////////////

  public static final Property sliceType = newProperty(Flags.READONLY, 0, SfUtil.incl("un"));

  public int getSliceType() { return getInt(sliceType); }
  public void setSliceType(int v) { setInt(sliceType, v, null); }

/* ------------------------------------------------------------------------
 * Class Override Methods
 * ------------------------------------------------------------------------ 
*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoPointDiscoveryLeaf.class);

  /**
   * These are bit flags for typeInfos. The default of 15 sets all four bits, offering every point
   * type.
   */
  public static final int BP_TYPE = 0x01;
  public static final int BW_TYPE = 0x02;
  public static final int NP_TYPE = 0x04;
  public static final int NW_TYPE = 0x08;

  /**
   * This is the number of low bits of typeInfos that are checked. Bits from 4 upward are ignored.
   */
  public static final int MAX_TYPE = 4;

  /**
   * Initializes a leaf.
   */
  public void init( int tInfos, int chanId, int type, String cName, int slice)
  {
    setChannel(chanId);
    setTypeInfos(tInfos);
    setIoType(type);
    setDiscoveryName(cName);
    setSliceType(slice);
  }

  /**
   * This functions returns the valid database types to which the 
   * discovery row can be committed. In this case, the discovery
   * node holds the value for the type to which the row will be
   * committed in its 'typeInfos' property.
   * 
   * @return a new array with the valid database types.
   */
  public TypeInfo[] getValidDatabaseTypes()
  {
    int tInfos = getTypeInfos();
    int numTypes = 0;
    // Count the flags that are set, to size the array. For example, tInfos 0x0A (BW and NW) gives
    // numTypes 2.
    for(int i = 0; i < MAX_TYPE; i++)
    {
      if((tInfos &(1 << i)) != 0 )
        numTypes++;
    }

    if(numTypes > 0)
    {
      int ti = 0;
      // The entries always follow the order BooleanWritable, BooleanPoint, NumericWritable,
      // NumericPoint. For example, 0x0A yields BooleanWritable and then NumericWritable.
      TypeInfo[] info = new TypeInfo[numTypes];
      // Add the type based on specified flags.
      if((tInfos & BW_TYPE) != 0 )
        info[ti++] = BBooleanWritable.TYPE.getTypeInfo();

      if((tInfos & BP_TYPE) != 0 )
        info[ti++] = BBooleanPoint.TYPE.getTypeInfo();

      if((tInfos & NW_TYPE) != 0 )
        info[ti++] = BNumericWritable.TYPE.getTypeInfo();

      if((tInfos & NP_TYPE) != 0 )
        info[ti++] = BNumericPoint.TYPE.getTypeInfo();

      return info;
    }
    else
    {
      // We have no suggestion, so fill up the array with
      // all possible configurations and leave it up to
      // the discovery job to sort out.
      TypeInfo[] info = new TypeInfo[4];
      // This branch runs when none of the four low bits is set, such as for 0 or 16. It offers all
      // four types with the numeric ones first.
      info[0] = BNumericWritable.TYPE.getTypeInfo();
      info[1] = BNumericPoint.TYPE.getTypeInfo();
      info[2] = BBooleanWritable.TYPE.getTypeInfo();
      info[3] = BBooleanPoint.TYPE.getTypeInfo();
      return info;
    }
  }

  /**
   * Update the information of an existing points target
   * with the information on the discovery leaf.
   * The proxy extension and facets are chosen
   * by the slice type.
   */
  public void updateTarget(BComponent target)
  {
    // The target type for the point, i.e.,
    // BNumericWritable, BBooleanPoint vs
    // BNumericPoint, etc.
    BControlPoint cp = (BControlPoint)target;

    // The leaf facets are applied first. Some slice cases below replace them with a copy that adds
    // units.
    cp.setFacets(getFacets());
    BValletoScaIoProxyExt pext = null;
    switch(getSliceType())
    {
     // Analog output slices get volt units and the base proxy extension.
     case BValletoScaIoDeviceDiscoveryLeaf.AO2_U_BP:
     case BValletoScaIoDeviceDiscoveryLeaf.AO8:
     case BValletoScaIoDeviceDiscoveryLeaf.AO4: 
       cp.setFacets(BFacets.make(getFacets(), "units", BUnit.getUnit("volt")));
      pext = new BValletoScaIoProxyExt();
     break;
     // The DALI slice gets percent units and the DaliB proxy extension.
     case BValletoScaIoDeviceDiscoveryLeaf.DALI:
       cp.setFacets(BFacets.make(getFacets(), "units", BUnit.getUnit("percent")));
      pext = new BValletoScaIoProxyExtDaliB();
     break;
     // The S0 slice gets the S0 proxy extension and keeps the leaf facets unchanged.
     case BValletoScaIoDeviceDiscoveryLeaf.S0: 
       pext = new BValletoScaIoProxyExtS0();
     break;
     case BValletoScaIoDeviceDiscoveryLeaf.AO4_ECO:
      pext = new BValletoScaIoProxyExt();
       // On the eco analog output slice, IO_TYPE_AO_AMP gets ampere units with 4 decimal places.
       // Every other ioType gets volt units.
       if(getIoType() == BValletoScaIoProxyExt.IO_TYPE_AO_AMP)
         cp.setFacets(BFacets.make(getFacets(), BFacets.make("units", BUnit.getUnit("ampere"), "precision", BInteger.make(4))));
       else
         cp.setFacets(BFacets.make(getFacets(), "units", BUnit.getUnit("volt")));
     break;
     default:
      pext = new BValletoScaIoProxyExt();
    }

    // These values are copied after the subclass is chosen, so every variant carries the channel,
    // io type and slice type.
    pext.setChannel(getChannel());
    pext.setIoType(getIoType());
    pext.setSliceType(getSliceType());

    cp.setProxyExt(pext);
  }

  /**
   * Check the information of an existing points target
   * to see if it matches this discovery node.
   */
  public boolean isExisting(BComponent target)
  {
    // A target that is not a control point never matches.
    if(!(target instanceof BControlPoint))
      return false;

    BControlPoint cp = (BControlPoint)target;
    // A point whose proxy extension is not a BValletoScaIoProxyExt never matches. Only channel and
    // io type are compared; slice type plays no part in the match.
    if(!(cp.getProxyExt() instanceof BValletoScaIoProxyExt))
      return false;
    BValletoScaIoProxyExt pext = (BValletoScaIoProxyExt)cp.getProxyExt();
    if( (pext.getChannel() == getChannel())  && (pext.getIoType() == getIoType()))
      return true;

    return false;
  }

}
