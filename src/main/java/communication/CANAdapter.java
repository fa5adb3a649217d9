/*
 * Connects to a USB serial box through the FTDI JD2XX driver, checks and, when needed, reflashes
 * its firmware, then exchanges framed messages with it. A connect thread polls every second while
 * no adapter is open. It opens and configures the device and compares what the box reports with
 * the bundled firmware image and the wanted baud rate. If they differ, it drives the serial
 * bootloader to erase, write and verify the image. It then starts a receive thread, which parses
 * incoming bytes into messages, and a send thread, which drains a 1024-slot ring buffer filled by
 * SendMsg. Any I/O error goes to close_CANAdapter, which nulls Adapter so the connect thread
 * reconnects.
 */
package communication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Writer;

import jd2xx.JD2XX;

/**
 * Diese Klasse stellt die Logik zum Anschluß und der Kommunikation mit der CAN-Box zur Verfügung.
 * Kommunikationsfehler werden hierbei jedoch direkt in der Klasse verarbeitet.
 */
public class CANAdapter
{
    // firmware
    public final String FIRMWARE="CAN_BOX_V3.bin";
    
    // Funktionen
    public static final byte FUNCTION_KAG=10;
    /**
     * Written into the firmware image at offset 0x208 before flashing, and expected as the first
     * byte the box sends after entering operation.
     */
    public static final byte FUNCTION_PANTA_RHEI=11;
    
    // Baudrate
    public static final byte BAUDRATE_1000=0;
    /**
     * Codes, not rates: BaudrateSoll holds one of them; it is patched into the image at 0x200 and
     * compared with the third byte the box reports.
     */
    public static final byte BAUDRATE_800=1;
    public static final byte BAUDRATE_500=2;
    public static final byte BAUDRATE_250=3;
    public static final byte BAUDRATE_125=4;
    public static final byte BAUDRATE_100=5;
    public static final byte BAUDRATE_50=6;
    public static final byte BAUDRATE_20=7;

    /**
     * Its instance is both the holder of the send ring's head index and the monitor that SendMsg
     * and the connect thread lock on.
     */
    class BufferHead {public volatile int Head = 0;} // Typ für eigenes Objekt zum Aufbauen eines Ringpuffers
    /**
     * Owns the connection lifecycle: it opens the device, runs the version check and the optional
     * update, and starts the Rx/Tx threads, repeating whenever Adapter is null.
     */
    class CANAdapterThread extends Thread
    {
        /**
         * Any byte other than ACK counts as a refusal in waitAck and StartFlashLoader, so NACK
         * only documents the expected refusal value.
         */
        public static final byte ACK=(byte)0x79;
        public static final byte NACK=(byte)0x1F;

        /**
         * Cleared by quit; every polling loop in this class also checks it, so a quit aborts a
         * running update between steps.
         */
        public boolean run=true;
        /**
         * Filled by readBin; stays empty until then, which makes the flash loops do nothing.
         */
        private byte[] BinData=new byte[0];

