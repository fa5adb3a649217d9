/*
 * Evaluates arithmetic text with +, -, * and / into a double, and parses single number tokens.
 * String splits the input by precedence: terms on plus, then on minus, then factors on times and
 * divide, and hands each leaf to StringToNumber. StringToNumber accepts decimals with point or
 * comma and an optional exponent, hex after 0x, or q plus digits for a power-of-two fraction.
 * Failures come back with success false.
 */
package calculate;

public class convert {
	
	/**
	 * Strips every angle bracket, e.g. "<b>x" becomes "bx".
	 */
	public static String SaveText(String In) {
		return In.replaceAll("<","").replaceAll(">","");
	}
	
	/**
	 * Has no parentheses and works left to right within each level: "2*3-4/2+1" splits into
	 * "2*3-4/2" and "1", then into 6 and 2, giving 4, and adding 1 gives 5.
	 */
	public static conversionResult String(String In) {
		
		conversionResult Result = new conversionResult();
		Result.sResult = In;
		Result.success = true;
		
		String[] Additionen;
		if (In.startsWith("-")) {
			// A leading minus gets a zero in front so it splits as "0-..." instead of leaving an
			// empty first term. Exponent signs become "ep"/"em" so the plus and minus splits skip
			// them, and are restored before parsing. A sign right after "*" or "/" belongs to the
			// next factor, so the splits skip it too.
			Additionen = ("0"+In).toLowerCase().replaceAll("e\\+","ep").replaceAll("e\\-","em").split("(?<![*/])\\+");
		} else {
			// Lowercasing lets upper-case hex digits, 0X, Q and E be parsed.
			Additionen = In.toLowerCase().replaceAll("e\\+","ep").replaceAll("e\\-","em").split("(?<![*/])\\+");
		}
		double[] dAdditionen = new double[ Additionen.length ];
		for(int addition = 0;addition < Additionen.length;addition++) {
			
			// The lookbehind keeps "3*-2" whole here, so the minus reaches StringToNumber as the
			// leading sign of -2.
			String[] Subtraktionen = Additionen[addition].split("(?<![*/])\\-");
			double[] dSubtraktionen = new double[ Subtraktionen.length ];
			for(int subtraktion = 0;subtraktion < Subtraktionen.length;subtraktion++) {
			
				// Exponent markers are restored only now, after both sign splits, so "1e-3" stays
				// one factor.
				String[] Multiplikationen = Subtraktionen[subtraktion].replaceAll("ep","e\\+").replaceAll("em","e\\-").split("\\*");
				double[] dMultiplikationen = new double[ Multiplikationen.length ];
				for(int multiplikation = 0;multiplikation < Multiplikationen.length;multiplikation++) {
							
					String[] Divisionen = Multiplikationen[multiplikation].split("\\/");
					
					// Divides the first piece by each later one in turn, so "8/2/2" gives 2.
					conversionResult tmpResult = StringToNumber(Divisionen[0]);
					if (!tmpResult.success) return tmpResult;
					dMultiplikationen[multiplikation] = tmpResult.dResult;
					
					for(int division = 1;division < Divisionen.length;division++) {
								
						tmpResult = StringToNumber(Divisionen[division]);
						if (!tmpResult.success) return tmpResult;
						// A zero divisor fails with dResult 0 while sResult still holds the input
						// text.
						if (tmpResult.dResult == 0) {
							Result.dResult = 0;
							Result.success = false;
							return Result;
						}
						dMultiplikationen[multiplikation] = dMultiplikationen[multiplikation] / tmpResult.dResult;
						
					}
				}
				
				dSubtraktionen[subtraktion] = dMultiplikationen[0];
				for(int multiplikation = 1;multiplikation < Multiplikationen.length;multiplikation++) {
					dSubtraktionen[subtraktion] = dSubtraktionen[subtraktion] * dMultiplikationen[multiplikation];
				}
				
			}
			
			// The first piece is the minuend and each later piece is subtracted from it, matching
			// the minus split.
			dAdditionen[addition] = dSubtraktionen[0];
			for(int subtraktion = 1;subtraktion < Subtraktionen.length;subtraktion++) {
				dAdditionen[addition] = dAdditionen[addition] - dSubtraktionen[subtraktion];
			}
			
		}
		
		for(int addition = 0;addition < Additionen.length;addition++) {
			Result.dResult = Result.dResult + dAdditionen[addition];
		}
		
		return Result;
	}
	
