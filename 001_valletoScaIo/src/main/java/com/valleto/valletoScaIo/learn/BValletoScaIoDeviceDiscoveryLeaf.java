/*
 * Describes one terminal found during device discovery and maps it to the device types a user can
 * add for it. init splits the terminal id into a slice type (low 16 bits) and a channel count
 * (upper bits), stores both, and sets a readable terminal text and a base name; getDiscoveryName
 * joins that base name with the terminal address. getValidDatabaseTypes picks the offered device
 * types from the same two stored values. isExisting and updateTarget compare and copy only the
 * terminal address. Before init runs, the values are 0 and empty, which fall into the
 * unknown/default cases.
 */
package com.valleto.valletoScaIo.learn;

import com.valleto.valletoScaIo.BValletoScaIoAi2;
import com.valleto.valletoScaIo.BValletoScaIoAi4;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoAmp;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoTemp;
import com.valleto.valletoScaIo.BValletoScaIoAi4EcoVolt;
import com.valleto.valletoScaIo.BValletoScaIoAi8;
import com.valleto.valletoScaIo.BValletoScaIoAo2;
import com.valleto.valletoScaIo.BValletoScaIoAo4;
import com.valleto.valletoScaIo.BValletoScaIoAo4EcoAmp;
import com.valleto.valletoScaIo.BValletoScaIoAo4EcoVolt;
import com.valleto.valletoScaIo.BValletoScaIoAo8;
import com.valleto.valletoScaIo.BValletoScaIoDali;
import com.valleto.valletoScaIo.BValletoScaIoDaliMm;
import com.valleto.valletoScaIo.BValletoScaIoDevice;
import com.valleto.valletoScaIo.BValletoScaIoDi1;
import com.valleto.valletoScaIo.BValletoScaIoDi16;
import com.valleto.valletoScaIo.BValletoScaIoDi32;
import com.valleto.valletoScaIo.BValletoScaIoDi4;
import com.valleto.valletoScaIo.BValletoScaIoDi8;
import com.valleto.valletoScaIo.BValletoScaIoDi8S0;
import com.valleto.valletoScaIo.BValletoScaIoDo1;
import com.valleto.valletoScaIo.BValletoScaIoDo16;
import com.valleto.valletoScaIo.BValletoScaIoDo2;
import com.valleto.valletoScaIo.BValletoScaIoDo32;
import com.valleto.valletoScaIo.BValletoScaIoDo4;
import com.valleto.valletoScaIo.BValletoScaIoDo8;
import com.valleto.valletoScaIo.BValletoScaIoMBus;
import com.valleto.valletoScaIo.BValletoScaIoMpBus;
import com.valleto.valletoScaIo.BValletoScaIoRsEco;
import com.valleto.valletoScaIo.BValletoScaIoRsUni;
import com.valleto.valletoScaIo.BValletoScaIoTemp2;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValletoScaIoDeviceDiscoveryLeaf extends BNDiscoveryLeaf {
	//Slot for status value
	public BStatusValue getStatusValue(){return (BStatusValue)get(statusValue);}
	public void setStatusValue(BStatusValue v){set(statusValue, v, null);}	
	
	//Slots
	/**
	 * Terminal address of device
	 */	
	public static final Property terminal = newProperty(0, 0, SfUtil.incl("ed"));
	/**
	 * Terminal address; the only value isExisting compares and updateTarget copies.
	 */
	public int getTerminal(){return getInt(terminal);}
	public void setTerminal(int v){setInt(terminal, v, null);}		
	
	/**
	 * Terminal base type, one of the type constants below
	 */	
	public static final Property terminalBaseType = newProperty(Flags.HIDDEN, 0, SfUtil.incl("un"));
	/**
	 * Raw slice type from the low 16 bits of the terminal id; it selects the branch in both init
	 * and getValidDatabaseTypes.
	 */
	public int getTerminalBaseType(){return getInt(terminalBaseType);}
	public void setTerminalBaseType(int v){setInt(terminalBaseType, v, null);}		
	
	/**
	 * channels of the valleto device type
	 */	
	public static final Property channels = newProperty(Flags.HIDDEN, 0, SfUtil.incl("un"));
	/**
	 * Channel count from the upper bits of the terminal id; only the DI and DO cases of init and
	 * getValidDatabaseTypes depend on it.
	 */
	public int getChannels(){return getInt(channels);}
	public void setChannels(int v){setInt(channels, v, null);}		
	
	/**
	 * terminalType in string
	 */	
	public static final Property terminalType = newProperty(Flags.READONLY, "", SfUtil.incl("ed.ro"));
	/**
	 * Readable terminal text set by init, e.g. DI_16 or AO_2/U/BP-ME.
	 */
	public String getTerminalType(){return getString(terminalType);}
	public void setTerminalType(String v){setString(terminalType, v, null);}		
	
	/**
	 * Analog Input 2 Channel
	 */ 
	public final static int AI2 = 2; 
	/**
	 * Analoginput 8 Channel
	 */ 
	public final static int AI8 = 3; 
	/**
	 * Temperature Sensor 2 Channel RTD
	 */ 
	public final static int TEMP2_RTD = 4; 
	/**
	 * Analog Output 2 Channel
	 */ 
	public final static int AO2_U_BP = 7; 
	/**
	 * Digital inputs
	 */ 
	public final static int DI = 8; 
	/**
	 * Digital outputs
	 */ 
	public final static int DO = 9; 
	/**
	 * Digital outputs 24/230_DOR4/HC
	 */ 
	public final static int DO_BI = 10; 
	/**
	 * Analog Output 8 Channel
	 */ 
	public final static int AO8 = 11; 
	/**
	 * Dali
	 */ 
	public final static int DALI = 12; 
	/**
	 * digital Input 8 Channel with S0
	 */ 
	public final static int S0 = 13; 
	/**
	 * Analog Input Temperature 4 Channel
	 */ 
	public final static int AI_TEMP4 = 14; 
	/**
	 * Analog Output 4 Channel
	 */ 
	public static final int AO4 = 15;
	/**
	 * Dali MM
	 */ 
	public static final int DALI_MM = 16;
	/**
	 * M Bus 
	 */ 
	public static final int MBUS = 17;
	/**
	 * RS universal
	 */ 
	public static final int RS_UNI = 18;
	/**
	 * MPBus
	 */ 
	public static final int MPBUS = 19;
	/**
	 * RS eco
	 */ 
	public static final int RS_ECO = 20;
	/**
	 * Analog input 4 channel eco
	 */ 
	public static final int AI4_ECO = 21;
	/**
	 * Analog output 4 channel eco
	 */ 
	public static final int AO4_ECO = 22;
	/**
	 * Stores the address and both decoded parts of the id as properties, so getValidDatabaseTypes
	 * can use them later without the id, then sets the terminal text and base name for the slice
	 * type.
	 */
	public void init(int terminal, long terminalId) 
	{
		setTerminal(terminal);
		// The cast to int keeps only the low 32 bits of the long, and the mask keeps the low 16 of
		// those. Example: terminalId 0x00080008 gives slice type 8 (DI).
		int sliceType = ((int)terminalId & 0xFFFF);
		// Arithmetic shift of the int, so a set bit 31 yields a negative count; for 0x00080008 it
		// gives 8 channels, and the DI case below names it DI_8 / DI8.
		int numCh = (((int)terminalId) >> 16);
		setTerminalBaseType(sliceType);
		setChannels(numCh);
		
		switch(sliceType) 
		{
			case AI2: 
				setTerminalType("AI_2/SF-ME");
				setDiscoveryBaseName("AI2");
				break;
			case AI8: 
				setTerminalType("AI_8/SF");
				setDiscoveryBaseName("AI8");
				break; 
			// Shares base name AI2 with the AI2 slice, so both are named AI2_<terminal>; the
			// device types getValidDatabaseTypes offers differ (Temp2 versus Ai2).
			case TEMP2_RTD: 
				setTerminalType("TEMP_2_RTD");
				setDiscoveryBaseName("AI2");
				break;
			case AO2_U_BP: 
				setTerminalType("AO_2/U/BP-ME");
				setDiscoveryBaseName("AO2");
				break;
			case DI: 
				// A DI slice with 2 channels is shown as DI_1, which matches getValidDatabaseTypes
				// offering only BValletoScaIoDi1 for that count. Other counts use the number as
				// given, e.g. 16 gives DI_16 and base name DI16.
				if(numCh == 2)
				{
					setTerminalType("DI_1");
					setDiscoveryBaseName("DI1");	
				}
				else
				{
					setTerminalType("DI_" + numCh);
					setDiscoveryBaseName("DI" + numCh);	
				}
				
				break;
			case DO:
				// Likewise a 2-channel DO slice shows as DO_1/2 with base name DO1, and
				// getValidDatabaseTypes offers both BValletoScaIoDo2 and BValletoScaIoDo1 for it.
				if(numCh == 2)
				{
					setTerminalType("DO_1/2");
					setDiscoveryBaseName("DO1");	
				}
				else
				{
					setTerminalType("DO_" + numCh);
					setDiscoveryBaseName("DO" + numCh);	
				}	
				break;
			case DO_BI:
				setTerminalType("24/230_DOR4/HC");
				setDiscoveryBaseName("DO4");
				break;
			case AO8:
				setTerminalType("AO_4/8/U/BP");
				setDiscoveryBaseName("AO8");
				break;
			case DALI:
				setTerminalType("DALI");
				setDiscoveryBaseName("Dali");
				break;
			case S0:
				setTerminalType("DI_8/S0");
				setDiscoveryBaseName("DI8S0");
				break;
			case AI_TEMP4: 
				setTerminalType("AI/TEMP_4_RTD");
				setDiscoveryBaseName("AI4");
				break;
				
			case AO4: 
				setTerminalType("AO_4/U/SF");
				setDiscoveryBaseName("AO4");

				break;
			case DALI_MM: 
				setTerminalType("DALI/MM");
				setDiscoveryBaseName("Dali");
				break;
				
			case MBUS: 
				setTerminalType("MBUS");
				setDiscoveryBaseName("MBus");
				break;
			case RS_UNI: 
				setTerminalType("RS_UNI");
				setDiscoveryBaseName("RsUni");
				break;
			case MPBUS: 
				setTerminalType("MPBUS");
				setDiscoveryBaseName("MPBus");
				break;
			case RS_ECO: 
				setTerminalType("RS_ECO");
				setDiscoveryBaseName("RsEco");
				break;
			case AI4_ECO: 
				setTerminalType("AI4_ECO");
				setDiscoveryBaseName("AI4");
				break;
			case AO4_ECO: 
				setTerminalType("AO4_ECO");
				setDiscoveryBaseName("AO4");
				break;
			// Unrecognized slice types still become leaves, named unknown_<terminal>, and
			// getValidDatabaseTypes then offers its broad default list.
			default: 
				setTerminalType("unknown");
				setDiscoveryBaseName("unknown");
				break;
		}
	}
    
	/**
	 * Only the terminal address is written to the device; slice type, channel count and names stay
	 * on the leaf.
	 */
	public void updateTarget(BComponent target)
	{
		if (target instanceof BValletoScaIoDevice)
		((BValletoScaIoDevice)target).setTerminal(getTerminal());
	}
	
	/**
	 * A database device matches this leaf by terminal address alone, whatever its device type, so
	 * an AO2 device on terminal 5 counts as existing for a DI8 found on terminal 5.
	 */
	public boolean isExisting(BComponent target)
	{
		if (target instanceof BValletoScaIoDevice
			  && (((BValletoScaIoDevice)target).getTerminal() == getTerminal()))
			return true;
			
		return false;
	}
    
	/**
	 * Example: base name DI8 and terminal 5 give DI8_5; before init, the empty base name and
	 * terminal 0 give _0.
	 */
	public String getDiscoveryName()
	{
		return getDiscoveryBaseName()+"_"+getTerminal();
	}

	/**
	 * Reads the stored slice type and channel count, so the result reflects the last init call.
	 * Each branch builds and returns its own new array.
	 */
	public TypeInfo[] getValidDatabaseTypes()
	{
		int numCh = getChannels();
		switch(getTerminalBaseType()) 
		{
			case AI2:
			{
				TypeInfo[] types = {
					BValletoScaIoAi2.TYPE.getTypeInfo()
					};
				return types;
			}
			case AI8:
			{
				TypeInfo[] types = {
					BValletoScaIoAi8.TYPE.getTypeInfo()
					};
				return types;
			}
			case TEMP2_RTD: 
			{
				TypeInfo[] types = {
					BValletoScaIoTemp2.TYPE.getTypeInfo()
					};
				return types;
			}
			case AO2_U_BP: 
			{
				TypeInfo[] types = {
					BValletoScaIoAo2.TYPE.getTypeInfo()
					};
				return types;
			}
			// The inner switch returns in every branch, so control never falls through into the DO
			// case.
			case DI:
				switch(numCh)
				{
					case 2:
					{
						TypeInfo[] types = {
							BValletoScaIoDi1.TYPE.getTypeInfo(),
							};
							return types;
					}
					case 4:
					{
						TypeInfo[] types = {
							BValletoScaIoDi4.TYPE.getTypeInfo()
							};
							return types;
					}
					case 8:
					{
						TypeInfo[] types = {
							BValletoScaIoDi8.TYPE.getTypeInfo()
							};
							return types;
					}
					case 16:
					{
						TypeInfo[] types = {
							BValletoScaIoDi16.TYPE.getTypeInfo()
							};
							return types;
					}
					case 32:
					{
						TypeInfo[] types = {
							BValletoScaIoDi32.TYPE.getTypeInfo()
							};
							return types;
					}
						
					// A DI slice whose count is not 2, 4, 8, 16 or 32 is offered every plain DI
					// type to choose from; BValletoScaIoDi8S0 is not among them.
					default:
					{
						TypeInfo[] types = {
							BValletoScaIoDi1.TYPE.getTypeInfo(),
							BValletoScaIoDi4.TYPE.getTypeInfo(),
							BValletoScaIoDi8.TYPE.getTypeInfo(),
							BValletoScaIoDi16.TYPE.getTypeInfo(),
							BValletoScaIoDi32.TYPE.getTypeInfo()
						};
							return types;
					}	
				}
			case DO:
				switch(numCh)
				{
					// For 2 channels BValletoScaIoDo2 is listed before BValletoScaIoDo1, the
					// reverse of the order in the default list below.
					case 2:
					{
						TypeInfo[] types = {
							BValletoScaIoDo2.TYPE.getTypeInfo(),
							BValletoScaIoDo1.TYPE.getTypeInfo()
							};
							return types;
					}
				case 4:
					{
						TypeInfo[] types = {
							BValletoScaIoDo4.TYPE.getTypeInfo()
							};
							return types;
					}
				case 8:
					{
						TypeInfo[] types = {
							BValletoScaIoDo8.TYPE.getTypeInfo()
							};
							return types;
					}
				case 16:
					{
						TypeInfo[] types = {
							BValletoScaIoDo16.TYPE.getTypeInfo()
							};
							return types;
					}
				case 32:
					{
						TypeInfo[] types = {
							BValletoScaIoDo32.TYPE.getTypeInfo()
							};
							return types;
					}
						
					// Any other DO channel count offers all six plain DO types.
					default:
					{
						TypeInfo[] types = {
							BValletoScaIoDo1.TYPE.getTypeInfo(),
							BValletoScaIoDo2.TYPE.getTypeInfo(),
							BValletoScaIoDo4.TYPE.getTypeInfo(),
							BValletoScaIoDo8.TYPE.getTypeInfo(),
							BValletoScaIoDo16.TYPE.getTypeInfo(),
							BValletoScaIoDo32.TYPE.getTypeInfo(),
						};
							return types;
					}		
				}
				
			// DO_BI maps to the 4-channel DO type for any channel count, matching the DO4 base
			// name set by init.
			case DO_BI:
			{
				TypeInfo[] types = {
					BValletoScaIoDo4.TYPE.getTypeInfo(),
				};
				return types;
			}
			
			case AO8:
			{
				TypeInfo[] types = {
					BValletoScaIoAo8.TYPE.getTypeInfo()
					};
				return types;	
			}
			case DALI:
			{
				TypeInfo[] types = {
					BValletoScaIoDali.TYPE.getTypeInfo()
					};
				return types;	
			}
			case S0:
			{
				TypeInfo[] types = {
					BValletoScaIoDi8S0.TYPE.getTypeInfo()
					};
				return types;	
			}
			case AI_TEMP4:
			{
				TypeInfo[] types = {
					BValletoScaIoAi4.TYPE.getTypeInfo()
					};
				return types;	
			}
			case AO4: 
			{
				TypeInfo[] types = {
					BValletoScaIoAo4.TYPE.getTypeInfo()
					};
				return types;

			}
			case DALI_MM: 
			{
				TypeInfo[] types = {
					BValletoScaIoDaliMm.TYPE.getTypeInfo()
					};
				return types;

			}
			case MBUS: 
			{
				TypeInfo[] types = {
					BValletoScaIoMBus.TYPE.getTypeInfo()
					};
				return types;

			}
			case RS_UNI: 
			{
				TypeInfo[] types = {
					BValletoScaIoRsUni.TYPE.getTypeInfo()
					};
				return types;

			}
			case MPBUS: 
			{
				TypeInfo[] types = {
					BValletoScaIoMpBus.TYPE.getTypeInfo()
					};
				return types;

			}
			case RS_ECO:
			{
				TypeInfo[] types = {
					BValletoScaIoRsEco.TYPE.getTypeInfo()
					};
				return types;	
			}
			// init decodes no further variant for this slice, so all three BValletoScaIoAi4Eco
			// types are offered and the choice is left to the user; AO4_ECO below does the same
			// with two types.
			case AI4_ECO: 
			{
				TypeInfo[] types = {
					BValletoScaIoAi4EcoVolt.TYPE.getTypeInfo(),
					BValletoScaIoAi4EcoAmp.TYPE.getTypeInfo(),
					BValletoScaIoAi4EcoTemp.TYPE.getTypeInfo()
					};
				return types;

			}
			case AO4_ECO: 
			{
				TypeInfo[] types = {
					BValletoScaIoAo4EcoVolt.TYPE.getTypeInfo(),
					BValletoScaIoAo4EcoAmp.TYPE.getTypeInfo()
					};
				return types;

			}
			// Every type except BValletoScaIoMpBus, which is offered only for slice type MPBUS.
			default:
			{
				// Reached for every slice type init names unknown, including 0 when init has not
				// run.
				TypeInfo[] types = {

					BValletoScaIoDi1.TYPE.getTypeInfo(),
					BValletoScaIoDi4.TYPE.getTypeInfo(),
					BValletoScaIoDi8.TYPE.getTypeInfo(),
					BValletoScaIoDi16.TYPE.getTypeInfo(),
					BValletoScaIoDi32.TYPE.getTypeInfo(),
					BValletoScaIoDo1.TYPE.getTypeInfo(),
					BValletoScaIoDo2.TYPE.getTypeInfo(),
					BValletoScaIoDo4.TYPE.getTypeInfo(),
					BValletoScaIoDo8.TYPE.getTypeInfo(),
					BValletoScaIoDo16.TYPE.getTypeInfo(),
					BValletoScaIoDo32.TYPE.getTypeInfo(),
					BValletoScaIoAi2.TYPE.getTypeInfo(),
					BValletoScaIoTemp2.TYPE.getTypeInfo(),
					BValletoScaIoAi4.TYPE.getTypeInfo(),
					BValletoScaIoAi4EcoVolt.TYPE.getTypeInfo(),
					BValletoScaIoAi4EcoAmp.TYPE.getTypeInfo(),
					BValletoScaIoAi4EcoTemp.TYPE.getTypeInfo(),
					BValletoScaIoAi8.TYPE.getTypeInfo(),
					BValletoScaIoAo2.TYPE.getTypeInfo(),
					BValletoScaIoAo4.TYPE.getTypeInfo(),
					BValletoScaIoAo4EcoVolt.TYPE.getTypeInfo(),
					BValletoScaIoAo4EcoAmp.TYPE.getTypeInfo(),
					BValletoScaIoAo8.TYPE.getTypeInfo(),
					BValletoScaIoDi8S0.TYPE.getTypeInfo(),
					BValletoScaIoDali.TYPE.getTypeInfo(),
					BValletoScaIoDaliMm.TYPE.getTypeInfo(),
					BValletoScaIoMBus.TYPE.getTypeInfo(),
					BValletoScaIoRsUni.TYPE.getTypeInfo(),
					BValletoScaIoRsEco.TYPE.getTypeInfo()
				};
					return types;
			}	
		}
	}
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	public static final Property statusValue = newProperty(1, new BStatusNumeric(), null);
	public static final Property facets = newProperty(1, BFacets.DEFAULT, SfUtil.incl("un"));
	public BFacets getFacets() { return (BFacets)get(facets); }
	public void setFacets(BFacets v) { set(facets, v, null); }
	/**
	 * Set by init for each slice type; several slice types share a base name, e.g. AO4 and AO4_ECO
	 * both use AO4.
	 */
	public static final Property discoveryBaseName = newProperty(1, "", SfUtil.incl("ed.ro"));
	public String getDiscoveryBaseName() { return getString(discoveryBaseName); }
	public void setDiscoveryBaseName(String v) { setString(discoveryBaseName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BValletoScaIoDeviceDiscoveryLeaf.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
