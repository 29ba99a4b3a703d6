/*
 * Checked exception that carries a camera error message.
 */
package com.fenletro.app.zxing.camera;

public class CameraException extends Exception {

	private String exceptionMessage;

	public CameraException(String exceptionMessage) {
		super(exceptionMessage);
		this.exceptionMessage = exceptionMessage;
	}

}
