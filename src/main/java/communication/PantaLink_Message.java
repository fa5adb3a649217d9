package communication;

/**
 * Die CAN Message class für die PantaLink
 * 
 */
public class PantaLink_Message {

	/** Start of frame */
	public static final byte START_OF_FRAME = 0x1E;
	
	/** Function IDs */
	
	/** Funktion: keine arbeit */
	public static final byte FUNKTION_STOP = 0x00;
	/** Funktion: von master zu gruppe */
	public static final byte FUNKTION_MASTER_GROUP = 0x01;
	/** Funktion: von master zu einem Device */
	public static final byte FUNKTION_MASTER_DEVICE = 0x02;
	/** Funktion: Update */
	public static final byte FUNKTION_UPDATE = 0x03;
	/** Funktion: Setze eine Var auf einem Device/Gruppe. */
	public static final byte FUNKTION_SET_PARAMETER = 0x04;
	/** Funktion: Rufe eine Var auf einem Device/Gruppe. */
	public static final byte FUNKTION_GET_PARAMETER = 0x05;
	/** Funktion: Finde alle connected PantaRhei Devices. */
	public static final byte FUNKTION_FIND = 0x06;
	
	
	/** Gruppe: alle Devices */
	public static final byte GROUP_ALL = 0x00;
	
	public static final byte GROUP_HYDROWIZARD_63 = 0x01;
	
	public static final byte GROUP_HYDROWIZARD_75 = 0x02;
	
	public static final byte GROUP_AIRWIZARD_35 = 0x03;
	
	public static final byte GROUP_HYDROWIZARD_42 = 0x04;
	
	public static final byte GROUP_PANTA_SUN = 0x05;
	
	public static final byte GROUP_HYDROJET_63 = 0x06;
	
	public static final byte GROUP_HYDROJET_75 = 0x07;
	
	public static final byte GROUP_PANTA_ENERGIE = 0x08;
	
	public static final byte GROUP_PANTA_AOUT_BOX = 0x09;
	
	public static final byte GROUP_PANTA_IO_BOX = 0xA;
	
	/** Our Message*/
	private byte[] Message = new byte[13];
	
	public PantaLink_Message() {
		Message[0] = PantaLink_Message.START_OF_FRAME;
	}
	
	public byte[] toByteArray() {
		// The internal array is returned, so changes by the caller alter this message.
		return Message;
	}
	
	/**
	 * 
	 * @param function, i.e. FUNKTION_STOP, FUNKTION_FIND
	 */
	public void setFunction(int function) {
		int tmp = getInt32Identifier();
		tmp = tmp & 0x0fffffff;
		// The function occupies bits 28..31. Values above 15 spill into the sign and are cut off,
		// and there is no range check. For example, FUNKTION_FIND (6) gives 0x60000000.
		tmp = tmp | function<<28;
		setInt32Identifier(tmp);
	}
	
	/**
	 * 
	 * @return function, i.e. FUNKTION_STOP, FUNKTION_FIND
	 */
	public int getFunction() {
		return (getInt32Identifier()&(0xf0000000))>>>28;
	}
	
	public void setGroup(int group) {
		int tmp = getInt32Identifier();
		// The group is cleared in bits 22..27, six bits, so groups 0..63 fit. The getter mask
		// 0x0fc00000 matches.
		tmp = tmp & 0xf03fffff;
		tmp = tmp | group<<22;
		setInt32Identifier(tmp);
	}
	
	/**
	 * 
	 * @return group, i.e. 0 = alle, 1 = hydrowizard 63 usw
	 */
	public int getGroup() {
		return (getInt32Identifier()&(0x0fc00000))>>>22;
	}
	
	/**
	 * 
	 * @return serial number of this group
	 */
	public int getSerial() {
		// The serial lives in bits 3..20, 18 bits, max 262143. Bit 21 and bits 0..2 are untouched
		// by all setters.
		return (getInt32Identifier()&(0x001ffff8))>>>3;
	}
	
	public void setSerialNumber(int serial) {
		int tmp = getInt32Identifier();
		tmp = tmp & (~0x001ffff8);
		// The serial is not masked before shifting. Values above 262143 overwrite the group and
		// function bits.
		tmp = tmp | serial<<3;
		setInt32Identifier(tmp);
	}
	
	public int getInt32Identifier(){
		return (Message[4]<<24&0xff000000)|(Message[3]<<16&0x00ff0000)|(Message[2]<<8&0x0000ff00)|(Message[1]<<0&0x000000ff);
	}
	
	public int getInt32DataLow() {
		return (Message[8]<<24&0xff000000)|(Message[7]<<16&0x00ff0000)|(Message[6]<<8&0x0000ff00)|(Message[5]<<0&0x000000ff);
	}
	
	public int getInt32DataHigh() {
		return (Message[12]<<24&0xff000000)|(Message[11]<<16&0x00ff0000)|(Message[10]<<8&0x0000ff00)|(Message[9]<<0&0x000000ff);
	}
	
	public byte[] getData() {
		byte tmp[] = new byte[8];
		for(int i = 0; i< 8; i++) {
			tmp[i] = Message[i+5];
		}
		return tmp;
	}
	
	public void setData(byte[] data) {
		
		// The payload is cleared first, so shorter input is zero-padded. Input beyond 8 bytes is
		// ignored.
		for(int i = 5; i<13;i++) {
			Message[i] = 0;
		}
		for(int i = 0; i<8 && i<data.length; i++) {
			Message[i+5]=data[i];
		}
	}
	public void setData(int stelle, byte data) {
		
		// stelle is a raw index into the whole frame, so 0..4 overwrite the start byte or the
		// identifier. Values above 12 throw.
		Message[stelle]=data;
	}
	
	public void setInt32Identifier(int data) {
		Message[1] = (byte)((data>>0)&0xff);
		Message[2] = (byte)((data>>8)&0xff);
		Message[3] = (byte)((data>>16)&0xff);
		Message[4] = (byte)((data>>24)&0xff);
	}
	
	public void setInt32DataLow(int data) {
		Message[5] = (byte)((data>>0)&0xff);
		Message[6] = (byte)((data>>8)&0xff);
		Message[7] = (byte)((data>>16)&0xff);
		Message[8] = (byte)((data>>24)&0xff);
	}
	
	public void setInt32DataHigh(int data) {
		Message[9] = (byte)((data>>0)&0xff);
		Message[10] = (byte)((data>>8)&0xff);
		Message[11] = (byte)((data>>16)&0xff);
		Message[12] = (byte)((data>>24)&0xff);
	}
	
	/**
	 * Macht aus dieser Nachricht eine Discovery-Nachricht mit dem Identifier: 6,0
	 */
	public void toFindMessage() {
		// Everything except the start byte is zeroed, leaving the identifier as function 6 and
		// group 0, which is 0x60000000.
		for(int i = 1; i<Message.length; i++) {
			Message[i] = 0;
		}
		setFunction(FUNKTION_FIND);
		setGroup(GROUP_ALL);
	}
}
