package fr.pcsoft.wdjava.api.WDPRN;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Stand-in printer of the tests (no printer on the machine): the JDK's PostScript stream print service,
 * published to javax.print through META-INF/services, so that iListeImprimante, iConfigure and the default
 * printer find it as they find a CUPS printer. What it prints is kept in memory ({@link #texte()}).
 */
public class ImprimantePostScript extends PrintServiceLookup
{
	static final Sortie SORTIE = new Sortie();
	private static StreamPrintService service;

	/** A second printer, only chosen (not printed on): the stand-in with the other paper (A4 where Letter is the default, else Letter). */
	static final PrintService AUTRE_PAPIER = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class<?>[] { PrintService.class },
		(p, m, a) -> {
			// Only the name, equality and default paper are answered here. Every other call goes
			// to the PostScript service.
			switch(m.getName())
			{
				case "getName": return "Autre papier";
				// Equality by identity, so this printer never equals the service it delegates to.
				case "equals": return p == a[0];
				case "getDefaultAttributeValue":
					if(a[0] == Media.class)
						return MediaSizeName.NA_LETTER.equals(service().getDefaultAttributeValue(Media.class)) ? MediaSizeName.ISO_A4 : MediaSizeName.NA_LETTER;
			}
			return m.invoke(service(), a);
		});

	/** Memory output: close() keeps the bytes; writes wait while the gate is closed. */
	static class Sortie extends ByteArrayOutputStream
	{
		/**
		 * A count of 0 leaves the gate open. A test closes it by setting a latch of 1.
		 */
		volatile CountDownLatch porte = new CountDownLatch(0);

		/**
		 * This holds the lock while it waits, so texte(), which locks SORTIE too, blocks until the
		 * gate opens.
		 */
		public synchronized void write(byte[] b, int off, int len)
		{
			try { porte.await(); } catch(InterruptedException e) { Thread.currentThread().interrupt(); }
			super.write(b, off, len);
		}

		public void close() { }
	}

	static synchronized StreamPrintService service()
	{
		// Created once, on first use: the first Printable-to-PostScript factory, writing into
		// SORTIE.
		if(service == null)
			service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE,
				"application/postscript")[0].getPrintService(SORTIE);
		return service;
	}

	/** PostScript printed since the last call, then forgets it. */
	static String texte()
	{
		synchronized(SORTIE)
		{
			String s = new String(SORTIE.toByteArray(), StandardCharsets.ISO_8859_1);
			// Resetting makes each call return only what was printed since the previous call.
			SORTIE.reset();
			return s;
		}
	}

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
	{
		// A null flavor means any flavor.
		return flavor == null || service().isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}

	public PrintService[] getPrintServices()
	{
		return new PrintService[] { service(), AUTRE_PAPIER };
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
	{
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService()
	{
		return service();
	}
}
