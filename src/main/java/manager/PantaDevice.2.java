package manager;

import communication.PantaLink;
import communication.PantaLink_Message;
import java.io.Serializable;

public class PantaDevice implements Serializable{
 	
	/**
	 * Shared by every message this device sends; it must be set before the device thread runs,
	 * otherwise the first pending slot or confirm query has no link to use.
	 */
	private PantaLink pantaLink;
	/**
	 * Sent as the message group on every setpoint message, so it must match what the device
	 * expects for its kind before any slot is filled.
	 */
	public int typ;
	/**
	 * Sent with every message as the address of this device; changing it while slots are pending
	 * redirects them to another serial number.
	 */
	public int seriennummer;	
	// -1 marks a slot with no pending value to send
	private int[] iLichtPowerSetMax = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	/**
	 * Same length and -1 convention as iLichtPowerSetMax; both arrays need exactly fifteen slots,
	 * since the send code reads indices 0..14 and a shorter array would throw.
	 */
	private int[] iLichtPowerSetMin = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	
	/**
	 * Geraet mit bestimmter seriennummer holt seine daten selbststandig 
	 *
	 */
	class DeviceThread extends Thread {
		/**
		 * Each call first sends every pending max setpoint, then every pending min setpoint, then
		 * runs the confirm queries, in that fixed order; a slot set while this runs is picked up
		 * on the next call at the latest.
		 */
		private void DeviceHandlingPantaSun() throws InterruptedException {
				
				//Bei setzten der sollwerte
				if(iLichtPowerSetMax[0]!= -1)
				{
					// All setpoint messages share function 4, this device's serial number and typ
					// as group; only the low word (the parameter number) and the high word (the
					// value) differ between slots.
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					// Max slot i is sent with parameter number 77 + i, so slots 0..14 map to
					// 77..91; slot 14 gives 77 + 14 = 91.
					msg.setInt32DataLow(77);
					msg.setInt32DataHigh(iLichtPowerSetMax[0]);
					pantaLink.SendMsg(msg);
					// Resetting to -1 only after SendMsg returns means a slot is cleared once per
					// send; if SendMsg throws, the slot keeps its value and is sent again on the
					// next call.
					iLichtPowerSetMax[0]=-1;
				}
				if(iLichtPowerSetMax[1]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(78);
					msg.setInt32DataHigh(iLichtPowerSetMax[1]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[1]=-1;
				}
				if(iLichtPowerSetMax[2]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(79);
					msg.setInt32DataHigh(iLichtPowerSetMax[2]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[2]=-1;
				}
				if(iLichtPowerSetMax[3]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(80);
					msg.setInt32DataHigh(iLichtPowerSetMax[3]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[3]=-1;
				}
				if(iLichtPowerSetMax[4]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(81);
					msg.setInt32DataHigh(iLichtPowerSetMax[4]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[4]=-1;
				}
				if(iLichtPowerSetMax[5]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(82);
					msg.setInt32DataHigh(iLichtPowerSetMax[5]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[5]=-1;
				}
				if(iLichtPowerSetMax[6]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(83);
					msg.setInt32DataHigh(iLichtPowerSetMax[6]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[6]=-1;
				}
				if(iLichtPowerSetMax[7]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(84);
					msg.setInt32DataHigh(iLichtPowerSetMax[7]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[7]=-1;
				}
				if(iLichtPowerSetMax[8]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(85);
					msg.setInt32DataHigh(iLichtPowerSetMax[8]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[8]=-1;
				}
				if(iLichtPowerSetMax[9]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(86);
					msg.setInt32DataHigh(iLichtPowerSetMax[9]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[9]=-1;
				}
				if(iLichtPowerSetMax[10]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(87);
					msg.setInt32DataHigh(iLichtPowerSetMax[10]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[10]=-1;
				}
				if(iLichtPowerSetMax[11]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(88);
					msg.setInt32DataHigh(iLichtPowerSetMax[11]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[11]=-1;
				}
				if(iLichtPowerSetMax[12]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(89);
					msg.setInt32DataHigh(iLichtPowerSetMax[12]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[12]=-1;
				}
				if(iLichtPowerSetMax[13]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(90);
					msg.setInt32DataHigh(iLichtPowerSetMax[13]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[13]=-1;
				}
				if(iLichtPowerSetMax[14]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(91);
					msg.setInt32DataHigh(iLichtPowerSetMax[14]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[14]=-1;
				}
				
				// Min setpoints start only after all fifteen max slots have been checked, so when
				// both are pending the device receives the max value first.
				if(iLichtPowerSetMin[0]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					// Min slot i is sent with parameter number 122 + i, so slots 0..14 map to
					// 122..136; slot 14 gives 122 + 14 = 136.
					msg.setInt32DataLow(122);
					// The raw array value goes into the high word unchanged; -1 itself can never
					// be sent because it is the "nothing pending" marker.
					msg.setInt32DataHigh(iLichtPowerSetMin[0]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[0]=-1;
				}
				if(iLichtPowerSetMin[1]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(123);
					msg.setInt32DataHigh(iLichtPowerSetMin[1]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[1]=-1;
				}
				if(iLichtPowerSetMin[2]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(124);
					msg.setInt32DataHigh(iLichtPowerSetMin[2]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[2]=-1;
				}
				if(iLichtPowerSetMin[3]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(125);
					msg.setInt32DataHigh(iLichtPowerSetMin[3]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[3]=-1;
				}
				if(iLichtPowerSetMin[4]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(126);
					msg.setInt32DataHigh(iLichtPowerSetMin[4]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[4]=-1;
				}
				if(iLichtPowerSetMin[5]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(127);
					msg.setInt32DataHigh(iLichtPowerSetMin[5]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[5]=-1;
				}
				if(iLichtPowerSetMin[6]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(128);
					msg.setInt32DataHigh(iLichtPowerSetMin[6]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[6]=-1;
				}
				if(iLichtPowerSetMin[7]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(129);
					msg.setInt32DataHigh(iLichtPowerSetMin[7]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[7]=-1;
				}
				if(iLichtPowerSetMin[8]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(130);
					msg.setInt32DataHigh(iLichtPowerSetMin[8]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[8]=-1;
				}
				if(iLichtPowerSetMin[9]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(131);
					msg.setInt32DataHigh(iLichtPowerSetMin[9]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[9]=-1;
				}
				if(iLichtPowerSetMin[10]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(132);
					msg.setInt32DataHigh(iLichtPowerSetMin[10]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[10]=-1;
				}
				if(iLichtPowerSetMin[11]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(133);
					msg.setInt32DataHigh(iLichtPowerSetMin[11]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[11]=-1;
				}
				if(iLichtPowerSetMin[12]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(134);
					msg.setInt32DataHigh(iLichtPowerSetMin[12]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[12]=-1;
				}
				if(iLichtPowerSetMin[13]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(135);
					msg.setInt32DataHigh(iLichtPowerSetMin[13]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[13]=-1;
				}
				if(iLichtPowerSetMin[14]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(4);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(136);
					msg.setInt32DataHigh(iLichtPowerSetMin[14]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[14]=-1;
				}
				
				//Bei Daten mit confirms
				
				get_and_confirm(18);
				get_and_confirm(21);
				
				
				// 107 through 121 are fifteen consecutive numbers, the same count as the setpoint
				// slots.
				get_and_confirm(107);
				get_and_confirm(108);
				get_and_confirm(109);
				get_and_confirm(110);
				get_and_confirm(111);
				get_and_confirm(112);
				get_and_confirm(113);
				get_and_confirm(114);
				get_and_confirm(115);
				get_and_confirm(116);
				get_and_confirm(117);
			
				get_and_confirm(118);
				get_and_confirm(119);
				get_and_confirm(120);
				
				get_and_confirm(121);
		}
		
		
		
	}
		
}
