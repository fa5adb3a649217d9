package communication;

/**
 * Die CANopen Message class
 * 
 */
public class CANopenMessage {

	/** CANopen message codes */
	public static final byte START_OF_FRAME = 0x1E;
	public static final byte NMT_MODULE_CONTROL = 0x00;
	public static final byte SYNC = 0x01;
	public static final byte TIME_STAMP = 0x02;
	public static final byte EMERGENCY = 0x01;
	public static final byte PDO1_TX = 0x03;
	public static final byte PDO1_RX = 0x04;
	public static final byte PDO2_TX = 0x05;
	public static final byte PDO2_RX = 0x06;
	public static final byte PDO3_TX = 0x07;
	public static final byte PDO3_RX = 0x08;
	public static final byte PDO4_TX = 0x09;
	public static final byte PDO4_RX = 0x0A;
	public static final byte SDO_SERVER = 0x0B;  // wir sind der server
	public static final byte SDO_CLIENT = 0x0C;  // wir sind der client
	public static final byte NMT_ERROR_CONTROL = 0x0E;
	public static final byte LSS = 0x0F;
	
	/** SDO message codes <br>
	 * Für SDO Messages*/
	public static final byte WRITE_4byte = (byte)0x23;
	public static final byte WRITE_3byte = (byte)0x27;
	public static final byte WRITE_2byte = (byte)0x2B;
	public static final byte WRITE_1byte = (byte)0x2F;
	public static final byte WRITE_SUCCES = (byte)0x60;
	public static final byte ERROR = (byte)0x80;
	public static final byte READ = (byte)0x40;
	public static final byte READ_4byte = (byte)0x43;
	public static final byte READ_3byte = (byte)0x47;
	public static final byte READ_2byte = (byte)0x4B;
	public static final byte READ_1byte = (byte)0x4F;
	public static final short	ERROR_CONTROL_OBJEKT = 0x700;
	
	
	private byte FUNC_CODE = CANopenMessage.SDO_SERVER;   // Unsere Nachricht
	private byte NODE_ID = 0x0;
	private byte CTRL_FIELD = 0x0;
	private byte[] DATA = {};
	
	
	/**
	 * Liefert ein Byte[] des gesamten Paketes
	 * @return
	 */
	public byte[] toByteArray() {
		// Frame layout is start byte, function code, node id, control field, then as many data
		// bytes as the DLC. An empty message gives 4 bytes; an 8-byte payload gives 12.
		byte[] CharMsg = new byte[4 + get_DLC()];
		
		CharMsg[0]=CANopenMessage.START_OF_FRAME;
		CharMsg[1]=FUNC_CODE;
		CharMsg[2]=NODE_ID;
		CharMsg[3]=CTRL_FIELD;
		
		// The loop is bounded by the DLC, not DATA.length. If the control field is set directly
		// with a DLC larger than DATA, this throws ArrayIndexOutOfBoundsException.
		for (byte i = 0; i<get_DLC(); i++ ) {
			CharMsg[i+4] = DATA[i];
		}
		
		return CharMsg;
	}
	
	/**
	 * Setzt das Function Code
	 * @param FUNC_CODE
	 */
	public void set_FUNC_CODE(byte FUNC_CODE) {
		this.FUNC_CODE = FUNC_CODE;
	}
	/**
	 * Liefert das Function Code
	 * @return
	 */
	public byte get_FUNC_CODE() {
		return this.FUNC_CODE;
	}
	
	/**
	 * Setzt das Control Field
	 * @param CTRL_FIELD
	 */
	public void set_CTRL_FIELD(byte CTRL_FIELD) {
		this.CTRL_FIELD = CTRL_FIELD;
	}
	/**
	 * Liefert das Control Field
	 * @return
	 */
	public byte get_CTRL_FIELD() {
		return this.CTRL_FIELD;
	}
	
