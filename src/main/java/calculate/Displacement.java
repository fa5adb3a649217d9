/*
 * Holds a reference point and returns how far a given x or y coordinate lies from it.
 */
package calculate;

public class Displacement {
	
	private int x0 = 0;
	private int y0 = 0;
	
	public Displacement(int X0,int Y0) {
		x0 = X0;
		y0 = Y0;
	}
	
	public int getDX(int X1) {
		return X1 - x0;
	}
	
	public int getDY(int Y1) {
		return Y1 - y0;
	}
	
	public void setX0(int X0) {
		x0 = X0;
	}
	
	public void setY0(int Y0) {
		y0 = Y0;
	}
}
