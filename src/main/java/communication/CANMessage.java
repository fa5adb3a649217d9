package communication;

public class CANMessage
{
    public static final byte START_OF_FRAME=(byte)0x1E;
    private int Identifier=0;
    private byte Ctrl_Field=0;
    private byte[] data=new byte[0];

    /**
     * Konvertieren der Objekteinträge in ein ByteArray
     * @return ByteArray
     */
    public byte[] toByteArray()
    {
        // A frame is the 4 header bytes plus DLC data bytes. For example, a DLC of 8 gives 12
        // bytes.
        byte[] CharMsg=new byte[4+this.get_DLC()];
        CharMsg[0]=CANMessage.START_OF_FRAME; // Start-Zeichen
        // The identifier is split into its upper 4 bits and lower 7 bits. For example, 0x123 gives
        // 0x02 and 0x23.
        CharMsg[1]=(byte)((this.Identifier>>7)&0x0F); // Erste 4 Bit des Identifiers
        CharMsg[2]=(byte)(Identifier&0x7F); // Rest des Identifiers
        CharMsg[3]=this.Ctrl_Field; // kleine Kontrollinformationen
        for(byte i=0;i<this.get_DLC();i++) // Kopiere Daten in Objektarray
        {
            CharMsg[i+4]=data[i];
        }
        return(CharMsg);
    }

    /**
     * Sezt den Identifier wie in Spezifikation
     * @param index Identifeir
     */
    public void setIdentifier(int index)
    {
        this.Identifier=index;
    }
    
    /**
     * Liefert Identifier der Nachricht zurück
     * @return Identifier
     */
    public int getIdentifier()
    {
        return(this.Identifier);
    }
    
    /**
     * Setzt alle Kontrollfelder, DLC ausgenommen auf einmal
     * @param ctrl_field Kontrollfeld
     */
    public void set_CTRL_FIELD(byte ctrl_field)
    {
        this.Ctrl_Field=ctrl_field;
    }

    /**
     * Liest das Konfigurationsfeld aus und gibt es als Byte zurück
     * @return Konfigurationsfeld
     */
    public byte get_CTRL_FIELD()
    {
        return(this.Ctrl_Field);
    }

    /**
     * Setzt das RTR-Bit
     * @param enable true -> einschalten, false -> ausschalten
     */
    public void set_RTR(boolean enable)
    {
        if(enable) this.Ctrl_Field=(byte)(this.Ctrl_Field|0x40);
        else this.Ctrl_Field=(byte)(this.Ctrl_Field&(~0x40));
    }
    
    /**
     * Liest das RTR-Bit aus
     * @return RTR-Bit
     */
    public boolean get_RTR()
    {
        if((this.Ctrl_Field&0x40)==0) return(false);
        else return(true);
    }


    /**
     * Setzt das IDE-Bit
     * @param enable true -> einschalten, false -> ausschalten
     */
    public void set_IDE(boolean enable)
    {
        if(enable) this.Ctrl_Field=(byte)(this.Ctrl_Field|0x20);
        else this.Ctrl_Field=(byte)(this.Ctrl_Field&(~0x20));
    }
    
    /**
     * Liest das IDE-Bit aus
     * @return IDE-Bit
     */
    public boolean get_IDE()
    {
        if((this.Ctrl_Field&0x20)==0) return(false);
        else return(true);
    }
    
    
    /**
     * Setzt das SRR-Bit
     * @param enable true -> einschalten, false -> ausschalten
     */
    public void set_SRR(boolean enable)
    {
        // SRR uses the same bit, 0x20, as IDE, so setting one also changes the other.
        if(enable) this.Ctrl_Field=(byte)(this.Ctrl_Field|0x20);
        else this.Ctrl_Field=(byte)(this.Ctrl_Field&(~0x20));
    }
    
    /**
     * Liest das SRR-Bit aus
     * @return SRR-Bit
     */
    public boolean get_SRR()
    {
        if((this.Ctrl_Field&0x20)==0) return(false);
        else return(true);
    }


    /**
     * Liest den DLC (Datenlänge) aus
     * @return Datenlänge
     */
    public byte get_DLC()
    {
        // The DLC is the low four bits of the control field.
        return((byte)(this.Ctrl_Field&0x0F));
    }

    /**
     * Setzt die Daten der Nachricht und passt den DLC an (höchstens 8 Byte)
     * @param data Daten
     */
    public void set_DATA(byte[] data)
    {
        // Arrays longer than 8 bytes are ignored without changing the message.
        if(data.length<=8)
        {
            this.data=data;
            // The upper four control bits are kept, and the lower four are replaced by the length.
            // The array is stored as given, not copied.
            this.Ctrl_Field=(byte)((this.Ctrl_Field&0xF0)|data.length);
        }
    }
    
    /**
     * Liest Daten der Nachricht zurück
     * @return Daten
     */
    public byte[] getData()
    {
        return(this.data);
    }
}
