/*
 * Keeps the list of PantaDevice entries shown in an expand bar, fed by broadcast FIND pings that a
 * background thread sends and by the replies passed to mailbox. In normal mode each reply either
 * resets a known device's ping counter or adds a new device, and a task the thread queues on the
 * UI thread removes devices whose counter passes its limit. While recover runs, the thread stops
 * the normal ping and repeats only the message the current recover_step needs, and the Next button
 * and mailbox replies move the step on. recover, recover_step and recover_device are read and
 * written by the thread, by mailbox and by the button listeners.
 */
package manager;

import CalmeTro.CExpandBar;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;

import lang.translation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class devices {
	
	/**
	 * True while the recovery panel is open; the search thread and mailbox both change their
	 * behaviour on it.
	 */
	private boolean recover=false;
	/**
	 * Next moves 0 to 1, 1 to 2 and 3 to 4, a FIND reply moves 2 to 3, UPDATE replies move 4 to 5
	 * and 5 to 6, and Next at 6 reaches 7, which ends recovery.
	 */
	private int recover_step=0;
	private Composite CompRecover;
	private Label recover_info;
	private Button recover_next;
	private PantaDevice recover_device;
	
	/**
	 * Time in milliseconds of the last device added from a ping reply; mailbox adds at most one
	 * new device per 3000 ms.
	 */
	private long add_block=0;
	
	private boolean setup_mode=false;
	private boolean show_manual=false; //Wenn die manuellen Bedienelemente angezeigt werden sollen
	
	class DeviceSearchThread extends Thread { // Ping-Thread
		public boolean run = true;

		public void run() {
			while (run) {
				try {
					// Once the expand bar is disposed the loop ends on its next pass; an interrupt
					// during a sleep ends it too.
					if (!bar.isDisposed()) {
						
						if(recover)
						{
							// While step 2 waits for a device, FIND goes out every 50 ms instead
							// of every 2000 ms, which is 40 times as often as in normal mode.
							if(recover_step==2)
							{
								PantaLink_Message msg = new PantaLink_Message();
								msg.setFunction(PantaLink_Message.FUNKTION_FIND);
								msg.setGroup(PantaLink_Message.GROUP_ALL); //Alle Geräte
								msg.setInt32DataLow(10000);
								msg.setInt32DataHigh(16384);
								pantaLink.SendMsg(msg);
								
								Thread.sleep(50);
							}
							else if(recover_step==4)
							{
								// Step 4 repeats this UPDATE to recover_device every 50 ms until
								// mailbox handles its reply and moves the step to 5.
								byte[] data=new byte[8];
								data[0]='U';
								data[1]='p';
								data[2]='D';
								data[3]='a';
								data[4]='T';
								data[5]='e';
								data[6]='F';
								data[7]='w';
								
								PantaLink_Message msg = new PantaLink_Message();
								msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
								// recover_device is set when the step-2 answer arrives, and that
								// answer moves the step to 3, so it is set before step 4 can be
								// reached. Cancel clears it on the UI thread at any time, so it is
								// read once here.
								PantaDevice device=recover_device;
								if(device!=null)
								{
									msg.setGroup(device.typ);
									msg.setSerialNumber(device.seriennummer);
									msg.setData(data);
									pantaLink.SendMsg(msg);
								}
								
								Thread.sleep(50);
							}
							else
								Thread.sleep(100);
						}
						else
						{
							// The removal pass runs on the UI thread through asyncExec because it
							// changes DeviceList and disposes device widgets.
							bar.getDisplay().asyncExec(new Runnable() {
								@Override
								public void run() { // Entfernt alles Devices die nicht mehr auf die Ping-Requests antworten.
									if (!bar.isDisposed()) {
										for (int i = 0; i < DeviceList.length; i++) {
											// The counter goes up once per 2 s cycle and a ping
											// reply resets it, so a device is removed after about
											// 11 silent cycles (~22 s). In debug mode nothing is
											// removed. After a removal the next device moves into
											// slot i, so i is visited again.
											if (DeviceList[i].ping++ > 10 && !translation.debug)
												removeDevice(DeviceList[i--]);
										}
									}
								}
							});
							// Ping erzeugen
							PantaLink_Message msg = new PantaLink_Message();
							msg.setFunction(PantaLink_Message.FUNKTION_FIND);
							msg.setGroup(PantaLink_Message.GROUP_ALL); //Alle Geräte
							msg.setInt32DataLow(10000);
							msg.setInt32DataHigh(16384);
							pantaLink.SendMsg(msg);
							Thread.sleep(2000);
						}
					} else {
						run = false;
					}
				} catch (InterruptedException e) {
					run = false;
				}
			}
		}

		public void quit() { // Ping-Thread beenden
			run = false;
		}
	};
	private DeviceSearchThread deviceSearchThread; // Thread

	private CExpandBar bar;
	private PantaLink pantaLink;
	private PantaDevice[] DeviceList = new PantaDevice[0];

	public devices(Composite Parent,PantaLink pantaLink) {
		this.pantaLink = pantaLink;

		FormLayout formLayout = new FormLayout(); // Parent-Composite
													// positionieren
		formLayout.marginWidth = 1;
		formLayout.marginHeight = 1;
		Parent.setLayout(formLayout);

		// Liste mit allen Geräten
		// ExpandBar benutzen
		bar = new CExpandBar(Parent, SWT.BORDER);

		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		bar.setLayoutData(formFill);

		Parent.layout();

		// The search thread starts before any device exists; in debug mode one device with type 4
		// and serial 1 is then added by hand, taking its low firmware number from index 1 of
		// FIRMWARE_VERSION_HW42 and its high number from index 0.
		deviceSearchThread = new DeviceSearchThread();
		deviceSearchThread.start();
		
		if(translation.debug)
			
			addDevice(4, 1, PantaDevice.FIRMWARE_VERSION_HW42[1], PantaDevice.FIRMWARE_VERSION_HW42[0]);
	}

	/**
	 * Copies DeviceList into an array one slot longer and puts the new device last, so list order
	 * is discovery order; the new device gets the current show_manual and setup_mode values.
	 */
	private void addDevice(int type, int serial, int FirmwareLow,int FirmwareHigh) { // Neues Gerät
																		// hinzufügen

		PantaDevice tmp[] = new PantaDevice[DeviceList.length + 1];

		for (int i = 0; i < DeviceList.length; i++)
			tmp[i] = DeviceList[i];

		tmp[tmp.length - 1] = new PantaDevice(type,serial,pantaLink,bar,FirmwareLow,FirmwareHigh,show_manual);
		tmp[tmp.length - 1].setSetupMode(setup_mode);
		DeviceList = tmp;
	}
	
	public void removeDevice(PantaDevice device) { // Gerät entfernen

		// Copies every entry except those equal to device into an array one shorter, then disposes
		// device; the device passed in must be in the list.
		PantaDevice tmp[] = new PantaDevice[DeviceList.length - 1];

		int j = 0;

		for (int i = 0; i < DeviceList.length; i++)
			if (!DeviceList[i].equals(device) )// Gerät nicht zu den zu kopierenden Geräten zählen
				tmp[j++] = DeviceList[i];

		DeviceList = tmp;

		device.dispose();
	}
	
	public void recover()
	{
		// Calling recover while a recovery is open does nothing; otherwise it starts at step 0 and
		// lays a black panel over the whole expand bar.
		if(!recover)
		{
			if(!recover)
				recover_step=0;
			
			recover=true;
			
			CompRecover=new Composite(bar.getParent(),SWT.NONE);
			recover_info=new Label(CompRecover,SWT.CENTER);
			
			FormLayout formLayout = new FormLayout(); // Layout
			formLayout.marginWidth = 2;
			formLayout.marginHeight = 2;
			CompRecover.setLayout(formLayout);
			
			FormData formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			formFill.bottom = new FormAttachment(100);
			CompRecover.setLayoutData(formFill);
			CompRecover.moveAbove(bar);
			CompRecover.setBackground(ImageLib.Color_Black);
			
			Button btnAbbruch=new Button(CompRecover,SWT.PUSH);
			btnAbbruch.setText(translation.panta_recover_cancel[translation.actual_lang]);
			btnAbbruch.setBackground(ImageLib.Color_Black);
			formFill = new FormData();
			formFill.left = new FormAttachment(0,5);
			formFill.bottom = new FormAttachment(100,-5);
			btnAbbruch.setLayoutData(formFill);
			// Cancel can come at any step: it resets the state, disposes any device built during
			// recovery and removes the panel, and the search thread goes back to normal pinging on
			// its next pass.
			btnAbbruch.addListener(SWT.Selection,new Listener() {
				@Override
				public void handleEvent(Event event) {
					recover_step=0;
					recover=false;
					if(recover_device!=null)
					{
						recover_device.dispose();
						recover_device=null;
					}
					CompRecover.dispose();
				}
			});
			
			recover_next=new Button(CompRecover,SWT.PUSH);
			recover_next.setText(translation.panta_recover_next[translation.actual_lang]);
			recover_next.setBackground(ImageLib.Color_Black);
			formFill = new FormData();
			formFill.right = new FormAttachment(100,-5);
			formFill.bottom = new FormAttachment(100,-5);
			recover_next.setLayoutData(formFill);
			recover_next.addListener(SWT.Selection,new Listener() {
				@Override
				public void handleEvent(Event event) {
					// Cases exist only for the steps Next itself produces; steps 3, 5 and 6 are
					// set by mailbox, and Next is hidden during steps 2 and 4 so it cannot jump
					// past a device reply.
					recover_step++;
					switch(recover_step)
					{
					case 1:
						recover_info.setText(translation.panta_recover_step2[translation.actual_lang]);
						break;
					case 2:
						recover_info.setText(translation.panta_recover_step3[translation.actual_lang]);
						recover_next.setVisible(false);
						break;
					case 4:
						recover_info.setText(translation.panta_recover_step5[translation.actual_lang]);
						recover_next.setVisible(false);
						break;
					case 7:
						recover=false;
						recover_step=0;
						// Step 7 ends recovery and disposes recover_device, as on cancel.
						recover_device.dispose();
						recover_device=null;
						CompRecover.dispose();
						break;
					}
					
				}
			});
			
			recover_info.setText(translation.panta_recover_step1[translation.actual_lang]);
			recover_info.setBackground(ImageLib.Color_Black);
			recover_info.setForeground(ImageLib.Color_White);
			formFill = new FormData();
			formFill.top = new FormAttachment(40,0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			// The text fills the space from 40 percent of the panel height down to the Next
			// button.
			formFill.bottom = new FormAttachment(recover_next);
			recover_info.setLayoutData(formFill);
			
			bar.getParent().layout();
		}
	}
	
	public void mailbox(PantaLink_Message message) { //Nachricht von der Schnittstelle verarbeiten

		if(recover)
		{
			// During recovery only FIND and UPDATE replies are used; every other message,
			// GET_PARAMETER included, is dropped.
			switch (message.getFunction()) {
			case PantaLink_Message.FUNKTION_UPDATE:
				// The first UPDATE reply in step 4 moves to step 5 and sends a second UPDATE; step
				// 5 then waits for a reply whose low data word is 11 before it sends a third and
				// shows Next again.
				if(recover_step==4)
				{
					recover_step=5;
					
					byte[] out=new byte[8];
					out[0]=9;
					out[1]=9;
					out[2]=0;
					out[3]=0;
					out[4]=0;
					out[5]=0;
					out[6]=0;
					out[7]=0;
					
					PantaLink_Message msg = new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
					msg.setGroup(recover_device.typ);
					msg.setSerialNumber(recover_device.seriennummer);
					msg.setData(out);
					pantaLink.SendMsg(msg);
				}
				else if(recover_step==5&&message.getInt32DataLow()==11)
				{
					recover_step=6;
					
					byte[] data=new byte[4];
					data[0]=15;
					data[1]=15;
					data[2]=0;
					data[3]=0;
					
					PantaLink_Message msg = new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_UPDATE);
					msg.setGroup(recover_device.typ);
					msg.setSerialNumber(recover_device.seriennummer);
					msg.setData(data);
					pantaLink.SendMsg(msg);
					
					recover_info.setText(translation.panta_recover_step6[translation.actual_lang]);
					recover_next.setVisible(true);
				}
				break;
				
			case PantaLink_Message.FUNKTION_FIND: {
				if(recover_step==2)
				{
					// The first FIND reply in step 2 becomes the device to recover; it is never
					// put into DeviceList and is disposed at step 7 or on Cancel, and later FIND
					// replies are ignored because the step is already 3.
					recover_device=new PantaDevice(message.getGroup(),message.getSerial(),pantaLink,bar,message.getInt32DataLow(),message.getInt32DataHigh(),show_manual);
					recover_step=3;
					
					if(recover_info!=null&&!recover_info.isDisposed())
						recover_info.setText(translation.panta_recover_step4[translation.actual_lang]);
					
					if(recover_next!=null&&!recover_next.isDisposed())
						recover_next.setVisible(true);
				}
				break; }
				
			default:
				break;
			}
		}
		else	
			switch (message.getFunction()) {
			case PantaLink_Message.FUNKTION_FIND: { // Ping-Respond
				boolean found = false;
				// A device is identified by serial number and type together, so two devices with
				// the same serial but different types are separate entries.
				for (int i = 0; i < DeviceList.length; i++) {
					if (DeviceList[i].seriennummer == message.getSerial()&&DeviceList[i].typ==message.getGroup()) { // Erneuere den Ping-Counter
						DeviceList[i].ping = 0;
		
						if (message.getInt32DataLow() != DeviceList[i].version_low || message.getInt32DataHigh()!= DeviceList[i].version_high) // Wenn eine andere Firmeware geflasht ist, muss das Gerät entfernt werden
							removeDevice(DeviceList[i]);
						
						found = true;
						break;
					}

				}
				// Example: two unknown devices reply in the same cycle at t = 0 ms; the first is
				// added, the second is skipped at 0 ms and again near 2000 ms, and it is added on
				// its reply near 4000 ms. A device removed for new firmware comes back the same
				// way.
				if (!found)
				{
					if((System.currentTimeMillis()-add_block)>3000) //Nur max. alle 3 Sekunden ein neues device hinzufügen
					{
						add_block=System.currentTimeMillis();
						addDevice(message.getGroup(),message.getSerial(),message.getInt32DataLow(),message.getInt32DataHigh());
					}
				}
				break; }
			// A status reply goes to the first device that matches its serial and type; replies
			// from unknown devices are dropped.
			case PantaLink_Message.FUNKTION_GET_PARAMETER: // Status
				for (int i = 0; i < DeviceList.length; i++) {
					if (DeviceList[i].seriennummer == message.getSerial()&&DeviceList[i].typ==message.getGroup()) {
						DeviceList[i].mailbox(message);
						break;
					}

				}
				break;
		}
	}

	/**
	 * Disposes every listed device; the search thread's loop ends only once the expand bar is
	 * disposed.
	 */
	public void close() { // Dispose
		for (int i = 0; i < DeviceList.length; i++)
			DeviceList[i].dispose();
	}
	
	/**
	 * Stored for devices added later and applied at once to every current device.
	 */
	public void setSetupMode(boolean setup_mode)
	{
		this.setup_mode=setup_mode;
		
		for (int i = 0; i < DeviceList.length; i++)
			DeviceList[i].setSetupMode(setup_mode);
	}
	
	/**
	 * Only stored: devices already listed keep their setting, and only devices created afterwards,
	 * a recovery device included, get the new value.
	 */
	public void setShowManual(boolean show_manual)
	{
		this.show_manual=show_manual;
	}
}
