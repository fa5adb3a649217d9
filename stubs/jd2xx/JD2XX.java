/*
 * STAND-IN for FTDI's D2XX Java wrapper (jd2xx.JD2XX), which needs FTDI's native driver and the
 * USB "COMMUNICATION-BOX". This is not the library: it offers only the members that
 * communication.CANAdapter calls and hands every byte to the simulated box (SimulatedBox) and the
 * simulated bus devices behind it (SimulatedDevice). The box is found only when the system
 * property jd2xx.devices is set (e.g. -Djd2xx.devices=4:1001:7.2.0,5:2002:1.0.4); without it
 * openByDescription fails as with no box plugged in.
 */
package jd2xx;

import java.io.IOException;

public class JD2XX {

	public static final int PURGE_RX = 1;
	public static final int PARITY_NONE = 0;
	public static final int PARITY_EVEN = 2;

	private SimulatedBox box;
	private int readTimeout = 1000;

	public void rescan() throws IOException {
	}

	public void openByDescription(String description) throws IOException {
		SimulatedBox found = SimulatedBox.find(description);
		if (found == null) {
			throw new IOException("device not found: " + description);
		}
		found.open();
		box = found;
	}

	private SimulatedBox box() throws IOException {
		if (box == null) {
			throw new IOException("device not open");
		}
		return box;
	}

	public void resetDevice() throws IOException {
		box();
	}

	public void resetPort() throws IOException {
		box();
	}

	public void setRts() throws IOException {
		box().setRts(true);
	}

	public void clrRts() throws IOException {
		box().setRts(false);
	}

	public void setDtr() throws IOException {
		box().setDtr(true);
	}

	public void clrDtr() throws IOException {
		box().setDtr(false);
	}

	/**
	 * This and the next two setters only check that the box is open and otherwise ignore their
	 * arguments; the real driver applies them to the chip.
	 */
	public void setBaudRate(int baudRate) throws IOException {
		box();
	}

	public void setDataCharacteristics(int dataBits, int stopBits, int parity) throws IOException {
		box();
	}

	public void setFlowControl(int flowControl, int xon, int xoff) throws IOException {
		box();
	}

	public void setTimeouts(int read, int write) throws IOException {
		box();
		readTimeout = read;
	}

	public void purge(int mask) throws IOException {
		if ((mask & PURGE_RX) != 0) {
			box().purgeRx();
		}
	}

	public int getQueueStatus() throws IOException {
		return box().available();
	}

	/** Returns the next byte the box sent, or -1 when none came within the read timeout. */
	public int read() throws IOException {
		return box().read(readTimeout);
	}

	public void write(byte[] bytes) throws IOException {
		for (byte b : bytes) {
			box().receive(b);
		}
	}

	public void write(byte b) throws IOException {
		box().receive(b);
	}

	public void close() throws IOException {
		box().close();
		box = null;
	}
}
