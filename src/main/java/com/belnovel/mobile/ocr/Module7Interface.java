package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;

/**
 * Static bridge to the native OCR library. Most entry points are synchronized on the class, so
 * they run one at a time. doOCR is not synchronized.
 */
class Module7Interface {

	static {
		// Runs once, on first use of the class and before any native method. If the library can't
		// be loaded, class initialization fails and no method here is usable.
		System.loadLibrary("android-jni");
	}
	
	/* loadBitmapArrays ***********************************************************************
	 * Passes the Bitmap to the native module.
	 ******************************************************************************************/
	public static synchronized native void loadBitmapArrays(Bitmap grayBMP);
	
	/* doOCR **********************************************************************************
	 * Runs OCR on the image passed to loadBitmapArrays() and returns the VitalSnapResult.
	 *****************************************************************************************/
	public static native VitalSnapResult doOCR();
	
	/* setDefaultParameters ******************************************************************
	 * Tunes the OCR related parameters for the passed peripheral and returns them.
	 *****************************************************************************************/
	public static synchronized native OCRPeripheralParams setDefaultParameters(int peripheralId);
	
	/* disableConvergenceTimeout **************************************************************
	 * Requests that the default convergence timeout is disabled.
	 *****************************************************************************************/
	public static synchronized native void disableConvergenceTimeout();
	
	/* getDecoratedImage **********************************************************************
	 * Draws the analysis decorations of the native module into the passed bitmap.
	 *****************************************************************************************/
	public static synchronized native boolean getDecoratedImage(Bitmap gradientBMP);

	/* setNativeModuleDebugModeOn/Off *********************************************************
	 * Switches the debug mode of the native module on or off.
	 *****************************************************************************************/

	public static synchronized native void setNativeModuleDebugModeOn();

	public static synchronized native void setNativeModuleDebugModeOff();
	
	/* getSteganographyBytes ******************************************************************
	 * Returns the image bytes stored by the native side of the steganography computations.
	 *****************************************************************************************/

	public static synchronized native OCRSteganographyInfo getSteganographyBytes();

	/* shouldContinue ************************************************************************
	 * Lets the native module evaluate the passed result and returns whether OCR should continue.
	 *****************************************************************************************/
	public static boolean shouldContinue(VitalSnapResult result) {
		// The native method stays private, so this is the only way to reach it from outside the
		// class.
		return shouldContinueVitalSnapResultJNI(result);
	}
	
	private static native boolean shouldContinueVitalSnapResultJNI(VitalSnapResult result);
}