        /**
         * Verbindung zum USB-to-RS232 Adapter aufbauen.
         * Hierzu wird zyklisch versucht über zunächst den FTDI-Treiber auf den Adapter
         * zuzugreifen.
         * Zunächst wird geprüft ob der Adapter eine Software besitzt, danach wird gewartet bis
         * der der Adapter bereit ist und nun wird die Verbindung mit dem Adapter geöffnet und
         * der Sende- und Empfangs-Thread erzeugt.
         */
        @Override public void run()
        {
            // Once connected, Adapter is non-null and the loop just sleeps; when the Rx/Tx threads
            // or setBaudrate close the adapter, the next pass reconnects.
            while(this.run)
            {
                try
                {
                    /* Auf den Adapter verbinden */
                    if (CANAdapter.this.Adapter==null)
                            try
                            {
                                // A fresh driver object per attempt; close_CANAdapter closes and
                                // drops the old one.
                                CANAdapter.this.Adapter=new JD2XX();
                                CANAdapter.this.Adapter.rescan();
                                // Throws IOException if no matching device is present, which lands
                                // in close_CANAdapter and a retry one second later.
                                CANAdapter.this.Adapter.openByDescription("COMMUNICATION-BOX 4XXXXX");

                                // reset device
                                CANAdapter.this.Adapter.resetDevice();

                                // configuration
                                CANAdapter.this.Adapter.setRts();
                                CANAdapter.this.Adapter.setDtr();
                                // 460800 baud, 8 data bits and no parity are the operation
                                // settings that update restores on every exit.
                                CANAdapter.this.Adapter.setBaudRate(460800);
                                CANAdapter.this.Adapter.setDataCharacteristics(8, 0, 0);
                                CANAdapter.this.Adapter.setFlowControl(0, 0, 0);
                                CANAdapter.this.Adapter.setTimeouts(1000, 1000);
                                
                                // enter operation mode
                                Thread.sleep(1000);
                                    // The box is reset into operation before isActual, because
                                    // isActual expects the box to send its status bytes right
                                    // after this reset.
                                    enableOperation();
                                // check version
                                if (!isActual())
                                {
                                    // UI hook, called before the 100 ms pause and the bootloader
                                    // sequence.
                                    CANAdapter.this.view_update();
                                    Thread.sleep(100);
                                    // enter bootloader and update
                                    if(update()==true)
                                    {
                                        CANAdapter.this.view_update_ok();
                                        
                                        // enter operation mode
                                        Thread.sleep(3000);
                                        // After a successful flash the box is reset into operation
                                        // again, following a 3 s wait; the status bytes are not
                                        // checked a second time.
                                        enableOperation();
                                    }
                                    else
                                    {
                                        // On failure the adapter is closed after 6 s, so the next
                                        // block sees Adapter null, starts no threads, and the loop
                                        // tries again.
                                        CANAdapter.this.view_update_fail();
                                        Thread.sleep(6000);
                                        CANAdapter.this.close_CANAdapter();
                                    }
                                }
                                
                                // start of all threads
                                if(CANAdapter.this.Adapter!=null)
                                {
                                    CANAdapter.this.view_connected();
                                    // Head and tail are reset before the threads start, so that a
                                    // new connection starts with an empty send buffer. The reset
                                    // takes the lock of SendMsg, so no message is half queued.
                                    synchronized (CANAdapter.this.PantaRheiMsg_TxHead)
                                    {
                                        CANAdapter.this.PantaRheiMsg_TxHead.Head=0;
                                        CANAdapter.this.PantaRheiMsg_TxTail=0;
                                    }
                                    // Both threads receive the same JD2XX instance and keep it
                                    // even if Adapter is later replaced; close_CANAdapter stops
                                    // them first.
                                    CANAdapter.this.ThreadCANAdapterRX=new CANAdapterRxThread(CANAdapter.this.Adapter);
                                    CANAdapter.this.ThreadCANAdapterRX.start();
                                    CANAdapter.this.ThreadCANAdapterTx=new CANAdapterTxThread(CANAdapter.this.Adapter);
                                    CANAdapter.this.ThreadCANAdapterTx.start();
                                }
                            }
                            catch (IOException Exc)
                            {
                                CANAdapter.this.close_CANAdapter();
                            }
                            catch (NullPointerException Exc)
                            {
                                CANAdapter.this.close_CANAdapter();
                            }
                    
                    // Sets the retry and poll period of the connect loop; an interrupt ends the
                    // thread through the catch below.
                    Thread.sleep(1000);
                }
                catch (InterruptedException Exc) {this.run=false;return;}
            }
        }

