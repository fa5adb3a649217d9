/*
 * Checks PantaDeviceTransfer, the SWT transfer type for arrays of PantaDevice, on a real Display.
 * It covers the one registered type name, which arrays the transfer accepts, the errors
 * javaToNative raises and how nativeToJava reads serialized objects back. RawTransfer writes
 * arbitrary bytes under the same type, so reading can be tested with content PantaDeviceTransfer
 * would not write itself.
 */
package manager;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PantaDeviceTransferTest {

	private static Display display;
	private static PantaDeviceTransfer transfer;

	/** SWT's own byte transfer under the same type, to hand nativeToJava arbitrary bytes. */
	private static class RawTransfer extends ByteArrayTransfer {
		/**
		 * Names and ids come from the tested transfer, so data written here counts as that
		 * transfer's type.
		 */
		protected String[] getTypeNames() { return transfer.getTypeNames(); }
		protected int[] getTypeIds() { return transfer.getTypeIds(); }
		TransferData put(byte[] bytes) {
			TransferData data = transfer.getSupportedTypes()[0];
			javaToNative(bytes, data);
			return data;
		}
	}

	@BeforeClass
	public static void setUp() {
		display = new Display();
		transfer = PantaDeviceTransfer.getInstance();
	}

	@AfterClass
	public static void tearDown() {
		display.dispose();
	}

	private static TransferData supported() {
		return transfer.getSupportedTypes()[0];
	}

	private static byte[] serialize(Object... objects) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// The objects are written in turn into one object stream that has a single header at
			// its start.
			for (Object o : objects)
				out.writeObject(o);
		}
		return bytes.toByteArray();
	}

	@Test
	public void registersOneTypeNamedPantaDevice() {
		assertArrayEquals(new String[] { "PantaDevice" }, transfer.getTypeNames());
		// The id must be the one SWT registers for that name.
		assertArrayEquals(new int[] { Transfer.registerType("PantaDevice") }, transfer.getTypeIds());
		assertTrue(transfer.isSupportedType(supported()));
		assertFalse(transfer.isSupportedType(TextTransfer.getInstance().getSupportedTypes()[0]));
	}

	@Test
	public void acceptsOnlyNonEmptyDeviceArrays() {
		assertFalse(transfer.validate(null));
		assertFalse(transfer.validate(new PantaDevice[0]));
		assertFalse(transfer.validate(new Object[] { "x" }));
		// A single null slot is accepted, so any non-empty PantaDevice array is enough, whatever
		// its elements.
		assertTrue(transfer.validate(new PantaDevice[1]));
	}

	@Test
	public void javaToNativeRejectsWrongObjectOrType() {
		// An empty array and a type other than the registered one both fail with
		// ERROR_INVALID_DATA.
		SWTException e = assertThrows(SWTException.class, () -> transfer.javaToNative(new PantaDevice[0], supported()));
		assertEquals(DND.ERROR_INVALID_DATA, e.code);
		TransferData text = TextTransfer.getInstance().getSupportedTypes()[0];
		e = assertThrows(SWTException.class, () -> transfer.javaToNative(new PantaDevice[1], text));
		assertEquals(DND.ERROR_INVALID_DATA, e.code);
	}

	@Test
	public void roundTripCarriesTheWholeObjectStream() throws IOException {
		TransferData data = supported();
		transfer.javaToNative(new PantaDevice[] { null }, data);
		assertEquals(1, data.result);
		// The written length equals an object stream holding a single null, so one element yields
		// exactly the header plus one written object.
		assertEquals(serialize((Object) null).length, data.length);
		assertTrue(transfer.nativeToJava(data) instanceof PantaDevice[]);
	}

	@Test
	public void nativeToJavaNeedsSupportedTypeAndData() {
		assertNull(transfer.nativeToJava(TextTransfer.getInstance().getSupportedTypes()[0]));
		// A supported type with no data written to it reads as null.
		assertNull(transfer.nativeToJava(supported()));
	}

	@Test
	public void nativeToJavaRefusesForeignClasses() throws IOException {
		// without the class filter the Date would be resolved and the cast to PantaDevice would throw
		TransferData data = new RawTransfer().put(serialize(new java.util.Date()));
		// The Date is refused, and the result is an empty array rather than an error.
		assertArrayEquals(new PantaDevice[0], (PantaDevice[]) transfer.nativeToJava(data));
	}
}
