/*
 * Stand-in for the JPEG encoder that the JDK no longer has (com.sun.image.codec.jpeg): the
 * settings of one encoding, of which only the quality (0.0 to 1.0) is used.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
  float quality = 0.75f;

  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }
}
