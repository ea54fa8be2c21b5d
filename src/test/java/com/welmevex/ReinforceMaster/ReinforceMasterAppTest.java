/*
 * Checks ReinforceMasterApp's persisted sign-in state, its manifest version, and its record of the
 * last cash purchase.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReinforceMasterAppTest {

	private final ReinforceMasterApp app = (ReinforceMasterApp) RuntimeEnvironment.getApplication();

	@Test
	public void googlePlaySigninSurvivesARestart() {
		app.setGooglePlaySignin(true);
		app.onCreate();
		// onCreate reloads the stored choice: 1 after a sign-in of true, and 2 after false.
		assertEquals(1, app.getGooglePlaySignin());
		app.setGooglePlaySignin(false);
		app.onCreate();
		assertEquals(2, app.getGooglePlaySignin());
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("1.0", app.getVersion());
	}

	@Test
	public void lastCashIsKeptUntilCleared() {
		app.saveLastCash("Google_PlayStore", 1100, "tx1", "app1", "receipt1");
		// The order is store, app name, amount as text, transaction id, app id and receipt.
		assertArrayEquals(new String[] {"Google_PlayStore", "ReinforceMaster", "1100", "tx1", "app1", "receipt1"},
				app.getLastCashInfo());
		app.clearCashInfo("tx1");
		// Clearing by the matching transaction id empties every field, leaves the app name, and
		// turns the amount into "0".
		assertArrayEquals(new String[] {"", "ReinforceMaster", "0", "", "", ""}, app.getLastCashInfo());
	}
}
