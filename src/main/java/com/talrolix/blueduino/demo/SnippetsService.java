/*
 * Uses CopyDemoShortcutActivity as the class for the service's notifications.
 */
package com.talrolix.blueduino.demo;

public class SnippetsService extends com.talrolix.blueduino.service.SnippetsService {
	@Override
	public final Class getNotificationClass() {
		return CopyDemoShortcutActivity.class;
	}
}