	/**
	 * Parses one operator-free token; the first characters pick the format, and every failure sets
	 * sResult to "Eingabe fehlerhaft".
	 */
	public static conversionResult StringToNumber(String In) {
		
		conversionResult Result = new conversionResult();
		
		// Q form: the digits after q give 2 to the minus that power, e.g. "q3" gives 0.125.
		if (In.startsWith("q")) {
			
			String Out = "";
			boolean QFormatCorrect = true;
			
			for(int i = 1;i < In.length();i++) {
				switch (In.charAt(i)) {
					case '1': case '2': case '3':
					case '4': case '5': case '6':
					case '7': case '8': case '9':
					case '0':
						Out = Out + In.charAt(i);
						break;
					default:
						QFormatCorrect = false;
						break;
				}
			}
			
			if (!(QFormatCorrect && Out != "")) {
				Result.dResult = 0;
				Result.sResult = "Eingabe fehlerhaft";
				Result.success = false;
				return Result;
			}
			
			Result.dResult =  1/Math.pow(2,Double.valueOf(Out).doubleValue());
			Result.sResult = In;
			Result.success = true;
			
			return Result;
		}
		
		// Hex form allows at most eight digits, so the value fits 32 bits.
		if (In.startsWith("0x")) {
			
			String Out = "";
			boolean HexFormatCorrect = true;
			
			for(int i = 2;i < In.length();i++) {
				switch (In.charAt(i)) {
					case '1': case '2': case '3':
					case '4': case '5': case '6':
					case '7': case '8': case '9':
					case '0':
					case 'a': case 'b': case 'c':
				    case 'd': case 'e': case 'f':
						Out = Out + In.charAt(i);
						break;
					default:
						HexFormatCorrect = false;
						break;
				}
			}
			
			if (!( HexFormatCorrect && Out != "" && Out.length() <= 8)) {
				Result.dResult = 0;
				Result.sResult = "Eingabe fehlerhaft";
				Result.success = false;
				return Result;
			}
			
			// "0xff" gives 255, while "0xffffffff" gives -1 once the low 32 bits are read as an
			// int.
			Result.dResult = (int) (Long.parseLong(Out, 16) & 0xFFFFFFFF); // read as signed 32-bit value
			Result.sResult = In;
			Result.success = true;
			
			return Result;
		}
		
		String Out = "";
		int KommaAnzahl = 0;
		int EFormatAnzahl = 0;
		boolean Eingabefehler = false;
		
		for(int i = 0;i < In.length();i++) {
			switch (In.charAt(i)) {
				case '1': case '2': case '3':
				case '4': case '5': case '6':
				case '7': case '8': case '9':
				case '0':
					Out = Out + In.charAt(i);
					break;
				// A minus is kept only as the leading sign or right after the exponent e.
				case '-':
					if (i == 0) {
						Out = Out + In.charAt(i);
						break;
					} else if (In.charAt(i-1) == 'e') {
						Out = Out + In.charAt(i);
						break;
					} else {
						Eingabefehler = true;
						break;
					}
				// At most one e is allowed, and never as the first character.
				case 'e':
					if (i != 0 && EFormatAnzahl < 1) {
						EFormatAnzahl += 1;
						Out = Out + In.charAt(i);
						break;
					} else {
						Eingabefehler = true;
						break;
					}
				// A plus is dropped from Out and is allowed only first or after e.
				case '+':
					if (i != 0 && In.charAt(i-1) != 'e'){
						Eingabefehler = true;
					}
					break;
				// Both point and comma mark the decimal separator, so "1,5" parses as 1.5.
				case '.':
				case ',':
					KommaAnzahl += 1;
					Out = Out + '.';
					break;
				default:
					Eingabefehler = true;
					break;
			}
		}
		
		// Also rejects more than one separator, and a token reduced to just "." or "-".
		if (Eingabefehler || KommaAnzahl > 1 || Out == "" || Out.equals(".") || Out.equals("-") || Out.equals("+")) {
			Result.dResult = 0;
			Result.sResult = "Eingabe fehlerhaft";
			Result.success = false;
			return Result;
		}
		
		// Inputs that pass the checks can still fail here, e.g. "1e" or "-.", and count as failed.
		try {
			Result.dResult = Double.valueOf(Out);
		} catch (NumberFormatException e) {
			Result.sResult = "Eingabe fehlerhaft";
			return Result;
		}
		Result.sResult = In;
		Result.success = true;
		
		return Result;
	}
	
}
