/*
 * Stand-in for the JPEG encoder that the JDK no longer has (com.sun.image.codec.jpeg): writes the
 * image as a JPEG at the set quality through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {
  private final OutputStream out;
  private final JPEGEncodeParam param;

  JPEGImageEncoder(OutputStream out, JPEGEncodeParam param) {
    this.out = out;
    this.param = param;
  }

  public void encode(BufferedImage bi) throws IOException {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    iwp.setCompressionQuality(param.quality);
    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    writer.setOutput(ios);
    writer.write(null, new IIOImage(bi, null, null), iwp);
    ios.close();
    writer.dispose();
  }
}
