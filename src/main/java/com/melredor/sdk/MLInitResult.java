package com.melredor.sdk;

/**
 * 初始化结果, the init answer as the server sent it.
 */
public class MLInitResult {
	private String extension;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
