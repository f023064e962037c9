/*
 * Stand-in for the com.sun.image.codec.jpeg API that JDK 7 removed (used by WDAPIDessin.dSauveImageJPEG).
 * Only the members the runtime calls; the encoding is done with javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	private JPEGCodec() {
	}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
