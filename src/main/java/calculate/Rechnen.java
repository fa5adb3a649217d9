/*
 * Static helpers that snap a position to a grid, scale a number to fixed point, and find the last
 * matching array index.
 */
package calculate;

public class Rechnen {

	/**
	 * Rounds to the nearest multiple, with halves going up: with grid 10, 14 gives 10 and 15 gives
	 * 20.
	 */
	public static int GridSnap(int Position,int GridSize) {
		int GridPosition = 0;
		int Grid = Position%GridSize;
		if (Grid*2 < GridSize) {
			GridPosition = Position-Grid;
		} else {
			GridPosition = Position+GridSize-Grid;
		}
		return GridPosition;
	}
	
	/**
	 * E.g. 0.5 with Format 15 gives 16384.
	 */
	public static int QFormat( double Zahl , int Format ) {
		return (int) Math.round ( Zahl * Math.pow(2, Format) );
	}
		
	/**
	 * Returns the last matching index, or -1 when nothing matches.
	 */
	public static int SearchByteArray(byte[] ByteArray, byte Byte) {
		int Number = -1;
		for (int i = 0; i < ByteArray.length; i++) {
			if (ByteArray[i] == Byte) Number = i;
		}
		return Number;
	}
	
	public static int SearchStringArray(String[] StringArray, String Text) {
		int Number = -1;
		for (int i = 0; i < StringArray.length; i++) {
			if (StringArray[i].equalsIgnoreCase(Text)) Number = i;
		}
		return Number;
	}
	
}
