package manager;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;

public class PantaDevice implements Serializable { 



	private Combo cboRandomMode;
	private Combo cboProfil_Type,cboProfil_Connection;
	private Label lblprofil_start;
	private DateTime profil_start_date,profil_start_hours;
	private int iProfil_Type=-1;
	private Profile profil;
	/**
	 * Builds the tab page for choosing the random mode: a label and a read-only combo in a
	 * FormLayout.
	 */
	private Composite setTabHWRandom(CTabFolder tab_Explorer) {

		Composite containerRandom=new Composite(tab_Explorer,SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth=3;
		formLayout.marginHeight=3;
		containerRandom.setLayout(formLayout);

		Label lblRandomMode = new Label(containerRandom,SWT.NONE);
		lblRandomMode.setText(translation.panta_device_random_mode[translation.actual_lang]);
		FormData formFill = new FormData();
		formFill.top= new FormAttachment(0);
		formFill.left= new FormAttachment(0);
		formFill.right= new FormAttachment(100);

		lblRandomMode.setLayoutData(formFill);

		cboRandomMode = new Combo(containerRandom,SWT.BORDER | SWT.READ_ONLY);
		cboRandomMode.setItems(translation.panta_device_modus_random_soft[translation.actual_lang],
				translation.panta_device_modus_random_medium[translation.actual_lang],
				translation.panta_device_modus_random_full[translation.actual_lang]);
		// Starts on the first mode (soft); the combo is read-only, so only these three items can
		// be chosen.
		cboRandomMode.select(0);
		formFill = new FormData();
		formFill.top= new FormAttachment(lblRandomMode,2);
		formFill.left= new FormAttachment(0);
		// Takes the left half of the width, minus 2 pixels as a gap to the centre.
		formFill.right= new FormAttachment(50,-2);

		cboRandomMode.setLayoutData(formFill);

		containerRandom.layout();
		return containerRandom;
	}

	/**
	 * Builds the profile tab page: a settings group on top (type, connection, start time) and an
	 * entries group below that holds the profile editor.
	 */
	private Composite setTabHWProfile(CTabFolder tab_Explorer) {
		Composite containerProfil=new Composite(tab_Explorer,SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth=0;
		formLayout.marginHeight=0;
		containerProfil.setLayout(formLayout);

		Group gProfil = new Group(containerProfil,SWT.NONE);
		gProfil.setText(translation.panta_device_settings_profil[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth=5;
		formLayout.marginHeight=5;
		formLayout.marginBottom=5;
		formLayout.marginTop=5;
		gProfil.setLayout(formLayout);
		FormData formFill = new FormData();
		formFill.top=new FormAttachment(0);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);

		gProfil.setLayoutData(formFill);

		Group gProfil_Entrys=new Group(containerProfil,SWT.NONE);
		gProfil_Entrys.setText(translation.panta_device_profil_entrys[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth=5;
		formLayout.marginHeight=5;
		formLayout.marginBottom=5;
		formLayout.marginTop=5;
		gProfil_Entrys.setLayout(formLayout);
		formFill = new FormData();
		// Placed 5 pixels below the settings group and stretched to the bottom, so it takes all
		// remaining height.
		formFill.top=new FormAttachment(gProfil,5);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);
		formFill.bottom=new FormAttachment(100);

		gProfil_Entrys.setLayoutData(formFill);

		Label lblprofil_type = new Label(gProfil,SWT.NONE);
		lblprofil_type.setText(translation.panta_device_profil_type[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(0,0);
		// The settings group is split into quarters: type at 0-25%, connection at 25-50%, start
		// date 50-75%, start time 75-100%, with small pixel gaps between them.
		formFill.right=new FormAttachment(25,-2);

		lblprofil_type.setLayoutData(formFill);

		cboProfil_Type = new Combo(gProfil,SWT.BORDER | SWT.READ_ONLY);
		cboProfil_Type.setItems(translation.panta_device_profil_daytime[translation.actual_lang],
				translation.panta_device_profil_duration[translation.actual_lang]);
		cboProfil_Type.select(0);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_type,2);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(25,-2);

		cboProfil_Type.setLayoutData(formFill);

		cboProfil_Type.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// iProfil_Type starts at -1, so the first selection always differs from it and
				// runs the branch below, even when it picks index 0.
				if(cboProfil_Type.getSelectionIndex()!=iProfil_Type) {
					// Defaults to YES so that a profile with one entry or fewer is cleared without
					// asking.
					int delete=SWT.YES;
					// ask before discarding existing profile entries
					if(profil.entrys.length>1) {
						MessageBox messageBox = new MessageBox(cboProfil_Type.getShell(), SWT.NO | SWT.YES | SWT.ICON_WARNING);
						messageBox.setText(translation.panta_device_warning[translation.actual_lang]);
						messageBox.setMessage(translation.panta_device_warning_text[translation.actual_lang]);
						delete=messageBox.open();
					}
					if(delete==SWT.NO) {

						// Restores the previous type so the combo keeps matching the
						// cleared-or-kept profile; iProfil_Type is left unchanged.
						cboProfil_Type.select(iProfil_Type);
					}
					else {
						// Only a confirmed change updates iProfil_Type, which is what later
						// selections are compared against.
						iProfil_Type=cboProfil_Type.getSelectionIndex();
						// Type 0 is the first combo item (daytime); only the other type (duration)
						// shows the start date and time fields.
						if(iProfil_Type==0) {
							lblprofil_start.setVisible(false);
							profil_start_date.setVisible(false);
							profil_start_hours.setVisible(false);
						}
						else {
							lblprofil_start.setVisible(true);
							profil_start_date.setVisible(true);
							profil_start_hours.setVisible(true);
						}
						// Entries are cleared on every accepted type change, because they were
						// made for the previous type.
						profil.clear();
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {


			}

		});

		Label lblprofil_connection = new Label(gProfil,SWT.NONE);
		lblprofil_connection.setText(translation.panta_device_profil_connection[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(25,2);
		formFill.right=new FormAttachment(50,-2);

		lblprofil_connection.setLayoutData(formFill);

		cboProfil_Connection = new Combo(gProfil,SWT.BORDER | SWT.READ_ONLY);
		cboProfil_Connection.setItems(translation.panta_device_profil_step[translation.actual_lang],
				translation.panta_device_profil_interpolated[translation.actual_lang]);
		cboProfil_Connection.select(0);

		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_type,2);
		formFill.left=new FormAttachment(25,2);
		formFill.right=new FormAttachment(50,-2);
		cboProfil_Connection.setLayoutData(formFill);


		lblprofil_start = new Label(gProfil,SWT.NONE);
		lblprofil_start.setText(translation.panta_device_intervall_start[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(50,2);
		formFill.right=new FormAttachment(100,0);

		lblprofil_start.setLayoutData(formFill);
		// The start fields start hidden to match the initial type selection of 0; the listener
		// toggles them from then on.
		lblprofil_start.setVisible(false);

		profil_start_date = new DateTime(gProfil, SWT.DROP_DOWN);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_start,2);
		formFill.left=new FormAttachment(50,0);
		formFill.right=new FormAttachment(75,-1);

		profil_start_date.setLayoutData(formFill);
		profil_start_date.setVisible(false);

		profil_start_hours = new DateTime(gProfil, SWT.TIME);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_start,2);
		formFill.left=new FormAttachment(75,1);
		formFill.right=new FormAttachment(100,0);

		profil_start_hours.setLayoutData(formFill);
		profil_start_hours.setVisible(false);

		// Lays out the settings group before the profile is built, so its controls are already
		// sized and placed.
		gProfil.layout();
		// The profile is created inside the entries group, so the FormData below is placed
		// relative to that group's layout.
		profil=new Profile(gProfil_Entrys,SWT.NONE);
		formFill = new FormData();
		formFill.top=new FormAttachment(gProfil,5);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);
		// Fixes the profile height to the preferred height of its edit area, so the entries group
		// keeps that space for the editor.
		formFill.height=profil.compEdit.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		profil.setLayoutData(formFill);

		return containerProfil;
	}

}
