/*
 * Runs the Mojise install-popup check once when the activity is created and records in
 * m_bMojiseCheckEnded when that check is over. onCreate first stores the instance in the static
 * me, which the runnable and the popup listener use to reach it. The flag is set at once for codes
 * whose message says no popup is shown, or later from onPopupClosed when one was shown.
 */
package com.welmevex.ReinforceMaster;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import kr.com.mojise.sdk.activation.api.MojiseActivationAPI;

public class ReinforceMasterActivity extends Activity 
{
	public static ReinforceMasterActivity me;
	protected boolean m_bMojiseCheckEnded;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		me = this;
		// onCreate runs on the UI thread, so runOnUiThread executes this runnable immediately
		// instead of queuing it.
		runOnUiThread(new Runnable() {
			public void run() {

				int res = MojiseActivationAPI.showInstallPopup(ReinforceMasterActivity.me,
						ReinforceMasterApp.MOJISEADS_ID, new MojiseActivationAPI.OnInstallPopupListener() {
					public void onPopupClosed() {
						ReinforceMasterActivity.me.onMojiseCheckEnded(true);
					}
				});
				String msg = "";

				if (res == 10) {
					msg = "이미 활성 사용자입니다(광고타입:[지속]광고) 설치팝업 보여주지 않음";
					ReinforceMasterActivity.me.onMojiseCheckEnded(true);
					Log.e("MOJISE", msg);
				}

				if (res == 50) {
					msg = "이미 활성 사용자입니다(광고타입:[단타]광고) 설치팝업 보여주지 않음";
					ReinforceMasterActivity.me.onMojiseCheckEnded(true);
					Log.e("MOJISE", msg);
				} else if (res == 20) {
					msg = "수신된 광고정보가 없음 설치팝업 보여주지 않음";
					ReinforceMasterActivity.me.onMojiseCheckEnded(true);
					Log.e("MOJISE", msg);
				} else if (res == 40) {
					msg = "모든 광고앱 설치되어 있음 - 설치팝업 보여주지 않음";
					Log.e("MOJISE", msg);
					ReinforceMasterActivity.me.onMojiseCheckEnded(true);
				} else if (res == 30) {
					msg = "설치팝업 노출완료";
					Log.e("MOJISE", msg);
				} else if (res == 80) {
					msg = "멀티라인 팝업 노출완료";
					Log.e("MOJISE", msg);
				} else if (res == 70) {
					msg = "싱글 팝업 노출완료";
					Log.e("MOJISE", msg);
				}
			}
		});
	}

	public void onMojiseCheckEnded(boolean ended)
	{
		m_bMojiseCheckEnded = ended;
	}
}