	/**
	 * Setzt die Node ID des Empfängers
	 * @param NODE_ID
	 */
	public void set_NODE_ID(byte NODE_ID) {
		this.NODE_ID = NODE_ID;
	}
	/**
	 * Liefert die Node ID des Empfängers
	 * @return
	 */
	public byte get_NODE_ID() {
		return this.NODE_ID;
	}
	
	
	/**
	 * Mechanismus für das manipulieren der RTR bit im control Feld
	 * @param enable
	 */
	public void set_RTR(boolean enable) {
		if( enable ) {
			// Bit 6 of the control field (0x40) holds RTR. Clearing it leaves the DLC and the
			// other flags intact.
			CTRL_FIELD|=(0x1<<6);
		} else {
			CTRL_FIELD&=(~(0x1<<6));
		}
	}
	public boolean get_RTR() {
		if((CTRL_FIELD&(0x1<<6))==0) {
			return false;
		} else return true;
	}
	
	
	/**
	 * Mechanismus für das manipulieren der IDE bit im control Feld
	 * @param enable
	 */
	public void set_IDE(boolean enable) {
		if( enable ) {
			// Bit 5 (0x20) holds IDE.
			CTRL_FIELD|=(0x1<<5);
		} else {
			CTRL_FIELD&=(~(0x1<<5));
		}
	}
	public boolean get_IDE() {
		if((CTRL_FIELD&(0x1<<5))==0) {
			return false;
		} else return true;
	}
	
	
	/**
	 * Mechanismus für das manipulieren der SRR bit im control Feld
	 * @param enable
	 */
	public void set_SRR(boolean enable) {
		if( enable ) {
			// SRR uses the same bit 5 as IDE, so setting one also changes the other.
			CTRL_FIELD|=(0x1<<5);
		} else {
			CTRL_FIELD&=(~(0x1<<5));
		}
	}
	public boolean get_SRR() {
		if((CTRL_FIELD&(0x1<<5))==0) {
			return false;
		} else return true;
	}
	
	/**
	 * Liefert die Länge des Paketes in Byte (bis zu 8 byte)
	 * @return
	 */
	public byte get_DLC() {
		// The low four bits of the control field are the data length. Values above 8 are not
		// rejected here.
		return (byte)(CTRL_FIELD & 0x0F);
	}
	
	/**
	 * Setzt die Data im Paket 
	 * @param data
	 */
	public void set_DATA(byte[] data) {
		// Arrays longer than 8 are ignored without notice, so DATA and the DLC stay unchanged. The
		// array is stored by reference, not copied.
		if(data.length<=8) {
			this.DATA = data;
			// Only the DLC nibble is replaced. Bits set earlier by set_RTR or set_IDE survive.
			CTRL_FIELD = (byte)((CTRL_FIELD & 0xF0) | data.length);
		}
	}
	/**
	 * Liefert die Daten im Paket
	 * @return
	 */
	public byte[] get_DATA() {
		return DATA;
	}
	
	/**
	 * Liefert das Byte 1 der SDO Communications-Controll-Data
	 * @return
	 */
	public byte get_SDO_CCD() {
		if(DATA.length>0) {
			return DATA[0];
		}
		else return 0;
	}
	
	/**
	 * Liefert die Data textstelle 2 + 3 der SDO Broadcastmessage - muss zunächst reversiert werden um das korrekte Ergebniss zu erhalten
	 * @return
	 */
	public short get_SDO_Index() {
		if(DATA.length>2) {
			// Index is little endian in DATA[1..2]. For example, bytes 0x18, 0x10 give 0x1018. The
			// masks stop sign extension of DATA[1].
			return (short)((DATA[2]<<8)&(0xFF00)|(DATA[1]<<0)&(0x00FF));
		}
		else return 0;
	}
	
	/**
	 * Liefert die Data textstelle 4 der SDO Broadcastmessage
	 * @return
	 */
	public byte get_SDO_Subindex() {
		if(DATA.length>3) {
			return DATA[3];
		}
		else return 0;
	}
	
