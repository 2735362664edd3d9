/*
 * Plain holder of per-peripheral OCR tuning values, as returned by setDefaultParameters.
 */
package com.belnovel.mobile.ocr;

class OCRPeripheralParams
{
  public double zoom;
  public double scale;
  public double threshold;
  public double contrast;
  public double brightness;
  public int cropX;
  public int cropY;
}
