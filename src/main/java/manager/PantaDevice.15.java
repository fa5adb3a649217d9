package manager;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Builds the device window: an Info tab with serial, firmware and time labels, and a Settings tab
 * with a name field and ten device slots. It also packs the slot settings into request words for
 * sending.
 */
public class PantaDevice implements Serializable
{
	private Text txtName;
	private Label lblFirmwareIDWert;
	private Label lblTimeOperation;
	private Label lblTimeOnline;
	private Button btnSetzen;
	private Composite compAbrufen;
	
	private Combo[] cboDeviceType = new Combo[10];
	private Spinner[] spiDevice = new Spinner[10];
	
	private String sName = "";
	/**
	 * Holds one request word per slot, at the same index as cboDeviceType and spiDevice. It is
	 * filled on the UI thread before SetzenIOBoxThread starts.
	 */
	private int[] iRequest = new int[10]; 
	public int seriennummer;
	public int version_low = 0;
	public int version_high = 0;
	
	private void setupIOBox(Composite container)
	{
		// Overlay with hourglass, shown over the tabs while data is fetched
		compAbrufen = new Composite(container, SWT.BORDER);		
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		compAbrufen.setLayout(formLayout);
		Label Abrufen = new Label(compAbrufen, SWT.CENTER); 
		Abrufen.setImage(ImageLib.Hourglass);
		
		CTabFolder tab_Explorer = new CTabFolder(container, SWT.TOP | SWT.MULTI); // Tabs
		FormData formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		tab_Explorer.setLayoutData(formFill);		
		
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		// The overlay's bottom follows the tab folder's bottom edge. This way it covers only the
		// tabs, not the buttons below.
		formFill.bottom = new FormAttachment(tab_Explorer, 0, SWT.BOTTOM);
		compAbrufen.setLayoutData(formFill);	
		
		formFill = new FormData (); 
		// Places the hourglass 64 pixels above the vertical middle of the overlay.
		formFill.top = new FormAttachment (50, -64);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		Abrufen.setLayoutData(formFill);	
		
		
		
		tab_Explorer.setSelectionBackground(new Color[] {ImageLib.Color_White, ImageLib.Color_White}, new int[] {100}, true);
		CTabItem ItemInfo = new CTabItem(tab_Explorer, SWT.NONE);		
		ItemInfo.setText (translation.panta_device_tabinfo[translation.actual_lang]);
		ItemInfo.setImage (ImageLib.Info);
		
		// Selects the first tab. It is selected again after the second tab is added.
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		
		CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, SWT.NONE);		
		ItemEinstellungen.setText (translation.panta_device_tabeinstellungen[translation.actual_lang]);
		ItemEinstellungen.setImage (ImageLib.Settings);
		
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		
		
		// Add some tab content
		Composite containerInfo = new Composite(tab_Explorer, SWT.BORDER);
		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerInfo.setLayout(formLayout);
		ItemInfo.setControl(containerInfo);
		
		Label lblSerial = new Label(containerInfo, SWT.NONE);
		lblSerial.setText(translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		lblSerial.setLayoutData(formFill);
		
		// Builds a five-character firmware version string. The first character is the low byte of
		// version_high. The other four are the bytes of version_low, most significant first. For
		// example, version_low 0x41424344 gives "ABCD" after the first character.
		String version = (char)((version_high & 0xFF)) + "" + (char)((version_low >> 24) & 0xFF) + "" + (char)((version_low >> 16) & 0xFF) + "" + (char)((version_low >> 8) & 0xFF) + "" + (char)(version_low & 0xFF);
		
		Label lblVersion = new Label(containerInfo, SWT.NONE);
		lblVersion.setText(translation.panta_device_firmwareversion[translation.actual_lang] + version);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblSerial, 5);
		formFill.left = new FormAttachment (0);
		lblVersion.setLayoutData(formFill);
				
