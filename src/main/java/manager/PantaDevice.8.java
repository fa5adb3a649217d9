package manager;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

public class PantaDevice implements Serializable {	
	/**
	 * Attribute
	 */
	private int iProfil_Type = -1; // 0: Profile mit Start-/Stoppzeit, 1: Profile mit Dauer

	private Profile profil;

	/**
	 * Profil
	 */
	class Profile extends ScrolledComposite {
			public static final int SPACEING = 3;
			
			/**
			 * Entries in display order; the code above expects the add button to be the last
			 * element.
			 */
			public ProfileEntry[] entrys = new ProfileEntry[0];
					
			protected Composite comp;
			public Composite compEdit;
			
			protected ProfileEntry entryEdit = null;
			
			// Edit-Area
			// Time Stuff
			private Label lblDays;
			private Spinner spiDays;
			private Label lblHours;
			private Spinner spiHours;
			private Label lblMinutes;
			private Spinner spiMinutes;
			private Label lblSeconds;
			private Spinner spiSeconds;
	
			private Label lblStart;
			private DateTime timeStart;
	
			private Label lblStop;
			private DateTime timeStop;
			
			
			// Modus
			private Combo cboModus;
			
			// Strömung
			private Label lblStroemung;
			private Scale scaStroemung;
			
			private Spinner spiPhase;
			private Button btnPhase;
			
			// Welle
			private Spinner spiStroemungA;
			private Spinner spiStroemungB;
			private Spinner spiZeitA;
			private Spinner spiZeitB;
			private Spinner spiZeitAB;
			private Spinner spiZeitBA;
			private Scale scaWaveHeight;
			private Label lblWaveHeight;
			private Scale scaWaveIntensity;
			private Label lblWaveIntensity;
			private Scale scaWaveLength;
			private Label lblWaveLength;
			
			private Button btnAbbrechen;
			private ProfileEntry addEntry;
			private Group gSettings;
			private Group gStroemung;
			private Group gWelle_Quick_Settings;
			private Group gWelle;
	}
	
	/**
	 * Profil Entry
	 */
	class ProfileEntry {
			// Type
			public int type; // 0 == entry, 1 == add-Button
			
			// ###########################################################################	 		
			// Standart Konstanten
			// ###########################################################################	
			
			// Time
			public static final int DEFAULT_HOUR_START = 0;
			public static final int DEFAULT_HOUR_STOP = 0;
			public static final int DEFAULT_MINUTE_START = 0;
			public static final int DEFAULT_MINUTE_STOP = 0;
			public static final int DEFAULT_DURATION = 30;
			
			// Modus
			public static final int DEFAULT_MODUS = 0;
			
			// Strömung
			public static final int DEFAULT_STRÖMUNG = 0;

			public static final int DEFAULT_PHASE = 0;
			
			// Welle
			public static final int DEFAULT_STRÖMUNG_A = 20;
			public static final int DEFAULT_STRÖMUNG_B = 20;
			public static final int DEFAULT_ZEIT_A = 100;
			public static final int DEFAULT_ZEIT_B = 100;
			public static final int DEFAULT_ZEIT_AB = 1;
			public static final int DEFAULT_ZEIT_BA = 1;
			
			private Profile parent;			
			
			public Composite container;
			private Label lblEntry;
			
			// Edit / Delete Buttons
			private Button btnEdit;
			private Button btnDelete;
			
			// Pull Up Button
			private Button btnUp;	
	
			// Pull Down Button
			private Button btnDown;
			
			// Add Button				
			private Button btnAdd;
			
			// ###########################################################################
			// State
			// ###########################################################################
	
			// Datum Zeiten
			public int duration = DEFAULT_DURATION;
			
			public int hour_start = DEFAULT_HOUR_START;
			public int hour_stop = DEFAULT_HOUR_STOP;
			public int minute_start = DEFAULT_MINUTE_START;
			public int minute_stop = DEFAULT_MINUTE_STOP;
			
			// Modus
			public int modus = DEFAULT_MODUS; // 0 : Strömung / 1 : Welle
			
			// Strömung
			public int strömung = DEFAULT_STRÖMUNG; // Prozent

			public int phase = DEFAULT_PHASE;
			
			// Welle
			public int strömungA = DEFAULT_STRÖMUNG_A; // Strömung 1 in Prozent
			public int strömungB = DEFAULT_STRÖMUNG_B; // Strömung 2 in Prozent
			
			public int zeitA = DEFAULT_ZEIT_A; // Zeit für Strömung 1
			public int zeitB = DEFAULT_ZEIT_B; // Zeit für Strömung 2

			public int zeitAB = DEFAULT_ZEIT_AB; // Zeit für Übergang von A auf B
			public int zeitBA = DEFAULT_ZEIT_BA; // Zeit für Übergang von B auf A

