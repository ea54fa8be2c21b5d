/*
 * Application-wide holder of game settings and of the coin and ticket amounts delivered by push,
 * backed by one SharedPreferences file. onCreate loads the stored values; setters mark
 * m_bConfigChanged so savePref writes only after a change, while savePrefForce always commits the
 * two pending counts. getReceivedCoin and getReceivedTicket reload from disk, hand the pending
 * amount to the caller and reset it to zero, pairing with GCMIntentService, which adds to the same
 * counts under this object's lock. savePref writes Google Play sign-in, the two counts and the
 * shortcut flag, but not the push key, guest key or cash fields.
 */
package com.welmevex.ReinforceMaster;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ReinforceMasterApp extends Application 
{

	
	/**
	 * Represents a service market type 
	 */
	public static final int market_type = 0;			/** Target market id  */
	public final String target_market = "Google_PlayStore";
	public static final String market_naver_cpid = "YOUR_NAVER_CP_ID";
	public static final String market_naver_publickey = "YOUR_NAVER_PUBLIC_KEY";
	public static final String market_playstore_publickey = "YOUR_PLAYSTORE_PUBLIC_KEY";
	public static final String market_uplus_appid = "YOUR_UPLUS_APP_ID";
	public static final boolean market_uplus_mode = true; //true:릴리스 모드, false: 개발모드 (IAP계정)
	public static final String market_sktstore_appid = "YOUR_SKTSTORE_APP_ID";
	public static final String market_sktstore_pid = "YOUR_SKTSTORE_PID";
	public static final String market_sktstore_mode = "release";
	public static final String market_sktstore_page = "0";

	/**
	 * Represents a config data
	 */
	public static final String pref_name = "YkUpgradeKingConfig";
	public static final String pref_id_GooglePlay = "YKUKC_GooglePlay";	
	/**
	 * GCMIntentService also reads and writes the coin and ticket keys directly in the pref_name
	 * file.
	 */
	public static final String pref_id_receivedCoin = "YKUKC_RecvCoin";
	public static final String pref_id_receivedTicket = "YKUKC_RecvTicket";
	public static final String pref_id_Shortcut = "YKUKC_Shortcut";
	
	
	//game platform type
	public static final String game_platform = "Android";

	/**
	 * Every push notification uses this one id, so a new message replaces the previous
	 * notification instead of stacking.
	 */
	public static final int game_Notification_Id = 79154641;
	public static final String game_Push_ProjectId = "YOUR_GCM_PROJECT_ID";
	public static final String Google_Play_Game_Id = "YOUR_GOOGLE_PLAY_GAME_ID";

	public static final String MOJISEADS_ID     = "com.welmevex.rmtc_r_free";

	public static final String AD_UNIT_ID_BANNER = "YOUR_AD_UNIT_ID_BANNER";
	public static final String AD_UNIT_ID_FULL = "YOUR_AD_UNIT_ID_FULL";

	public static final String UNITYADS_GAME_ID = "YOUR_UNITYADS_GAME_ID";
	
	/**
	 * Represents a configuration data
	 */
	public SharedPreferences settings;
	public int nowScene;
	protected boolean m_bShortcut;
	protected int m_iAuto3GConnect;
	protected boolean m_bLoadedConfig;
	/**
	 * Dirty flag: setters raise it, a successful commit or loadPref clears it, and savePref writes
	 * nothing while it is false.
	 */
	protected boolean m_bConfigChanged;
	protected String m_strPushKey;
	/**
	 * 0 when nothing is stored, 1 for signed in, 2 for signed out, as set by setGooglePlaySignin.
	 */
	public int m_iGooglePlay;
	/**
	 * Pending push rewards not yet collected by the game.
	 */
	public int m_nReceivedCoin;
	public int m_nReceivedTicket;
	public boolean m_bLogined;
	protected String m_guestKey;
	protected String mCashTarget;
	protected int mCashPrice;
	protected String mCashTxid;
	protected String mCashAppid;
	protected String mCashReceipt;
	
	public void onCreate() 
	{
		nowScene = -1;
		m_iGooglePlay = 0;
		m_nReceivedCoin = 0;
		m_nReceivedTicket = 0;		
		m_bLogined = false;
		m_bConfigChanged = false;
		m_bLoadedConfig = false;
		m_bShortcut = false;
		m_guestKey = "";
		// The multi-process mode exists from Honeycomb on; earlier releases open the same file in
		// private mode.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
			settings = getSharedPreferences(pref_name, MODE_MULTI_PROCESS);
		else
			settings = getSharedPreferences(pref_name, MODE_PRIVATE);
		Log.i("KingPush", "App onCreate");
		loadPref();
	}
	public void onTerminate()
	{
		savePref();
	}
	
	
	/**
	 * Overwrites the in-memory counts and flags with the stored ones and clears the dirty flag, so
	 * unsaved changes to those fields are lost; absent keys read as 0 or false.
	 */
	public boolean loadPref() 
	{
		if(settings == null) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
				settings = getSharedPreferences(pref_name, MODE_MULTI_PROCESS);
			else
				settings = getSharedPreferences(pref_name, MODE_PRIVATE);
        }
		m_iGooglePlay = settings.getInt(pref_id_GooglePlay, 0);
		m_nReceivedCoin = settings.getInt(pref_id_receivedCoin, 0);
		m_nReceivedTicket = settings.getInt(pref_id_receivedTicket, 0);
		m_bShortcut = settings.getBoolean(pref_id_Shortcut, false);
		m_bConfigChanged = false;
		m_bLoadedConfig = true;
		return true;
	}
	public boolean registAlarm()
	{
		return false;
	}
	public boolean removeAlarm()
	{
		return false;
	}
	
	/**
	 * Returns true only after a successful commit; a failed commit leaves the flag set, so a later
	 * call tries again.
	 */
	public synchronized boolean savePref() 
	{
		boolean l_bConfigSaved = false;

		if(m_bConfigChanged) {
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt(pref_id_GooglePlay, m_iGooglePlay);
			prefEditor.putInt(pref_id_receivedCoin, m_nReceivedCoin);
			prefEditor.putInt(pref_id_receivedTicket, m_nReceivedTicket);
			prefEditor.putBoolean(pref_id_Shortcut, m_bShortcut);
            if(prefEditor.commit())	{
		        l_bConfigSaved=true;
		        m_bConfigChanged=false;
			}
		}

		return l_bConfigSaved;
	}
	/**
	 * Ignores the dirty flag and writes only the two counts; success still clears the flag.
	 */
	public boolean savePrefForce() 
	{
		boolean l_bConfigSaved = false;

		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(pref_id_receivedCoin, m_nReceivedCoin);
		prefEditor.putInt(pref_id_receivedTicket, m_nReceivedTicket);
        if(prefEditor.commit())	{
	        l_bConfigSaved=true;
	        m_bConfigChanged=false;
		}
		
		return l_bConfigSaved;
	}
	public void savePushKey(String pushkey)
	{
		// Marks a change only for a new or different key, so passing the same token twice raises
		// the flag once.
		if(m_strPushKey == null || pushkey.compareTo(m_strPushKey) != 0)
		{
			m_strPushKey = pushkey;
			m_bConfigChanged = true;
		}
	}

	public String getPushKey()
	{
		return m_strPushKey;
	}
	public String getGuestKey()
	{
		return m_guestKey;
	}
	public void setGuestKey(String key)
	{
		m_guestKey = key;
		m_bConfigChanged = true;
	}

	/** get Google Play Games Signin status
	 * 
	 */
	public int getGooglePlaySignin()
	{
		return m_iGooglePlay;
	}
	public void setGooglePlaySignin(boolean signed)
	{
		// Saves only when the value changes: calling with true while already 1 writes nothing.
		int signresult = 2;
		if(signed)
			signresult = 1;
		if(m_iGooglePlay != signresult)
		{
			m_iGooglePlay = signresult;
			m_bConfigChanged = true;
			savePref();
		}
	}	
	/** Returns whether the shortcut icon has been created.
	 * 
	 */
	public boolean getShortcutCreate()
	{
		return m_bShortcut;
	}
	public void setShortcutCreate()
	{
		m_bShortcut = true;
		m_bConfigChanged = true;
		savePref();

	}	
	/** Returns the coins received via GCM and resets the stored count.
	 * 
	 */
	public synchronized int getReceivedCoin()
	{
		// Reloading picks up amounts committed to the file through another handle before the count
		// is read.
		loadPref();
		int rcv = m_nReceivedCoin;
		// With 50 pending this returns 50 and commits 0; with 0 pending nothing is written.
		if(m_nReceivedCoin > 0)
		{
			m_nReceivedCoin = 0;
			m_bConfigChanged = true;
			savePref();
		}
		return rcv;
	}	
	/**
	 * Same reload, return and reset as getReceivedCoin, for tickets.
	 */
	public synchronized int getReceivedTicket()
	{
		loadPref();
		int rcv = m_nReceivedTicket;
		if(m_nReceivedTicket > 0)
		{
			m_nReceivedTicket = 0;
			m_bConfigChanged = true;
			savePref();
		}
		return rcv;

	}	
	/**
	 * Keeps only the latest purchase; each call replaces all five fields.
	 */
	public void saveLastCash(String target, int price, String txid, String appid, String receipt)
	{
		mCashTarget = target;
		mCashPrice = price;
		mCashTxid = txid;
		mCashAppid = appid;
		mCashReceipt = receipt;
		m_bConfigChanged = true;
		savePref();

	}

/** Returns information about the user's last payment.
 * 
 */
	public String[] getLastCashInfo()
	{
		// Order is target, a fixed product name, price as text, txid, appid, receipt; unset
		// strings stay null and an unset price gives "0".
		String[] cashInfo = {mCashTarget, "ReinforceMaster", mCashPrice + "", mCashTxid, mCashAppid, mCashReceipt};
		return cashInfo;
	}

	/**
	 * Clears the stored purchase whatever txid is passed, leaving empty strings and price 0.
	 */
	public void clearCashInfo(String txid)
	{
		mCashTarget = "";
		mCashPrice = 0;
		mCashTxid = "";
		mCashAppid = "";
		mCashReceipt = "";
		m_bConfigChanged = true;
		savePref();

	}

	/** Returns the user's platform type
	 * 
	 */
	public String getPlatform()
	{
		return game_platform;
	}

	/** Returns the version obtained from the application's manifest
	 * 
	 */
	public String getVersion()
	{
		// Returned when the package lookup fails; otherwise the manifest's versionName is used.
		String strVersion = "0.0.1";
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			strVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return strVersion;
	}
}
