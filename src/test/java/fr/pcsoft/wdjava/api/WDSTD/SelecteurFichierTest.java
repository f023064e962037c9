/*
 * Plays the user in front of the file chooser opened by fSelecteur and fSelecteurImage. lance
 * posts the call to the event thread in a FutureTask, so the modal dialog blocks only that thread.
 * attends polls the showing dialogs until the wanted component appears, and edt runs the checks
 * and clicks on the event thread. The test thread then reads the returned path with a 10-second
 * bound. Each test works in its own temporary folder, which serves both as the start directory and
 * as the home of the files it creates.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * fSelecteur / fSelecteurImage under Xvfb: the file chooser opens on the given directory with the given filters,
 * the user picks or types a file and the function returns it.
 */
public class SelecteurFichierTest
{
	/**
	 * A fresh directory is created for each test and deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	// the function runs in the program's event code; the test is the user in front of the dialog
	private static FutureTask<String> lance(Callable<String> appel)
	{
		// The FutureTask keeps the result or the exception for get(). invokeLater returns at once,
		// so the test thread is free to drive the dialog while the call waits.
		FutureTask<String> t = new FutureTask<>(appel);
		SwingUtilities.invokeLater(t);
		return t;
	}

	/**
	 * Depth-first search in child order: it returns the first component of the type, or null if
	 * there is none. A matching container is returned without looking inside it.
	 */
	private static <T extends Component> T trouve(Container c, Class<T> type)
	{
		for(Component e : c.getComponents())
		{
			if(type.isInstance(e))
				return type.cast(e);
			if(e instanceof Container)
			{
				T t = trouve((Container) e, type);
				if(t != null)
					return t;
			}
		}
		return null;
	}

	/**
	 * Tries up to 100 times, 100 ms apart (about 10 s), scanning only showing JDialogs on the
	 * event thread. The one-element array carries the match out of the lambda, and if several
	 * dialogs match, the last one scanned wins. If none appears, an AssertionError naming the type
	 * is thrown.
	 */
	private static <T extends Component> T attends(Class<T> type) throws Exception
	{
		for(int i = 0; i < 100; i++)
		{
			final Object[] r = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				for(Window w : Window.getWindows())
					if(w.isShowing() && w instanceof JDialog && trouve((JDialog) w, type) != null)
						r[0] = trouve((JDialog) w, type);
			});
			if(r[0] != null)
				return type.cast(r[0]);
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	private static void edt(Runnable r) throws Exception
	{
		// invokeAndWait rethrows anything thrown inside, wrapped in InvocationTargetException, so
		// a failed assertion on the event thread fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	/** Open: start directory, title, filters from the list; the chosen file comes back, "" when cancelled, one per line with multi-selection (0x10). */
	@Test
	public void ouvrir() throws Exception
	{
		final File a = tmp.newFile("a.txt");
		final File b = tmp.newFile("b.log");
		// Each filter is a description, a tab and a pattern, and filters are separated by CRLF.
		// The first filter becomes the selected one.
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Choisir", "Textes\t*.txt\r\nTous\t*.*", "txt").getString());
		final JFileChooser fc = attends(JFileChooser.class);
		edt(() -> {
			assertEquals("Choisir", fc.getDialogTitle());
			assertEquals(tmp.getRoot(), fc.getCurrentDirectory());
			assertEquals(2, fc.getChoosableFileFilters().length);
			assertEquals("Textes", fc.getFileFilter().getDescription());
			assertTrue(fc.getFileFilter().accept(a));
			assertFalse(fc.getFileFilter().accept(b));
			fc.setSelectedFile(a);
			fc.approveSelection();
		});
		// The 10-second bound turns a chooser that never returns into a failure instead of a hang.
		assertEquals(a.getPath(), r.get(10, TimeUnit.SECONDS));
		r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Choisir", "Textes\t*.txt", "txt").getString());
		final JFileChooser fc2 = attends(JFileChooser.class);
		edt(() -> fc2.cancelSelection());
		assertEquals("", r.get(10, TimeUnit.SECONDS));
		final File c = tmp.newFile("c.txt");
		// 0x10 allows several files, which come back joined by CRLF in selection order.
		r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Choisir", "Textes\t*.txt", "txt", 0x10).getString());
		final JFileChooser fc3 = attends(JFileChooser.class);
		edt(() -> {
			fc3.setSelectedFiles(new File[] {a, c});
			fc3.approveSelection();
		});
		assertEquals(a.getPath() + "\r\n" + c.getPath(), r.get(10, TimeUnit.SECONDS));
	}

	/** Save (option 1): the default extension is added; with the existence check (4) an existing file asks to be replaced. */
	@Test
	public void enregistrer() throws Exception
	{
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Enregistrer", "Textes\t*.txt", "txt", 1).getString());
		final JFileChooser fc = attends(JFileChooser.class);
		edt(() -> {
			// The typed name has no extension, so the default "txt" is appended.
			fc.setSelectedFile(new File(tmp.getRoot(), "nouveau"));
			fc.approveSelection();
		});
		assertEquals(new File(tmp.getRoot(), "nouveau.txt").getPath(), r.get(10, TimeUnit.SECONDS));
		final File existant = tmp.newFile("existant.txt");
		r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Enregistrer", "Textes\t*.txt", "txt", 1 | 4).getString());
		final JFileChooser fc2 = attends(JFileChooser.class);
		edt(() -> {
			fc2.setSelectedFile(existant);
			// approveSelection is posted rather than called directly. With option 4 it opens a
			// modal question that would block this invokeAndWait, and the test could never answer
			// it.
			SwingUtilities.invokeLater(() -> fc2.approveSelection());
		});
		final JOptionPane question = attends(JOptionPane.class);
		edt(() -> {
			assertEquals(existant + " existe déjà.\nVoulez-vous le remplacer ?", question.getMessage());
			// Setting the value closes the question with Yes, so the existing file is returned.
			question.setValue(JOptionPane.YES_OPTION);
		});
		assertEquals(existant.getPath(), r.get(10, TimeUnit.SECONDS));
	}

	/** Save (option 1) with an empty filter list: the typed file comes back. */
	@Test(timeout = 60000)
	public void enregistrerSansFiltre() throws Exception
	{
		// With no filter and no default extension, the name comes back unchanged.
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Enregistrer", "", "", 1).getString());
		final JFileChooser fc = attends(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(new File(tmp.getRoot(), "nouveau"));
			fc.approveSelection();
		});
		assertEquals(new File(tmp.getRoot(), "nouveau").getPath(), r.get(10, TimeUnit.SECONDS));
	}

