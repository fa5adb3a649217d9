/*
 * Background thread that, about every 100 ms while stopped is set, sends a stop message to all
 * groups over PantaLink and asks the UI thread to redraw the stop canvas. It ends when run is
 * cleared, when it is interrupted, or when the canvas is null or disposed.
 */
import communication.PantaLink;
import communication.PantaLink_Message;

import org.eclipse.swt.widgets.Canvas;

public class StopThread extends Thread {
	private Canvas canvasStop;
	public volatile boolean run = true;
	public volatile boolean stopped = false;
	private PantaLink pantaLink;

	public StopThread(Canvas canvasStop, PantaLink pantaLink){
		this.canvasStop = canvasStop;
		this.pantaLink = pantaLink;
	}
	
	
	public void setStopped(boolean value){
		stopped = value;
	}

	public void run() {
		for (;;) {
			if (run) {
				try {
					Thread.sleep(100);

					if ((canvasStop != null)
							&& (canvasStop.isDisposed() == false)) {
						if (stopped) {

							PantaLink_Message msg = new PantaLink_Message();
							msg.setFunction(PantaLink_Message.FUNKTION_STOP);
							msg.setSerialNumber(0x00);
							msg.setGroup(PantaLink_Message.GROUP_ALL);
							msg.setInt32DataLow(0x00);
							msg.setInt32DataHigh(0x00);
							pantaLink.SendMsg(msg);
							// asyncExec runs the redraw on the display thread, as SWT widget calls
							// require. Disposal is checked again there because the canvas may be
							// gone by then.
							canvasStop.getDisplay().asyncExec(new Runnable() {
								public void run() {
									if (canvasStop.isDisposed() == false)
										canvasStop.redraw();
								}
							});
						}
					} else {
						run = false;
						break;
					}
				} catch (InterruptedException e) {
					break;
				}
			} else
				return;
		}
	}

}
