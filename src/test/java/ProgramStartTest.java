import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The program starts as its user starts it: the project loads and opens Fen_Choix.
 */
public class ProgramStartTest
{
	@Test
	public void startOpensFenChoix() throws Exception
	{
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		final Thread main = new Thread(() -> GWDPWD_JavaMail.main(new String[0]));
		main.setDaemon(true);
		main.start();
		boolean found = false;
		for(int i = 0; i < 100 && !found; i++)
		{
			Thread.sleep(100);
			final boolean[] seen = new boolean[1];
			SwingUtilities.invokeAndWait(() -> {
				for(Window w : Window.getWindows())
					if(w.isShowing() && hasButton(w, "Envoyer un mail") && hasButton(w, "Quitter"))
						seen[0] = true;
			});
			found = seen[0];
		}
		assertTrue("Fen_Choix is shown", found);
	}

	static boolean hasButton(Container c, String text)
	{
		for(Component child : c.getComponents())
		{
			if(child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return true;
			if(child instanceof Container && hasButton((Container) child, text))
				return true;
		}
		return false;
	}
}