			public boolean pull_up = false;
			public boolean pull_down = false;
	
			/**
			 * Konstruktor
			 */
			public ProfileEntry(Profile parent, final int Type) {
				this.parent = parent;
				this.type = Type;
				
				// Type 0 builds an entry row, 1 builds the add button; for any other value
				// container stays null and later calls on it fail.
				if(Type == 0) {
					container = new Composite(this.parent.comp, SWT.BORDER);
					FormLayout layout = new FormLayout();
					layout.marginWidth = 0;
					layout.marginHeight = 0;
					
					container.setLayout(layout);
					
					final ProfileEntry thisObject = this;
					
					// Delete Button
					this.btnDelete = new Button(this.container, SWT.PUSH);
					this.btnDelete.setImage(ImageLib.Delete);
					
					FormData formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(100, -2);
					formdata.bottom = new FormAttachment(100, -2);
					this.btnDelete.setLayoutData(formdata);
					
					// Selection Listener
					this.btnDelete.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							// thisObject is needed because inside the anonymous listener "this"
							// refers to the listener, not the entry.
							parent.removeEntry(thisObject);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
					
					// Edit Button
					this.btnEdit = new Button(this.container, SWT.PUSH);
					this.btnEdit.setImage(ImageLib.Settings);
					
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(this.btnDelete, -2);
					formdata.bottom = new FormAttachment(100, -2);
					this.btnEdit.setLayoutData(formdata);
					
					// Selection Listener
					this.btnEdit.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							parent.edit(thisObject);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
					
					// Label
					// Pull Buttons
					if(iProfil_Type == 1) {
						// Pull Up Button
						this.btnUp = new Button(this.container, SWT.ARROW | SWT.UP);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
						formdata.bottom = new FormAttachment(50, 0);
						formdata.left = new FormAttachment(0, 2);
					
						this.btnUp.setLayoutData(formdata);
						
						// Selection Listener
						this.btnUp.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								// Marks this entry for moving; the shared profil then reorders and
								// relays out all entries, not only this one's parent.
								pull_up = true;
								profil.sort();
								profil.updateLayout();
							}
							@Override
							public void widgetDefaultSelected(SelectionEvent event) {}					
						});
						
						// Pull Down Button
						this.btnDown = new Button(this.container, SWT.ARROW | SWT.DOWN);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(50, 0);
						formdata.bottom = new FormAttachment(100, -2);
						formdata.left = new FormAttachment(0, 2);
					
						this.btnDown.setLayoutData(formdata);
					
