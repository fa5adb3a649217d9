/*
 * Connects a CAN adapter to an SWT label. Each received message is forwarded on the UI thread to
 * the firmware updater or the device manager, and each connection or update state is shown by
 * swapping the label's logo colour and tooltip. Devices is static, so a manager set through one
 * instance is seen by every instance. Message forwarding uses syncExec, which blocks the calling
 * thread until the mailbox call returns. The view methods use asyncExec and only queue their
 * change.
 */
package communication;

import image.ImageLib;

import lang.translation;

import manager.devices;
import manager.embeddedFirmwareUpdater;

import org.eclipse.swt.widgets.Label;

/**
 * Unsere Adapterkarte PantaLink
 */
public class PantaLink extends CANAdapter{
	
	/** Unsere Device Klasse*/
	private static devices Devices;
	
	/** Unser Device Updater */
	private embeddedFirmwareUpdater Updater;
	
	/** Referenz auf unser Verbindungs item */
	private Label item;
	
	/**
	 * Erstelle unseren PantaLink Adapterobjekt
	 * @param Connection_ToolItem
	 */
	public PantaLink(Label Connection_ToolItem) {
		// item must be assigned before view_disconnected runs, because that method dereferences
		// it.
		item = Connection_ToolItem;
		view_disconnected();
	}
	
	/**
	 * Setzt das Device Firmwareupdate tool als Ziel
	 * @param Updater
	 */
	public void setEmbeddedUpdater(embeddedFirmwareUpdater Updater) {
		this.Updater = Updater;
	}
	
	/**
	 * Setzt die Device Klasse als ziel
	 * @param manager
	 */
	public void setManager(devices manager) {
		Devices = manager;
	}
	
	
	/**
	 * Leitet die Nachricht weiter
	 */
	@Override
	protected void Message_Rdy() {
		if(!item.isDisposed() ) {
			item.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					// A set updater takes precedence. The device manager receives messages only
					// while Updater is null, so setManager must have been called before the first
					// message arrives in that case.
					if(Updater != null) {
						Updater.mailbox(PantaRheiMsg_Rx);
					} else {
						Devices.mailbox(PantaRheiMsg_Rx);
					}
					
					
				}
			});
		}
	}
	
	/**
	 * Zeigt unseren PantaLinkAdapter als disconnected
	 */
	@Override
	protected void view_disconnected() {
		if(!item.isDisposed()) {
			item.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// The runnable runs later on the UI thread, and the label may have been
					// disposed after the outer check.
					if(item.isDisposed()) return;
					// The image is replaced only when it differs, so repeated calls in the same
					// state skip redundant setImage calls.
					if(!item.getImage().equals(ImageLib.PantaRheiLogo_Red)) {
						item.setImage(ImageLib.PantaRheiLogo_Red);
					}
					// The tooltip text is taken from a per-language array, using
					// translation.actual_lang as the index.
					item.setToolTipText(translation.communication_getrennt[translation.actual_lang]);
				}
			});
		}
	}

	/**
	 * Zeigt unseren PantaLinkAdapter als connected
	 */
	@Override
	protected void view_connected() {
		if(!item.isDisposed()) {
			item.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(item.isDisposed()) return;
					if(!item.getImage().equals(ImageLib.PantaRheiLogo_Green)) {
						item.setImage(ImageLib.PantaRheiLogo_Green);
					}
					item.setToolTipText(translation.communication_verbunden[translation.actual_lang]);
				}
			});
		}
	}

	/**
	 * Zeige den update status
	 */
	@Override
	protected void view_update() {
		if(!item.isDisposed()) {
			item.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(item.isDisposed()) return;
					if(!item.getImage().equals(ImageLib.PantaRheiLogo_Yellow)) {
						item.setImage(ImageLib.PantaRheiLogo_Yellow);
					}
					item.setToolTipText(translation.communication_updating[translation.actual_lang]);
				}
			});
		}
	}

	/**
	 * Zeige den update fail status
	 */
	@Override
	protected void view_update_fail() {
		if(!item.isDisposed()) {
			item.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(item.isDisposed()) return;
					if(!item.getImage().equals(ImageLib.PantaRheiLogo_Red)) {
						// A failed update uses the same red logo as the disconnected state; only
						// the tooltip tells the two apart.
						item.setImage(ImageLib.PantaRheiLogo_Red);
					}
					item.setToolTipText(translation.communication_updating_error[translation.actual_lang]);
				}
			});
		}
	}

	
	/**
	 * Zeige den update ok status
	 */
	@Override
	protected void view_update_ok() {
		if(!item.isDisposed()) {
			item.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(item.isDisposed()) return;
					if(!item.getImage().equals(ImageLib.PantaRheiLogo_Green)) {
						item.setImage(ImageLib.PantaRheiLogo_Green);
					}
					item.setToolTipText(translation.communication_updating_ok[translation.actual_lang]);
				}
			});
		}		
	}
	
	class BufferHead {
		public int Head = 0;
	}
	
}
