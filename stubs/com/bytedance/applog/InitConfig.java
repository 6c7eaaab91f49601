// Stand-in for the ad-report SDK's InitConfig (outside code that can't be had): keeps the values for the log.
package com.bytedance.applog;

public class InitConfig {
	private final String appId;
	private final String channel;
	private int uriConfig;
	private boolean enablePlay;

	public InitConfig(String appId, String channel) {
		this.appId = appId;
		this.channel = channel;
	}

	public void setUriConfig(int uriConfig) {
		this.uriConfig = uriConfig;
	}

	public void setEnablePlay(boolean enablePlay) {
		this.enablePlay = enablePlay;
	}

	public String toString() {
		return "InitConfig{appId=" + appId + ", channel=" + channel + ", uriConfig=" + uriConfig
				+ ", enablePlay=" + enablePlay + "}";
	}
}
