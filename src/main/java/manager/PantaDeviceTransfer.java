/*
 * Lets SWT drag and drop carry arrays of PantaDevice objects by registering one named transfer
 * type and turning the array into bytes with Java object serialization. javaToNative writes each
 * element of a non-empty PantaDevice array into a byte stream and hands the bytes to
 * ByteArrayTransfer. nativeToJava reads objects back until the stream ends and rebuilds the array,
 * loading only the class names that isAcceptedClassName allows. getInstance returns the one shared
 * instance.
 */
package manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;

/**
 * 
 * Drag&Drop Transfer Klasse
 * 
 * 
 */
public class PantaDeviceTransfer extends ByteArrayTransfer {

	private static final String MYTYPENAME = "PantaDevice";
	/**
	 * registerType asks SWT for the platform id of this type name during class initialisation,
	 * before _instance is built; getTypeIds reports it.
	 */
	private static final int MYTYPEID = registerType(MYTYPENAME);
	private static PantaDeviceTransfer _instance = new PantaDeviceTransfer();

	/**
	 * Instance
	 * 
	 * @return getInstance
	 */
	public static PantaDeviceTransfer getInstance() {
		return _instance;
	}

	/*
	 * Daten in einen Array umwandeln
	 */
	public void javaToNative(Object object, TransferData transferData) {
		// DND.error throws, so the cast below is reached only for a non-empty PantaDevice array
		// and a supported transfer type.
		if (checkMyType(object) == false || !isSupportedType(transferData)) {
			DND.error(DND.ERROR_INVALID_DATA);
		}
		PantaDevice[] myTypes = (PantaDevice[]) object;
		try {
			// write data to a byte array and then ask super to convert to
			// pMedium
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream writeOut = new ObjectOutputStream(out);
			// Elements are written one after another with no count in front, so the reader has to
			// read until the stream ends.
			for (int i = 0, length = myTypes.length; i < length; i++) {
				writeOut.writeObject(myTypes[i]);
			}
			super.javaToNative(out.toByteArray(), transferData);
			writeOut.close();
		} catch (IOException e) {
		}
	}

	/*
	 * Array in Daten umwandeln
	 */
	public Object nativeToJava(TransferData transferData) {

		if (isSupportedType(transferData)) {

			byte[] buffer = (byte[]) super.nativeToJava(transferData);
			if (buffer == null)
				return null;

			PantaDevice[] myData = new PantaDevice[0];
			ByteArrayInputStream in = new ByteArrayInputStream(buffer);
			ObjectInputStream readIn = null;
			try {
				// Every class description is checked before it is loaded: a name that
				// isAcceptedClassName refuses, or any proxy class, raises InvalidClassException.
				readIn = new ObjectInputStream(in) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!isAcceptedClassName(desc.getName())) {
							throw new InvalidClassException(desc.getName(),
									"unexpected class in PantaDevice transfer");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("proxy",
								"unexpected class in PantaDevice transfer");
					}
				};
				Object obj = null;
				// Lesen bis zum Streamende (EOFException)
				while ((obj = readIn.readObject()) != null) {
					PantaDevice newDevice = (PantaDevice) obj;
					PantaDevice[] newMyData = new PantaDevice[myData.length + 1];
					System.arraycopy(myData, 0, newMyData, 0, myData.length);
					newMyData[myData.length] = newDevice;
					myData = newMyData;
				}
				readIn.close();
			} catch (ClassNotFoundException e) {
				return null;
			} catch (IOException ex) {
			}
			// The stream end throws EOFException, an IOException, and so does a refused class; in
			// both cases the devices read before it are returned, which is an empty array if none
			// were read.
			return myData;
		}

		return null;
	}

	/*
	 * Prüft, ob eine Klasse aus dem Datenstrom gelesen werden darf
	 */
	private static boolean isAcceptedClassName(String name) {
		String n = name;
		// Array class names lose every leading bracket, then the L and semicolon, so
		// "[Lmanager.PantaDevice;" becomes "manager.PantaDevice"; a single letter left over, as
		// when "[[I" becomes "I", is a primitive component type.
		while (n.startsWith("["))
			n = n.substring(1);
		if (n.length() == 1)
			return true; // primitiver Array-Komponententyp
		if (n.startsWith("L") && n.endsWith(";"))
			n = n.substring(1, n.length() - 1);
		String own = PantaDevice.class.getName();
		// Any class in the package of PantaDevice is accepted; outside that package only String,
		// Number, Enum and the boxed primitive types pass.
		String prefix = own.substring(0, own.lastIndexOf('.') + 1);
		if (n.startsWith(prefix))
			return true;
		return n.equals("java.lang.String") || n.equals("java.lang.Number")
				|| n.equals("java.lang.Integer") || n.equals("java.lang.Long")
				|| n.equals("java.lang.Short") || n.equals("java.lang.Byte")
				|| n.equals("java.lang.Character") || n.equals("java.lang.Boolean")
				|| n.equals("java.lang.Float") || n.equals("java.lang.Double")
				|| n.equals("java.lang.Enum");
	}

	/*
	 * Liefert die registrierten Typnamen bzw. Type IDs
	 */
	protected String[] getTypeNames() {
		return new String[] { MYTYPENAME };
	}
	protected int[] getTypeIds() {
		return new int[] { MYTYPEID };
	}

	/*
	 * Überprüft ob es das richtige Dateiobject ist
	 */
	boolean checkMyType(Object object) {
		// validate uses this check as well, so SWT accepts data only when it is a non-null
		// PantaDevice array with at least one element.
		if (object == null || !(object instanceof PantaDevice[])
				|| ((PantaDevice[]) object).length == 0) {
			return false;
		}
		return true;
	}

	/*
	 * Überprüft, ob das Objekt ein nicht leeres PantaDevice-Array ist
	 * 
	 * @see
	 * org.eclipse.swt.dnd.Transfer#validate(java.lang.Object)
	 */
	protected boolean validate(Object object) {
		return checkMyType(object);
	}

}
