/*
 * Flashes a firmware image to one bus device over PantaLink, then can restore its saved
 * parameters, and shows progress in an SWT overlay. The constructor builds the overlay, registers
 * with the link, loads the image through readBin and starts updateThread. The mailbox method
 * queues the device's replies in a 32-slot ring, and WaitResponse drains that ring on the thread.
 * The thread wakes the loader, then erases, writes, verifies by a method chosen from the loader
 * version, finishes and resets the device, and repeats the whole sequence after a failed step.
 * Commands are short frames answered by a code in the low data word of the reply, and some
 * requests first empty the queue so the next reply belongs to them. Widgets are only touched
 * through display runnables with dispose checks, and disposing the overlay interrupts the thread.
 */
package manager;

import CalmeTro.CExpandBar;
import CalmeTro.CScale;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class embeddedFirmwareUpdater {
	
	/**
	 * Second function code that mailbox lets through besides FUNKTION_UPDATE. SetParameter
	 * switches it to FUNKTION_GET_PARAMETER so the device's parameter reply is queued, and run
	 * sets it back at the start of a transfer.
	 */
	private int Second_Receive_ID = PantaLink_Message.FUNKTION_UPDATE;
	
	/**
	 * Stays null for device types that cannot be updated, because the constructor returns before
	 * creating it; stopUpdate checks for that.
	 */
	private updateThread UpdateThread;
	
	// Stays null when readBin cannot read the whole image; run then starts no transfer.
	private byte[] BinData = null;
	
	/**
	 * These three widgets belong to the UI thread. The update thread reaches them only through
	 * asyncExec or syncExec runnables, and each runnable checks isDisposed again because the
	 * overlay can vanish between posting and running.
	 */
	private Label lblStatus;
	private CScale fortschritt;
	private Composite CompUpdate;
	
	private PantaLink pantaLink;
	private PantaDevice device;
	
	/**
	 * Ring indices: mailbox stores at head+1 and then advances head, and WaitResponse advances
	 * tail and reads that slot, so the slot at tail is the last one consumed. Example: head = tail
	 * = 0 is empty; one reply goes to slot 1 and head becomes 1; WaitResponse moves tail to 1 and
	 * returns slot 1.
	 */
	private int Msg_FIFO_Head = 0;
	private int Msg_FIFO_Tail = 0;
	private PantaLink_Message[] Msg_FIFO = new PantaLink_Message[0x20];
	private final static int FIFO_MASK = 0x1F;
	
	/**
	 * True reads the image from the file system with readBin's File branch; false loads it as a
	 * classpath resource.
	 */
	private boolean external = false;
	
	/**
	 * Holds parameter.clone() when the caller passes parameters; null means the device gets no
	 * parameter restore after flashing.
	 */
	private parameter_hydrowizard parameter = null;
	
	/**
	 * Order matters here: the object registers with the link, builds the overlay, loads BinData
	 * and only then starts the thread, so run sees the widgets and the image already set.
	 */
	public embeddedFirmwareUpdater(CExpandBar parent,PantaDevice pantaDevice,PantaLink link,String firmware,boolean external,parameter_hydrowizard parameter)
	{
		super();

		device = pantaDevice;
		pantaLink = link;
		pantaLink.setEmbeddedUpdater(this);
		this.external = external;
		
		if(parameter != null)
		{
			this.parameter = parameter.clone();
		}
		
		// The overlay is created on the expand bar's parent, fills it through attachments at 0 and
		// 100 percent, and moveAbove raises it above the expand bar so it covers that bar while
		// the update runs.
		CompUpdate = new Composite(parent.getParent(),SWT.NONE);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 2;
		formLayout.marginHeight = 2;
		
		CompUpdate.setLayout(formLayout);
		
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		
		CompUpdate.setLayoutData(formFill);
		
		CompUpdate.moveAbove(parent);
		
		CompUpdate.setBackground(ImageLib.Color_Black);
		
		// Any disposal of the overlay, whether by the user, by the default case below or by the
		// thread's final runnable, goes through stopUpdate.
		CompUpdate.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent arg0)
			{
				stopUpdate();
			}
		});
		
		lblStatus = new Label(CompUpdate,SWT.CENTER);
		 
		lblStatus.setText("Idle");
		lblStatus.setBackground(ImageLib.Color_Black);
		lblStatus.setForeground(ImageLib.Color_White);
		
		formFill = new FormData();
		// The label's top edge sits at half the overlay height, and the scale below is attached
		// above it, so both stay centred vertically.
		formFill.top = new FormAttachment(50,0) ;
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		
		lblStatus.setLayoutData(formFill);
		
		fortschritt = new CScale(CompUpdate,SWT.NONE);
		formFill = new FormData();
		formFill.bottom = new FormAttachment(lblStatus);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		
		fortschritt.setLayoutData(formFill);
		
		// Lays out the parent again so the new overlay and its children get sizes before the
		// thread starts posting updates.
		parent.getParent().layout();
		
		// Types 1, 2, 4, 5, 6, 7, 8, 9 and 10 all load the image the same way. Any other typ
		// disposes the overlay, unregisters from the link and returns, so no thread is created.
		switch(pantaDevice.typ)
		{
		  case 1:
			  //PBT1
			  readBin(firmware);
			  break;
		  case 2:
			  //PBT2
			  readBin(firmware);
			  break;
		  case 4:
			  //PBT2 XS
			  readBin(firmware);
			  break;
		  case 5:
			  //CBT1
			  readBin(firmware);
			  break;
		  case 6:
			  //SPB
			  readBin(firmware);
			  break;
		  case 7:
			  //Econcept
			  readBin(firmware);
			  break;
		  case 9:
			  //Hydrowizard
			  readBin(firmware);
			  break;
		  case 8:
			  //PantaEnergie
			  readBin(firmware);
			  break;
		  case 10:
			  //IO Box
			  readBin(firmware);
			  break;
		  default:
			  //nichts updatebar
			  CompUpdate.dispose();
			  pantaLink.setEmbeddedUpdater(null);
			  return;
		}
		
		// The thread starts even when readBin left BinData null; run then skips the transfer and
		// shows the start error.
		UpdateThread = new updateThread();
		UpdateThread.setPriority(Thread.MAX_PRIORITY);
		UpdateThread.start();
		
	}
	
	/**
	 * Interrupting the thread also sets its bStop flag through the overridden interrupt, which
	 * ends the retry loop and the block loops. Afterwards the overlay is disposed and the link
	 * forgets this updater, unless the overlay is already gone.
	 */
	private void stopUpdate()
	{
		if(UpdateThread != null)
		{
			UpdateThread.interrupt();
		}
		
		if(!CompUpdate.isDisposed())
		{
			CompUpdate.dispose();
			pantaLink.setEmbeddedUpdater(null);
		}
	}
	
