/*
 * Small working replacement for Google Play services' GCM client (play-services-gcm), which no registry
 * here serves: only what GCMIntentService calls. A push arrives as an intent whose "message_type" extra
 * names its kind; a push without one is a regular message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging
{
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

	public static GoogleCloudMessaging getInstance(Context context)
	{
		// This stub builds a new object on every call, while Google's client returns one shared
		// instance.
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent)
	{
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
