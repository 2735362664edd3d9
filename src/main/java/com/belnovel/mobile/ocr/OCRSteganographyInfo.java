/*
 * Image dimensions, channel count and raw bytes returned by getSteganographyBytes.
 */
package com.belnovel.mobile.ocr;

class OCRSteganographyInfo {
    int width;
    int height;
    int channels;
    byte[] data;
}
