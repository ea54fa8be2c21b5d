package com.welmevex.ReinforceMaster;

import kr.com.mojise.sdk.activation.api.MojiseActivationAPI;

class ReinforceMasterActivity$28$1 implements MojiseActivationAPI.OnInstallPopupListener {
	final ReinforceMasterActivity$28 this$1;

	ReinforceMasterActivity$28$1(ReinforceMasterActivity$28 outer) {
		this$1 = outer;
	}

	public void onPopupClosed() {
		ReinforceMasterActivity.me.onMojiseCheckEnded(true);
	}
}
