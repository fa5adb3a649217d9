/*
 * Exercises CExpandBar, CExpandItem and CScale on a real display: each test gets a new 300 by 800
 * shell filled by one bar, adds items through item, pumps events so layout runs, then checks
 * positions and sizes. The expected numbers follow one layout: a collapsed item is 60 high
 * whatever its content, an expanded one is 60 plus its content height plus 4, items sit S apart
 * starting S from the top, and bar.comp is 2S plus, for each item, its height plus S high.
 */
package CalmeTro;

import static org.junit.Assert.*;

import image.ImageLib;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CalmeTroTest {

	private static final int S = CExpandBar.SPACEING;
	private static Display display;
	private Shell shell;
	private CExpandBar bar;

	@BeforeClass
	public static void setUpDisplay() {
		DeviceData data = new DeviceData();
		data.tracking = true; // lists the live fonts, paths and images for the paint test
		display = new Display(data);
		// The ImageLib instance is created for this display before any widget; the scale test
		// compares against its static images.
		new ImageLib(display);
	}

	@AfterClass
	public static void tearDownDisplay() {
		display.dispose();
	}

	@Before
	public void setUp() {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		bar = new CExpandBar(shell, SWT.BORDER);
		shell.setSize(300, 800);
		shell.open();
		// Pumping lets the shell's resize and layout events run before the test body.
		pump();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * readAndDispatch returns false once the queue is empty, so this drains pending events without
	 * blocking.
	 */
	private static void pump() {
		while (display.readAndDispatch());
	}

	/** Builds an item the way PantaDevice does: a content composite of the given height. */
	private CExpandItem item(int contentHeight) {
		CExpandItem item = new CExpandItem(bar);
		Composite container = new Composite(item, SWT.NONE);
		container.setLayout(new FormLayout());
		container.setSize(100, contentHeight);
		item.setComposite(container);
		// The height comes from the container's size, but it only shows once the item is expanded.
		item.setHeight(container.getSize().y);
		pump();
		return item;
	}

	private static Composite content(CExpandItem item) {
		return (Composite) item.getChildren()[0];
	}

	@Test
	public void itemsStackBelowEachOtherAndSizeTheList() {
		// Content heights 40, 50 and 60 all collapse to 60, so each y is S below the previous
		// item's bottom.
		CExpandItem a = item(40), b = item(50), c = item(60);
		assertArrayEquals(new CExpandItem[] { a, b, c }, bar.getItems());
		assertEquals(S, a.getBounds().y);
		assertEquals(S + 60 + S, b.getBounds().y);
		assertEquals(S + 2 * (60 + S), c.getBounds().y);
		assertEquals(60, b.getBounds().height);
		assertEquals(2 * S + 3 * (60 + S), bar.comp.getSize().y);
		assertFalse(content(b).getVisible());
	}

	@Test
	public void expandShowsContentAndPushesFollowersDown() {
		CExpandItem a = item(40), b = item(50);
		a.setExpanded(true);
		pump();
		assertTrue(a.isExpanded());
		assertTrue(content(a).getVisible());
		// 60 header plus 40 content plus 4.
		assertEquals(60 + 40 + 4, a.getItemHeight());
		assertEquals(60 + 40 + 4, a.getBounds().height);
		// b moves from S + 60 + S to S + 104 + S, pushed down by a's extra 44.
		assertEquals(S + 104 + S, b.getBounds().y);
		assertEquals(2 * S + 104 + S + 60 + S, bar.comp.getSize().y);

		a.setExpanded(false);
		pump();
		assertFalse(content(a).getVisible());
		assertEquals(S + 60 + S, b.getBounds().y);
		assertEquals(2 * S + 2 * (60 + S), bar.comp.getSize().y);
	}

	@Test
	public void expandingOneCollapsesTheOthers() {
		CExpandItem a = item(40), b = item(50);
		a.setExpanded(true);
		b.setExpanded(true);
		pump();
		// Only one item stays expanded: expanding b collapses a, leaving 60 for a and 60 + 50 + 4
		// = 114 for b.
		assertFalse(a.isExpanded());
		assertFalse(content(a).getVisible());
		assertTrue(b.isExpanded());
		assertEquals(2 * S + 60 + S + 114 + S, bar.comp.getSize().y);
	}

	@Test
	public void leftClickTogglesOtherButtonsDoNot() {
		CExpandItem a = item(40);
		Event up = new Event();
		up.button = 3;
		// A release of button 3 is ignored; button 1 toggles the item on every release.
		a.notifyListeners(SWT.MouseUp, up);
		assertFalse(a.isExpanded());
		up.button = 1;
		a.notifyListeners(SWT.MouseUp, up);
		assertTrue(a.isExpanded());
		a.notifyListeners(SWT.MouseUp, up);
		assertFalse(a.isExpanded());
	}

	@Test
	public void notExpandableCollapsesAndStaysCollapsed() {
		CExpandItem a = item(40);
		a.setExpanded(true);
		// Turning expandability off collapses an expanded item, and a later setExpanded(true) is
		// refused.
		a.setExpandable(false);
		assertFalse(a.isExpanded());
		assertFalse(content(a).getVisible());
		a.setExpanded(true);
		assertFalse(a.isExpanded());
		assertEquals(2 * S + 60 + S, bar.comp.getSize().y);
	}

	@Test
	public void heightSetWhileCollapsedAppliesOnExpand() {
		CExpandItem a = item(40);
		a.setHeight(90);
		// The new height is kept while collapsed and used only when expanding: 60 + 90 + 4.
		assertEquals(60, a.getItemHeight());
		a.setExpanded(true);
		pump();
		assertEquals(60 + 90 + 4, a.getBounds().height);
	}

	@Test
	public void paintingAHeaderLeavesNoFontOrPathBehind() {
		CExpandItem a = item(40);
		a.setText("Pumpe");
		Image image = new Image(display, 200, 60);
		Event paint = new Event();
		paint.gc = new GC(image);
		// With tracking on, objects lists every live graphics resource; an unchanged count shows
		// the header paint disposed each font and path it created.
		int live = display.getDeviceData().objects.length;
		a.notifyListeners(SWT.Paint, paint);
		assertEquals(live, display.getDeviceData().objects.length);
		paint.gc.dispose();
		image.dispose();
	}

	@Test
	public void disposingAnItemRelinksTheRestAndShrinksTheList() {
		CExpandItem a = item(40), b = item(50), c = item(60);
		b.dispose();
		pump();
		assertArrayEquals(new CExpandItem[] { a, c }, bar.getItems());
		// c takes b's old place, so the remaining items stay in order after the removal.
		assertEquals(S + 60 + S, c.getBounds().y);
		assertEquals(2 * S + 2 * (60 + S), bar.comp.getSize().y);
	}

	@Test
	public void listIsNeverNarrowerThanWidestItemText() {
		CExpandItem a = item(40);
		int client = bar.getClientArea().width;
		// The list width is the larger of the client width and an item's minimum_x: client + 500
		// widens it, 10 leaves it at the client width.
		a.minimum_x = client + 500;
		bar.setCompSize();
		assertEquals(client + 500, bar.comp.getSize().x);
		a.minimum_x = 10;
		bar.setCompSize();
		assertEquals(client, bar.comp.getSize().x);
	}

	@Test
	public void scaleShowsImageForLevelClampedToZeroToTen() {
		Composite parent = new Composite(shell, SWT.NONE);
		CScale scale = new CScale(parent, SWT.NONE);
		// The image label the scale creates is the parent's first child.
		Label label = (Label) parent.getChildren()[0];
		assertSame(ImageLib.Scala[0], label.getImage());
		scale.setSelection(7);
		assertSame(ImageLib.Scala[7], label.getImage());
		// Levels are clamped: 15 shows image 10 and -2 shows image 0.
		scale.setSelection(15);
		assertSame(ImageLib.Scala[10], label.getImage());
		scale.setSelection(-2);
		assertSame(ImageLib.Scala[0], label.getImage());
		scale.dispose();
		// Disposing the scale disposes its label as well.
		assertTrue(label.isDisposed());
	}
}
