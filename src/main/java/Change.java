/**
 * Holds one changelog entry: a version label and its list of changes.
 */
public class Change {
	
	public String Version;
	public String [] Änderungen;

	public Change (String Version, String [] Änderungen){
		this.Version = Version;
		this.Änderungen = Änderungen;
	}
}