						// Selection Listener
						this.btnDown.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								pull_down = true;
								profil.sort();
								profil.updateLayout();
							}
							@Override
							public void widgetDefaultSelected(SelectionEvent event) {}					
						});
						
						this.lblEntry = new Label(this.container, SWT.NONE);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(this.btnDelete, 0, SWT.CENTER);
						formdata.bottom = new FormAttachment(100);
						formdata.left = new FormAttachment(this.btnUp, 5);
						formdata.right = new FormAttachment(this.btnEdit);
						
						this.lblEntry.setLayoutData(formdata);
					} else {
						this.lblEntry = new Label(this.container, SWT.NONE);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(this.btnDelete, 0, SWT.CENTER);
						formdata.bottom = new FormAttachment(100);
						formdata.left = new FormAttachment(0, 5);
						formdata.right = new FormAttachment(this.btnEdit);
						
						this.lblEntry.setLayoutData(formdata);
					}
					
					// Must run before the size is read below, otherwise getSize() still returns 0
					// and the buttons get width 0.
					this.parent.comp.layout();
					
					// Buttons quadratisch machen
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(this.btnDelete, -2);
					formdata.bottom = new FormAttachment(100, -2);
					// The first layout pass gave the buttons their height; reusing that height as
					// width makes them square, which is why a second layout follows.
					formdata.width = this.btnEdit.getSize().y;
					this.btnEdit.setLayoutData(formdata);
					
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(100, -2);
					formdata.bottom = new FormAttachment(100, -2);
					formdata.width = this.btnDelete.getSize().y;
					this.btnDelete.setLayoutData(formdata);
					
					this.parent.comp.layout();
				} else if(Type == 1) {
					this.container = new Composite(this.parent.comp, SWT.NONE);
					FormLayout layout = new FormLayout();
					layout.marginWidth = 0;
					layout.marginHeight = 0;
					
					this.container.setLayout(layout);
					
					this.btnAdd = new Button(this.container, SWT.PUSH);
					this.btnAdd.setImage(ImageLib.Add);
					
					FormData formdata = new FormData();
					formdata.top = new FormAttachment(0);
					formdata.left = new FormAttachment(0);
					
					this.btnAdd.setLayoutData(formdata);
					
					this.btnAdd.setToolTipText(translation.panta_device_add_profile_entry[translation.actual_lang]);
					
					this.btnAdd.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							// A null entry tells edit to create a new entry rather than change an
							// existing one.
							parent.edit(null);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
				} 
				this.parent.comp.layout();
			}
			
			public void enable() {
				// The buttons are only present for duration profiles and may already be disposed
				// after the row is removed.
				if(this.btnUp != null && !this.btnUp.isDisposed()) {
					// ### Enable / Disable Button Up ###
					if(profil.entrys[0].equals(this)) {
						this.btnUp.setEnabled(false);
					} else {
						this.btnUp.setEnabled(true);
					}				
				}
				
				if(this.btnDown != null && !this.btnDown.isDisposed()) {
					// ### Enable / Disable Button Down ###
					if(profil.entrys[profil.entrys.length-2].equals(this)) {
						this.btnDown.setEnabled(false);
					} else {
						this.btnDown.setEnabled(true);
					}
				}				
			}
			
			public void setText() {
				// iProfil_Type 0 shows start and stop times, 1 shows the duration; any other value
				// leaves the label text unchanged.
				if(iProfil_Type == 0) {
					if(this.modus == 0) {
						// Strömung
						this.lblEntry.setText(getTimeString(this.hour_start, 
														    this.minute_start) + 
											  "-" + 
											  getTimeString(this.hour_stop, 
													  		this.minute_stop) + " " +
											  translation.panta_device_modus_strömung[translation.actual_lang] + ": " +
											  this.strömung + "%" );
					} else {
						// Welle
						this.lblEntry.setText(getTimeString(this.hour_start, 
															this.minute_start) + 
											  "-" + 
											  getTimeString(this.hour_stop, 
												  		    this.minute_stop) + " " +
											  translation.panta_device_modus_welle[translation.actual_lang] + ": " + 
											  this.strömungA + "%-" + this.strömungB + "%");
					}
				} else if(iProfil_Type == 1) {
					// duration is in seconds, split into days, hours, minutes and seconds; e.g.
					// 90061 gives 1d:1h:1m:1s.
					int seconds = this.duration;
					int days = seconds / 86400;
					seconds -= days * 86400;
					
					int hours = seconds / 3600;
					seconds -= hours * 3600;
					
					int minutes = seconds / 60;
					seconds -= minutes * 60;
					
					if(this.modus == 0) {
						// Strömung
						this.lblEntry.setText(days + "d:" + 
											  hours + "h:" + 
											  minutes + "m:" + 
											  seconds + "s " +										  
											  translation.panta_device_modus_strömung[translation.actual_lang] + ": " +
											  this.strömung + "%" );
					} else {
						// Welle
						this.lblEntry.setText(days + "d:" + 
											  hours + "h:" + 
											  minutes + "m:" + 
											  seconds + "s " +
											  translation.panta_device_modus_welle[translation.actual_lang] + ": " + 
											  this.strömungA + "%-" + this.strömungB + "%");
					}										
				}
				this.container.layout();
			}
			
			/**
			 * Formatiert eine Uhrzeit als "HH:MM".
			 */
			private String getTimeString(int hour, int minute) {
				String tmp = "";
				
				// Pads only to two digits and only for values below 10; negative values would come
				// out as "0-5".
				if(hour > 9) {
					tmp += hour;
				} else {
					tmp += "0" + hour;
				}
				
				tmp += ":";
				
				if(minute > 9) {
					tmp += minute;
				} else {
					tmp += "0" + minute;
				}
								
				return tmp;
			}
			
			public void setLayoutData(Object layoutData) {
				this.container.setLayoutData(layoutData);
			}
			
			/**
			 * Liefert die Layout-Daten des Containers.
			 */
			public Object setLayoutData() {
				return this.container.getLayoutData();
			}
			
			public void dispose() {
				// Guards against disposing twice, for example after the parent composite was
				// disposed first.
				if(!this.container.isDisposed()) {
					this.container.dispose();
				}
			}
			
			public int getItemHeight() {
				return this.container.getBounds().height;
			}
			
			/**
			 * Only valid for the add-button type; for a normal entry btnAdd is null.
			 */
			public void enable(boolean enabled) {
				this.btnAdd.setEnabled(enabled);
			}
	}
	
	/**
	 * Wave - View
	 */
	class Wave_View {
		private Canvas viewer;
		
		private int border = 5; // Rand in Pixel
		
		// Standard Vorgaben
		private double Tba = 1.0;
		private double Ta = 10.0;
		private double Tab = 1.0;
		private double Tb = 10.0;
		
		private double Pa = 1.0;
		private double Pb = 1.0;
		
		public Wave_View(Composite parent) {
			// Double buffering avoids flicker when the preview is repainted on every value change.
			this.viewer = new Canvas(parent, SWT.DOUBLE_BUFFERED);
			
			FormData formFill = new FormData();
			formFill.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
			formFill.left = new FormAttachment(0, 2);
			formFill.right = new FormAttachment(100, -2);
			formFill.bottom = new FormAttachment(100, -2);
			// Fixed preferred height of 80 px; the width follows the parent via the left and right
			// attachments.
			formFill.height = 80;
			
			this.viewer.setLayoutData(formFill);
			
			this.viewer.getParent().layout();
			
			this.viewer.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent e) {
					// Usable width excludes the border on both sides; the height is not reduced
					// here but by border in each point.
					double dX = viewer.getSize().x - 2 * border;
					double dY = viewer.getSize().y;
					
					// The x axis spans one full cycle B->A, A, A->B, B; if all four times are 0,
					// faktor_x becomes infinite or NaN and the points are unusable.
					double dT = Tba + Ta + Tab + Tb;
					
					double faktor_x = dX / dT;
					
					// Math.abs never returns a negative value, so only the upper clamp to 100 can
					// change P here.
					double P = Math.abs(Pa - Pb);
					
					if(P < 0) {
						P = 0;
					}
					
					if(P > 100) {
						P = 100;
					}
					
					int Line[] = new int[10]; 
					
					// 1.1 Start; oben
					Line[0] = border;
					// y is measured from the top edge, so this point sits low: dY - border minus
					// two sixths of dY scaled by (1 - P/100). With dY = 80, border = 5, P = 0 that
					// is 80 - 5 - 26.67, about 48; with P = 100 it is 75.
					Line[1] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					// 1.2 Start; unten	
					Line[2] = (int) Math.round(faktor_x * Tba) + border;
					// Mirror of the lower point: border plus the same offset, so P = 0 gives about
					// 32 and P = 100 gives 5. A larger |Pa - Pb| therefore spreads the two levels
					// further apart.
					Line[3] = (int) Math.round(border + dY * 2d / 6d * (1 - P / 100));
					// 2.1 Ende; unten
					Line[4] = (int) Math.round(faktor_x * (Tba + Ta)) + border;
					Line[5] = (int) Math.round(border + dY * 2d / 6d * (1 - P / 100));
					// 2.2 Ende; oben
					Line[6] = (int) Math.round(faktor_x * (Tba + Ta + Tab)) + border;
					Line[7] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					// 3.1 Zweite Kante
					Line[8] = (int) Math.round(dX) + border;
					Line[9] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					
					// Wenn Pa == Pb, dann eine Linie in der Mitte darstellen
					if(Pa == Pb) {
						Line = new int[4]; 
						Line[0] = border;
						Line[1] = (int) (dY / 2d);
						// This ends at dX - border, while the stepped line ends at dX + border, so
						// the flat line is 2 * border shorter on the right.
						Line[2] = (int) (dX - border);
						Line[3] = (int) (dY / 2d);
					}
					
					// Farbe nach Stärke: grün bis rot
					int r = 0, g = 255;
					if(P <= 59) {
						r = (int) Math.round(P / 59 * 255);
						g = 255;
					} else {
						r = 255;
						g = (int) Math.round((1 - ((P - 59) / 41)) * 255);
					}
						
					e.gc.setAntialias(SWT.ON);	
					
					// Hintergrundlinie
					e.gc.setLineCap(SWT.CAP_ROUND);
					e.gc.setForeground(ImageLib.Color_Grey);	
					// A wide grey line is drawn first and then a narrower dotted coloured line on
					// top, so the grey shows between the dots.
					e.gc.setLineWidth(5);
					e.gc.setLineStyle(SWT.LINE_SOLID); // volle Linie d.h. keine Zwischenräume
					e.gc.drawPolyline(Line);	
					
					// Linie
					Color color = new Color(Display.getCurrent(), 
							new RGB(r, g, 0));						
					
					e.gc.setForeground(color);					
					e.gc.setLineWidth(3);
					e.gc.setLineStyle(SWT.LINE_DOT); // gepunktet
					e.gc.drawPolyline(Line);					
					
					color.dispose();
				}
			});			
		}
		
		/**
		 * Only stores the values; call redraw() afterwards to repaint.
		 */
		public void set_values(double Tba, double Ta, double Tab, double Tb, double Pa, double Pb) {
			this.Tba = Tba;
			this.Ta = Ta;
			this.Tab = Tab;
			this.Tb = Tb;
			
			this.Pa = Pa;
			this.Pb = Pb;
		}
		
		public void redraw() {
			this.viewer.redraw();
		}
		
		public boolean isDisposed() {
			return this.viewer.isDisposed();
		}
	}
	
}