	/**
	 * Liefert den Integer der sich in den Datenfelder 4 bis 7 befindet
	 * @return
	 */
	public int get_SDO_Data_Int32() {
		// Only full 8-byte SDO payloads are decoded. Anything else, and unknown command bytes,
		// yield 0.
		if(DATA.length == 8) {
			switch (this.DATA[0]) {
			case CANopenMessage.ERROR:
				// The value is little endian in DATA[4..7]. For example, bytes 01 00 00 80 give
				// 0x80000001.
				return ((DATA[7]<<24)&0xFF000000) | ((DATA[6]<<16)&0x00FF0000) | ((DATA[5]<<8)&0x0000FF00) | ((DATA[4]<<0)&0x000000FF);
			case CANopenMessage.READ_4byte:
			case CANopenMessage.WRITE_4byte:
				return ((DATA[7]<<24)&0xFF000000) | ((DATA[6]<<16)&0x00FF0000) | ((DATA[5]<<8)&0x0000FF00) | ((DATA[4]<<0)&0x000000FF);
			case CANopenMessage.READ_3byte:
			case CANopenMessage.WRITE_3byte:
				// DATA[6] is shifted unmasked, so its top bit sign-extends the 24-bit value through
				// bits 23..31, as the 2-byte case does: 00 00 80 gives 0xFF800000.
				return (DATA[6]<<16) | ((DATA[5]<<8)&0x0000FF00) | ((DATA[4]<<0)&0x000000FF);
			case CANopenMessage.READ_2byte:
			case CANopenMessage.WRITE_2byte:
				// The cast to short sign-extends, so 0xFFFF in bytes 4..5 gives -1.
				return (short)(((DATA[5]<<8)&0xFF00) | ((DATA[4]<<0)&0x00FF));
			case CANopenMessage.READ_1byte:
			case CANopenMessage.WRITE_1byte:
				// A single byte is returned unsigned, 0..255.
				return (0xFF & DATA[4]);
			default:
				return 0;
			}
			
		}
		else return 0;
	}
	
	/**
	 * Dieses HighLevel Tool wird benötigt um ein Command Broadcast SDO Objekt zu definieren<br>
	 * Mögliche kommandos:<br><br>
	 * CANopenMessage.READ_4byte<br>
	 * CANopenMessage.READ_3byte<br>
	 * CANopenMessage.READ_2byte<br>
	 * CANopenMessage.READ_1byte<br>
	 * CANopenMessage.WRITE_4byte<br>
	 * CANopenMessage.WRITE_3byte<br>
	 * CANopenMessage.WRITE_2byte<br>
	 * CANopenMessage.WRITE_1byte<br>
	 * 
	 * @param NODE_ID: 0 = alle nodes
	 * @param command: definiert zugriff, IO angaben usw, steht in der can spec
	 * @param index: Steuernummer des ententy Objektes
	 * @param subindex: Steuernummer der ententy Subversion, Masternodes sollten bevorzugt 00...132 ansprechen
	 * @param data: Inhalt der nachricht, max 4 byte
	 */
	public void set_SDO_Client(byte NODE_ID, byte command, short index, byte subindex, byte[] data) {
		set_FUNC_CODE(CANopenMessage.SDO_CLIENT);
		set_NODE_ID(NODE_ID);
		// The control field is cleared first so that flags from a previous use do not leak.
		// set_DATA then writes DLC 8.
		set_CTRL_FIELD((byte)0x00);
		
		byte[] tmpData = new byte[8];
		
		tmpData[0] = command;
		tmpData[1] = (byte)(index>>0 & 0xFF);
		tmpData[2] = (byte)(index>>8 & 0xFF);
		tmpData[3] = subindex;
		
		
		// Shorter data is zero-padded and bytes beyond the fourth are dropped. A null data array
		// throws NullPointerException.
		for (int i  = 0; i<4; i++) {
			if(i<data.length) {
				tmpData[i+4]=data[i];
			}
			else tmpData[i+4] = 0; 
			
		}
		
		set_DATA(tmpData);
		
	}
	