		Label lblFirmwareIDText = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDText.setText(translation.panta_device_firmware_id[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (0);
		lblFirmwareIDText.setLayoutData(formFill);
		
		lblFirmwareIDWert = new Label(containerInfo, SWT.NONE);
		// Shows "N/A" until a value is written into this label.
		lblFirmwareIDWert.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (lblFirmwareIDText);
		formFill.right = new FormAttachment (100);
		lblFirmwareIDWert.setLayoutData(formFill);
		
		Label lblTimeOnlineText = new Label(containerInfo, SWT.NONE);
		lblTimeOnlineText.setText(translation.panta_device_timeon[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (0);
		lblTimeOnlineText.setLayoutData(formFill);
				
		lblTimeOnline = new Label(containerInfo, SWT.NONE);
		lblTimeOnline.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (lblTimeOnlineText);
		formFill.right = new FormAttachment (100);
		lblTimeOnline.setLayoutData(formFill);
		
		Label lblTimeOperationText = new Label(containerInfo, SWT.NONE);
		lblTimeOperationText.setText(translation.panta_device_timeoff[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (0);
		lblTimeOperationText.setLayoutData(formFill);
		
		lblTimeOperation = new Label(containerInfo, SWT.NONE);
		lblTimeOperation.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (lblTimeOperationText);
		formFill.right = new FormAttachment (100);
		lblTimeOperation.setLayoutData(formFill);
		
		
		
		Composite containerEinstellungen = new Composite(tab_Explorer, SWT.BORDER);
		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerEinstellungen.setLayout(formLayout);		
		ItemEinstellungen.setControl(containerEinstellungen);
				
		Label lblName = new Label(containerEinstellungen, SWT.NONE);
		lblName.setText(translation.panta_device_geräte_name[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		lblName.setLayoutData(formFill);
		
		
		txtName = new Text(containerEinstellungen, SWT.BORDER);
		// The device name is limited to 30 characters at input.
		txtName.setTextLimit(30);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblName, 2);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		txtName.setLayoutData(formFill);	
		
		for(int i=0; i<10; i++)
		{
			Label lblDevice = new Label(containerEinstellungen, SWT.NONE);
			lblDevice.setText("Device " + i);
			formFill = new FormData (); 
			// The first slot hangs below the name field. Each later slot hangs below the previous
			// slot's combo, so the ten slots stack in order.
			if(i==0)
				formFill.top = new FormAttachment (txtName, 5);
			else 
				formFill.top = new FormAttachment (cboDeviceType[i-1], 5);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			lblDevice.setLayoutData(formFill);	
			
			cboDeviceType[i] = new Combo(containerEinstellungen, SWT.BORDER | SWT.READ_ONLY);
			cboDeviceType[i].setItems("Slot Disabled", "hydrowizard 42", "hydrowizard 63", "hydrowizard 75");
			cboDeviceType[i].select(0);
			
			formFill = new FormData (); 
			formFill.top = new FormAttachment (lblDevice, 2);
			formFill.left = new FormAttachment (0);
			// The combo takes the left half and the spinner the right half, with a 2-pixel gap on
			// each side of the centre line.
			formFill.right = new FormAttachment (50, -2);
			cboDeviceType[i].setLayoutData(formFill);
			
			spiDevice[i] = new Spinner(containerEinstellungen, SWT.BORDER);
			// 262143 is the largest 18-bit value. This bound keeps the shifted value below the
			// type prefix bits when the request word is built.
			spiDevice[i].setMaximum(262143);
			spiDevice[i].setMinimum(0);
			
			formFill = new FormData(); 
			formFill.top = new FormAttachment(lblDevice, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment (100);
			spiDevice[i].setLayoutData(formFill);						
		}		
		
		
		btnSetzen = new Button(container, SWT.PUSH);
		// Stays disabled until something enables it. It is also disabled again on each click.
		btnSetzen.setEnabled(false);
		btnSetzen.setText(translation.panta_device_setzen[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		// The three buttons split the bottom row into thirds at 33% and 67%.
		formFill.left = new FormAttachment (0, 2);
		formFill.right = new FormAttachment (33, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnSetzen.setLayoutData(formFill);
		btnSetzen.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) 
			{
				// The button stays disabled while a send is started, so a second click cannot
				// start another thread for the same request.
				btnSetzen.setEnabled(false);
				
				// The name and request words are copied out of the widgets here, on the UI thread,
				// before the background thread is started.
				sName = txtName.getText();
				
				// Encode device type and spinner value into one request word per slot
				for(int i=0; i<10; i++)
				{
					// The combo item order ("Slot Disabled" first) must match these index checks.
					// Reordering setItems changes which prefix each slot gets.
					if(cboDeviceType[i].getSelectionIndex() == 0)
					{
						// A disabled slot encodes as 0, with no spinner value.
						iRequest[i] = 0x00;
					}
					else if(cboDeviceType[i].getSelectionIndex() == 1)
					{
						// The spinner value is shifted left 3 bits and ORed onto a type prefix.
						// The spinner maximum of 262143 (18 bits) shifted by 3 fills at most bits
						// 3..20 (0x1FFFF8), so it never reaches the prefix bits. For example,
						// spinner 5 gives 0x51000000 | 0x28 = 0x51000028.
						iRequest[i] = 0x51000000 | (spiDevice[i].getSelection() << 3);
					}
					else if(cboDeviceType[i].getSelectionIndex() == 2)
					{
						iRequest[i] = 0x50400000 | (spiDevice[i].getSelection() << 3);
					}
					else if(cboDeviceType[i].getSelectionIndex() == 3)
					{
						iRequest[i] = 0x50800000 | (spiDevice[i].getSelection() << 3);
					}
				}
				
				// Setzen
				new SetzenIOBoxThread().start();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				
			}
		});		
		
		
		Button btnLaden = new Button(container, SWT.PUSH);
		btnLaden.setText(translation.panta_device_laden[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		formFill.left = new FormAttachment (33, 2);
		formFill.right = new FormAttachment (67, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnLaden.setLayoutData(formFill);
		btnLaden.setEnabled(false);
		
		
		Button btnSpeichern = new Button(container, SWT.PUSH);
		btnSpeichern.setText(translation.panta_device_speichern[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		formFill.left = new FormAttachment (67, 2);
		formFill.right = new FormAttachment (100, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnSpeichern.setLayoutData(formFill);
		
		btnSpeichern.setEnabled(false);
		   
	}
}
