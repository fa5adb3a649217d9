package manager;
import communication.PantaLink_Message;
import java.io.Serializable;
import java.text.DecimalFormat;

import lang.translation;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;

/**
 * Holds the widgets that show one device's values.
 */
public class PantaDevice implements Serializable
{
	private Label lblFirmwareIDWert;
	private Label lblState;

	private Label lblLadezustand;

	private Label lblTimeOperation;

	private Label lblRestlaufzeit;
	private Label lblTimeOnline;
	private Combo cboLoading;
	private Combo cboUnLoading;

	// Function 5 carries energy values; the low data word selects the value, the high word holds it
	private void nachrichtenverarbeitungPantaEnergie(final PantaLink_Message msg)
	{
		switch(msg.getFunction())
	    {
	      case 5:
	        // Selector values not listed below are ignored without any update.
	        switch(msg.getInt32DataLow())
	        {
	          case 15:
					if (lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) 
					{
						// Messages arrive off the UI thread; SWT widgets may only be touched on
						// their display thread, so the update is queued with asyncExec.
						lblFirmwareIDWert.getDisplay().asyncExec(new Runnable() 
						{							
							@Override
							public void run() 
							{
								// The widget may have been disposed between the outer check and
								// this queued run, so it is checked again on the UI thread.
								if (!lblFirmwareIDWert.isDisposed()) lblFirmwareIDWert.setText(msg.getInt32DataHigh()+"");					
							}
						});
					}	        	
	        break;
	        
	        case 45:
				if (lblLadezustand != null && !lblLadezustand.isDisposed()) 
				{
					lblLadezustand.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblLadezustand.isDisposed()) lblLadezustand.setText(msg.getInt32DataHigh()+"%");					
						}
					});
				}
			break;
			
			 case 48:
					if (lblRestlaufzeit != null && !lblRestlaufzeit.isDisposed()) 
					{
						lblRestlaufzeit.getDisplay().asyncExec(new Runnable() 
						{							
							@Override
							public void run() 
							{
								if (!lblRestlaufzeit.isDisposed()) lblRestlaufzeit.setText(msg.getInt32DataHigh()+"min");					
							}
						});
					}
	        break;
	        
	        case 40:
				if (lblState != null && !lblState.isDisposed()) 
				{
					lblState.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblState.isDisposed())
							{
								// Unknown state codes are shown as "N/A [code]" rather than
								// dropped, e.g. 7 gives "N/A [7]".
								switch(msg.getInt32DataHigh())
								{
									case 0:
										// Texts come from the translation tables indexed by the
										// current language, read when the runnable executes, not
										// when the message arrived.
										lblState.setText(translation.panta_device_state_error[translation.actual_lang]);
									break;
									
									case 1:
										lblState.setText(translation.panta_device_state_charging[translation.actual_lang]);
									break;
									
									case 2:
										lblState.setText(translation.panta_device_state_usv[translation.actual_lang]);
									break;
									
									case 3:
										lblState.setText(translation.panta_device_state_netz[translation.actual_lang]);
									break;
									
									default:
										lblState.setText("N/A ["+msg.getInt32DataHigh()+"]");
									break;
								}
							}					
						}
					});
				}
			break;
	        
	        
	        case 46:
				if (cboLoading != null && !cboLoading.isDisposed()) 
				{
					cboLoading.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!cboLoading.isDisposed())
							{
								// Only zero selects the first entry; any other value, including
								// negatives, selects the second.
								if (msg.getInt32DataHigh() == 0) cboLoading.select(0);
								else cboLoading.select(1);
							}
						}
					});
				}
	        break;
	        
	        case 47:
				if (cboUnLoading != null && !cboUnLoading.isDisposed()) 
				{
					cboUnLoading.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!cboUnLoading.isDisposed())
							{
								if (msg.getInt32DataHigh() == 0) cboUnLoading.select(0);
								else cboUnLoading.select(1);
							}
						}
					});
				}
	        break;
	        
	        case 41:
				if (lblTimeOperation != null && !lblTimeOperation.isDisposed()) 
				{
					lblTimeOperation.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblTimeOperation.isDisposed())
							{
								// The integer is widened to double only for formatting; with
								// "#####0.#" a whole number prints without a fraction, e.g. 125
								// gives "125s".
								double tmp = msg.getInt32DataHigh();
								
								DecimalFormat df = new DecimalFormat("#####0.#");
								lblTimeOperation.setText(df.format(tmp)+"s");		
							}
						}
					});
				}
	        break;
	        
	        case 42:
				if (lblTimeOnline != null && !lblTimeOnline.isDisposed()) 
				{
					lblTimeOnline.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblTimeOnline.isDisposed())
							{
								double tmp = msg.getInt32DataHigh();
								
								DecimalFormat df = new DecimalFormat("#####0.#");
								lblTimeOnline.setText(df.format(tmp)+"s");							
							}
						}
					});
				}
	        break;
	        }
	        // Functions other than 5 fall through here and are ignored.
	        break;	      
	    }	
	}
}
