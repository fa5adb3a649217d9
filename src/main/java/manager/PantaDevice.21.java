package manager;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

public class PantaDevice implements Serializable {
	private int iProfil_Type = -1;
	private Label lblStroemung;

	private Combo cboVernetzung;
	private Combo cboWiederanlauf;
	private Combo cboRandomMode;
	private Combo cboReinigung;
	private Combo cboModus;
	private Combo cboProfil_Type;
	private Combo cboProfil_Connection;
	private Button btnPhase;
	private Spinner spiPhase;
	private Spinner spiStroemungA;
	private Spinner spiStroemungB;
	private Spinner spiZeitA;
	private Spinner spiZeitB;
	private Spinner spiZeitAB;
	private Spinner spiZeitBA;
	private Label lblprofil_start;
	private Profile profil;
	private DateTime profil_start_date;
	private DateTime profil_start_hours;
	private Scale scaStroemung;
	private Wave_View wave_viewer;
	private Combo cboNachtEnable;
	private Spinner spiNachtPercent;
	private DateTime timeNachtStart;
	private DateTime timeNachtStop;

	// Reads a saved configuration file (values enclosed in <tag>value</tag>) and restores
	// the controls and profile entries from it.
	private void readConf(String File) {
		// Slot 0 starts empty and is overwritten by the first token, so a file with no '<' leaves
		// a single empty entry.
		String[] ConfRead = new String[1];
		ConfRead[0] = "";
		Reader fr = null;
		try {
			fr = new FileReader(File);
			int c = 0;
			int i = 0;
			while (true) {
				c = fr.read();
				if (c == -1)
					break;
				// Each '<' opens a new slot and the text up to the next '>' becomes one token;
				// characters outside brackets are skipped, so "<spiZeitA>25</spiZeitA>" yields the
				// tokens "spiZeitA", "25", "/spiZeitA".
				if (c == '<') {
					i++;
					// The array grows by one slot per token, copying the earlier tokens each time.
					String[] tmp = new String[i];
					System.arraycopy(ConfRead, 0, tmp, 0, i - 1);
					ConfRead = tmp;
					ConfRead[i - 1] = "";
					while (true) {
						c = fr.read();
						if (c == -1)
							break;
						if (c == '>')
							break;
						ConfRead[i - 1] += (char) c;
					}
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				// If the FileReader constructor failed, fr is still null; the resulting exception
				// is caught here along with any close failure.
				fr.close();
			} catch (Exception e) {
			}
		}
		// Fewer than two tokens means nothing to restore, and the profile and controls are left
		// untouched.
		if (ConfRead.length > 1) {
			// Existing entries are dropped and the type reset to 0 before loading, so a file
			// without a cboProfil_Type tag leaves the type at 0.
			profil.clear();
			profil.compEdit.setVisible(false);
			iProfil_Type = 0;
			for (int i = 0; i < ConfRead.length; i++) {
				// A field matches only when the token two places ahead is its closing tag, so the
				// value is the single token between them; the pre-increment moves past the value
				// and the loop's own increment then skips the closing tag.
				if (ConfRead[i].equals("cboVernetzung") && ConfRead[i + 2].equals("/cboVernetzung")) {
					cboVernetzung.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboWiederanlauf") && ConfRead[i + 2].equals("/cboWiederanlauf")) {
					cboWiederanlauf.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboReinigung") && ConfRead[i + 2].equals("/cboReinigung")) {
					cboReinigung.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboModus") && ConfRead[i + 2].equals("/cboModus")) {
					cboModus.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemung") && ConfRead[i + 2].equals("/spiStroemung")) {
					// The slider range is shifted by 100, so a stored value of -30 sits at
					// position 70 and is shown as -30% again in the tooltip and label.
					scaStroemung.setSelection(Integer.valueOf(ConfRead[++i]) + 100);
					scaStroemung.setToolTipText(scaStroemung.getSelection() - 100+"");
					lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang]+ (scaStroemung.getSelection() - 100) + "%");
					} else if (ConfRead[i].equals("btnPhase") && ConfRead[i + 2].equals("/btnPhase")) {
					btnPhase.setSelection(Boolean.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiPhase") && ConfRead[i + 2].equals("/spiPhase")) {
					spiPhase.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemungA") && ConfRead[i + 2].equals("/spiStroemungA")) {
					spiStroemungA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemungB") && ConfRead[i + 2].equals("/spiStroemungB")) {
					spiStroemungB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitA") && ConfRead[i + 2].equals("/spiZeitA")) {
					spiZeitA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitB") && ConfRead[i + 2].equals("/spiZeitB")) {
					spiZeitB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitAB") && ConfRead[i + 2].equals("/spiZeitAB")) {
					spiZeitAB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitBA") && ConfRead[i + 2].equals("/spiZeitBA")) {
					spiZeitBA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboNachtEnable") && ConfRead[i + 2].equals("/cboNachtEnable")) {
					cboNachtEnable.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiNachtPercent") && ConfRead[i + 2].equals("/spiNachtPercent")) {
					spiNachtPercent.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStart.getHours()")
						&& ConfRead[i + 2].equals("/timeNachtStart.getHours()")) {
					timeNachtStart.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStart.getMinutes()")
						&& ConfRead[i + 2].equals("/timeNachtStart.getMinutes()")) {
					timeNachtStart.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStop.getHours()")
						&& ConfRead[i + 2].equals("/timeNachtStop.getHours()")) {
					timeNachtStop.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStop.getMinutes()")
						&& ConfRead[i + 2].equals("/timeNachtStop.getMinutes()")) {
					timeNachtStop.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboRandomMode") && ConfRead[i + 2].equals("/cboRandomMode")) {
					cboRandomMode.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboProfil_Type") && ConfRead[i + 2].equals("/cboProfil_Type")) {
					cboProfil_Type.select(Integer.valueOf(ConfRead[++i]));
					// The index is read back from the combo, not taken from the file, so the
					// stored type follows whatever the combo actually selected.
					iProfil_Type = cboProfil_Type.getSelectionIndex();
					// Type 0 hides the start date and time controls; any other type shows them.
					if (iProfil_Type == 0) {
						lblprofil_start.setVisible(false);
						profil_start_date.setVisible(false);
						profil_start_hours.setVisible(false);
					} else {
						lblprofil_start.setVisible(true);
						profil_start_date.setVisible(true);
						profil_start_hours.setVisible(true);
					}
				} else if (ConfRead[i].equals("cboProfil_Connection")
						&& ConfRead[i + 2].equals("/cboProfil_Connection")) {
					cboProfil_Connection.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_date.getYear()")
						&& ConfRead[i + 2].equals("/profil_start_date.getYear()")) {
					profil_start_date.setYear(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_date.getMonth()")
						&& ConfRead[i + 2].equals("/profil_start_date.getMonth()")) {
					profil_start_date.setMonth(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_date.getDay()")
						&& ConfRead[i + 2].equals("/profil_start_date.getDay()")) {
					profil_start_date.setDay(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getHours()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getHours()")) {
					profil_start_hours.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getMinutes()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getMinutes()")) {
					profil_start_hours.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getSeconds()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getSeconds()")) {
					profil_start_hours.setSeconds(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_entry") && ConfRead[i + 14].equals("/profil_entry")) {
					ProfileEntry newEntry = new ProfileEntry(profil, 0);
					// The entry is added before its fields are set; setText, sort and updateLayout
					// then run once for every entry read.
					profil.addEntry(newEntry);
					newEntry.hour_start = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_start = Integer.valueOf(ConfRead[++i]);
					newEntry.hour_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.modus = Integer.valueOf(ConfRead[++i]);
					newEntry.phase = Integer.valueOf(ConfRead[++i]);
					newEntry.strömung = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungA = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitA = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitAB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitBA = Integer.valueOf(ConfRead[++i]);
					newEntry.setText();
					profil.sort();
					profil.updateLayout();
				} else if (ConfRead[i].equals("profil_entry") && ConfRead[i + 15].equals("/profil_entry")) {
					ProfileEntry newEntry = new ProfileEntry(profil, 0);
					profil.addEntry(newEntry);
					newEntry.hour_start = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_start = Integer.valueOf(ConfRead[++i]);
					newEntry.hour_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.modus = Integer.valueOf(ConfRead[++i]);
					newEntry.phase = Integer.valueOf(ConfRead[++i]);
					newEntry.strömung = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungA = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitA = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitAB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitBA = Integer.valueOf(ConfRead[++i]);
					newEntry.duration = Integer.valueOf(ConfRead[++i]);
					newEntry.setText();
					profil.sort();
					profil.updateLayout();
				}
			}
			// The slider and wave view are refreshed only after every token has been applied, so
			// they reflect the final values.
			setSlider();
			// The time spinners are divided by 10.0, so a spinner value of 25 is passed as 2.5;
			// the current order is ZeitBA, ZeitA, ZeitAB, ZeitB, then the two Strömung values.
			wave_viewer.set_values(spiZeitBA.getSelection() / 10.0, spiZeitA.getSelection() / 10.0,
					spiZeitAB.getSelection() / 10.0, spiZeitB.getSelection() / 10.0, spiStroemungA.getSelection(),
					spiStroemungB.getSelection());
			wave_viewer.redraw();
		}
	}
}