        /**
         * Prüft ob die auf der Box vorhandene Firmware aktuell ist
         * @return true wenn Firmware aktuell, else false
         */
        private boolean isActual()
        {
            // Loads the bundled image so that its version byte at offset 0x20A can be compared
            // with what the box reports.
            readBin();
            CANAdapter.this.Version=this.BinData[0x20A];
            
            boolean flagOperation=false;
            int tries;
            // Reads three status bytes in order: function, version, baud code. Each read waits up
            // to about 1000 ms in 1 ms steps, and the first byte that arrives is taken even if it
            // does not match.
            for(tries=0;(tries<1000)&(this.run);tries++)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException Exc) {}
                if(availableBuffer()==false) continue;
                byte input=readBuffer();
                // A different byte here still ends the wait and leaves flagOperation false.
                if(input==FUNCTION_PANTA_RHEI) flagOperation=true;
                break;
            }
            
            
            boolean versionMatches=false;
            for(tries=0;(tries<1000)&(this.run);tries++)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException Exc) {}
                if(availableBuffer()==false) continue;
                byte input=readBuffer();
                if(input==CANAdapter.this.Version) versionMatches=true;
                break;
            }  
            
            boolean baudMatches=false;
            for(tries=0;(tries<1000)&(this.run);tries++)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException Exc) {}
                if(availableBuffer()==false) continue;
                byte input=readBuffer();
                // Stored even when it differs, so BaudrateIst shows the code the box actually
                // reported.
                CANAdapter.this.BaudrateIst=input;
                if(CANAdapter.this.BaudrateIst==CANAdapter.this.BaudrateSoll) baudMatches=true;
                break;
            }            
            
            // All three must match; a single timeout or mismatch makes the connect thread run
            // update.
            return(flagOperation&versionMatches&baudMatches);
        }
        
        /**
         * Drops stale received bytes so the next waitAck or readback only sees the reply to the
         * command that follows.
         */
        private void clearReceiveBuffer()
        {
            try
            {
                CANAdapter.this.Adapter.purge(JD2XX.PURGE_RX);
            }
            catch (IOException Exc){} 
        }
        
        /**
         * Returns 0 when nothing is queued, so callers check availableBuffer first to tell a real
         * 0 byte from an empty queue.
         */
        private byte readBuffer()
        {
            try
            {
                if(CANAdapter.this.Adapter.getQueueStatus()<=0) return(0);
                return((byte)CANAdapter.this.Adapter.read());
            }
            catch (IOException Exc)
            {
                CANAdapter.this.close_CANAdapter();
            }
            return(0);
        }
        
        /**
         * Clears DTR, then holds RTS for 500 ms and releases it; enableOperation uses the same RTS
         * pulse with DTR set.
         */
        private void enableBootloader() throws IOException, InterruptedException
        {
            CANAdapter.this.Adapter.clrDtr();
            CANAdapter.this.Adapter.setRts();
            Thread.sleep(500);
            CANAdapter.this.Adapter.clrRts();
            Thread.sleep(100);
        }
        
        /**
         * Sets RTS and waits 100 ms; with no adapter it does nothing.
         */
        private void disableOperation() throws IOException, InterruptedException
        {
            if(CANAdapter.this.Adapter!=null)
            {
                CANAdapter.this.Adapter.setRts();
                Thread.sleep(100);
            }
        }
        
        /**
         * Sets DTR, then pulses RTS for 500 ms and waits 100 ms after releasing it; with no
         * adapter it does nothing.
         */
        private void enableOperation() throws IOException, InterruptedException
        {
            if(CANAdapter.this.Adapter!=null)
            {
                CANAdapter.this.Adapter.setDtr();
                CANAdapter.this.Adapter.setRts();
                Thread.sleep(500);
                CANAdapter.this.Adapter.clrRts();
                Thread.sleep(100);
            }
        }
        
        /**
         * Steps run in a fixed order: load and patch the image, enter the bootloader, handshake,
         * erase, write, verify. The first step that fails returns false.
         */
        private boolean update() throws IOException, InterruptedException
        {
            // The update runs at 115200 baud with even parity. Every exit path below restores
            // 460800 baud with no parity, the setting used in operation.
            CANAdapter.this.Adapter.setBaudRate(115200);
            CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_EVEN);
            
            // set baudrate
            readBin();
            // The patch lands in BinData, which WriteFlash and VerifyFlash both read, so the
            // verify compares against the patched bytes.
            this.BinData[0x200]=CANAdapter.this.BaudrateSoll;
            this.BinData[0x208]=FUNCTION_PANTA_RHEI;
            
            // Must come after switching to 115200 baud with even parity, because StartFlashLoader
            // talks to the box right away.
            enableBootloader();
            
            // start flashloader
            if(StartFlashLoader()!=true)
            {
                CANAdapter.this.Adapter.setBaudRate(460800);
                CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_NONE);
                return(false);
            }
            // delete flash
            if(EraseAll()!=true)
            {
                CANAdapter.this.Adapter.setBaudRate(460800);
                CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_NONE);
                return(false);
            }
            // write flash
            if(WriteFlash()!=true)
            {
                CANAdapter.this.Adapter.setBaudRate(460800);
                CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_NONE);
                return(false);
            }
            // verify
            if(VerifyFlash()!=true)
            {
                CANAdapter.this.Adapter.setBaudRate(460800);
                CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_NONE);
                return(false);
            }
            
            // set original baudrate
            CANAdapter.this.Adapter.setBaudRate(460800);
            CANAdapter.this.Adapter.setDataCharacteristics(8, 0, JD2XX.PARITY_NONE);
            return(true);
        }
        
        /**
         * Walks the image in 256-byte blocks. A 600-byte image gives blocks at offsets 0 and 256
         * with 256 bytes each, and one at 512 with 88 bytes.
         */
        private boolean VerifyFlash()
        {
            for(int i=0;(i<this.BinData.length)&(this.run);i=i+0x100)
            {
                // The flash address is 0x8000000 plus the block offset, sent big-endian: offset
                // 0x100 gives the bytes 08 00 01 00.
                int iAdresse=0x8000000+i;
                byte[] Adresse=new byte[4];
                Adresse[0]=(byte)((iAdresse>>>24)&0xFF);
                Adresse[1]=(byte)((iAdresse>>>16)&0xFF);
                Adresse[2]=(byte)((iAdresse>>>8)&0xFF);
                Adresse[3]=(byte)((iAdresse>>>0)&0xFF);
                byte[] ReadData;

                if(i+256<this.BinData.length)
                {
                    ReadData=new byte[0x100];
                    for(int j=0;j<0x100;j++)
                    {
                        ReadData[j]=this.BinData[j+i];
                    }
                }
                else
                {
                    ReadData=new byte[this.BinData.length-i];
                    for(int j=0;j+i<this.BinData.length;j++)
                    {
                        ReadData[j]=this.BinData[j+i];
                    }
                }

                if(!VerifyFlashBlock(Adresse,ReadData))
                {
                    return(false);
                }

            }           
            return(true);            
        }
        
        /**
         * Sends the command byte with its complement, the 4-byte address with its XOR checksum,
         * then length minus one with its complement. Each part must be ACKed within 200 ms, and
         * then every returned byte must equal the expected one.
         */
        private boolean VerifyFlashBlock(byte[] address,byte[] data)
        {
            if(address.length!=4) return(false);
            if(data.length>0x100) return(false);

            // Send command
            clearReceiveBuffer();
            Send((byte)0x11);
            Send((byte)((0x11 ^ 0xFF)&0xFF));
            if(waitAck(200)==false) return(false);

            //Start adress
            clearReceiveBuffer();
            Send(address);
            Send(Checksum(address));
            if(waitAck(200)==false) return(false);

            //Anzahl
            byte AnzahlBytes=(byte)((data.length-1)&0xFF);
            clearReceiveBuffer();
            Send(AnzahlBytes);
            Send(Checksum(AnzahlBytes));
            if(waitAck(200)==false) return(false);
            
            // Each byte gets roughly 2000 ms to arrive; the first mismatch or timeout fails the
            // whole verify.
            for(int i=0;i<data.length;i++)
            {
                int timeout=0;
                boolean next=false;
                while(!next)
                {
                    if(availableBuffer())
                    {
                        if(readBuffer()!=data[i]) return(false);
                        next=true;
                    }
                    else
                    {
                        if(timeout++>2000) return(false);
                        try
                        {
                            Thread.sleep(1);
                        }
                        catch (InterruptedException Exc) {}
                    }
                }
            }

            return(true);
        }
        
        
        /**
         * Same 256-byte split and addresses as VerifyFlash, but blocks made only of 0xFF bytes are
         * not written; EraseAll runs before this.
         */
        private boolean WriteFlash()
        {
            for(int i=0;(i<this.BinData.length)&(this.run);i=i+0x100)
            {
                int iAdresse=0x8000000+i;
                byte[] Adresse=new byte[4];
                Adresse[0]=(byte)((iAdresse>>>24)&0xFF);
                Adresse[1]=(byte)((iAdresse>>>16)&0xFF);
                Adresse[2]=(byte)((iAdresse>>>8)&0xFF);
                Adresse[3]=(byte)((iAdresse>>>0)&0xFF);
                byte[] SendData;
                boolean allFF=true;

                if(i+256<this.BinData.length)
                {
                    SendData=new byte[0x100];
                    for(int j=0;j<0x100;j++)
                    {
                        SendData[j]=this.BinData[j+i];
                        if(SendData[j]!=(byte)0xFF) allFF=false;
                    }
                }
                else
                {
                    SendData=new byte[this.BinData.length-i];
                    for(int j=0;j+i<this.BinData.length;j++)
                    {
                        SendData[j]=this.BinData[j+i];
                        if(SendData[j]!=(byte)0xFF) allFF=false;
                    }
                }
                //Möglichst nur Blöcke beschreiben die nicht nur FF enthalten
                if(allFF==false)
                {
                    if(!WriteFlashBlock(Adresse,SendData))
                    {
                        return(false);
                    }
                }
            }
            return(true);
        }
        
        /**
         * Unlike the verify, the data follow the length byte directly, and one XOR checksum covers
         * the length byte and all data. The final ACK may take up to 5000 ms.
         */
        private boolean WriteFlashBlock(byte[] address,byte[] data)
        {
            if(address.length!=4) return(false);
            if(data.length>0x100) return(false);
            
            // Send command
            clearReceiveBuffer();
            Send((byte)0x31);
            Send((byte)((0x31 ^ 0xFF)&0xFF));
            if(waitAck(200)==false) return(false);

            //Start adress
            clearReceiveBuffer();
            Send(address);
            Send(Checksum(address));
            if(waitAck(200)==false) return(false);
            
            //Anzahl & Daten
            byte AnzahlBytes=(byte)((data.length-1)&0xFF);
            clearReceiveBuffer();
            Send(AnzahlBytes);
            Send(data);
            Send(Checksum(data,AnzahlBytes));
            if(waitAck(5000)==false) return(false);
            
            return(true);
        }
        
        /**
         * Sends the command and its complement, then 0xFF followed by 0x00, and needs an ACK
         * within 200 ms after each pair.
         */
        private boolean EraseAll()
        {
            //Befehl Senden
            clearReceiveBuffer();
            Send((byte)0x43);
            Send((byte)((0x43 ^ 0xFF)&0xFF));
            if(waitAck(200)==false) return(false);

            clearReceiveBuffer();
            Send((byte)0xFF);
            // 0xFF ^ 0xFF is 0x00, the complement of the preceding 0xFF.
            Send((byte)(0xFF ^ 0xFF));
            if(waitAck(200)==false) return(false);

            return(true);
        }
        
        /**
         * Polls about once per millisecond for up to Timeout tries; the first byte received
         * decides, so any byte other than ACK returns false at once.
         */
        private boolean waitAck(int Timeout)
        {
            for(int i=0;(i<Timeout)&(this.run);i++)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException Exc) {}
                
                if(availableBuffer())
                {
                    byte input=readBuffer();
                    if(input==ACK) 
                    {
                        return(true);
                    }
                    else
                    {
                        return(false);
                    }
                }
            }

            return(false);
        }
        
        /**
         * False also when Adapter is null or the driver throws, and in the error case the adapter
         * is closed as well.
         */
        private boolean availableBuffer()
        {
            try
            {
                if(CANAdapter.this.Adapter==null) return(false);
                if(CANAdapter.this.Adapter.getQueueStatus()>0) return(true);
            }
            catch (IOException Exc)
            {
                CANAdapter.this.close_CANAdapter();
            }
            catch (IllegalStateException Exc)
            {
                CANAdapter.this.close_CANAdapter();
            }
            return(false);
        }
        
        /**
         * Copies the resource found next to this class into a 512000-byte scratch array and trims
         * it to the length read. A missing resource gives a null stream, and the
         * NullPointerException that follows is caught in the connect loop.
         */
        public void readBin()
        {
            try
            {
                byte[] tmp=new byte[512000];
                int i=0;
                int z;
                DataInputStream dis=new DataInputStream(this.getClass().getResourceAsStream(FIRMWARE));
                while((z=dis.read())!=-1)
                {
                    tmp[i++]=(byte)z;
                }
                dis.close();
                this.BinData=new byte[i];
                for(int j=0;j<i;j++)
                {
                    this.BinData[j]=tmp[j];
                }
            }
            catch (IOException Exc) {}
        }  
        
        /**
         * Sends the start byte every 200 ms for up to 25 tries, about 5 s, until the byte read
         * after a wait is ACK.
         */
        private boolean StartFlashLoader() throws InterruptedException
        {
            clearReceiveBuffer();
            for(int Timeout=0;Timeout<25;Timeout++)
            {
                Send((byte)0x7F);
                Thread.sleep(200);
                byte input=readBuffer();
                if(input==ACK)
                {
                    return(true);
                }
            }
            return(false);
        } 
        
        /**
         * A write error closes the adapter; after that Adapter is null and later sends do nothing.
         */
        private void Send(byte[] Array)
        {
            if(CANAdapter.this.Adapter!=null)
            {
                try
                {
                    CANAdapter.this.Adapter.write(Array);
                }
                catch (IOException Exc)
                {
                    CANAdapter.this.close_CANAdapter();
                }
            }
        }
        
        /**
         * Single-byte form with the same close-on-error rule as the array form.
         */
        private void Send(byte Byte)
        {
            if(CANAdapter.this.Adapter!=null)
            {
                try
                {
                    CANAdapter.this.Adapter.write(Byte);
                }
                catch (IOException Exc)
                {
                    CANAdapter.this.close_CANAdapter();
                }
            }
        }  
        
        /**
         * XOR of all bytes: the address 08 00 01 00 gives 0x09.
         */
        private byte Checksum(byte[] array)
        {
            byte out=0x00;
            for(int i=0;i<array.length;i++)
            {
                out=(byte)(out^array[i]);
            }
            return(out);
        }
        
        /**
         * XOR of the data bytes and the length byte, so 0x12 and 0x34 with length 0x01 give 0x27.
         */
        private byte Checksum(byte[] array,byte Byte)
        {
            byte out=(byte)0x00;
            for(int i=0;i<array.length;i++)
            {
                out=(byte)(out^array[i]);
            }
            out=(byte)(out^Byte);
            return(out);
        }  
        
        /**
         * Complement of one byte: 0xFF gives 0x00 and 0x57 gives 0xA8.
         */
        private byte Checksum(byte Byte)
        {
            byte out=(byte)0xFF;
            out=(byte)(out^Byte);
            return(out);
        }        
        
        /**
         * Beenden des Threads
         */
        public void quit()
        {
            // Only clears the flag; close() also interrupts so that sleeps end at once.
            this.run=false; // Flag für Threadende rücksetzen
        }
    }
    /**
     * Feeds every received byte, one at a time, to Message_Kit_PantaRhei, so the frame parser
     * state is used only from this thread.
     */
    class CANAdapterRxThread extends Thread // Diese Klasse beschreibt den Thread, der Daten empfängt und übersetzt
    {
        public boolean run=true; // Flag zum Beenden des Threads
        JD2XX box; // JavaObjekt zum Auslesen des Puffers

        /**
         * Erzeugt ein neues Empfangs-Objekt
         * @param box JavaObjekt zum Auslesen des Puffers
         */
        public CANAdapterRxThread(JD2XX box)
        {
            // The box is fixed at creation; a reconnect creates a new thread for the new adapter.
            this.box=box;
        }

        /**
         * Liest zyklisch den Puffer aus und übersetzt diesen mittels der Methode Message_Kit_PantaRhei
         */
        @Override public void run()
        {
            // With a null box, run returns at once and the thread ends.
            if (box!=null)
            {
                while(this.run)
                {
                    try
                    {
                        // Drains every queued byte before the 1 ms sleep, so a burst is parsed
                        // without sleeping between bytes.
                        while (this.box.getQueueStatus()>0)
                        {
                            Message_Kit_PantaRhei((byte)this.box.read());
                        }
                    }

                    catch (IOException Exc) // CANAdapter nicht mehr erreichbar also Verbindung schließen
                    {
                        // An I/O error closes the whole connection, which also stops the Tx thread
                        // and makes the connect thread reopen.
                        close_CANAdapter();
                        return;
                    }
                    try
                    {
                        Thread.sleep(1); // Zyklus mit 1ms
                    }
                    catch (InterruptedException Exc) {this.run=false;return;} // Beenden des Threads von außen
                }
            }
        }

        /**
         * Beenden des Threads
         */
        public void quit()
        {
            this.run=false; // Flag für Threadende rücksetzen
        }
    }
    /**
     * The single consumer of the send ring: it only advances PantaRheiMsg_TxTail, while SendMsg
     * only advances Head.
     */
    class CANAdapterTxThread extends Thread // Diese Klasse beschreibt den Thread, der Daten sendet
    {
        public boolean run=true; // Flag für Threadende
        JD2XX box; // JavaObjekt zum Schreiben auf den Adapter

        /**
         * Erzeugt ein neues Sende-Objekt
         * @param box JavaObjekt zum Schreiben auf den Adapter
         */
        public CANAdapterTxThread(JD2XX box)
        {
            // As with the Rx thread, a reconnect creates a new sender bound to the new adapter.
            this.box=box;
        }

        /**
         * Sendet zyklisch die Nachrichten aus dem Sendepuffer
         */
        @Override public void run()
        {
            // Without a box the thread ends at once, leaving any queued messages in the ring.
            if (box!=null)
            {
                while(this.run)
                {
                    try
                    {
                        // Tail is advanced before the slot is read, so it always names the last
                        // slot sent. With tail 5 and head 7, slots 6 and 7 go out, 1 ms apart.
                        while (PantaRheiMsg_TxHead.Head!=PantaRheiMsg_TxTail)
                        {
                            // Masking with 0x3FF wraps index 1023 back to 0, which matches the
                            // 1024-slot array.
                            PantaRheiMsg_TxTail=(PantaRheiMsg_TxTail+1)&0x3FF;
                            box.write(PantaRheiMsg_Tx[PantaRheiMsg_TxTail].toByteArray());
                            try
                            {
                                Thread.sleep(1);
                            }
                            catch (InterruptedException Exc) {run=false;break;} // Beenden des Threads von außen
                        }
                    }
                    catch (IOException Exc) // CANAdapter nicht mehr erreichbar also Verbindung schließen
                    {
                        close_CANAdapter();
                        return;
                    }

                    try
                    {
                        // A 5 ms pause between drain passes, so a newly queued message waits at
                        // most about that long.
                        Thread.sleep(5); // Sendezyklus
                    }
                    catch (InterruptedException Exc) {this.run=false;return;} // Beenden des Threads von außen
                }
            }
        }

        /**
         * Beenden des Threads
         */
        public void quit()
        {
            this.run=false;
        }
    }

    // Statuswerte für CAN-Box
    private byte Version=0x00;
    private byte BaudrateIst=0x00;
    /**
     * Defaults to the 250 code; setBaudrate changes it and forces a reconnect so that the check
     * and update use the new value.
     */
    private byte BaudrateSoll=BAUDRATE_250;
    
    // Statuswerte für Dekodierung der Messages
    private byte ByteNummer=0;
    private boolean Receiving=false;

    // Objekte für Verarbeitung
    protected PantaLink_Message PantaRheiMsg_Rx; // Message in Empfangspuffer
    /**
     * Ring of 1024 slots indexed by Head and Tail; the slot after Tail is the next to send.
     */
    private PantaLink_Message[] PantaRheiMsg_Tx; // Puffer für zu sendende Messages
    private BufferHead PantaRheiMsg_TxHead=new BufferHead();
    /**
     * Volatile because the Tx thread advances it while SendMsg reads it under the lock to detect a
     * full ring.
     */
    private volatile int PantaRheiMsg_TxTail=0;
    
    // Adapter und Threads
    private volatile JD2XX Adapter=null;
    private CANAdapterTxThread ThreadCANAdapterTx;
    private CANAdapterRxThread ThreadCANAdapterRX;
    private CANAdapterThread ThreadCANAdapterConnect;

    /**
     * Erzeugt eine neue CANAdapter-Instanz
     */
    public CANAdapter()
    {
        // The size must stay 1024, because every index is masked with 0x3FF.
        this.PantaRheiMsg_Tx = new PantaLink_Message[1024];
        // Starting the connect thread here means the box is searched for as soon as the object
        // exists.
        this.ThreadCANAdapterConnect = new CANAdapterThread();
        this.ThreadCANAdapterConnect.start();
    }
    
    /**
     * An unchanged value is ignored. A new one closes the connection, and on reconnect isActual
     * sees the baud mismatch and update flashes the image patched with the new code.
     */
    public void setBaudrate(byte baudrate)
    {
        if(this.BaudrateSoll!=baudrate)
        {
            this.BaudrateSoll=baudrate;
            this.close_CANAdapter();
        }
    }
    
    /**
     * Übersetzt das empfangene Byte in die interne Datenstruktur
     * @param data empfangenes Byte
     */
    private void Message_Kit_PantaRhei(byte data)
    {
        // Once a start byte has been seen, the next 12 bytes fill the message at indexes 1 to 12.
        // The twelfth byte ends the frame and calls Message_Rdy; bytes outside a frame that are
        // not the start byte are dropped.
        if (this.Receiving)
        {
            this.ByteNummer++;
            if (this.ByteNummer<=11) this.PantaRheiMsg_Rx.setData(this.ByteNummer, data);
            else
            {
                this.Receiving=false;
                this.PantaRheiMsg_Rx.setData(this.ByteNummer, data);

                // Nachricht komplett -> Stack leeren
                Message_Rdy();
            }
        }
        else if (data==PantaLink_Message.START_OF_FRAME)
        {
            this.Receiving=true;
            this.ByteNummer=0;
            // A new message object per frame, so a message handed to Message_Rdy is not
            // overwritten by the next frame.
            this.PantaRheiMsg_Rx=new PantaLink_Message();
        }
    }
    
    /**
     * Trennen der Verbindung zur CAN-Box
     */
    private synchronized void close_CANAdapter()
    {
        // Synchronized because the Rx, Tx and connect threads can all call it; each worker is
        // interrupted so that its sleep ends, and its flag is cleared so that it leaves its loop.
        if (this.ThreadCANAdapterRX!=null)
        {
            this.ThreadCANAdapterRX.interrupt();
            this.ThreadCANAdapterRX.quit();
        }
        if (this.ThreadCANAdapterTx!=null)
        {
            this.ThreadCANAdapterTx.interrupt();
            this.ThreadCANAdapterTx.quit();
        }

        // Each cleanup step has its own try so that a failure in one does not skip the later ones.
        if (this.Adapter!=null)
        {
            try
            {
                this.Adapter.setRts();
            }
            catch (IOException Exc) {}
            try
            {
                this.Adapter.resetPort();
            }
            catch (IOException Exc) {}
            try
            {
                this.Adapter.close();
            }
            catch (IOException Exc) {}
        }
        // The hook runs before Adapter is cleared; the connect thread reopens the device once it
        // sees null.
        view_disconnected();
        this.Adapter=null;
    }
    
    /**
     * Diese Methode wird ausgelöst, wenn eine Nachricht empfangen wurde.
     */
    protected void Message_Rdy()
    {
        
    }

    /**
     * Diese Methode wird ausgelöst, wenn die CAN-Box nicht verbunden ist.
     */
    protected void view_disconnected()
    {
        
    }

    /**
     * Diese Methode wird ausgelöst, wenn die CAN-Box verbunden wurde.
     */
    protected void view_connected()
    {
        
    }
    
    /**
     * Empty hook called when a firmware update starts.
     */
    protected void view_update()
    {
        
    }
    
    /**
     * Empty hook called when a firmware update fails, before the 6 s wait and the close.
     */
    protected void view_update_fail()
    {
        
    }
    
    /**
     * Empty hook called after a successful update, before the box is reset into operation.
     */
    protected void view_update_ok()
    {
        
    }
    
    
    /**
     * Schließt die Verbindung zur CAN-Box und beendet alle assoziierten Threads
     */
    public void close()
    {
        // The connect thread is stopped first so that it does not reopen the device after the
        // close below.
        if (this.ThreadCANAdapterConnect!=null)
        {
            this.ThreadCANAdapterConnect.interrupt();
            this.ThreadCANAdapterConnect.quit();
        }
        
        this.close_CANAdapter();
    }
    
    /**
     * Sendet eine Nachricht über CAN
     * @param msg Zu sendende Nachricht
     * @return true bei Erfolg, false bei vollem Sendespeicher
     */
    public boolean SendMsg(PantaLink_Message msg)
    {
        // Head moves only inside this lock. Because the slot is stored before the volatile Head is
        // written, the Tx thread never reads an unfilled slot.
        synchronized (this.PantaRheiMsg_TxHead)
        {
            // One slot always stays empty, so the ring holds at most 1023 messages: with Head 1023
            // and Tail 0, the next index 0 equals Tail and the call returns false.
            int tmp=(this.PantaRheiMsg_TxHead.Head+1)&0x3FF;
            if(tmp==this.PantaRheiMsg_TxTail) return(false);
            this.PantaRheiMsg_Tx[tmp]=msg;
            this.PantaRheiMsg_TxHead.Head=tmp;
            return(true);
        }
    }  

    /**
     * Speichert Konfigurationsdaten je nach Bedarf
     * @param fw writer zum Speichern der Daten
     */    
    public void writeConf(Writer fw)
    {
        
    }
    
    /**
     * Liest Konfigurationsdaten je nach Bedarf
     * @param ConfData Array mit Konfigurationsdaten
     */    
    public void readConf(String[] ConfData)
    {
        
    }
}
