/*
 * Stand-in for the com.sun.image.codec.jpeg API that JDK 7 removed (used by WDAPIDessin.dSauveImageJPEG).
 * Holds the compression quality given to JPEGImageEncoder.encode.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	private float quality = 0.75f;

	JPEGEncodeParam() {
	}

	/**
	 * @param quality 0 (smallest) to 1 (best)
	 * @param forceBaseline ignored: javax.imageio always writes baseline JPEG
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = Math.max(0f, Math.min(1f, quality));
	}

	public float getQuality() {
		return quality;
	}
}
