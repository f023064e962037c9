/*
 * Wraps a BufferedImage as a Transferable that offers only one flavor, DataFlavor.imageFlavor, so
 * the image can be put on the AWT clipboard.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * Image à copier dans le presse-papiers.
 */
class ImageSelection implements Transferable
{
	private final BufferedImage image;

	ImageSelection(BufferedImage image)
	{
		this.image = image;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return DataFlavor.imageFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		// Any other flavor, null included, is refused with UnsupportedFlavorException, so the
		// image is only ever handed out as imageFlavor.
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return image;
	}
}
