/*
 * Pairs an entry name with its bytes in public, mutable fields.
 */
package zip;

public class zipEntryData
{
    public String Name;
    public byte[] Data;

    public zipEntryData(final String Name, final byte[] Data)
    {
        this.Name = Name;
        // Keeps the caller's array itself, not a copy.
        this.Data = Data;
    }
}