/**
 * Inner class, so it works directly on the outer fields: the image, the reply ring, the widgets,
 * the device and the link.
 */
class updateThread extends Thread
{
	/**
	 * Set by interrupt() or by WaitResponse when a sleep is interrupted. run and the block loops
	 * test it between steps so that a stop ends the sequence early.
	 */
	private boolean bStop = false;
	private int RestartCount = 0;
	/**
	 * Stays 0 until StartFlashLoader succeeds. A value of 1 selects block-by-block verification;
	 * any higher value selects checksum verification.
	 */
	private int bootloader_version = 0;

	@Override
	public void run()
	{
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Starte Übertragung...");
						fortschritt.setSelection(0);
					}
				}
			});
		}
		
		// Restarts count from zero for each run, so one thread gets at most one full set of
		// passes.
		RestartCount = 0;
		//Flash Loader erstellen
		boolean Write_OK;
		// Replies to the flash commands arrive as function 3.
		Second_Receive_ID = PantaLink_Message.FUNKTION_UPDATE;
		
		// The transfer starts only when an image was loaded and the loader acknowledged the
		// wake-up frame; otherwise the else branch reports the start failure.
		if(!bStop && BinData != null && StartFlashLoader())
		{
			Write_OK = false;
			
			// RestartCount is post-incremented, so passes run with values 0 through 10: at most 11
			// passes. A failed step uses continue to start a new pass, which begins again with
			// Erase.
			while(((bStop == false)&&(Write_OK == false))&&(RestartCount++ <= 10))
			{
				// Set optimistically for this pass; each failed step sets it back to false before
				// continuing, and each completion path leaves it true so the loop ends.
				Write_OK = true;
				
				//Speicher Löschen
				if(bStop || !Erase())
				{
					// Covers both a stop and an erase that was not acknowledged with 0xB; the next
					// loop test ends the loop if bStop is set, and otherwise a new pass starts.
					if(lblStatus.isDisposed() == false)
					{
						lblStatus.getDisplay().asyncExec(new Runnable() {
							public void run()
							{
								if(!lblStatus.isDisposed())
								{
									lblStatus.setText("Fehler: Löschen");
								}
							}
						});
					}
					Write_OK = false;
					continue;
				}
				
				//Daten schreiben
				if(bStop || !WriteData())
				{
					// A write failure means some block was not acknowledged at address, data or
					// write stage; the next pass erases and rewrites the whole image.
					if(lblStatus.isDisposed() == false)
					{
						lblStatus.getDisplay().asyncExec(new Runnable() {
							public void run()
							{
								if(!lblStatus.isDisposed())
								{
									lblStatus.setText("Fehler: Schreibfehler");
								}
							}
						});
					}
					Write_OK = false;
					continue;
				}
				
				//Vergleich 1
				if(bootloader_version == 1)
				{
					//alter Bootloader
					if(bStop || !VerifyData())
					{
						// This branch handles loader version 1, which re-sends every non-blank
						// block for comparison; the else branch further down asks the device for a
						// checksum instead.
						if(lblStatus.isDisposed() == false)
						{
							lblStatus.getDisplay().asyncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										lblStatus.setText("Fehler: Verifizierung der Daten Fehlgeschlagen");
									}
								}
							});
						}
						Write_OK = false;
						continue;
					}
					
					//Abschluss
					if(bStop || !setWriteReady())
					{
						if(lblStatus.isDisposed() == false)
						{
							lblStatus.getDisplay().asyncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										lblStatus.setText("Fehler: Abschließen Fehlgeschlagen");
									}
								}
							});
						}
						Write_OK = false;
						continue;
					}
					
					// The reset frame is sent without waiting for a reply, and from here on no
					// outcome sets Write_OK back to false, so the image is never written again.
					setReset();
					
					// Without saved parameters the update is finished at this point: Write_OK
					// stays true and the loop ends at its next test.
					if(parameter == null)
					{
						Write_OK = true;
						if(lblStatus.isDisposed() == false)
						{
							// syncExec blocks until the final text is shown, so the 2.5 s pause
							// after the loop starts with the result already visible.
							lblStatus.getDisplay().syncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										fortschritt.setSelection(10);
										lblStatus.setText("Übertragung erfolgreich");
									}
								}
							});
						}
						continue;
					}
					else
					{
						// Even when the parameter restore fails or is stopped, Write_OK stays
						// true; the only difference is the status text.
						if(bStop || !SetParameter())
						{
							Write_OK = true;
							if(lblStatus.isDisposed() == false)
							{
								lblStatus.getDisplay().syncExec(new Runnable() {
									public void run()
									{
										if(!lblStatus.isDisposed())
										{
											fortschritt.setSelection(10);
											lblStatus.setText("Parameter konnten nicht übertragen werden.");
										}
									}
								});
							}
							continue;
						}
						else
						{
							Write_OK = true;
							if(lblStatus.isDisposed() == false)
							{
								lblStatus.getDisplay().syncExec(new Runnable() {
									public void run()
									{
										if(!lblStatus.isDisposed())
										{
											fortschritt.setSelection(10);
											lblStatus.setText("Übertragung erfolgreich");
										}
									}
								});
							}
							continue;
						}
					}
				}
				else
				{
					//neuer Bootloader
					if(bStop || !VerifyDataCRC())
					{
						// Fails when the reply's low byte is not 0xD or when the reported checksum
						// differs from Calculate_CRC.
						if(lblStatus.isDisposed() == false)
						{
							lblStatus.getDisplay().asyncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										lblStatus.setText("Fehler: Verifizierung der Daten Fehlgeschlagen");
									}
								}
							});
						}
						Write_OK = false;
						continue;
					}
					
					//Abschluss
					if(bStop || !setWriteReady())
					{
						if(lblStatus.isDisposed() == false)
						{
							lblStatus.getDisplay().asyncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										lblStatus.setText("Fehler: Abschließen Fehlgeschlagen");
									}
								}
							});
						}
						Write_OK = false;
						continue;
					}
					
					// Same completion path as for loader version 1: reset without reply, then
					// optional parameter restore.
					setReset();
					
					if(parameter == null)
					{
						Write_OK = true;
						if(lblStatus.isDisposed() == false)
						{
							lblStatus.getDisplay().syncExec(new Runnable() {
								public void run()
								{
									if(!lblStatus.isDisposed())
									{
										fortschritt.setSelection(10);
										lblStatus.setText("Übertragung erfolgreich");
									}
								}
							});
						}
						continue;
					}
					else
					{
						if(bStop || !SetParameter())
						{
							Write_OK = true;
							if(lblStatus.isDisposed() == false)
							{
								lblStatus.getDisplay().syncExec(new Runnable() {
									public void run()
									{
										if(!lblStatus.isDisposed())
										{
											fortschritt.setSelection(10);
											lblStatus.setText("Parameter konnten nicht übertragen werden.");
										}
									}
								});
							}
							continue;
						}
						else
						{
							Write_OK = true;
							if(lblStatus.isDisposed() == false)
							{
								lblStatus.getDisplay().syncExec(new Runnable() {
									public void run()
									{
										if(!lblStatus.isDisposed())
										{
											fortschritt.setSelection(10);
											lblStatus.setText("Übertragung erfolgreich");
										}
									}
								});
							}
							continue;
						}
					}
				}
			}
		}
		else
		{
			// Reached when BinData is null, when bStop was already set, or when none of
			// StartFlashLoader's 200 attempts was answered.
			if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
			{
				lblStatus.getDisplay().asyncExec(new Runnable() {
					public void run()
					{
						if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
						{
							lblStatus.setText("Fehler: Starten der Übertragung Fehlgeschlagen");
						}
					}
				});
			}
		}
		
		// The update thread waits 2.5 s so the UI thread can paint the last status text and keep it
		// visible. The closing runnable then disposes the panel and unregisters from the link.
		// The SWTException catch covers the case where the display is already gone.
		try
		{
			Thread.sleep(2500);
		}
		catch(InterruptedException e)
		{
			//nichts
		}
		try{
		// Scheduled asynchronously because dispose must run on the UI thread, and the thread must
		// not block on a display that may be closing.
		CompUpdate.getDisplay().asyncExec(new Runnable() {
			public void run()
			{
				CompUpdate.dispose();
				pantaLink.setEmbeddedUpdater(null);
			}
		});
		}catch(SWTException e){
			
		}
	}
	
	/**
	 * Waits until the rebooted device answers a parameter read, pauses 7 s, then sends each saved
	 * value in its own SET_PARAMETER message, followed by the name and the profile. No reply is
	 * awaited for any of the set messages. It returns false only when the device never answers or
	 * a stop comes during the pause.
	 */
	public boolean SetParameter()
	{
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Warte auf Neustart...");
						fortschritt.setSelection(10);
					}
				}
			});
		}
		
		// Without this switch the mailbox would drop the parameter reply, because it arrives with
		// a function code other than FUNKTION_UPDATE.
		Second_Receive_ID = PantaLink_Message.FUNKTION_GET_PARAMETER;
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		// Reads BUS_PARAMETER_S as a sign of life: a reply whose low data word is 2 counts as the
		// device being up again.
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_S);
		// Each attempt waits about 1 s. When attempt i = 11 also goes unanswered, the method
		// returns false, so there are at most 12 requests.
		for(int i = 0; i < 100; i++)
		{
			// Emptying the ring before each attempt makes sure that an old update reply left in
			// the queue cannot be taken as the answer.
			Msg_FIFO_Head = Msg_FIFO_Tail;
			// SendMsg returning false means the frame was not accepted; the loop spins until it
			// is.
			while(pantaLink.SendMsg(msg) == false){}
			
			int answear = WaitResponse(1000);
			if(answear == 2)
			{
				break;
			}
			else if(i>10)
			{
				return false;
			}
		}
		
		// This is a fixed 7 s pause for the device to boot before the values are sent. A stop
		// during it (interrupt() sets bStop) ends here, before any value is sent.
		try{
		Thread.sleep(7000);
		}catch(InterruptedException e)
		{}
		if(bStop)return false;
		
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Setze Parameter...");
						fortschritt.setSelection(10);
					}
				}
			});
		}
		
		//parameter_Vernetzung:
		msg = new PantaLink_Message();
		// From here on each value is sent exactly once, in this fixed order, with the parameter id
		// in the low word and the value in the high word; a device that misses a frame is not
		// detected.
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_MASTER_MODE);
		msg.setInt32DataHigh(parameter.parameter_Vernetzung);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Reinigung
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_AUTOCLEAN);
		msg.setInt32DataHigh(parameter.parameter_Reinigung);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Wiederanlauf
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WIEDERANLAUF);
		msg.setInt32DataHigh(parameter.parameter_Wiederanlauf);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Modus
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_MODE);
		msg.setInt32DataHigh(parameter.parameter_Modus);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Stroemung
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_S);
		msg.setInt32DataHigh(parameter.parameter_Stroemung);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Phase
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_P);
		msg.setInt32DataHigh(parameter.parameter_Phase);
		while(pantaLink.SendMsg(msg) == false){}

		//parameter_StroemungA
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_PA);
		msg.setInt32DataHigh(parameter.parameter_StroemungA);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_StroemungB
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_PB);
		msg.setInt32DataHigh(parameter.parameter_StroemungB);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_ZeitA
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_TA);
		msg.setInt32DataHigh(parameter.parameter_ZeitA);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_ZeitB
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_TB);
		msg.setInt32DataHigh(parameter.parameter_ZeitB);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_ZeitAB
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_TAB);
		msg.setInt32DataHigh(parameter.parameter_ZeitAB);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_ZeitBA
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_WAVE_TBA);
		msg.setInt32DataHigh(parameter.parameter_ZeitBA);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Scale
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_SCALE);
		msg.setInt32DataHigh(parameter.parameter_Scale);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_EnergySave
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_ENERGY);
		msg.setInt32DataHigh(parameter.parameter_EnergySave);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Passwort_Enable
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_PW_ENABLE);
		msg.setInt32DataHigh(parameter.parameter_Passwort_Enable);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Passwort_String
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_PW_STRING);
		msg.setInt32DataHigh(parameter.parameter_Passwort_String);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Language
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_LANGUAGE);
		msg.setInt32DataHigh(parameter.parameter_Language);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Dim
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_DIM);
		msg.setInt32DataHigh(parameter.parameter_Dim);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Drehung
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_DREHUNG);
		msg.setInt32DataHigh(parameter.parameter_Drehung);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Infotext_Zeigen
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_SHOW_INFO);
		msg.setInt32DataHigh(parameter.parameter_Infotext_Zeigen);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_Flow_PauseShortcut
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_PAUSE_SC);
		msg.setInt32DataHigh(parameter.parameter_Flow_PauseShortcut);
		while(pantaLink.SendMsg(msg) == false){}
		
		//parameter_name
		for(int i = 0;i < 30;i++)
		{
			// The name goes out as 30 frames, one per character position. Example for name "AB": i
			// = 0 gives 0x00410000, i = 1 gives 0x00420001, and i = 3 gives 0x00000003, that is,
			// character 0 with its index.
			msg = new PantaLink_Message();
			msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
			msg.setSerialNumber(device.seriennummer);
			msg.setGroup(device.typ);
			msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_NAME);
			
			if(i < parameter.parameter_name.length())
			{
				// The character fills the upper 16 bits and the position fills the lower 16, so
				// the receiver can place characters that arrive out of order.
				msg.setInt32DataHigh(((int)parameter.parameter_name.charAt(i) << 16)&0xFFFF0000 | (i&0xFFFF) );
			}
			else
			{
				msg.setInt32DataHigh(i&0x0FFFF);
			}
			while(pantaLink.SendMsg(msg) == false){}
		}
		
		//parameter_profil
		
		short[] profile_data = new short[PantaDevice.MAXIMUM_PROFILE_ENTRYS*PantaDevice.PROFILE_ENTRYS_LENGTH];
		
		// The buffer has MAXIMUM_PROFILE_ENTRYS blocks of PROFILE_ENTRYS_LENGTH shorts each.
		// Blocks for unused entries stay zero and are sent as well, so the device receives the
		// full table every time.
		for(int i = 0; i < profile_data.length;i++)
		{
			profile_data[i] = 0;
		}
		
		for(int i = 0; i < parameter.parameter_profil.entrys.length;i++)
		{
			// Start and stop times are packed as hour in the high byte and minute in the low byte;
			// for example 7:30 becomes 0x071E.
			profile_data[0+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) (((parameter.parameter_profil.entrys[i].hour_start << 8)&0xFF00) | ((parameter.parameter_profil.entrys[i].minute_start&0x0FF)));
			profile_data[1+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) (((parameter.parameter_profil.entrys[i].hour_stop << 8)&0xFF00) | ((parameter.parameter_profil.entrys[i].minute_stop&0x0FF)));
			// Mode 0 stores a single flow value and marks slot 3 with -1; any other mode stores
			// the A and B flows in slots 2 and 3.
			if(parameter.parameter_profil.entrys[i].modus == 0)
			{
				profile_data[2+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].strömung));
				profile_data[3+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = -1;
			}
			else
			{
				profile_data[2+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].strömungA));
				profile_data[3+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].strömungB));
			}
			
			// Times and phase are cast to short, so only their low 16 bits reach the device.
			profile_data[4+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].zeitA));
			profile_data[5+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].zeitB));
			profile_data[6+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].zeitAB));
			profile_data[7+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].zeitBA));
			profile_data[8+(i*PantaDevice.PROFILE_ENTRYS_LENGTH)] = (short) ((parameter.parameter_profil.entrys[i].phase));
		}
		
		// Each short goes into the upper half with its buffer index in the lower half; for example
		// value 0x071E at index 9 gives 0x071E0009, and -1 gives an upper half of 0xFFFF.
		for(int i = 0; i < profile_data.length;i++)
		{
			msg = new PantaLink_Message();
			msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
			msg.setSerialNumber(device.seriennummer);
			msg.setGroup(device.typ);
			msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_PROFIL);
			msg.setInt32DataHigh(((int)profile_data[i] << 16)&0xFFFF0000 | (i&0xFFFF));
			while(pantaLink.SendMsg(msg) == false){}
		}
		msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
		msg.setSerialNumber(device.seriennummer);
		msg.setGroup(device.typ);
		msg.setInt32DataLow(PantaDevice.BUS_PARAMETER_PROFIL);
		// The closing frame uses index 0xFFFF and carries the number of real entries; for example
		// 3 entries give 0x0003FFFF.
		msg.setInt32DataHigh((parameter.parameter_profil.entrys.length << 16)&0xFFFF0000 | (0x0FFFF));
		while(pantaLink.SendMsg(msg) == false){}		
		
		return true;
	}
	
	/**
	 * Sends the erase command and waits up to about 10 s, since erasing takes the device far
	 * longer than the other commands; only a reply of 0xB counts as success.
	 */
	public boolean Erase()
	{
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Lösche...");
						fortschritt.setSelection(1);
					}
				}
			});
		}
		
		byte[] out = new byte[8];
		out[0] = (byte) 9;
		out[1] = (byte) 9;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte) 0;
		out[5] = (byte) 0;
		out[6] = (byte) 0;
		out[7] = (byte) 0;
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);
		// Clears stale replies so the 0xB that is checked belongs to this erase.
		Msg_FIFO_Head = Msg_FIFO_Tail;
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(10000);
		if(answear != 0xB)
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Command 8 closes the write sequence; success is a reply of 0xC within about 10 s. The queue
	 * is not emptied first, so an unread earlier reply would be taken as the answer.
	 */
	private boolean setWriteReady()
	{
		byte[] out = new byte[8];
		out[0] = (byte) 8;
		out[1] = (byte) 8;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte) 0;
		out[5] = (byte) 0;
		out[6] = (byte) 0;
		out[7] = (byte) 0;
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(10000);
		if(answear != 0xC)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * The address goes into bytes 4 to 7 least significant byte first; for example 0x08001000
	 * gives 00 10 00 08. The frame goes out with a single SendMsg call, and a reply of 5 within
	 * about 1 s counts as success.
	 */
	public boolean setAddress(int Address)
	{
		byte[] data = new byte[8];
		data[0] = 0x0A;
		data[1] = 0x0A;
		data[2] = 0;
		data[3] = 0;
		data[4] = (byte) ((Address >> 0)&0x0FF);
		data[5] = (byte) ((Address >> 8)&0x0FF);
		data[6] = (byte) ((Address >> 16)&0x0FF);
		data[7] = (byte) ((Address >> 24)&0x0FF);
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(data);
		pantaLink.SendMsg(msg);
		
		int answear = WaitResponse(1000);
		if(answear == 5)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The reset frame is only 4 bytes long, and the method returns right after sending because the
	 * device restarts.
	 */
	public void setReset()
	{
		byte[] data = new byte[4];
		data[0] = 0x0F;
		data[1] = 0x0F;
		data[2] = 0;
		data[3] = 0;
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(data);
		pantaLink.SendMsg(msg);
		
		return;
	}
	
	/**
	 * Sends the eight-character wake-up frame up to 200 times, waiting about 100 ms for each, so
	 * it gives up after roughly 20 s. A reply with low byte 1 succeeds, and its second byte plus
	 * one becomes bootloader_version: 0x0001 gives 1, and 0x0201 gives 3.
	 */
	public boolean StartFlashLoader()
	{
		byte[] data = new byte[8];
		data[0] = (byte) 'U';
		data[1] = (byte) 'p';
		data[2] = (byte) 'D';
		data[3] = (byte) 'a';
		data[4] = (byte) 'T';
		data[5] = (byte) 'e';
		data[6] = (byte) 'F';
		data[7] = (byte) 'w';
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(data);

		int answear;
		for(int i = 0; i < 200; i++)
		{
			Msg_FIFO_Head = Msg_FIFO_Tail;
			pantaLink.SendMsg(msg);
			answear = WaitResponse(100);
			if((answear&0x0FF) == 1)
			{
				bootloader_version = 1 + ((answear>>>8)&0x0FF);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the low data word of the next queued reply, polling the ring once per millisecond
	 * for roughly Timeout ms. It returns 0xFFFF on timeout, when bStop is set, or after an
	 * interrupt; that value matches none of the codes the callers expect, so it always reads as
	 * failure.
	 */
	public int WaitResponse(int Timeout)
	{
		try
		{
			int Time = 0;
			do
			{
				if(bStop)return 0x0FFFF;
				if(Msg_FIFO_Head != Msg_FIFO_Tail)
				{
					// The tail is advanced before reading because the slot at tail holds the reply
					// consumed last time.
					Msg_FIFO_Tail = (Msg_FIFO_Tail+1)&FIFO_MASK;
					return Msg_FIFO[Msg_FIFO_Tail].getInt32DataLow();
				}
				Thread.sleep(1);
			}
			while(Time++ <= Timeout);
		}
		catch(InterruptedException e)
		{
			// Turns the interrupt into bStop, because the interrupted status is cleared by the
			// exception and the outer loops test only the flag.
			bStop = true;
		}

		return 0x0FFFF;
	}
	
	/**
	 * Announces the payload length with command 11 and needs 0x0A back. It then streams the bytes
	 * as 8-byte frames with no reply per frame, and finally needs 0x02 within about 5 s. The loop
	 * reads eight bytes per frame, so the length must be a multiple of 8; the 256-byte blocks used
	 * here go out as 32 frames.
	 */
	private boolean setData(byte[] data)
	{
		int anzahl = data.length;
		byte[] out = new byte[8];
		
		out[0] = (byte) 11;
		out[1] = (byte) 11;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte)((anzahl >> 0)&0xFF);
		out[5] = (byte)((anzahl >> 8)&0xFF);
		out[6] = (byte)((anzahl >> 16)&0xFF);
		out[7] = (byte)((anzahl >> 24)&0xFF);
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(1000);
		if(answear != 0x0A)
		{
			return false;
		}
		
		int i = 0;
		
		// i grows by 8 per frame, so the loop ends exactly at data.length when the length is a
		// multiple of 8.
		while(i < data.length)
		{
			out = new byte[8];
			
			out[0] = data[i++];
			out[1] = data[i++];
			out[2] = data[i++];
			out[3] = data[i++];
			out[4] = data[i++];
			out[5] = data[i++];
			out[6] = data[i++];
			out[7] = data[i++];
			
			msg = new PantaLink_Message();
			msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
			msg.setGroup(device.typ);
			msg.setSerialNumber(device.seriennummer);
			msg.setData(out);
			while(pantaLink.SendMsg(msg) == false){}
		}
		
		answear = WaitResponse(5000);
		if(answear != 0x02)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Command 12 tells the device to program number_of_bytes of the buffered data at the set
	 * address; success is 0x03 within about 10 s.
	 */
	private boolean setWrite(int number_of_bytes)
	{
		byte[] out = new byte[8];
		
		out[0] = (byte) 12;
		out[1] = (byte) 12;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte)((number_of_bytes >> 0)&0xFF);
		out[5] = (byte)((number_of_bytes >> 8)&0xFF);
		out[6] = (byte)((number_of_bytes >> 16)&0xFF);
		out[7] = (byte)((number_of_bytes >> 24)&0xFF);
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(10000);
		if(answear != 0x03)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Command 13 asks the device to compare number_of_bytes of the buffered data with flash at the
	 * set address; success is 0x04 within about 10 s.
	 */
	private boolean setVerify(int number_of_bytes)
	{
		byte[] out = new byte[8];
		
		out[0] = (byte) 13;
		out[1] = (byte) 13;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte)((number_of_bytes >> 0)&0xFF);
		out[5] = (byte)((number_of_bytes >> 8)&0xFF);
		out[6] = (byte)((number_of_bytes >> 16)&0xFF);
		out[7] = (byte)((number_of_bytes >> 24)&0xFF);
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(10000);
		if(answear != 0x04)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * The three steps must run in this order, address, then data, then write, because the write
	 * command acts on the address and data sent before it; the first failure stops the block.
	 */
	private boolean WriteFlashBlock(int address,byte[] data)
	{
		if(!setAddress(address))
		{
			return false;
		}
		else
		{
			if(!setData(data))
			{
				return false;
			}
			if(!setWrite(data.length))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same sequence as writing, but it ends with the compare command, so the block data is sent to
	 * the device a second time.
	 */
	private boolean VerifyFlashBlock(int address,byte[] data)
	{
		if(!setAddress(address))
		{
			return false;
		}
		else
		{
			if(!setData(data))
			{
				return false;
			}
			if(!setVerify(data.length))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Walks the image in 256-byte blocks starting at offset 0x1000, so the first 4096 bytes of the
	 * file are never sent. An image of 0x1000 bytes or less sends nothing and returns true.
	 */
	public boolean WriteData()
	{
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Schreibe...");
						fortschritt.setSelection(1);
					}
				}
			});
		}
		
		int i;
		
		for(i = 0x1000;i < BinData.length;)
		{
			// A stop returns true; the caller's next bStop test then ends the pass.
			if(bStop == true)return true;
			
			// Image offset maps to device address 0x08000000 plus offset; for example offset
			// 0x1100 goes to 0x08001100.
			int iAdresse = 0x08000000 + i;
			
			byte[] SendData = new byte[256];
			boolean onlyFF = true;
			final int finali;
			
			// Bytes past the end of the image are filled with -1, which is 0xFF as a byte, so the
			// last block is always a full 256 bytes.
			for(int j = 0; j < SendData.length; j++)
			{
				if(j+i < BinData.length)
				{
					SendData[j] = BinData[j+i];
					if(SendData[j] != -1)
					{
						onlyFF = false;
					}
				}
				else
				{
					SendData[j] = -1;
				}
			}
			
			// blocks containing only 0xFF are skipped
			if(!onlyFF && !WriteFlashBlock(iAdresse, SendData))
			{
				return false;
			}
			
			// Progress runs from 1 to 5 for loader version 1, which still has a verify walk to
			// show, and from 1 to 8 otherwise. Example with a 0x10000-byte image at i = 0x8000:
			// version 1 gives 0.5 * 4 + 1 = 3, and other versions give round(4.5) = 5.
			if(bootloader_version == 1)
			{
				finali = (int) Math.round(((double)i / (double)BinData.length)*4.0 + 1);
			}
			else
			{
				finali = (int) Math.round(((double)i / (double)BinData.length)*7.0 + 1);
			}

			if(fortschritt.isDisposed() == false)
			{
				fortschritt.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if(!fortschritt.isDisposed())
						{
							fortschritt.setSelection(finali);
						}
					}
				});
			}
			
			i += 256;
		}
		return true;
	}
	
	/**
	 * Builds a fixed 126976-byte (0x1F000) region from image offsets 0x1000 up to 0x20000. A
	 * shorter image is padded with 0xFF and a longer one is cut off, so the result covers the same
	 * span whatever the file size, and it must match what the device reports in VerifyDataCRC.
	 */
	public int Calculate_CRC()
	{
		byte[] data = new byte[126976];
		
		for(int i = 0;i < data.length; i++)
		{
			data[i] = (byte)0xFF;
		}
		
		for(int i = 0x1000; (i < BinData.length)&&(i-0x1000 < data.length); i++)
		{
			data[i-0x1000] = BinData[i]; 
		}
		
		// Entry 0 keeps Java's default of 0; entries 1 to 255 are filled below.
		int[] crcValues = new int[256];
		
		crcValues[1] = 0x0C0C1;
		crcValues[2] = 0x0C181;
		crcValues[3] = 0x140;
		crcValues[4] = 0x0C301;
		crcValues[5] = 0x3C0;
		crcValues[6] = 0x280;
		crcValues[7] = 0x0C241;
		crcValues[8] = 0x0C601;
		crcValues[9] = 0x6C0;
		crcValues[10] = 0x780;
		crcValues[11] = 0x0C741;
		crcValues[12] = 0x500;
		crcValues[13] = 0x0C5C1;
		crcValues[14] = 0x0C481;
		crcValues[15] = 0x440;
		crcValues[16] = 0x0CC01;
		crcValues[17] = 0xCC0;
		crcValues[18] = 0xD80;
		crcValues[19] = 0x0CD41;
		crcValues[20] = 0xF00;
		crcValues[21] = 0x0CFC1;
		crcValues[22] = 0x0CE81;
		crcValues[23] = 0xE40;
		crcValues[24] = 0xA00;
		crcValues[25] = 0x0CAC1;
		crcValues[26] = 0x0CB81;
		crcValues[27] = 0xB40;
		crcValues[28] = 0x0C901;
		crcValues[29] = 0x9C0;
		crcValues[30] = 0x880;
		crcValues[31] = 0x0C841;
		crcValues[32] = 0x0D801;
		crcValues[33] = 0x18C0;
		crcValues[34] = 0x1980;
		crcValues[35] = 0x0D941;
		crcValues[36] = 0x1B00;
		crcValues[37] = 0x0DBC1;
		crcValues[38] = 0x0DA81;
		crcValues[39] = 0x1A40;
		crcValues[40] = 0x1E00;
		crcValues[41] = 0x0DEC1;
		crcValues[42] = 0x0DF81;
		crcValues[43] = 0x1F40;
		crcValues[44] = 0x0DD01;
		crcValues[45] = 0x1DC0;
		crcValues[46] = 0x1C80;
		crcValues[47] = 0x0DC41;
		crcValues[48] = 0x1400;
		crcValues[49] = 0x0D4C1;
		crcValues[50] = 0x0D581;
		crcValues[51] = 0x1540;
		crcValues[52] = 0x0D701;
		crcValues[53] = 0x17C0;
		crcValues[54] = 0x1680;
		crcValues[55] = 0x0D641;
		crcValues[56] = 0x0D201;
		crcValues[57] = 0x12C0;
		crcValues[58] = 0x1380;
		crcValues[59] = 0x0D341;
		crcValues[60] = 0x1100;
		crcValues[61] = 0x0D1C1;
		crcValues[62] = 0x0D081;
		crcValues[63] = 0x1040;
		crcValues[64] = 0x0F001;
		crcValues[65] = 0x30C0;
		crcValues[66] = 0x3180;
		crcValues[67] = 0x0F141;
		crcValues[68] = 0x3300;
		crcValues[69] = 0x0F3C1;
		crcValues[70] = 0x0F281;
		crcValues[71] = 0x3240;
		crcValues[72] = 0x3600;
		crcValues[73] = 0x0F6C1;
		crcValues[74] = 0x0F781;
		crcValues[75] = 0x3740;
		crcValues[76] = 0x0F501;
		crcValues[77] = 0x35C0;
		crcValues[78] = 0x3480;
		crcValues[79] = 0x0F441;
		crcValues[80] = 0x3C00;
		crcValues[81] = 0x0FCC1;
		crcValues[82] = 0x0FD81;
		crcValues[83] = 0x3D40;
		crcValues[84] = 0x0FF01;
		crcValues[85] = 0x3FC0;
		crcValues[86] = 0x3E80;
		crcValues[87] = 0x0FE41;
		crcValues[88] = 0x0FA01;
		crcValues[89] = 0x3AC0;
		crcValues[90] = 0x3B80;
		crcValues[91] = 0x0FB41;
		crcValues[92] = 0x3900;
		crcValues[93] = 0x0F9C1;
		crcValues[94] = 0x0F881;
		crcValues[95] = 0x3840;
		crcValues[96] = 0x2800;
		crcValues[97] = 0x0E8C1;
		crcValues[98] = 0x0E981;
		crcValues[99] = 0x2940;
		crcValues[100] = 0x0EB01;
		crcValues[101] = 0x2BC0;
		crcValues[102] = 0x2A80;
		crcValues[103] = 0x0EA41;
		crcValues[104] = 0x0EE01;
		crcValues[105] = 0x2EC0;
		crcValues[106] = 0x2F80;
		crcValues[107] = 0x0EF41;
		crcValues[108] = 0x2D00;
		crcValues[109] = 0x0EDC1;
		crcValues[110] = 0x0EC81;
		crcValues[111] = 0x2C40;
		crcValues[112] = 0x0E401;
		crcValues[113] = 0x24C0;
		crcValues[114] = 0x2580;
		crcValues[115] = 0x0E541;
		crcValues[116] = 0x2700;
		crcValues[117] = 0x0E7C1;
		crcValues[118] = 0x0E681;
		crcValues[119] = 0x2640;
		crcValues[120] = 0x2200;
		crcValues[121] = 0x0E2C1;
		crcValues[122] = 0x0E381;
		crcValues[123] = 0x2340;
		crcValues[124] = 0x0E101;
		crcValues[125] = 0x21C0;
		crcValues[126] = 0x2080;
		crcValues[127] = 0x0E041;
		crcValues[128] = 0x0A001;
		crcValues[129] = 0x60C0;
		crcValues[130] = 0x6180;
		crcValues[131] = 0x0A141;
		crcValues[132] = 0x6300;
		crcValues[133] = 0x0A3C1;
		crcValues[134] = 0x0A281;
		crcValues[135] = 0x6240;
		crcValues[136] = 0x6600;
		crcValues[137] = 0x0A6C1;
		crcValues[138] = 0x0A781;
		crcValues[139] = 0x6740;
		crcValues[140] = 0x0A501;
		crcValues[141] = 0x65C0;
		crcValues[142] = 0x6480;
		crcValues[143] = 0x0A441;
		crcValues[144] = 0x6C00;
		crcValues[145] = 0x0ACC1;
		crcValues[146] = 0x0AD81;
		crcValues[147] = 0x6D40;
		crcValues[148] = 0x0AF01;
		crcValues[149] = 0x6FC0;
		crcValues[150] = 0x6E80;
		crcValues[151] = 0x0AE41;
		crcValues[152] = 0x0AA01;
		crcValues[153] = 0x6AC0;
		crcValues[154] = 0x6B80;
		crcValues[155] = 0x0AB41;
		crcValues[156] = 0x6900;
		crcValues[157] = 0x0A9C1;
		crcValues[158] = 0x0A881;
		crcValues[159] = 0x6840;
		crcValues[160] = 0x7800;
		crcValues[161] = 0x0B8C1;
		crcValues[162] = 0x0B981;
		crcValues[163] = 0x7940;
		crcValues[164] = 0x0BB01;
		crcValues[165] = 0x7BC0;
		crcValues[166] = 0x7A80;
		crcValues[167] = 0x0BA41;
		crcValues[168] = 0x0BE01;
		crcValues[169] = 0x7EC0;
		crcValues[170] = 0x7F80;
		crcValues[171] = 0x0BF41;
		crcValues[172] = 0x7D00;
		crcValues[173] = 0x0BDC1;
		crcValues[174] = 0x0BC81;
		crcValues[175] = 0x7C40;
		crcValues[176] = 0x0B401;
		crcValues[177] = 0x74C0;
		crcValues[178] = 0x7580;
		crcValues[179] = 0x0B541;
		crcValues[180] = 0x7700;
		crcValues[181] = 0x0B7C1;
		crcValues[182] = 0x0B681;
		crcValues[183] = 0x7640;
		crcValues[184] = 0x7200;
		crcValues[185] = 0x0B2C1;
		crcValues[186] = 0x0B381;
		crcValues[187] = 0x7340;
		crcValues[188] = 0x0B101;
		crcValues[189] = 0x71C0;
		crcValues[190] = 0x7080;
		crcValues[191] = 0x0B041;
		crcValues[192] = 0x5000;
		crcValues[193] = 0x90C1;
		crcValues[194] = 0x9181;
		crcValues[195] = 0x5140;
		crcValues[196] = 0x9301;
		crcValues[197] = 0x53C0;
		crcValues[198] = 0x5280;
		crcValues[199] = 0x9241;
		crcValues[200] = 0x9601;
		crcValues[201] = 0x56C0;
		crcValues[202] = 0x5780;
		crcValues[203] = 0x9741;
		crcValues[204] = 0x5500;
		crcValues[205] = 0x95C1;
		crcValues[206] = 0x9481;
		crcValues[207] = 0x5440;
		crcValues[208] = 0x9C01;
		crcValues[209] = 0x5CC0;
		crcValues[210] = 0x5D80;
		crcValues[211] = 0x9D41;
		crcValues[212] = 0x5F00;
		crcValues[213] = 0x9FC1;
		crcValues[214] = 0x9E81;
		crcValues[215] = 0x5E40;
		crcValues[216] = 0x5A00;
		crcValues[217] = 0x9AC1;
		crcValues[218] = 0x9B81;
		crcValues[219] = 0x5B40;
		crcValues[220] = 0x9901;
		crcValues[221] = 0x59C0;
		crcValues[222] = 0x5880;
		crcValues[223] = 0x9841;
		crcValues[224] = 0x8801;
		crcValues[225] = 0x48C0;
		crcValues[226] = 0x4980;
		crcValues[227] = 0x8941;
		crcValues[228] = 0x4B00;
		crcValues[229] = 0x8BC1;
		crcValues[230] = 0x8A81;
		crcValues[231] = 0x4A40;
		crcValues[232] = 0x4E00;
		crcValues[233] = 0x8EC1;
		crcValues[234] = 0x8F81;
		crcValues[235] = 0x4F40;
		crcValues[236] = 0x8D01;
		crcValues[237] = 0x4DC0;
		crcValues[238] = 0x4C80;
		crcValues[239] = 0x8C41;
		crcValues[240] = 0x4400;
		crcValues[241] = 0x84C1;
		crcValues[242] = 0x8581;
		crcValues[243] = 0x4540;
		crcValues[244] = 0x8701;
		crcValues[245] = 0x47C0;
		crcValues[246] = 0x4680;
		crcValues[247] = 0x8641;
		crcValues[248] = 0x8201;
		crcValues[249] = 0x42C0;
		crcValues[250] = 0x4380;
		crcValues[251] = 0x8341;
		crcValues[252] = 0x4100;
		crcValues[253] = 0x81C1;
		crcValues[254] = 0x8081;
		crcValues[255] = 0x4040;
		
		
		// The checksum starts at 0. For each byte, the low byte of (crc ^ b) picks a table entry,
		// and crc shifted right by 8 is XORed with that entry, so crc stays within 16 bits. The &
		// 0xff also cancels sign extension: (byte)0xFF is -1, and (0 ^ -1) & 0xff = 255.
		int crc = 0;
		   
		for ( byte b:data)
		{
		    crc = (crc >>> 8) ^ crcValues[(crc ^ b) & 0x0ff];
		}
				
		return crc;
	}

	/**
	 * Used by loaders other than version 1. The device answers 0xD in the low byte with a 16-bit
	 * checksum in bits 8..23. For example 0x12340D carries the checksum 0x1234. That checksum must
	 * equal the one computed locally from the same image region.
	 */
	public boolean VerifyDataCRC()
	{
		// Sets progress to 9, the step after WriteData's range of 1 to 8.
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Verifiziere...");
						fortschritt.setSelection(9);
					}
				}
			});
		}
		
		byte[] out = new byte[8];
		
		out[0] = (byte) 14;
		out[1] = (byte) 14;
		out[2] = (byte) 0;
		out[3] = (byte) 0;
		out[4] = (byte) 0;
		out[5] = (byte) 0;
		out[6] = (byte) 0;
		out[7] = (byte) 0;
		
		PantaLink_Message msg = new PantaLink_Message();
		msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
		msg.setGroup(device.typ);
		msg.setSerialNumber(device.seriennummer);
		msg.setData(out);

		// Clears stale replies so the checksum reply is the one examined.
		Msg_FIFO_Head = Msg_FIFO_Tail;
		
		while(pantaLink.SendMsg(msg) == false){}
		
		int answear = WaitResponse(10000);
		if((answear&0xFF) == 0xD)
		{
			int crc = (answear >>> 8)&0x0FFFF;
			
			if(crc == Calculate_CRC())
			{
				return true;
			}
		}
			
		return false;
	}
	
	/**
	 * Re-sends every non-blank 256-byte block with the compare command, using the same walk from
	 * offset 0x1000 and the same 0xFF padding as WriteData, so both visit exactly the same blocks.
	 */
	public boolean VerifyData()
	{
		if((lblStatus.isDisposed() == false)&&(fortschritt.isDisposed() == false))
		{
			lblStatus.getDisplay().asyncExec(new Runnable() {
				public void run()
				{
					if((!lblStatus.isDisposed())&&(!fortschritt.isDisposed()))
					{
						lblStatus.setText("Verifiziere...");
						fortschritt.setSelection(5);
					}
				}
			});
		}
		
		int i;
		
		for(i = 0x1000;i < BinData.length;)
		{
			// As in WriteData, a stop returns true and the caller's next bStop test ends the pass.
			if(bStop == true)return true;
			
			int iAdresse = 0x08000000 + i;
			
			byte[] SendData = new byte[256];
			boolean onlyFF = true;
			
			for(int j = 0; j < SendData.length; j++)
			{
				if(j+i < BinData.length)
				{
					SendData[j] = BinData[j+i];
					if(SendData[j] != -1)
					{
						onlyFF = false;
					}
				}
				else
				{
					SendData[j] = -1;
				}
			}
			
			// blocks containing only 0xFF are skipped
			if(!onlyFF && !VerifyFlashBlock(iAdresse, SendData))
			{
				return false;
			}
			
			final int finali;
			// Maps progress onto 5 to 9; for example a 0x10000-byte image at i = 0x8000 gives 0.5
			// * 4 + 5 = 7.
			finali = (int) (Math.round(((double)i / (double)BinData.length)*4.0 + 5));
			
			if(fortschritt.isDisposed() == false)
			{
				fortschritt.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if(!fortschritt.isDisposed())
						{
							fortschritt.setSelection(finali);
						}
					}
				});
			}
			
			i += 256;
		}
		
		return true;
	}
	
	/**
	 * Besides interrupting sleeps, this sets bStop, which the busy loops and WaitResponse check
	 * even when no sleep is in progress.
	 */
	@Override
	public void interrupt()
	{
		super.interrupt();
		
		bStop = true;
	}
}
	
	/**
	 * Accepts only frames with FUNKTION_UPDATE or the current Second_Receive_ID that also carry
	 * this device's serial number and group; everything else is ignored. It runs on the caller's
	 * thread and shares the ring with WaitResponse on the update thread.
	 */
	public void mailbox(PantaLink_Message msg)
	{
		if(!((msg.getFunction() == PantaLink_Message.FUNKTION_UPDATE)||(msg.getFunction() == Second_Receive_ID)))
		{
			return;
		}
		if(msg.getSerial() != device.seriennummer)
		{
			return;
		}
		if(device.typ != msg.getGroup())
		{
			return;
		}
		
		// The 32-slot ring wraps with FIFO_MASK; for example head 31 becomes (31+1)&0x1F = 0. Head
		// equal to tail means empty. A 32nd unread message makes head equal tail again, which
		// reads as empty and drops the backlog.
		int tmphead = (Msg_FIFO_Head+1)&FIFO_MASK;
		
		Msg_FIFO[tmphead] = msg;
		Msg_FIFO_Head = tmphead;
	}
	
	//#############readBin################
	public void readBin(String path)
	{
		// A classpath resource is read one byte at a time into a 512000-byte scratch buffer, and
		// BinData is then trimmed to the number of bytes actually read.
		if(!external)
		{
			byte[] tmp = new byte[512000];
			int length = 0;

			// BinData is set only once the whole resource is read; on a read error it stays null.
			try(DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path))){
				int data;
				while((data = dis.read()) != -1)
		  		{
		    		tmp[length++] = (byte) data;
		  		}
				BinData = new byte[length];
				for(int i = 0; i < length; i++)
				{
					BinData[i] = tmp[i];
				}
			}
			catch(IOException e)
			{
				return;
			}
			return;
		}
		
		File file = new File(path);
		
		if(file.exists() == false)
		{
			return;
		}
		
		// Files longer than Integer.MAX_VALUE cannot be held in one array, so they give no image
		// and BinData stays null.
		if(file.length() > 0x07FFFFFFF)
		{
			return;
		}
		
		try(FileInputStream fis = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			DataInputStream dis = new DataInputStream(bis))
		{
			// An external file is sized up to the next multiple of 4, with zero fill; for example
			// 10 gives 12 and 8 stays 8.
			BinData = new byte[((int)file.length()+3)/4*4];
			
			// Reads exactly the file length; any padding bytes from the rounding above stay 0.
			dis.readFully(BinData, 0, (int)file.length());
		} 
		catch (FileNotFoundException e1) 
		{
			// A file that disappears after the exists check leaves BinData as it was, which is
			// null when nothing was loaded before.
			return;
		}
		catch (IOException e2)
		{
			// A file that cannot be read to its end gives no image.
			BinData = null;
			return;
		}
	}
}