	/** Save of several files (1 | 4 | 0x10): closing the replace question without answering keeps the chooser open, as "No" does. */
	@Test
	public void enregistrerPlusieursQuestionFermee() throws Exception
	{
		final File existant = tmp.newFile("existant.txt");
		final File nouveau = new File(tmp.getRoot(), "nouveau.txt");
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteur(tmp.getRoot().getPath(), "", "Enregistrer", "Textes\t*.txt", "txt", 1 | 4 | 0x10).getString());
		final JFileChooser fc = attends(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFiles(new File[] {existant, nouveau});
			SwingUtilities.invokeLater(() -> fc.approveSelection());
		});
		final JOptionPane question = attends(JOptionPane.class);
		edt(() -> {
			// Sending WINDOW_CLOSING is like clicking the question's close box. The chooser stays
			// open afterwards, which is why it is then cancelled and "" expected.
			Window w = SwingUtilities.getWindowAncestor(question);
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		});
		edt(() -> fc.cancelSelection());
		assertEquals("", r.get(10, TimeUnit.SECONDS));
	}

	/** Image chooser: image filter (as fFiltreImage gives it), the accessory previews the selected image; the chosen image comes back. */
	@Test
	public void selecteurImage() throws Exception
	{
		final File img = new File(tmp.getRoot(), "logo.png");
		// A real 30×20 PNG is written so that the preview can load it. notes.txt is there to be
		// rejected by the filter.
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", img);
		tmp.newFile("notes.txt");
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteurImage(tmp.getRoot().getPath(), "", "Image").getString());
		final JFileChooser fc = attends(JFileChooser.class);
		edt(() -> {
			assertTrue(fc.getAccessory() instanceof FileChooserAccessory);
			assertEquals("Images", fc.getFileFilter().getDescription());
			assertFalse(fc.getFileFilter().accept(new File(tmp.getRoot(), "notes.txt")));
			assertTrue(fc.getFileFilter().accept(img));
			fc.setSelectedFile(img);
		});
		final Icon[] apercu = new Icon[1];
		edt(() -> {
			JLabel l = null;
			// The preview label is searched for among the children of the accessory's second
			// component, and the last JLabel found is used.
			for(Component c : ((Container) ((Container) fc.getAccessory()).getComponent(1)).getComponents())
				if(c instanceof JLabel)
					l = (JLabel) c;
			apercu[0] = l.getIcon();
			fc.approveSelection();
		});
		assertEquals(img.getPath(), r.get(10, TimeUnit.SECONDS));
		assertNotNull(apercu[0]);
		// The preview keeps the image's 30-pixel width.
		assertEquals(30, apercu[0].getIconWidth());
		// Same format as the filter lists above: a description, a tab, then patterns separated by
		// semicolons.
		assertEquals("Images\t*.bmp;*.gif;*.jpg;*.jpeg;*.png;*.tif;*.tiff;*.ico", WDAPIFichier.fFiltreImage().getString());
	}

	/** Image chooser with a transparency level chosen: highlighting a file that is not an image leaves the preview empty. */
	@Test
	public void selecteurImageTransparenceFichierNonImage() throws Exception
	{
		final File notes = tmp.newFile("notes.txt");
		FutureTask<String> r = lance(() -> WDAPIFichier.fSelecteurImage(tmp.getRoot().getPath(), "", "Image").getString());
		final JFileChooser fc = attends(JFileChooser.class);
		// Index 1 of the accessory's combo box is chosen before a file that is not an image is
		// highlighted. The preview must then have no icon, or one of zero width.
		edt(() -> trouve((Container) fc.getAccessory(), JComboBox.class).setSelectedIndex(1));
		edt(() -> fc.setSelectedFile(notes));
		edt(() -> {
			JLabel l = null;
			for(Component c : ((Container) ((Container) fc.getAccessory()).getComponent(1)).getComponents())
				if(c instanceof JLabel)
					l = (JLabel) c;
			assertTrue(l.getIcon() == null || l.getIcon().getIconWidth() <= 0);
			fc.cancelSelection();
		});
		assertEquals("", r.get(10, TimeUnit.SECONDS));
	}
}
