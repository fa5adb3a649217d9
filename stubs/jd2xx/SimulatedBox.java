/*
 * STAND-IN for the USB "COMMUNICATION-BOX" (a device, not rebuilt): one simulated box per JVM,
 * reached through the JD2XX stand-in. Its flash starts erased (0xFF) and keeps its contents across
 * open and close. Releasing RTS restarts it: with DTR cleared it runs its serial bootloader (sync
 * 0x7F, erase 0x43, write memory 0x31, read memory 0x11, answered with ACK 0x79 or NACK 0x1F),
 * with DTR set it runs operation mode, first sending the marker, version and baud code bytes read
 * from its flash (0x208, 0x20A, 0x200), then passing the program's 13-byte bus frames to the
 * simulated devices and sending their answers back as frames.
 */
package jd2xx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class SimulatedBox {

	public static final String DESCRIPTION = "COMMUNICATION-BOX 4XXXXX";
	static final int FLASH_BASE = 0x08000000;
	private static final byte ACK = 0x79;
	private static final byte NACK = 0x1F;
	private static SimulatedBox instance;

	/** Called with every complete frame the program sends in operation mode. */
	public static volatile Consumer<byte[]> monitor;

	private final byte[] flash = new byte[0x80000];
	private final List<SimulatedDevice> devices = new ArrayList<>();
	private final ArrayDeque<Byte> rx = new ArrayDeque<>();
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();
	private boolean open, rts, dtr, bootloader, operation;
	private int command = -1, address, count;

	/** The box, created from the property jd2xx.devices on first use, or null without it. */
	public static synchronized SimulatedBox get() {
		String config = System.getProperty("jd2xx.devices");
		if (instance == null && config != null) {
			instance = new SimulatedBox(config);
		}
		return instance;
	}

	static SimulatedBox find(String description) {
		return DESCRIPTION.equals(description) ? get() : null;
	}

	private SimulatedBox(String config) {
		Arrays.fill(flash, (byte) 0xFF);
		for (String item : config.split(",")) {
			if (!item.trim().isEmpty()) {
				devices.add(new SimulatedDevice(item.trim()));
			}
		}
	}

	public List<SimulatedDevice> devices() {
		return devices;
	}

	public synchronized byte[] flash() {
		return flash.clone();
	}

	synchronized void open() throws IOException {
		if (open) {
			throw new IOException("device already open");
		}
		open = true;
	}

	synchronized void close() {
		open = false;
		rx.clear();
	}

	synchronized void setDtr(boolean on) {
		dtr = on;
	}

	synchronized void setRts(boolean on) {
		if (on) {
			bootloader = operation = false;
		} else if (rts) {
			restart();
		}
		rts = on;
	}

	private void restart() {
		rx.clear();
		input.reset();
		command = -1;
		bootloader = !dtr;
		operation = dtr;
		if (operation) {
			send(flash[0x208], flash[0x20A], flash[0x200]);
		}
	}

	synchronized void purgeRx() {
		rx.clear();
	}

	synchronized int available() {
		return rx.size();
	}

	synchronized int read(int timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (rx.isEmpty() && System.currentTimeMillis() < end) {
			try {
				wait(Math.max(1, end - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return -1;
			}
		}
		return rx.isEmpty() ? -1 : rx.poll() & 0xFF;
	}

	private void send(byte... bytes) {
		for (byte b : bytes) {
			rx.add(b);
		}
		notifyAll();
	}

	synchronized void receive(byte b) {
		if (operation) {
			frame(b);
		} else if (bootloader) {
			loader(b);
		}
	}

	/** Collects 13-byte frames that start with 0x1E and hands each to every device. */
	private void frame(byte b) {
		if (input.size() == 0 && b != 0x1E) {
			return;
		}
		input.write(b);
		if (input.size() == 13) {
			byte[] frame = input.toByteArray();
			input.reset();
			Consumer<byte[]> m = monitor;
			if (m != null) {
				m.accept(frame);
			}
			for (SimulatedDevice device : devices) {
				for (byte[] answer : device.handle(frame)) {
					send(answer);
				}
			}
		}
	}

	private static byte xor(byte[] bytes, int from, int to) {
		byte x = 0;
		for (int i = from; i < to; i++) {
			x ^= bytes[i];
		}
		return x;
	}

	/** The bootloader: a command byte and its complement, then the command's own steps. */
	private void loader(byte b) {
		input.write(b);
		byte[] in = input.toByteArray();
		int n = in.length;
		if (command < 0) {
			if (n == 1 && b == 0x7F) {
				input.reset();
				send(ACK);
			} else if (n == 2) {
				input.reset();
				boolean known = in[0] == 0x43 || in[0] == 0x31 || in[0] == 0x11;
				if (known && (in[0] ^ in[1]) == (byte) 0xFF) {
					command = in[0];
					count = -1;
					address = -1;
					send(ACK);
				} else {
					send(NACK);
				}
			}
			return;
		}
		if (command == 0x43) {
			if (n == 2) {
				boolean global = in[0] == (byte) 0xFF && in[1] == 0;
				if (global) {
					Arrays.fill(flash, (byte) 0xFF);
				}
				end(global);
			}
		} else if (address < 0) {
			if (n == 5) {
				int a = ((in[0] & 0xFF) << 24) | ((in[1] & 0xFF) << 16) | ((in[2] & 0xFF) << 8) | (in[3] & 0xFF);
				boolean ok = xor(in, 0, 4) == in[4] && a >= FLASH_BASE && a - FLASH_BASE < flash.length;
				input.reset();
				if (ok) {
					address = a - FLASH_BASE;
					send(ACK);
				} else {
					command = -1;
					send(NACK);
				}
			}
		} else if (command == 0x31) {
			int length = (in[0] & 0xFF) + 1;
			if (n == length + 2) {
				boolean ok = xor(in, 0, n - 1) == in[n - 1] && address + length <= flash.length;
				if (ok) {
					System.arraycopy(in, 1, flash, address, length);
				}
				end(ok);
			}
		} else if (command == 0x11 && n == 2) {
			int length = (in[0] & 0xFF) + 1;
			boolean ok = (in[0] ^ in[1]) == (byte) 0xFF && address + length <= flash.length;
			end(ok);
			if (ok) {
				send(Arrays.copyOfRange(flash, address, address + length));
			}
		}
	}

	private void end(boolean ok) {
		input.reset();
		command = -1;
		send(ok ? ACK : NACK);
	}
}
