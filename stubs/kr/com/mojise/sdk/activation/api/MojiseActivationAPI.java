/*
 * Stand-in for the Mojise activation ad SDK, which no registry here serves; ad services are not rebuilt.
 * With no ad server there is no ad information, so no install popup is shown and
 * showInstallPopup answers 20 ("no ad information received").
 */
package kr.com.mojise.sdk.activation.api;

import android.app.Activity;

public class MojiseActivationAPI
{
	/** Told when the install popup closes. */
	public interface OnInstallPopupListener
	{
		void onPopupClosed();
	}

	public static int showInstallPopup(Activity activity, String adsId, OnInstallPopupListener listener)
	{
		return 20;
	}
}
