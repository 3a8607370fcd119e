/*
 * Stand-in for the JPEG encoder that the JDK no longer has (com.sun.image.codec.jpeg): hands the
 * work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec {
  public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
    return new JPEGEncodeParam();
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param) {
    return new JPEGImageEncoder(out, param);
  }
}
