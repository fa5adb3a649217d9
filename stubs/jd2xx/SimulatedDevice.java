/*
 * STAND-IN for one device on the CAN bus (pump, light, UPS or I/O box; devices, not rebuilt),
 * configured as type:serial:version[>updated][:parameter=value;...] in the property
 * jd2xx.devices. It answers pings with its type, serial and version words, stores what the
 * program sets and confirms it, answers gets from what it stores (0 until set; parameters 20 and
 * 22 are tables indexed by the low 16 bits of the data high word), and takes a firmware upload
 * through its loader (function 3), keeping the received image and answering the verify from it.
 * The reset that ends a finished upload boots the updated version (if one is configured); a reset
 * after an erase with no upload boots version 0.0.0.
 */
package jd2xx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimulatedDevice {

	private static final byte[] LOADER_START = { 'U', 'p', 'D', 'a', 'T', 'e', 'F', 'w' };
	private static final int CRC_START = 0x1000;
	private static final int CRC_LENGTH = 126976;

	public final int type;
	public final int serial;
	/** A silent device answers nothing, as if it were unplugged. */
	public volatile boolean silent;
	private int versionLow, versionHigh;
	private final Map<Integer, Integer> values = new HashMap<>();
	private final Map<Integer, Map<Integer, Integer>> tables = new HashMap<>();
	private final byte[] flash = new byte[0x80000];
	private boolean loader;
	private int address;
	private byte[] block = new byte[0];
	private int received = -1;
	private final String updated;
	/** The version the next reset boots, or null to keep the current one. */
	private String boot;

	SimulatedDevice(String config) {
		String[] part = config.split(":");
		type = Integer.parseInt(part[0]);
		serial = Integer.parseInt(part[1]);
		String[] version = part[2].split(">");
		setVersion(version[0]);
		updated = version.length > 1 ? version[1] : null;
		if (part.length > 3) {
			for (String assignment : part[3].split(";")) {
				String[] pv = assignment.split("=");
				values.put(Integer.parseInt(pv[0].trim()), Integer.parseInt(pv[1].trim()));
			}
		}
		Arrays.fill(flash, (byte) 0xFF);
	}

	/** Packs e.g. "7.2.0": the first character into version high, the next four into version low. */
	public synchronized void setVersion(String text) {
		versionHigh = text.charAt(0);
		versionLow = 0;
		for (int i = 1; i < 5; i++) {
			versionLow = (versionLow << 8) | (i < text.length() ? text.charAt(i) & 0xFF : 0);
		}
	}

	public synchronized int value(int parameter) {
		return values.getOrDefault(parameter, 0);
	}

	public synchronized int tableValue(int parameter, int index) {
		return tables.getOrDefault(parameter, Map.of()).getOrDefault(index, 0);
	}

	public synchronized byte[] flash() {
		return flash.clone();
	}

	private static int word(byte[] frame, int at) {
		return (frame[at] & 0xFF) | (frame[at + 1] & 0xFF) << 8 | (frame[at + 2] & 0xFF) << 16 | (frame[at + 3] & 0xFF) << 24;
	}

	private byte[] answer(int function, int low, int high) {
		int id = function << 28 | type << 22 | serial << 3;
		byte[] frame = new byte[13];
		frame[0] = 0x1E;
		for (int i = 0; i < 4; i++) {
			frame[1 + i] = (byte) (id >>> (8 * i));
			frame[5 + i] = (byte) (low >>> (8 * i));
			frame[9 + i] = (byte) (high >>> (8 * i));
		}
		return frame;
	}

	/** Takes one frame from the bus and returns the frames this device sends in answer. */
	synchronized List<byte[]> handle(byte[] frame) {
		List<byte[]> out = new ArrayList<>();
		int id = word(frame, 1);
		int function = id >>> 28, group = (id >>> 22) & 0x3F, to = (id >>> 3) & 0x3FFFF;
		int low = word(frame, 5), high = word(frame, 9);
		if (silent) {
			return out;
		}
		if (function == 6 && (group == 0 || group == type)) {
			out.add(answer(6, versionLow, versionHigh));
		}
		if (group != type || to != serial) {
			return out;
		}
		if (function == 4) {
			if (low == 20 || low == 22) {
				tables.computeIfAbsent(low, k -> new HashMap<>()).put(high & 0xFFFF, high >>> 16);
			} else {
				values.put(low, high);
			}
			out.add(answer(5, low, high));
		} else if (function == 5) {
			int value = low == 20 || low == 22 ? tableValue(low, high & 0xFFFF) << 16 | (high & 0xFFFF) : value(low);
			out.add(answer(5, low, value));
		} else if (function == 3) {
			int code = loader(Arrays.copyOfRange(frame, 5, 13), word(frame, 9));
			if (code >= 0) {
				out.add(answer(3, code, 0));
			}
		}
		return out;
	}

	/** The loader's steps; returns the answer code, or -1 for none. */
	private int loader(byte[] data, int argument) {
		if (received >= 0) {
			System.arraycopy(data, 0, block, received, Math.min(8, block.length - received));
			received += 8;
			if (received < block.length) {
				return -1;
			}
			received = -1;
			return 0x02;
		}
		if (Arrays.equals(data, LOADER_START)) {
			loader = true;
			return 0x0101;
		}
		if (!loader || data[0] != data[1]) {
			return -1;
		}
		switch (data[0]) {
		case 9:
			Arrays.fill(flash, (byte) 0xFF);
			boot = "0.0.0";
			return 0x0B;
		case 10:
			address = argument - SimulatedBox.FLASH_BASE;
			return address >= 0 && address < flash.length ? 0x05 : -1;
		case 11:
			block = new byte[argument];
			received = 0;
			return 0x0A;
		case 12:
			if (address + argument > flash.length || argument > block.length) {
				return -1;
			}
			System.arraycopy(block, 0, flash, address, argument);
			boot = null;
			return 0x03;
		case 14:
			return 0x0D | crc() << 8;
		case 8:
			boot = updated;
			return 0x0C;
		case 15:
			loader = false;
			if (boot != null) {
				setVersion(boot);
			}
			boot = null;
			return -1;
		default:
			return -1;
		}
	}

	/** CRC-16 (reflected polynomial 0xA001, start 0) over the checked flash region. */
	private int crc() {
		int crc = 0;
		for (int i = CRC_START; i < CRC_START + CRC_LENGTH; i++) {
			crc ^= flash[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		return crc;
	}
}
