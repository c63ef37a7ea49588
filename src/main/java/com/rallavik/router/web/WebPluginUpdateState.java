/*
 * Plugin update states, each carrying an int code of -1, 0 or 1.
 */
package com.rallavik.router.web;

public enum WebPluginUpdateState {

	DEFAULT(-1), DOWNLOADING(0), DOWNLOADED(1);

	public int value;

	private WebPluginUpdateState(int value) {
		this.value = value;
	}
}
