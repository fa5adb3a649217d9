/*
 * Finds the last index holding a given byte or, ignoring case, a given string, else -1.
 */
package calculate;

public class search {

	/**
	 * Returns the last matching index, or -1 when nothing matches.
	 */
	public static int ByteArray(byte[] ByteArray, byte Byte) {
		int ArrayNumber = -1;
		
		for (int i = 0; i < ByteArray.length; i++) {
			if (ByteArray[i] == Byte) ArrayNumber = i;
		}
			
		return ArrayNumber;
	}
	
	/**
	 * Scans the whole array, so a later equal entry replaces an earlier index.
	 */
	public static int StringArray(String[] StringArray, String Text) {
		int ArrayNumber = -1;
		
		for (int i = 0; i < StringArray.length; i++) {
			if (StringArray[i].equalsIgnoreCase(Text)) ArrayNumber = i;
		}
		
		return ArrayNumber;
	}
	
}
