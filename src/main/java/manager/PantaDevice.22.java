package manager;
import CalmeTro.CExpandItem;
import communication.PantaLink_Message;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lang.translation;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PantaDevice implements Serializable{
	private char []rxName = new char[30];
	private Text txtName;
	private Canvas onoff;
	private Label lblDrehzahlWert;
	private Label lblFirmwareIDWert;
	private Label lblUhrzeit;
	private Label lblDebug;
	private Label lblTimeOperation;
	private Label lblTimeOnline;
	private Label lblTouchX;
	private Label lblTouchY;
	private Combo cboVernetzung;
	private Combo cboWiederanlauf;
	private Combo cboRandomMode;
	private Combo cboReinigung;
	private Combo cboModus;

	private Combo cboNachtEnable;
	
	private Combo cboProfil_Type;
	private Combo cboProfil_Connection;

	private Combo cboZweiknopf;
	private Scale scaStroemung;

	private Button btnPhase;
	private Spinner spiPhase;
	private Spinner spiStroemungA;
	private Spinner spiStroemungB;
	private Spinner spiZeitA;
	private Spinner spiZeitB;
	private Spinner spiZeitAB;
	private Spinner spiZeitBA;
	
	private Label lblprofil_start;
	private DateTime profil_start_date;
	private DateTime profil_start_hours;
	
	private Spinner spiEnergieSave;
	private Spinner spiNachtPercent;
	private DateTime timeNachtStart;
	private DateTime timeNachtStop;
	private Wave_View wave_viewer;
	
	private parameter_hydrowizard parameter = new parameter_hydrowizard();
	
	private Label lblStroemung;
	private int iPower = 1;
	private int iProfil_Type = -1;
	
	public int typ;
	
	private CExpandItem item;
	private Profile profil;
	
	private short []profile_data_rx = new short[99 * 9];  //Profil
	
	/**
	 * Funktion regelt den Empfang und die Verarbeitung der Daten für den PantaMix Hydrowizard
	 * @param msg empfangene Nachricht
	 */
	private void nachrichtenverarbeitungHydroWizard
	(PantaLink_Message msg){
		switch(msg.getFunction()){
		case 5:
		// Every value arrives packed into one 32-bit word: the low word chooses the parameter and
		// the high word carries its value. Each case first stores the value in parameter on the
		// receiving thread, then posts any widget change to the SWT display thread with asyncExec.
		switch (msg.getInt32DataLow()){
			case 19:
				parameter.parameter_Wiederanlauf = msg.getInt32DataHigh();
				if(cboWiederanlauf != null && !cboWiederanlauf.isDisposed()) 
					cboWiederanlauf.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// The widget can be disposed between posting and running, so the null
							// and disposed check is repeated inside every Runnable. The check
							// before posting only skips the post.
							if(cboWiederanlauf == null || cboWiederanlauf.isDisposed()) return;
							cboWiederanlauf.select(msg.getInt32DataHigh());	  
						}  
					});
				break;	

			case 10:
				parameter.parameter_Vernetzung = msg.getInt32DataHigh();
				if(cboVernetzung != null && !cboVernetzung.isDisposed()) cboVernetzung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(cboVernetzung == null || cboVernetzung.isDisposed()) return;
						cboVernetzung.select(msg.getInt32DataHigh());							
					}  
				});
				break;
				
			case 17:
				parameter.parameter_Reinigung = msg.getInt32DataHigh();
				if(cboReinigung!= null && !cboReinigung.isDisposed()) cboReinigung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(cboReinigung == null || cboReinigung.isDisposed()) return;
						cboReinigung.select(msg.getInt32DataHigh());							
					}  
				});
				break;
				
			case 1:
				parameter.parameter_Modus = msg.getInt32DataHigh();
				// ExpandItem Text Setzen
				if(cboModus != null && !cboModus.isDisposed() && item != null && !item.isDisposed()){
					cboModus.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(cboModus != null && !cboModus.isDisposed() && item != null && !item.isDisposed()){
								cboModus.select(msg.getInt32DataHigh());	
								if(msg.getInt32DataHigh() == 0)
									item.setBackgroundText(translation.panta_device_modus_strömung[translation.actual_lang]);
								else if(msg.getInt32DataHigh() == 1)
									item.setBackgroundText(translation.panta_device_modus_welle[translation.actual_lang]);
								else if(msg.getInt32DataHigh() == 2)
									item.setBackgroundText(translation.panta_device_modus_profile[translation.actual_lang]);
								else
									item.setBackgroundText("");
							}	  
						}  
					});
				}	
				break;

			case 2:
				parameter.parameter_Stroemung = msg.getInt32DataHigh(); 
				if(scaStroemung != null && !scaStroemung.isDisposed() && lblStroemung != null && !lblStroemung.isDisposed()) scaStroemung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(scaStroemung == null || scaStroemung.isDisposed() || lblStroemung == null || lblStroemung.isDisposed()) return;
						// The slider is offset by 100, so a flow of -20 sits at position 80. The
						// tooltip and label take the offset back off.
						scaStroemung.setSelection(msg.getInt32DataHigh() + 100);
						scaStroemung.setToolTipText(scaStroemung.getSelection()-100 + "");						
						lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang] + (scaStroemung.getSelection()-100) + "%");
					} 
				});
				break;
				
			case 3:
				parameter.parameter_StroemungA = msg.getInt32DataHigh();
				if(spiStroemungA != null && !spiStroemungA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiStroemungA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiStroemungA == null || spiStroemungA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiStroemungA.setSelection(msg.getInt32DataHigh());
							// The four times are scaled down by 10 for the wave view, so a spinner
							// value of 25 is passed as 2.5. Every wave field update redraws the
							// whole curve from all six spinners.
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						} 
					});			
				break;
				
			case 4: 
				parameter.parameter_StroemungB = msg.getInt32DataHigh();				
				if(spiStroemungB != null && !spiStroemungB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiStroemungB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiStroemungB == null || spiStroemungB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiStroemungB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case 5:
				parameter.parameter_ZeitA = msg.getInt32DataHigh();				
				if(spiZeitA != null && !spiZeitA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiZeitA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitA == null || spiZeitA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitA.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case 6:
				parameter.parameter_ZeitB = msg.getInt32DataHigh(); 
				if(spiZeitB != null && !spiZeitB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitB == null || spiZeitB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();	
						}  
					});				
				break;
				
			case 7: 
				parameter.parameter_ZeitAB = msg.getInt32DataHigh();
				if(spiZeitAB != null && !spiZeitAB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitAB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitAB == null || spiZeitAB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitAB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case 8: 
				parameter.parameter_ZeitBA = msg.getInt32DataHigh();
				if(spiZeitBA != null && !spiZeitBA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitBA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitBA == null || spiZeitBA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitBA.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
			
			case 9:
				parameter.parameter_Phase = msg.getInt32DataHigh();				
				if(spiPhase != null && !spiPhase.isDisposed() && btnPhase != null && !btnPhase.isDisposed()) 
					spiPhase.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiPhase == null || spiPhase.isDisposed() || btnPhase == null || btnPhase.isDisposed()) return;
							// The spinner shows the value minus 1, and the check box is ticked for
							// any value other than 0. A value of 0 therefore sets the spinner to
							// -1.
							spiPhase.setSelection(msg.getInt32DataHigh()-1);
							btnPhase.setSelection(msg.getInt32DataHigh() != 0);		
						} 
					});
				break;
				
			// triggert ein Neuzeichnen des ON/OFF Feldes
			case 13:
				// Only the stored value changes here. The on/off canvas reads iPower when it
				// redraws.
				iPower = msg.getInt32DataHigh(); 
				if(onoff != null && !onoff.isDisposed()) onoff.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(onoff != null && !onoff.isDisposed()) onoff.redraw();
					} 
				});
   
				break;
			case 15:
				if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) 
					lblFirmwareIDWert.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) lblFirmwareIDWert.setText(msg.getInt32DataHigh()+""); 
							} 
					});
				break;
			
			case 16:
				if(lblDrehzahlWert != null && !lblDrehzahlWert.isDisposed()) 
					lblDrehzahlWert.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// Only the high 16 bits hold the speed. For example, 0x05DC0000 shows
							// 1500 rpm.
							if(lblDrehzahlWert != null && !lblDrehzahlWert.isDisposed()) lblDrehzahlWert.setText(((msg.getInt32DataHigh()>>16)) + " rpm");
						}
						});
				break;
			
			case 18:				
				// The clock label is not updated for device type 0x09.
				if(typ != 0x09) {
					if(lblUhrzeit != null && !lblUhrzeit.isDisposed()) 
						lblUhrzeit.getDisplay().asyncExec(new Runnable(){  
							public void run(){  
								if(lblUhrzeit != null && !lblUhrzeit.isDisposed()){
									SimpleDateFormat df;
									if(translation.actual_lang == 1)
										df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.GERMAN);
									else
										df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.ENGLISH);
									// The counter is turned into a date by CounterToCalendar.
									// German month names are used only when actual_lang is 1.
									lblUhrzeit.setText(df.format(CounterToCalendar(msg.getInt32DataHigh()).getTime()));
								}
							} 
						});
				}
				break;
				
			case 24:
				if(lblTimeOperation != null && !lblTimeOperation.isDisposed()) 
					lblTimeOperation.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(lblTimeOperation != null && !lblTimeOperation.isDisposed()){
								// The counter is divided by 1440, so it is read as minutes and
								// shown in days with one decimal. For example, 2160 shows as 1.5.
								double tmp = (double)msg.getInt32DataHigh()/(60*24);
								DecimalFormat df = new DecimalFormat("#####0.#");		
								lblTimeOperation.setText(df.format(tmp) + " " +  translation.panta_device_tage[translation.actual_lang]);
							}
						} 
					});
				break;
				
			case 23:
				if(lblTimeOnline != null && !lblTimeOnline.isDisposed()) 
					lblTimeOnline.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblTimeOnline != null && !lblTimeOnline.isDisposed()){
								double tmp = (double)msg.getInt32DataHigh()/(60*24);
								DecimalFormat df = new DecimalFormat("#####0.#");		
								lblTimeOnline.setText(df.format(tmp) + " " +  translation.panta_device_tage[translation.actual_lang]);
							}
						} 
					});
				break;
			
			case 21:
				if(lblDebug != null && !lblDebug.isDisposed()) 
					lblDebug.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// A value of 0 leaves the label unchanged. The label is shown but
							// never hidden again here.
							if(lblDebug != null && !lblDebug.isDisposed() && msg.getInt32DataHigh() != 0){
								lblDebug.setText("Fehler Info: " + msg.getInt32DataHigh());
								lblDebug.setVisible(true);
							}
						}  
					});	
				break;
				
			// Name zeichenweise empfangen, bei Index 29 uebernehmen
			case 22:
				// Each name frame packs the character index in the low 16 bits and the character
				// in the high 16 bits. For example, 0x00410003 stores 'A' at index 3. Indices of
				// 30 or more are dropped.
				if((msg.getInt32DataHigh() & 0xffff) < 30){
					rxName[msg.getInt32DataHigh() & 0xffff] = (char)(msg.getInt32DataHigh()>>>16);
					// The name is only taken over when index 29 arrives, so the frames must end
					// with that index. Characters stay in rxName from earlier names, and the copy
					// stops at the first '\0'.
					if((msg.getInt32DataHigh() & 0xffff) == 29){
						parameter.parameter_name = "";
						for(int i=0; i<rxName.length && rxName[i] != '\0'; i++)
							parameter.parameter_name += rxName[i];
						if(txtName != null && !txtName.isDisposed() && item != null && !item.isDisposed()) txtName.getDisplay().asyncExec(new Runnable(){  
							public void run(){  
								if(txtName != null && !txtName.isDisposed()) txtName.setText(parameter.parameter_name);
								if(item != null && !item.isDisposed()) item.setText(parameter.parameter_name);
							}  
						});
					}
				}
				break;
				
			case 25:	
				if(lblTouchX != null && !lblTouchX.isDisposed()) 
					lblTouchX.getDisplay().asyncExec(new Runnable(){  
						public void run(){ 
							if(lblTouchX != null && !lblTouchX.isDisposed()) lblTouchX.setText(msg.getInt32DataHigh()+"");
						}  
					});				
				break;
				
			case 26:
				if(lblTouchY != null && !lblTouchY.isDisposed()) 
					lblTouchY.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblTouchY != null && !lblTouchY.isDisposed()) lblTouchY.setText(msg.getInt32DataHigh()+"");
						}  
					});				
				break;
			
			case 27:
				parameter.parameter_InitDone = msg.getInt32DataHigh();	
				break;
			
			case 28:
				parameter.parameter_Scale = msg.getInt32DataHigh();	
				break;
			
			case 29:
				parameter.parameter_EnergySave = msg.getInt32DataHigh();
				if(spiEnergieSave != null && !spiEnergieSave.isDisposed()) 
					spiEnergieSave.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiEnergieSave != null && !spiEnergieSave.isDisposed()) spiEnergieSave.setSelection(msg.getInt32DataHigh());
						} 
					});	
				break;
			
			case 30:
				parameter.parameter_Passwort_Enable = msg.getInt32DataHigh();
				break;
			
			case 31:
				parameter.parameter_Passwort_String = msg.getInt32DataHigh();	
				break;
				
			case 32:
				parameter.parameter_Language = msg.getInt32DataHigh();
				break;
				
			case 33:
				parameter.parameter_Dim = msg.getInt32DataHigh();
				break;
				
			case 34:
				parameter.parameter_Drehung = msg.getInt32DataHigh();
				break;
				
			case 35:
				parameter.parameter_Infotext_Zeigen = msg.getInt32DataHigh();
				break;
			
			case 36:
				parameter.parameter_Flow_PauseShortcut = msg.getInt32DataHigh();
				break;	
			
			case 38:
				// The low 3 bits give the profile type and bits 3 to 5 give the connection. For
				// example, 0x1A gives type 2 and connection 3.
				parameter.parameter_Type = msg.getInt32DataHigh()&0x07;
				parameter.parameter_Connection = (msg.getInt32DataHigh()>>3)&0x07;
				
				if(cboProfil_Type != null && !cboProfil_Type.isDisposed()) 
					cboProfil_Type.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(cboProfil_Connection != null && !cboProfil_Connection.isDisposed())
								cboProfil_Connection.select(parameter.parameter_Connection);										
							if(!cboProfil_Type.isDisposed()){
								cboProfil_Type.select(parameter.parameter_Type);		
								iProfil_Type = cboProfil_Type.getSelectionIndex();
								// The start date and time controls are shown only when the profile
								// type is not 0.
								if(iProfil_Type == 0){
									lblprofil_start.setVisible(false);
									profil_start_date.setVisible(false);
									profil_start_hours.setVisible(false);
								} else {
									lblprofil_start.setVisible(true);
									profil_start_date.setVisible(true);
									profil_start_hours.setVisible(true);
								}
							}
						}
					});				
				break;
			
			case 39:		
				parameter.parameter_Date = msg.getInt32DataHigh();				
				if(profil_start_date != null && !profil_start_date.isDisposed() && profil_start_hours != null && !profil_start_hours.isDisposed()) 
					profil_start_date.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(profil_start_date != null && !profil_start_date.isDisposed() && profil_start_hours != null && !profil_start_hours.isDisposed()){
								// The received counter is split into date and time fields.
								// Calendar months start at 0, and DateTime.setMonth takes the same
								// range.
								Calendar date = CounterToCalendar(parameter.parameter_Date); 
								profil_start_date.setYear(date.get(Calendar.YEAR));
								profil_start_date.setMonth(date.get(Calendar.MONTH));
								profil_start_date.setDay(date.get(Calendar.DAY_OF_MONTH));
								profil_start_hours.setHours((int)date.get(Calendar.HOUR_OF_DAY));
								profil_start_hours.setMinutes( date.get(Calendar.MINUTE));
								profil_start_hours.setSeconds( date.get(Calendar.SECOND));
							} 
					} });			
				break;
				
			case 20:
				// An index of 0xffff marks the end of the profile transfer, and its high 16 bits
				// give the number of entries. Any other index writes one 16-bit word into
				// profile_data_rx, and indices outside the buffer are dropped.
				if((msg.getInt32DataHigh() & 0xffff) != 0xffff){
					if((msg.getInt32DataHigh() & 0xffff) < profile_data_rx.length) profile_data_rx[(int)(msg.getInt32DataHigh() & 0xffff)] = (short)(msg.getInt32DataHigh()>>>16);
				} else {
					// A count above 99 would run past the 99 * 9 buffer, so such an end frame
					// leaves the stored profile unchanged.
					if(msg.getInt32DataHigh()>>>16  <= 99){
						parameter.parameter_profil.clear();
                        for(int i=0; i<(msg.getInt32DataHigh()>>>16); i++){
                                parameter_hydrowizard.Parameter_ProfileEntry entry = parameter.newParameter_ProfileEntry(0);                                		
                                        parameter.parameter_profil.addEntry(entry);		

                                        // Each entry uses 9 words. Word 0 holds the start hour in
                                        // the high byte and the start minute in the low byte, for
                                        // example 0x081E is 8:30. Word 1 holds the stop time in
                                        // the same layout.
                                        entry.hour_start = profile_data_rx[0 + i*9] >> 8;
                                        entry.minute_start = profile_data_rx[0 + i*9] & 0xff;
                                        
                                        entry.hour_stop = profile_data_rx[1 + i*9] >> 8;
                                        entry.minute_stop = profile_data_rx[1 + i*9] & 0xff;
                                        // duration is built from words 1 and 0 together as one
                                        // 32-bit value with the stop word high, for example
                                        // 0x091E081E. It is not a difference of the two times.
                                        entry.duration = ((profile_data_rx[1 + i*9] & 0xffff) << 16) | (profile_data_rx[0 + i*9] & 0xffff);
                                        // A word 3 of 0xff00 marks a constant-flow entry, and word
                                        // 2 then holds the flow value. The wave fields get fixed
                                        // defaults. Any other word 3 is read as the B flow of a
                                        // wave entry.
                                        if ((profile_data_rx[3 + i*9] & 0xffff) == 0xff00)
                                        {
                                        //strömung
                                        entry.strömung = profile_data_rx[2 + i*9];
                                        entry.modus = 0;
                                        entry.strömungA = 20;
                                        entry.strömungB = 20;
                                        entry.phase = 0;
                                        entry.zeitA = 100;
                                        entry.zeitB = 100;
                                        entry.zeitAB = 1;
                                        entry.zeitBA = 1;
                                        } else
                                        {
                                        entry.strömung = 0;
                                        entry.modus = 1;
                                        entry.strömungA = profile_data_rx[2 + i*9];
                                        entry.strömungB = profile_data_rx[3 + i*9];
                                        entry.phase = profile_data_rx[8 + i*9];
                                        entry.zeitA = profile_data_rx[4 + i*9];
                                        entry.zeitB = profile_data_rx[5 + i*9];
                                        entry.zeitAB = profile_data_rx[6 + i*9];
                                        entry.zeitBA = profile_data_rx[7 + i*9];
                                        }
                                        
                                        // The stored list is sorted only while the profile type is
                                        // 0. iProfil_Type is set on the UI thread in the handler
                                        // for value 38, so it may still hold -1 if no type has
                                        // arrived yet.
                                        if(iProfil_Type == 0) 
											parameter.parameter_profil.sort(); //only sort if type == 0
                        }                		
					}
					if(profil != null && !profil.isDisposed()) profil.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(profil == null || profil.isDisposed() || profil.compEdit == null || profil.compEdit.isDisposed()) return;
							// The Runnable reads profile_data_rx when it runs, not when it was
							// posted. Index frames that arrive before it runs can change the
							// values the view shows.
							if(msg.getInt32DataHigh()>>>16  <= 99){
								profil.clear();
		                        // This is the same decoding as the stored list above, done a
		                        // second time for the view's own ProfileEntry objects. Any change
		                        // to the word layout must be made in both places.
		                        for(int i=0; i<(msg.getInt32DataHigh()>>>16); i++){
		                                ProfileEntry entry = new ProfileEntry(profil,0);
		                                profil.addEntry(entry);		
		                        
		                                entry.hour_start = profile_data_rx[0 + i*9] >> 8;
		                                entry.minute_start = profile_data_rx[0 + i*9] & 0xff;
		                                
		                                entry.hour_stop = profile_data_rx[1 + i*9] >> 8;
		                                entry.minute_stop = profile_data_rx[1 + i*9] & 0xff;
		                                entry.duration = ((profile_data_rx[1 + i*9] & 0xffff) << 16) | (profile_data_rx[0 + i*9] & 0xffff);
		                                if ((profile_data_rx[3 + i*9] & 0xffff) == 0xff00)
		                                {
		                                //strömung
		                                entry.strömung = profile_data_rx[2 + i*9];
		                                entry.modus = 0;
		                                entry.strömungA = 20;
		                                entry.strömungB = 20;
		                                entry.phase = 0;
		                                entry.zeitA = 100;
		                                entry.zeitB = 100;
		                                entry.zeitAB = 1;
		                                entry.zeitBA = 1;
		                                } else
		                                {
		                                entry.strömung = 0;
		                                entry.modus = 1;
		                                entry.strömungA = profile_data_rx[2 + i*9];
		                                entry.strömungB = profile_data_rx[3 + i*9];
		                                entry.phase = profile_data_rx[8 + i*9];
		                                entry.zeitA = profile_data_rx[4 + i*9];
		                                entry.zeitB = profile_data_rx[5 + i*9];
		                                entry.zeitAB = profile_data_rx[6 + i*9];
		                                entry.zeitBA = profile_data_rx[7 + i*9];
		                                }
		                                entry.setText();
		                        		profil.sort();
								profil.updateLayout();										}
							}
						}
	
					});	
				}
				break;

			case 41:
					parameter.parameter_Zweiknopf = msg.getInt32DataHigh();
					if(typ == 4 && cboZweiknopf != null && !cboZweiknopf.isDisposed()) cboZweiknopf.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboZweiknopf != null && !cboZweiknopf.isDisposed()){
								// Only the exact value 22051 selects entry 1, and any other value
								// selects entry 0. The widget is updated only for device type 4.
								if(parameter.parameter_Zweiknopf == 22051)cboZweiknopf.select(1);
								else cboZweiknopf.select(0);
							}
						}
					});
				break;	
				
			case 42:
					parameter.parameter_nacht_enable = msg.getInt32DataHigh();
					if(cboNachtEnable != null && !cboNachtEnable.isDisposed()) cboNachtEnable.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboNachtEnable == null || cboNachtEnable.isDisposed()) return;
							// Any value other than 0 counts as enabled.
							if(parameter.parameter_nacht_enable == 0) cboNachtEnable.select(0);
							else cboNachtEnable.select(1);
						}
					});
				break;	
				
			case 43:
					parameter.parameter_nacht_percent = msg.getInt32DataHigh();
					if(spiNachtPercent != null && !spiNachtPercent.isDisposed()) spiNachtPercent.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(spiNachtPercent != null && !spiNachtPercent.isDisposed()){
								spiNachtPercent.setSelection(parameter.parameter_nacht_percent);
							}
						}
					});
				break;		
				
			case 44:
					parameter.parameter_nacht_start = msg.getInt32DataHigh();
					if(timeNachtStart != null && !timeNachtStart.isDisposed()) timeNachtStart.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(timeNachtStart != null && !timeNachtStart.isDisposed()){
								// The high byte holds the hour and the low byte the minute. For
								// example, 0x1600 is 22:00, and the seconds are always 0.
								timeNachtStart.setTime(((parameter.parameter_nacht_start>>>8) & 0xff), (parameter.parameter_nacht_start & 0xff), 0);
							}
						}
					});
				break;	
				
			case 45:
					parameter.parameter_nacht_stop = msg.getInt32DataHigh();
					if(timeNachtStop != null && !timeNachtStop.isDisposed()) timeNachtStop.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(timeNachtStop != null && !timeNachtStop.isDisposed()){
								timeNachtStop.setTime(((parameter.parameter_nacht_stop>>>8) & 0xff), (parameter.parameter_nacht_stop & 0xff), 0);
							}
						}
					});
				break;	
				
			case 46:
					parameter.parameter_random_mode = msg.getInt32DataHigh();
					if(cboRandomMode != null && !cboRandomMode.isDisposed()) cboRandomMode.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboRandomMode != null && !cboRandomMode.isDisposed()){
								cboRandomMode.select(parameter.parameter_random_mode);
							}
						}
					});					
				break;				
			}
		}
	}
}
