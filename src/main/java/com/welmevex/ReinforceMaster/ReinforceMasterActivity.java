package com.welmevex.ReinforceMaster;

import android.app.Activity;
import android.os.Bundle;

public class ReinforceMasterActivity extends Activity 
{
	public static ReinforceMasterActivity me;
	protected boolean m_bMojiseCheckEnded;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		me = this;
		runOnUiThread(new ReinforceMasterActivity$28());
	}

	public void onMojiseCheckEnded(boolean ended)
	{
		m_bMojiseCheckEnded = ended;
	}
}
