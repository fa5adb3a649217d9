package manager;

import CalmeTro.CExpandItem;
import communication.PantaLink_Message;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import lang.translation;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the received state of one device, identified by typ and seriennummer, and mirrors
 * responses into SWT widgets when those are set.
 */
public class PantaDevice implements Serializable {
	
    private char[] rxName = new char[30];
    
    // Komponenten Controller
    private Text txtName;
    private Label lblFirmwareIDWert;
    private Label lblUhrzeit;
    private Label lblDebug;
    
    // Komponenten IO Box
    private Combo cboModus;
    
    private parameter_hydrowizard parameter = new parameter_hydrowizard();
    // Komponenten für dynamische Geräteauswahl
	private Combo[] cboDeviceType = new Combo[10];
	private Spinner[] spiDevice = new Spinner[10];
	
	public int typ;
	public int seriennummer;

	private CExpandItem item;
	
	private boolean setup_mode = false;
	
    private boolean receive_send = false;
    private boolean receive_send_confirmed = false;
    private int receive_send_confirm_low = 0;
    private int receive_send_confirm_high = 0;
    
    private boolean receive_get = false;
    private int receive_get_confirm_low = 0;
    private PantaLink_Message receive_get_msg = null;
    
    private boolean receive_get_power = false;
    private int receive_get_confirm_low_power = 0;
    private PantaLink_Message receive_get_msg_power = null;

    private boolean receive_get_handling = false;
    private int receive_get_confirm_low_handling = 0;
    private PantaLink_Message receive_get_msg_handling = null;
    
    // nachrichtenverarbeitung IO Box
    private void nachrichtenverarbeitungIOBox(final PantaLink_Message msg) {
    	switch (msg.getFunction()) {
    	// Response:
    	case 0x5:
    		switch (msg.getInt32DataLow()) {
    		
       		case 0x01:
       			// Modus
       			this.parameter.parameter_Modus = msg.getInt32DataHigh();
       			if(cboModus!=null && !cboModus.isDisposed() && item != null && !item.isDisposed()) {
       				// Widgets may only be touched on the SWT display thread. Each Runnable
       				// therefore checks for disposal again, because the widget can be disposed
       				// before the Runnable runs.
       				cboModus.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						if(cboModus!=null && !cboModus.isDisposed() && item != null && !item.isDisposed()) {
       							cboModus.select(msg.getInt32DataHigh());
       							// Modes 0, 1 and 2 get a translated background text. Any other
       							// value clears it.
       							if(msg.getInt32DataHigh()==0) {
       								item.setBackgroundText(translation.panta_device_modus_strömung[translation.actual_lang]);
       							} else if(msg.getInt32DataHigh()==1) {
       								item.setBackgroundText(translation.panta_device_modus_welle[translation.actual_lang]);
       							} else if(msg.getInt32DataHigh()==2) {
       								item.setBackgroundText(translation.panta_device_modus_profile[translation.actual_lang]);
       							} else {
       								item.setBackgroundText("");
       							}
       						}
       					}
       				});
       			}
       			break;

