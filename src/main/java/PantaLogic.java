/*
 * Builds and runs the desktop window. main loads the image and text tables, then init reads the
 * settings file, builds the window, wires a PantaLink connection and a devices manager into it,
 * and starts a StopThread. A settings file under APPDATA holds the language, setup mode and manual
 * display as tag triples that save writes and load parses back. The help menu changes those
 * settings; a language change saves, tears down the window, the device manager and the link, and
 * runs init again so every text is rebuilt. A painted octagonal button broadcasts a stop message
 * and stays latched until pressed again.
 */
import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

import lang.translation;

import manager.devices;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PantaLogic {

	public static String WIKI_URL                 = "http://shop.vendor.example/";
	public static String PROGRAMM_COPYRIGHT       = "©2015-2021 Musterfirma AG und andere. Alle Rechte vorbehalten.";
	/**
	 * Release notes, oldest first, one Change per version with its lines of changes.
	 */
	public static Change[] CHANGELOG              = {new Change("Version 1.0.0", new String[]
																			  		   {"Erste Version."}),
																			  new Change("Version 1.0.1", new String[] 
																					       {"Update Firmware hydrowizard 63/75 auf 3.0.7."}),
																			  new Change("Version 1.0.3", new String[]
																					  	   {"Update Firmware hydrowizard 63/75 auf 3.0.8."}),
																		   	  new Change("Version 1.0.4", new String[]
																	    			  	   {"Update Firmware hydrowizard 42 auf 2.0.2."}),
																	    	  new Change("Version 1.2.0", new String[]
																		    			   {"Einführung Hydrojet.",
																		    				"Einführung PantaSun.",
																		 		            "Einführung Sprachsuawahl."}),
																		 	  new Change("Version 1.3.0", new String[]
																		 				   {"Unterstützung Englisch."}),
																		 	  new Change("Version 1.5.1", new String[]
																		 				  {"Support PantaSun 8 Channel."}),
																		 	  new Change("Version 1.6.0", new String[]
																		 					  {"Update Firmware hydrowizard 63/75 auf 4.0.2.",
																		 					   "Minimal und maximal einstellbare Werte für Wellenbetrieb angepasst."}),
																		 	  new Change("Version 1.8.0", new String[]
																		 					  {"Update Firmware hydrowizard 63/75 auf 4.0.6.",
																		 						"Changed UI for a better Phase input."}),
											                                  new Change("Version 1.10.0", new String[]
																		  						  {"Update Firmware hydrowizard 63/75 auf 4.0.7."}),
										                                      new Change("Version 1.11.0", new String[]
																			 						  {"Update Firmware hydrowizard 63/75 auf 5.0.0."}),
																		 	  new Change("Version 1.12.0", new String[]
																		 				  {"Update Firmware hydrowizard 63/75 auf 5.0.1."}),
																		 	  new Change("Version 1.13.0", new String[]
																		 						  {"Update Firmware hydrowizard 63/75 auf 5.0.2."}),
																		 	  new Change("Version 1.15.0", new String[]
																		 						  {"Update Firmware hydrowizard 63/75 auf 5.1.0."}),
																		 	  new Change("Version 1.16.0", new String[]
																		 						 {"Update Firmware hydrowizard 63/75 auf 5.1.1."}),
																		 	  new Change("Version 1.17.0", new String[]
																				 						 {"Update Firmware hydrowizard 63/75 auf 5.1.2."}),
																		 	  new Change("Version 1.18.0", new String[]
																				 					  	 {"Parameter bleiben bei Update erhalten.",
																		 									  "Neue Geräte werden mit längerer Zeit dazwischen hinzugefügt.",
																		 									  "Abrufen der Daten geht schneller.",
																		 									  "Support für neue Parameter.",
																		 									  "Update Firmware hydrowizard 63/75 auf 5.2.0."}),
												           				  new Change("Version 1.19.0", new String[]
																		 						  {"Neue Geräte werden mit längerer Zeit dazwischen hinzugefügt."}),
																		 	  new Change("Version 1.20.0", new String[]
																					 				 	 {"Update Firmware hydrowizard 63/75 auf 5.3.0."}),
																		 	  new Change("Version 1.21.0", new String[]
																				 			 {"Negative Drehzahlen für Wellenmodus möglich."}),
																		 	  new Change("Version 1.22.0", new String[]
																		 					 {"Update Firmware hydrowizard 42 auf 3.0.1."}),
																		 	  new Change("Version 1.23.0", new String[]
																		 					 {"Update Firmware hydrowizard 42 auf 3.1.0."}),
																		 	  new Change("Version 1.24.0", new String[]
																		 					 {"Update Firmware hydrowizard 42 auf 3.2.0.","Hinzufügen Einstellen von Energie Save Percentage."}),
													          	          new Change("Version 1.25.0", new String[]
													          	        		 {"Layout und Text Änderungen.","Abrufen Button entfernt."}),
													          	          new Change("Version 1.26.0", new String[]
													          	        		 {"Update Firmware hydrowizard 42 auf 4.0.2."}),
													          	          new Change("Version 2.5.0", new String[]
													          	        		 {"Integration Aout-Box."}),
													          	          new Change("Version 2.6.0", new String[]
													          	        		 {"Update Firmware hydrowizard 63/75 auf 7.1.0."})};
	/**
	 * Both parts are joined to the APPDATA environment value by save and load, so both methods use
	 * the same file path.
	 */
	public static String DEFAULT_CONFIG_DIR              = "/PantaRhei/PANTA LOGIC/";
	public static String DEFAULT_CONFIG_FILE             = "default.config";
	
	/**
	 * Created when the class loads, before main runs; every shell, color and font here is bound to
	 * it, and it outlives each rebuild done by setLang.
	 */
	private static Display display                       = new Display();
	private static Shell Hauptfenster;
	private static Composite comp_Explorer;
	private static Composite comp_About;
	private static Label logo;
	private static Canvas Stop;
	/**
	 * Latched stop state shared by the stop button's paint and mouse listeners, and pushed to
	 * threadStop whenever it changes.
	 */
	private static boolean bStop                         = false;
	private static StopThread threadStop;
	private static PantaLink pantaLink;
	/**
	 * setup_mode and show_manual are persisted by save, restored by load and handed to Devices at
	 * the end of init.
	 */
	private static boolean setup_mode                    = false;
	private static boolean show_manual                   = true;
	private static devices Devices;



	
	/**
	 * Writes each setting as three tags on separate lines, so language 1 becomes <lang>, <1>,
	 * </lang>, which is the exact triple load looks for. Missing folders are created first because
	 * FileWriter cannot create a file in a missing directory. Write errors are swallowed.
	 */
	private static void save (){
		File file = new File  (System.getenv ("APPDATA") + DEFAULT_CONFIG_DIR + DEFAULT_CONFIG_FILE);
		File folder = new File (file.getParent());
		if (folder.exists () == false){
			folder.mkdirs();
		}
		Writer fw = null;
		try {
			fw = new FileWriter (file);
			if (fw != null){
				fw.write ("<lang>\n<" + translation.actual_lang + ">\n</lang>\n");
				fw.write ("<setup_mode>\n<" + setup_mode + ">\n</setup_mode>\n");
				fw.write ("<show_manual>\n<" + show_manual + ">\n</show_manual>\n");
			}
		} catch (IOException e) {}
		finally {
			if (fw != null){
				try {fw.close ();} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * Without a file, a German default locale selects language index 1, and the other settings
	 * keep their field defaults. With a file, each text between '<' and the next '>' becomes one
	 * token, and text outside tags, such as the newlines, is dropped.
	 */
	private static void load (){
		File file = new File  (System.getenv ("APPDATA") + DEFAULT_CONFIG_DIR + DEFAULT_CONFIG_FILE);
		int c = 0;
		if (file.exists () == false){
			if (Locale.getDefault ().getLanguage ().matches (Locale.GERMAN.getLanguage ())){
				translation.actual_lang = 1;
			}
		}
		else {
			// Grown by one slot per '<' so its length equals the token count; the first '<'
			// replaces this initial empty slot, because copying i - 1 = 0 entries keeps nothing.
			String ConfRead [] = new String [1];
			ConfRead [0] = "";
			Reader fr = null;
			try {
				fr = new FileReader (file);
				int i = 0;
				while ((c = fr.read ()) != -1){
					if (c == '<') {
						i++;
						String [] tmp = new String [i];
						System.arraycopy (ConfRead, 0, tmp, 0, i - 1);
						ConfRead = tmp;
						ConfRead [i - 1] = "";
						while ((c = fr.read ()) != -1 && c != '>') {ConfRead [i - 1] += (char) c;}
					}
				}
			} catch (IOException e) {}
			finally {
				try {fr.close ();} catch (Exception e) {}
			}
			// A file without any tag leaves a single empty token, so parsing is skipped.
			if (ConfRead.length > 1){
				for (int i = 0; i < ConfRead.length; i ++){
					// Each branch matches a name, a value and a closing tag. The saved file gives
					// the tokens lang, 1, /lang, setup_mode, false, and so on, so at i = 0 the
					// value 1 is read and the pre-increment steps past it. The loop's own
					// increment then lands on /lang, which matches no branch.
					if (ConfRead [i].equals ("lang")             && ConfRead [i + 2].equals ("/lang"))             {translation.setLang (Integer.valueOf (ConfRead [++i]));}
					else
					if (ConfRead [i].equals ("setup_mode")       && ConfRead [i + 2].equals ("/setup_mode"))       {setup_mode = Boolean.valueOf (ConfRead [++i]);}
					else
					if (ConfRead [i].equals ("show_manual")      && ConfRead [i + 2].equals ("/show_manual"))      {show_manual = Boolean.valueOf (ConfRead [++i]);}
				}
			}
		}
	}

	/**
	 * Rebuilds the whole window with texts in translation.actual_lang; a previous shell is
	 * disposed first, so setLang can call this again.
	 */
	private static void SetupHauptfenster (){
		if (Hauptfenster != null && Hauptfenster.isDisposed () == false){
			Hauptfenster.dispose ();
		}
		Hauptfenster = new Shell (display,SWT.CLOSE|SWT.MIN|SWT.MAX|SWT.RESIZE);
		Hauptfenster.setBackground (ImageLib.Color_Black);
		Hauptfenster.setText (translation.PROGRAMM_TITEL + " - " + translation.PROGRAMM_VERSION);
		Hauptfenster.setImages (ImageLib.ProgramIcon);

		FormLayout formLayout = new FormLayout ();
		formLayout.marginWidth = 5;
		formLayout.marginHeight = 5;
		Hauptfenster.setLayout (formLayout);

		// Lets every close request through; disposing the shell ends the event loop in main.
		Hauptfenster.addListener (SWT.Close,new Listener() {public void handleEvent(Event event) {event.doit = true;}});  

		// Help icon pinned to the top right corner. It is created before logo, which spans the
		// full width, so it is drawn above the logo.
		Label lblHelp = new Label (Hauptfenster,SWT.DOUBLE_BUFFERED);
		lblHelp.setBackground (ImageLib.Color_Black);
		lblHelp.setImage (ImageLib.Help);
		FormData formFill = new FormData ();
		formFill.top = new FormAttachment(0,2);
		formFill.right = new FormAttachment(100,-2);
		lblHelp.setLayoutData (formFill);
		
		final Menu Popupmenu = new Menu (lblHelp.getShell(),SWT.POP_UP);
		
		// Maps the click from label coordinates to display coordinates, which Menu.setLocation
		// expects, so the popup opens under the pointer on any press and not only on the right
		// click handled by setMenu.
		lblHelp.addMouseListener (new MouseAdapter () {
			public void mouseDown(MouseEvent e) {
				Point point = e.display.map (lblHelp,null,new Point (e.x,e.y));
				Popupmenu.setLocation (point);
				Popupmenu.setVisible (true);
			}
		});
		MenuItem Lang_Item    = new MenuItem (Popupmenu,SWT.CASCADE);
		Lang_Item.setText (translation.help_menu_sprache[translation.actual_lang]);
		Menu Lang_submenu     = new Menu (Hauptfenster,SWT.DROP_DOWN);
		Lang_Item.setMenu (Lang_submenu);
		// One radio item per supported language, in table order, so an item's index equals the
		// language index passed to setLang.
		for (int i = 0; i < translation.unterstützte_sprachen.length; i ++){
			MenuItem Item = new MenuItem (Lang_submenu,SWT.RADIO);
			Item.setText (translation.unterstützte_sprachen [i]);
			Item.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){
				// Looks up which sibling now holds the selection, not which item fired, and
				// rebuilds the window in that language.
				MenuItem [] Items = ((MenuItem) event.widget).getParent ().getItems ();
				for (int i = 0; i < Items.length; i ++){
					if (Items [i].getSelection ()){
						setLang (i);
						break;
					}
				}
			}});
			// Pre-selects the current language so the radio group shows it.
			if (translation.actual_lang == i){
				Item.setSelection (true);
			}
		}

		final MenuItem Item_Setup_Mode = new MenuItem (Popupmenu,SWT.CHECK);
		Item_Setup_Mode.setText (translation.help_setup_made[translation.actual_lang]);
		// Stores the checkbox state, forwards it to the device manager and persists it at once.
		Item_Setup_Mode.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){
			setup_mode = Item_Setup_Mode.getSelection ();
			Devices.setSetupMode (setup_mode);
			save ();
		}});
		Item_Setup_Mode.setSelection (setup_mode);
		
		
		final MenuItem Item_Show_Manual = new MenuItem (Popupmenu,SWT.CHECK);
		Item_Show_Manual.setText (translation.help_show_manuals[translation.actual_lang]);
		Item_Show_Manual.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){
			show_manual = Item_Show_Manual.getSelection ();
			Devices.setShowManual (show_manual);
			save ();
		}});
		Item_Show_Manual.setSelection (show_manual);
		
		new MenuItem (Popupmenu,SWT.SEPARATOR);
		
		MenuItem Recover_Item    = new MenuItem (Popupmenu,SWT.PUSH);
		Recover_Item.setText (translation.help_recover[translation.actual_lang]);
		// Recover only delegates to the device manager.
		Recover_Item.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){Devices.recover();}});
		
		new MenuItem (Popupmenu,SWT.SEPARATOR);
		
		MenuItem Help_Item    = new MenuItem (Popupmenu,SWT.PUSH);
		Help_Item.setText (translation.help_menu_hilfe[translation.actual_lang]);
		Help_Item.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){
			try {
				// Asks the Windows shell to open the help page in the default browser; a launch
				// failure is ignored.
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://shop.vendor.example/");
			} catch (IOException e) {}
		}});
		MenuItem About_Item    = new MenuItem (Popupmenu,SWT.PUSH);
		About_Item.setText (translation.help_menu_über[translation.actual_lang]);
		About_Item.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){
			comp_About.setVisible (true);
		}});

		lblHelp.setMenu (Popupmenu);
		
		// 72 by 72 pixel stop button, 30 pixels in from the right edge so it does not cover the
		// help icon.
		Stop = new Canvas (Hauptfenster,SWT.DOUBLE_BUFFERED);
		formFill = new FormData ();
		formFill.top = new FormAttachment(0,11);
		formFill.right = new FormAttachment(100,-30);
		formFill.height = 72;
		formFill.width = 72;
		Stop.setLayoutData (formFill);
		Stop.setCursor (ImageLib.Cursor_Hand);
		Stop.addPaintListener (new PaintListener (){
			// Start point of the dashed outline. It is decremented on each repaint while stopped,
			// so the dashes appear to travel: 0, then it wraps to 7, 6, down to 1, then 0 again.
			private int acive_corner = 0;
			public void paintControl (PaintEvent e) {
				int border = 0;
				e.gc.setAntialias (SWT.ON);
				e.gc.setBackground (ImageLib.Color_Black);
				e.gc.fillRectangle (0,0,Stop.getSize ().x,Stop.getSize ().x);
				// Dark red for the idle state. This color and the font below are native resources,
				// so both are disposed at the end of each paint.
				Color color = new Color (Display.getCurrent(),new RGB(120,0,0));
				border = 2;
				e.gc.setLineCap (SWT.CAP_ROUND);
				e.gc.setLineWidth (4);
				// Outer ring at border 2 (size 68 on a 72 pixel canvas): a bright red dash pattern
				// starting at the rotating corner while stopped, otherwise a solid dark red ring.
				if (bStop == true) {
					e.gc.setForeground (ImageLib.Color_Red);
					e.gc.setBackground (ImageLib.Color_Red);
					e.gc.setLineStyle (SWT.LINE_DASHDOTDOT);
					e.gc.drawPolyline (get_form (border,border,Stop.getSize ().x - 2 * border,acive_corner --));
					if (acive_corner < 0){acive_corner = 7;}
				}
				else {
					e.gc.setForeground (color);
					e.gc.setBackground (color);
					e.gc.setLineStyle (SWT.LINE_SOLID);
					e.gc.drawPolyline (get_form (border,border,Stop.getSize ().x - 2 * border,0));
				}
				// Inner octagon: an outline at border 10 (size 52) and a fill at border 11 (size
				// 50). Both use the colors set in the branch above, so they are bright red while
				// stopped and dark red otherwise.
				border += 8;
				e.gc.setLineStyle (SWT.LINE_SOLID);
				e.gc.drawPolyline (get_form (border,border,Stop.getSize ().x - 2 * border,0));
				border += 1;
				e.gc.fillPolygon (get_form (border,border,Stop.getSize ().x - 2 * border,0));
				e.gc.setForeground (ImageLib.Color_Black);
				// The point size shrinks as DPI grows, so the text keeps about the same pixel
				// height: 1056 / 96 gives 11 points, and 1056 / 144 gives 7.33, rounded to 7.
				Font font = new Font (Display.getCurrent(),"Arial Black",(int) Math.round (1056d / Display.getCurrent ().getDPI ().x),SWT.BOLD);
				e.gc.setFont (font);
				// Centers the text by halving the free space on each axis.
				e.gc.drawText ("STOP",(int) Math.round ((Stop.getSize ().x - e.gc.textExtent ("STOP").x) / 2d),(int) Math.round ((Stop.getSize ().y - e.gc.textExtent ("STOP").y) / 2d));
				font.dispose ();
				color.dispose ();
			}
			// Returns the closed outline of a regular octagon inside the square at (x, y) with
			// side length size. The offsets use r1 = sqrt(0.5) and r2 = 1, so each straight edge
			// spans size / 2.414 and each cut corner spans size * 0.293. For size 68 the cuts land
			// at 20 and 48.
			private int [] get_form (int x,int y,int size,int corner){
				double r1 = Math.sqrt (0.5); // ~ 0.7
				double r2 = 1;
				double rges = r1 * 2 + r2;
				int [] Line = new int [16];
				Line [0] = x;
				Line [1] = y + (int) Math.round (size * r1 / rges);
				Line [2] = x + (int) Math.round (size * r1 / rges);
				Line [3] = y;
				Line [4] = x + (int) Math.round (size * (r1 + r2) / rges);
				Line [5] = y;
				Line [6] = x + size;
				Line [7] = y + (int) Math.round (size * r1 / rges);
				Line [8] = x + size;
				Line [9] = y + (int) Math.round (size * (r1 + r2) / rges);
				Line [10] = x + (int) Math.round (size * (r1 + r2) / rges);
				Line [11] = y + size;
				Line [12] = x + (int) Math.round (size * r1 / rges);
				Line [13] = y + size;
				Line [14] = x;
				Line [15] = y + (int) Math.round (size * (r1 + r2) / rges);
				// Copies the eight points starting at point number corner, wrapping around, then
				// repeats the first point so the polyline closes. For corner 3 the output starts
				// at Line[6], Line[7].
				int [] Line_out = new int [Line.length + 2];
				int j = corner * 2;
				for (int i = 0; i < Line.length; i ++){
					if (j >= Line.length){j = 0;}
					Line_out [i] = Line [j++];
				}
				Line_out [Line_out.length - 2] = Line_out [0];
				Line_out [Line_out.length - 1] = Line_out [1];
				return Line_out;
			}
		});
		// The first press latches the stop and broadcasts it; that press's release does nothing
		// because down was cleared. A later press on a latched button only arms down, and its
		// release clears the latch. Stopping therefore takes one press, and releasing takes a full
		// press and release.
		Stop.addMouseListener(new MouseAdapter() {
			private boolean down = false;
			public void mouseDown(MouseEvent e) {
				if (bStop == false){
					bStop = true;
					down  = false;
					// send stop message
					PantaLink_Message msg = new PantaLink_Message ();
					// Stop function sent to GROUP_ALL with serial number 0 and both data words
					// zero.
					msg.setFunction (PantaLink_Message.FUNKTION_STOP);
					msg.setSerialNumber (0);
					msg.setGroup (PantaLink_Message.GROUP_ALL);
					msg.setInt32DataLow (0);
					msg.setInt32DataHigh (0);
					pantaLink.SendMsg (msg);
					// StopThread learns the new state before the button repaints in red.
					threadStop.setStopped (bStop);
					Stop.redraw ();
				}
				else {
					down  = true;
				}
			}
			public void mouseUp (MouseEvent e) {
				if (down){
					down  = false;
					if (bStop == true){
						bStop = false;
						threadStop.setStopped (bStop);
						Stop.redraw ();
					}
				}
			}
			});
		Stop.setToolTipText (translation.help_stop[translation.actual_lang]);
		
		// Logo spans the whole width and is the anchor below which both the about panel and the
		// device explorer are attached.
		logo = new Label (Hauptfenster,SWT.DOUBLE_BUFFERED);
		logo.setBackground (ImageLib.Color_Black);
		logo.setImage (ImageLib.PantaRheiLogo_Red);
		formFill = new FormData ();
		formFill.top = new FormAttachment(0,2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		logo.setLayoutData (formFill);

		// The about panel fills the same area as the explorer and starts hidden; the About menu
		// item shows it, and its OK button hides it again.
		comp_About = new Composite (Hauptfenster,SWT.NONE);
		comp_About.setLayout(new FormLayout());
		formFill = new FormData ();
		formFill.top = new FormAttachment(logo,2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		comp_About.setLayoutData (formFill);
		comp_About.setVisible (false);
		Button btnAboutOK = new Button (comp_About,SWT.PUSH);
		btnAboutOK.setText("OK");
		formFill = new FormData ();
		formFill.right = new FormAttachment(100,-5);
		formFill.bottom = new FormAttachment(100,-5);
		btnAboutOK.setLayoutData (formFill);
		btnAboutOK.addListener (SWT.Selection, new Listener() {public void handleEvent (Event event){comp_About.setVisible (false);}});
		
		Text txtAbout = new Text (comp_About,SWT.MULTI);
		txtAbout.setText (translation.supportinformation[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment(0,5);
		formFill.left = new FormAttachment(0,5);
		formFill.right = new FormAttachment(100,-5);
		formFill.bottom = new FormAttachment(btnAboutOK,-5);
		txtAbout.setLayoutData (formFill);

		
		// Container handed to the devices manager in init.
		comp_Explorer = new Composite (Hauptfenster,SWT.NONE);
	
		formFill = new FormData ();
		formFill.top = new FormAttachment(logo,2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		comp_Explorer.setLayoutData (formFill);
		
		// Packs to the preferred size, then scales the width by DPI / 96 and sets the height to
		// the display client area minus 40. For a packed width of 600 at 144 DPI, the width
		// becomes 900.
		Hauptfenster.pack();
		Hauptfenster.setMinimumSize (600,480);
		Hauptfenster.setLocation (0,0);
		Hauptfenster.setSize (Hauptfenster.getSize ().x * Hauptfenster.getDisplay ().getDPI ().x / 96,display.getClientArea().height - 40);
	}
	
	/**
	 * Order matters here. load must run before the window is built so the menus show the restored
	 * settings. The window must exist because PantaLink takes the logo and devices takes
	 * comp_Explorer. The stop thread needs both the Stop canvas and the link. Settings are pushed
	 * to Devices last, once it exists.
	 */
	private static void init (){
		load ();
		SetupHauptfenster ();
		pantaLink = new PantaLink (logo);
		Devices   = new devices (comp_Explorer,pantaLink);
		pantaLink.setManager (Devices);
		Hauptfenster.open ();
		Hauptfenster.setActive ();
		// A new StopThread is started on every init, including each language change.
		threadStop = new StopThread (Stop,pantaLink);
		threadStop.start ();
		threadStop.setStopped (bStop);
		Devices.setSetupMode (setup_mode);
		Devices.setShowManual (show_manual);
	}

	/**
	 * Saves the new language, closes the window, the device manager and the link, and runs init
	 * again so every widget is rebuilt with the new texts.
	 */
	public static void setLang (int lang){
		translation.actual_lang = lang; 
		save ();
		Hauptfenster.dispose ();
		Devices.close ();
		pantaLink.close ();
		init ();
	}

	/**
	 * ImageLib and translation are constructed before init because the window setup reads their
	 * colors, images and text tables.
	 */
	public static void main(String[] args) {
		new ImageLib (display);
		new translation ();
		init ();
		if (translation.debug){
			MessageBox messageBox = new MessageBox (Hauptfenster,SWT.ICON_WARNING|SWT.OK);
			messageBox.setText ("Warning");
			messageBox.setMessage ("Debug activated!");
			messageBox.open ();
		}			
		// Checks the static field on each pass, so a window replaced by setLang keeps the loop
		// running; the loop ends only when the current window is closed.
		while (Hauptfenster != null && (Hauptfenster.isDisposed () == false)){
			if (!display.readAndDispatch())
				display.sleep();
		}
		// Shuts down the device manager and the link before the display, then exits the process.
		Devices.close ();
		pantaLink.close ();
		display.dispose();
		System.exit (0);
	}

}
