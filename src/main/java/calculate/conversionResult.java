/*
 * Carries a parse outcome: success flag, text, and numeric value.
 */
package calculate;

public class conversionResult {
	
	public boolean success = false;
	public String sResult = "";
	public double dResult = 0;
}
