/*
 * Launches the activity through its full lifecycle and checks that it registers itself in me and
 * finishes the Mojise check.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReinforceMasterActivityTest {

	@Test
	public void launchRunsTheMojiseCheckToItsEnd() {
		ReinforceMasterActivity activity = Robolectric.buildActivity(ReinforceMasterActivity.class).setup().get();
		assertSame(activity, ReinforceMasterActivity.me);
		// The Mojise stub answers 20, which sets the flag during onCreate, so it is already true
		// after setup.
		assertTrue(activity.m_bMojiseCheckEnded);
	}
}
