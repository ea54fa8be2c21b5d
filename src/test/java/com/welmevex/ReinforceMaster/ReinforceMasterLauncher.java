/*
 * Creates, starts and resumes the activity under Robolectric, then echoes every captured log line,
 * such as the MOJISE result messages, as tag: message.
 */
package com.welmevex.ReinforceMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app on its host as a user launches it and prints its log: mvn -B -q test -Dtest=ReinforceMasterLauncher */
@RunWith(RobolectricTestRunner.class)
public class ReinforceMasterLauncher {

	@Test
	public void launch() {
		Robolectric.buildActivity(ReinforceMasterActivity.class).setup();
		// ShadowLog keeps all android.util.Log calls made during the run.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			System.out.println(item.tag + ": " + item.msg);
	}
}
