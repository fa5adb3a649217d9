/*
 * Pins the serialised byte layout of CANMessage, CANopenMessage and PantaLink_Message as the tests
 * see it: each frame starts with 0x1E, the CAN types follow it with identifier bytes, a control
 * byte of RTR, IDE and DLC bits and then the data, and PantaLink_Message follows it with a 32-bit
 * identifier and eight data bytes, low byte first. Each test builds fresh messages, and the hex
 * expectations are worked from the values set.
 */
package communication;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageTest {

	/**
	 * Casts each int to a byte so values such as 0xAA can be written without casts.
	 */
	private static byte[] b(int... v) {
		byte[] out = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			out[i] = (byte) v[i];
		return out;
	}

	// --- CANMessage ---

	@Test
	public void canFrameSplitsIdentifierAndAppendsData() {
		CANMessage m = new CANMessage();
		m.setIdentifier(0x123);
		m.set_RTR(true);
		m.set_DATA(b(0xAA, 0xBB, 0xCC));
		// 0x123 splits into 0x123 >> 7 = 0x02 and 0x123 & 0x7F = 0x23; control 0x43 is RTR 0x40
		// plus DLC 3.
		assertArrayEquals(b(0x1E, 0x02, 0x23, 0x43, 0xAA, 0xBB, 0xCC), m.toByteArray());
		m.setIdentifier(0xFFFF); // bits above the 11-bit identifier are dropped
		// 0xFFFF keeps 0x7FF, giving 0x0F and 0x7F.
		assertArrayEquals(b(0x1E, 0x0F, 0x7F), java.util.Arrays.copyOf(m.toByteArray(), 3));
	}

	@Test
	public void canControlBitsKeepDlc() {
		CANMessage m = new CANMessage();
		m.set_DATA(new byte[5]);
		m.set_RTR(true);
		m.set_IDE(true);
		// 0x65 = RTR 0x40 | IDE 0x20 | DLC 5.
		assertEquals((byte) 0x65, m.get_CTRL_FIELD());
		m.set_RTR(false);
		assertFalse(m.get_RTR());
		m.set_SRR(false); // SRR and IDE share bit 0x20
		assertFalse(m.get_IDE());
		assertEquals(5, m.get_DLC());
	}

	@Test
	public void canDataLongerThanEightIsIgnored() {
		CANMessage m = new CANMessage();
		byte[] keep = b(1, 2);
		m.set_DATA(keep);
		m.set_DATA(new byte[9]);
		// The nine-byte array is rejected and the same two-byte array kept; the frame is four
		// header bytes plus two data bytes.
		assertSame(keep, m.getData());
		assertEquals(2, m.get_DLC());
		assertEquals(6, m.toByteArray().length);
	}

	// --- CANopenMessage ---

	@Test
	public void canopenFrameLayout() {
		CANopenMessage m = new CANopenMessage();
		// A new message has no data, so the frame ends after its control byte 0.
		assertArrayEquals(b(0x1E, CANopenMessage.SDO_SERVER, 0, 0), m.toByteArray());
		m.set_NODE_ID((byte) 7);
		m.set_IDE(true);
		m.set_DATA(b(9, 8));
		// IDE 0x20 plus DLC 2 gives 0x22.
		assertArrayEquals(b(0x1E, 0x0B, 7, 0x22, 9, 8), m.toByteArray());
	}

	@Test
	public void canopenControlBitsAndDataLimit() {
		CANopenMessage m = new CANopenMessage();
		m.set_RTR(true);
		m.set_SRR(true);
		m.set_DATA(new byte[8]);
		// 0x68 = RTR 0x40 | SRR/IDE bit 0x20 | DLC 8.
		assertEquals((byte) 0x68, m.get_CTRL_FIELD());
		assertTrue(m.get_IDE()); // SRR and IDE share bit 5
		m.set_DATA(new byte[9]);
		// Nine bytes are ignored and the eight-byte array stays.
		assertEquals(8, m.get_DATA().length);
		m.set_RTR(false);
		m.set_IDE(false);
		// Clearing RTR and IDE leaves only DLC 8.
		assertEquals((byte) 0x08, m.get_CTRL_FIELD());
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void canopenDlcBeyondDataThrowsOnSerialise() {
		CANopenMessage m = new CANopenMessage();
		m.set_DATA(b(1));
		// The control field claims 3 data bytes while only 1 exists, so serialising reads past the
		// array.
		m.set_CTRL_FIELD((byte) 0x03);
		m.toByteArray();
	}

	@Test
	public void sdoClientByteArrayPadsTruncatesAndClearsFlags() {
		CANopenMessage m = new CANopenMessage();
		m.set_RTR(true);
		m.set_SDO_Client((byte) 5, CANopenMessage.WRITE_4byte, (short) 0x2001, (byte) 3, b(0x11, 0x22, 0x33, 0x44, 0x55));
		// Five data bytes are cut to four after command 0x23, index 0x2001 as 0x01 0x20 and
		// subindex 3; control 0x08 shows RTR cleared and DLC 8.
		assertArrayEquals(b(0x1E, 0x0C, 5, 0x08, 0x23, 0x01, 0x20, 3, 0x11, 0x22, 0x33, 0x44), m.toByteArray());
		m.set_SDO_Client((byte) 5, CANopenMessage.WRITE_1byte, (short) 0x2001, (byte) 3, b(0x11));
		// The one-byte write pads the payload to eight bytes with zeros.
		assertArrayEquals(b(0x2F, 0x01, 0x20, 3, 0x11, 0, 0, 0), m.get_DATA());
	}

	@Test
	public void sdoClientNumericOverloadsWriteLittleEndian() {
		CANopenMessage m = new CANopenMessage();
		m.set_SDO_Client((byte) 1, CANopenMessage.WRITE_4byte, (short) 0x1018, (byte) 2, 0x12345678);
		// 0x12345678 is stored low byte first.
		assertArrayEquals(b(0x23, 0x18, 0x10, 2, 0x78, 0x56, 0x34, 0x12), m.get_DATA());
		m.set_SDO_Client((byte) 1, CANopenMessage.WRITE_2byte, (short) 0x1018, (byte) 2, (short) -2);
		// The short -2 becomes 0xFE 0xFF, followed by zero padding.
		assertArrayEquals(b(0x2B, 0x18, 0x10, 2, 0xFE, 0xFF, 0, 0), m.get_DATA());
		m.set_SDO_Client((byte) 1, CANopenMessage.WRITE_1byte, (short) 0x1018, (byte) 2, (byte) 0x80);
		assertArrayEquals(b(0x2F, 0x18, 0x10, 2, 0x80, 0, 0, 0), m.get_DATA());
		m.set_SDO_Client((byte) 1, CANopenMessage.READ, (short) 0x1018, (byte) 2);
		// A read carries no value, only command, index and subindex.
		assertArrayEquals(b(0x40, 0x18, 0x10, 2, 0, 0, 0, 0), m.get_DATA());
		assertEquals(CANopenMessage.SDO_CLIENT, m.get_FUNC_CODE());
		assertEquals(8, m.get_DLC());
	}

	@Test
	public void sdoHeaderDecodes() {
		CANopenMessage m = new CANopenMessage();
		m.set_SDO_Client((byte) 0, CANopenMessage.READ, (short) 0xA0FF, (byte) 0x84);
		assertEquals(CANopenMessage.READ, m.get_SDO_CCD());
		assertEquals((short) 0xA0FF, m.get_SDO_Index());
		assertEquals((byte) 0x84, m.get_SDO_Subindex());
		// With fewer than four bytes only the command byte is read and index and subindex are 0;
		// an empty array gives command 0.
		m.set_DATA(b(0x43, 0x18));
		assertEquals(0x43, m.get_SDO_CCD());
		assertEquals(0, m.get_SDO_Index());
		assertEquals(0, m.get_SDO_Subindex());
		m.set_DATA(new byte[0]);
		assertEquals(0, m.get_SDO_CCD());
	}

	@Test
	public void sdoDataDecodesByCommandWidth() {
		CANopenMessage m = new CANopenMessage();
		// The command byte picks the width: 0x43 and 0x80 read four bytes, 0x47 three, 0x2B two,
		// 0x4F one unsigned, while 0x60 and a short payload give 0.
		m.set_DATA(b(0x43, 0, 0, 0, 0x01, 0x00, 0x00, 0x80));
		assertEquals(0x80000001, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x80, 0, 0, 0, 0x11, 0x00, 0x06, 0x06));
		assertEquals(0x06060011, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x47, 0, 0, 0, 0x56, 0x34, 0x12, 0x99));
		// The bytes 0x56 0x34 0x12 give 0x123456; the fourth data byte is ignored.
		assertEquals(0x123456, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x47, 0, 0, 0, 0x00, 0x00, 0x80, 0));
		assertEquals(0xFF800000, m.get_SDO_Data_Int32()); // 3 bytes sign-extend like 2 bytes
		m.set_DATA(b(0x2B, 0, 0, 0, 0xFF, 0xFF, 0x12, 0x34));
		// Two bytes 0xFF 0xFF sign-extend to -1.
		assertEquals(-1, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x4F, 0, 0, 0, 0xFF, 0x12, 0x34, 0x56));
		// One byte 0xFF reads as 255, not -1.
		assertEquals(255, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x60, 0, 0, 0, 1, 2, 3, 4));
		assertEquals(0, m.get_SDO_Data_Int32());
		m.set_DATA(b(0x43, 0, 0, 0, 1, 2, 3));
		// Seven data bytes under a four-byte command give 0.
		assertEquals(0, m.get_SDO_Data_Int32());
	}

	// --- PantaLink_Message ---

	@Test
	public void pantaLinkIdentifierFieldsAreIndependent() {
		PantaLink_Message m = new PantaLink_Message();
		// 262143 is the largest 18-bit serial; with group 10 and function 15 the fields fill bits
		// 3 to 20, 22 to 27 and 28 to 31 without overlap.
		m.setSerialNumber(262143);
		m.setGroup(PantaLink_Message.GROUP_PANTA_IO_BOX);
		m.setFunction(0xF);
		assertEquals(0xF << 28 | 10 << 22 | 262143 << 3, m.getInt32Identifier());
		// Setting group 63 and then 1 must replace the bits, not merge them.
		m.setGroup(63);
		m.setGroup(1);
		m.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		m.setSerialNumber(12345);
		assertEquals(4, m.getFunction());
		assertEquals(1, m.getGroup());
		assertEquals(12345, m.getSerial());
		// 4 << 28 | 1 << 22 | 12345 << 3 = 0x404181C8, sent low byte first after 0x1E.
		assertArrayEquals(b(0x1E, 0xC8, 0x81, 0x41, 0x40), java.util.Arrays.copyOf(m.toByteArray(), 5));
	}

	@Test
	public void pantaLinkDataWordsAreLittleEndian() {
		PantaLink_Message m = new PantaLink_Message();
		m.setInt32DataLow(0x11223344);
		m.setInt32DataHigh(0x8899AABB);
		// The low word fills data bytes 0 to 3 and the high word bytes 4 to 7, each low byte
		// first.
		assertArrayEquals(b(0x44, 0x33, 0x22, 0x11, 0xBB, 0xAA, 0x99, 0x88), m.getData());
		assertEquals(0x8899AABB, m.getInt32DataHigh());
		// Only the first eight of nine bytes are kept.
		m.setData(b(1, 2, 3, 4, 5, 6, 7, 8, 9));
		assertEquals(0x04030201, m.getInt32DataLow());
		m.setData(b(0x7F));
		assertArrayEquals(b(0x7F, 0, 0, 0, 0, 0, 0, 0), m.getData());
		// Index 12 counts within the frame: after 0x1E and four identifier bytes it is the last
		// data byte, the top of the high word.
		m.setData(12, (byte) 0x80);
		assertEquals(0x80000000, m.getInt32DataHigh());
		assertEquals(13, m.toByteArray().length);
	}

	@Test
	public void toFindMessageResetsToDiscovery() {
		PantaLink_Message m = new PantaLink_Message();
		m.setInt32Identifier(-1);
		m.setInt32DataLow(-1);
		m.setInt32DataHigh(-1);
		// Resets identifier and data: only the top identifier byte 0x60 remains, which puts
		// FUNKTION_FIND into the function bits with group and serial 0.
		m.toFindMessage();
		byte[] expected = new byte[13];
		expected[0] = 0x1E;
		expected[4] = 0x60;
		assertArrayEquals(expected, m.toByteArray());
		assertEquals(PantaLink_Message.FUNKTION_FIND, m.getFunction());
	}
}