       		case 0x0f:
       			// Firmware ID
       			if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) {
       				lblFirmwareIDWert.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) {
       							lblFirmwareIDWert.setText(msg.getInt32DataHigh()+"");
       						}
       					}
       				});
       			}
       			break;
       			
       		case 0x12:
       			// Type 9 devices never show the clock.
       			if(this.typ!=9) {
	       			if(lblUhrzeit!=null && !lblUhrzeit.isDisposed()) {
	       				lblUhrzeit.getDisplay().asyncExec(new Runnable() {
	       					public void run() {
	       						if(lblUhrzeit!=null && !lblUhrzeit.isDisposed()) {
	       							SimpleDateFormat df;	       							
	       							// Language 1 uses German month names. Every other language
	       							// uses English.
	       							if(translation.actual_lang==1) {
	       								df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.GERMAN);
	       							} else {
	       								df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.ENGLISH);
	       							}
	       							lblUhrzeit.setText(df.format(CounterToCalendar(msg.getInt32DataHigh()).getTime()));
	       						}
	       					}
	       				});
	       			}
       			}
       			break;
       			
       		case 0x15:
       			// Servicemeldung
       			if(lblDebug != null && !lblDebug.isDisposed()) {
       				lblDebug.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						// A zero value never shows or updates the debug label.
       						if(lblDebug != null && !lblDebug.isDisposed() && msg.getInt32DataHigh() != 0){
       							lblDebug.setText("Fehler Info: " + msg.getInt32DataHigh());
       							lblDebug.setVisible(true);
       						}
       					}
       				});
       			}
       			break;
        	    
       		case 0x16:
       			// Name
       			if ((msg.getInt32DataHigh() & 0xFFFF) < 30) {
       				// The low 16 bits carry the character index (0 to 29) and the upper 16 bits
       				// carry the character, so each name character arrives in its own message.
       				this.rxName[msg.getInt32DataHigh() & 0xFFFF] = (char) (msg.getInt32DataHigh() >>> 16);
       				// Only index 29 completes the name. Characters stored earlier stay in rxName,
       				// so a name is rebuilt from whatever the buffer holds at that moment.
       				if ((msg.getInt32DataHigh() & 0xFFFF) == 29) {
       					this.parameter.parameter_name = "";
       					// The name stops at the first zero char. If no zero char is found, all 30
       					// characters are used.
       					for (int i=0; i<rxName.length && rxName[i] != 0; i++) {
       						this.parameter.parameter_name += this.rxName[i];
       					}
       					if(txtName!=null && !txtName.isDisposed() && item != null && !item.isDisposed()) {
       						item.getDisplay().asyncExec(new Runnable() {
       							public void run() {
       	       					    if(txtName != null && !txtName.isDisposed()){
       	       						txtName.setText(parameter.parameter_name);
       			       				}
       	       					    if(item != null && !item.isDisposed()){
       	       					    item.setText(parameter.parameter_name);
       	       					    }
       		       				}
       						});
       					}
       				}
       			}
       			break;

        	case 0x1e:
        	case 0x1f:
        	case 0x20:
        	case 0x21:
        	case 0x22:
        	case 0x23:
        	case 0x24:
        	case 0x25:
        	case 0x26:
        	case 0x27:
    			// Response indices 0x1e to 0x27 (30 to 39) map to slots 0 to 9 of cboDeviceType
    			// and spiDevice.
    			final int req = msg.getInt32DataLow() - 30; 			
            	if(spiDevice[req]!=null && !spiDevice[req].isDisposed() && cboDeviceType[req]!=null && !cboDeviceType[req].isDisposed()) {
            		// Aktualisiere Auswahl
                	spiDevice[req].getDisplay().asyncExec(new Runnable() {
                		public void run() {
                			if(spiDevice[req]!=null && !spiDevice[req].isDisposed() && cboDeviceType[req]!=null && !cboDeviceType[req].isDisposed()) {
		            			// The top 12 bits give the device type. Bits 3 to 17 give the
		            			// serial, so for example 0x50400048 gives type 0x50400000 and
		            			// serial 9.
		            			final int type = msg.getInt32DataHigh() & 0xFFF00000;
		            			final int serial = (msg.getInt32DataHigh() & 0x3FFFF) >> 3;
		            			if (type == (81<<24)) {
		        					cboDeviceType[req].select(1);
		        					spiDevice[req].setSelection(serial);
		        				} else if (type == (80<<24) + (1<<22)) {
		        					cboDeviceType[req].select(2);
		        					spiDevice[req].setSelection(serial);
		        				} else if (type == (80<<24) + (1<<23)) {
		        					cboDeviceType[req].select(3);
		        					spiDevice[req].setSelection(serial);
		        				} else {
		        					// An unknown type resets both the combo and the spinner to 0.
		        					cboDeviceType[req].select(0);
		        					spiDevice[req].setSelection(0);
		        				}
                			}
                		}
                	});
            	}
        		break;
        		
    		default:
    			break;
    		}
    		break;
    		
    	default:
    		break;
    	}
    }
    
    public void setSetupMode(boolean enable) {
    	this.setup_mode = enable;
    }

    /**
     * Ignores every message whose serial or group differs from this device. Only the listed types
     * record pending confirmations.
     */
    public void mailbox(PantaLink_Message msg) {
    	if(this.seriennummer != msg.getSerial() || this.typ != msg.getGroup()){
    		return;
    	}
        switch (this.typ) {
        case 0x01:
        case 0x02:
        case 0x04:
        case 0x05:
        case 0x06:
        case 0x07:
        case 0x08:
        case 0x09:
        case 0x0a:
            if(this.receive_send && msg.getFunction() == 0x5) {
            	// A send counts as confirmed only when both data words echo the expected values
            	// exactly.
            	if(msg.getInt32DataLow()==this.receive_send_confirm_low &&
               	   msg.getInt32DataHigh() ==this.receive_send_confirm_high ) {
            		this.receive_send_confirmed = true;
            	}
            }
            if(this.receive_get && msg.getFunction() == 0x5) {
            	// Each pending get keeps the last matching response. Its low word selects the
            	// parameter that is requested.
            	if(msg.getInt32DataLow()==this.receive_get_confirm_low) {
            		this.receive_get_msg = msg;
            	}
            }
    		if (this.receive_get_handling && msg.getFunction() == 0x5) {
    			if (msg.getInt32DataLow() == this.receive_get_confirm_low_handling) {
    				this.receive_get_msg_handling = msg;
    			}
    		}
            if(this.receive_get_power && msg.getFunction() == 0x5) {
            	if(msg.getInt32DataLow()==this.receive_get_confirm_low_power) {
            		this.receive_get_msg_power = msg;
            	}
            }
        	break;
        default:
        	break;
        }
    }

}