	/**
	 * Dieses HighLevel Tool wird benötigt um ein Command Broadcast SDO Objekt zu definieren<br>
	 * Mögliche kommandos:<br><br>
	 * CANopenMessage.WRITE_4byte<br>
	 * CANopenMessage.WRITE_3byte<br>
	 * CANopenMessage.WRITE_2byte<br>
	 * CANopenMessage.WRITE_1byte<br>
	 * 
	 * @param NODE_ID: 0 = alle nodes
	 * @param command: definiert zugriff, IO angaben usw, steht in der can spec
	 * @param index: Steuernummer des ententy Objektes
	 * @param subindex: Steuernummer der ententy Subversion, Masternodes sollten bevorzugt 00...132 ansprechen
	 * @param data: Inhalt der nachricht, max 4 byte
	 */
	public void set_SDO_Client(byte NODE_ID, byte command, short index, byte subindex, int data) {
		set_FUNC_CODE(CANopenMessage.SDO_CLIENT);
		set_NODE_ID(NODE_ID);
		set_CTRL_FIELD((byte)0x00);
		
		byte[] tmpData = new byte[8];
		
		tmpData[0] = command;
		tmpData[1] = (byte)(index>>0 & 0xFF);
		tmpData[2] = (byte)(index>>8 & 0xFF);
		tmpData[3] = subindex;
		
		
		// The int payload is written little endian into bytes 4..7. For example, 0x12345678 gives
		// 78 56 34 12.
		tmpData[4] = (byte)(data>>0 & 0xFF);
		tmpData[5] = (byte)(data>>8 & 0xFF);
		tmpData[6] = (byte)(data>>16 & 0xFF);
		tmpData[7] = (byte)(data>>24 & 0xFF);
		
		set_DATA(tmpData);
		
	}
	
	
	public void set_SDO_Client(byte NODE_ID, byte command, short index, byte subindex, short data) {
		set_FUNC_CODE(CANopenMessage.SDO_CLIENT);
		set_NODE_ID(NODE_ID);
		set_CTRL_FIELD((byte)0x00);
		
		byte[] tmpData = new byte[8];
		
		tmpData[0] = command;
		tmpData[1] = (byte)(index>>0 & 0xFF);
		tmpData[2] = (byte)(index>>8 & 0xFF);
		tmpData[3] = subindex;
		
		
		// Only the low two bytes of the short are sent; bytes 6..7 are zeroed.
		tmpData[4] = (byte)(data>>0 & 0xFF);
		tmpData[5] = (byte)(data>>8 & 0xFF);
		tmpData[6] = 0;
		tmpData[7] = 0;
		
		set_DATA(tmpData);
		
	}
	
	public void set_SDO_Client(byte NODE_ID, byte command, short index, byte subindex, byte data) {
		set_FUNC_CODE(CANopenMessage.SDO_CLIENT);
		set_NODE_ID(NODE_ID);
		set_CTRL_FIELD((byte)0x00);
		
		byte[] tmpData = new byte[8];
		
		tmpData[0] = command;
		tmpData[1] = (byte)(index>>0 & 0xFF);
		tmpData[2] = (byte)(index>>8 & 0xFF);
		tmpData[3] = subindex;
		
		
		// The byte goes to position 4 and the rest of the payload is zero.
		tmpData[4] = data;
		tmpData[5] = 0;
		tmpData[6] = 0;
		tmpData[7] = 0;
		
		set_DATA(tmpData);
		
	}
	
	/**
	 * Dieses HighLevel Tool wird benötigt um ein Command Broadcast SDO Objekt zu definieren<br>
	 * Mögliche kommandos:<br><br>
	 * READ<br>
	 * WRITE_1byte<br>
	 * WRITE_2byte<br>
	 * WRITE_3byte<br>
	 * WRITE_4byte<br>
	 * 
	 * @param NODE_ID: 0 = alle nodes
	 * @param command: definiert zugriff, IO angaben usw, steht in der canspec
	 * @param index: Steuernummer des ententy Objektes
	 * @param subindex: Steuernummer der ententy Subversion, Masternodes sollten bevorzugt 00...132 ansprechen
	 */
	public void set_SDO_Client(byte NODE_ID, byte command, short index, byte subindex) {
		set_FUNC_CODE(CANopenMessage.SDO_CLIENT);
		set_NODE_ID(NODE_ID);
		set_CTRL_FIELD((byte)0x00);
		
		byte[] tmpData = new byte[8];
		
		tmpData[0] = command;
		tmpData[1] = (byte)(index>>0 & 0xFF);
		tmpData[2] = (byte)(index>>8 & 0xFF);
		tmpData[3] = subindex;
		// A request without payload still sends 8 data bytes, all zero after the subindex.
		tmpData[4] = 0;
		tmpData[5] = 0;
		tmpData[6] = 0;
		tmpData[7] = 0;
		
		set_DATA(tmpData);
		
	}
	
}
