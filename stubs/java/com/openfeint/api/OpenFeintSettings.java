package com.openfeint.api;

/** Part of the OpenFeint stand-in (see OpenFeint): the game's name; its keys are not used here. */
public class OpenFeintSettings {

	public final String name;

	public OpenFeintSettings(String name, String productKey, String productSecret, String clientAppId) {
		this.name = name;
	}
}
