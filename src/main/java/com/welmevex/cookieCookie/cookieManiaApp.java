/*
 * Holds app-wide state for the game process: the current scene, login flags, a guest key, a push
 * registration key and the last purchase record. onCreate opens the private preference store and
 * loadPref fills fields from it; setters mark a dirty flag, and savePref writes the four stored
 * settings in one commit only while that flag is set, clearing it on success. Several setters call
 * savePref at once, while savePushKey and setGuestKey leave saving to a later savePref call such
 * as the one in onTerminate. Platform, market and ad or offer-wall identifiers are kept as
 * constants.
 */
package com.welmevex.cookieCookie;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class cookieManiaApp extends Application {

	public int		nowScene;
	protected boolean m_bLoadedConfig;						// 설정값을 읽어왔는가?
	protected boolean	m_bGooglePlaySignin;				// 구글 플레이 자동로그인을 등록했는가?
	protected boolean m_bShortcut;							// 단축아이콘을 만들었는가?
	public boolean	m_bLogined;								// 로그인이 되었는가?
	protected int		m_iAuto3GConnect;					// 3G로 접속했을 때 와이파이를 자동연결할까?

    protected String	m_strPushKey;							// gcm 서버등록키
	protected String	m_guestKey;							// 비로그인시 사용하는 고유 키

    protected String	mCashTarget;			// 결제처
    protected  int		mCashPrice;				// 가격
    protected  String mCashTxid;				// 거래ID
    protected  String mCashAppid;				// 결제 성공시 받는 App 아이디
    protected  String mCashReceipt;			// 결제 성공시 받는 영수증

	protected boolean m_bConfigChanged;

	public static final String game_platform = "Android";
    public static  final String market_playstore_publickey =
            "YOUR_PLAY_STORE_PUBLIC_KEY";

	public final String target_market = "Google_PlayStore";

    public static final int game_Notification_Id = 8784311;

    public cookieManiaApp()
	{
	}

	public void onCreate()
	{
		nowScene = -1;												// 현재 화면
		m_bLogined = false;
		m_bConfigChanged = false;
		m_bLoadedConfig = false;
		m_bShortcut = false;								// 단축아이콘을 만들었는가?
		m_bGooglePlaySignin = false;				// 구글 플레이 자동로그인을 등록했는가?

		// Replaced by loadPref just below, which supplies "G" when no guest key was stored.
		m_guestKey = "";

        // settings must be assigned before loadPref runs, since every load and save goes through
        // this private store.
        settings = getSharedPreferences(pref_name, MODE_PRIVATE);

		loadPref();																	// 기본값 로드.
    }

	public void onTerminate()
	{
		savePref();
	}

	/**
	 * Both alarm methods schedule nothing and always return false.
	 */
	public boolean registAlarm()
	{
		return false;
	}

    public boolean removeAlarm()
    {
        return false;
    }

	public SharedPreferences settings;

	public final static String pref_name = "YkcookieManiaConfig";
	public final static String pref_title_pushKey = "pushKey";
	public final static String pref_title_shortcut = "shortcutAdded";						// 단축아이콘을 만들었는가?
	public final static String pref_title_googlePlay = "gplogined";							// 구글 플레이 자동로그인을 등록했는가?
	public final static String pref_title_guestkey = "guestKey";										// 비로그인 키

	/**
	 * Defaults are a null push key, both flags false and guest key "G" when nothing was stored.
	 * Marks the config clean, so values just read are not rewritten by the next savePref.
	 */
	public boolean loadPref()
	{
        m_strPushKey = settings.getString(pref_title_pushKey, null);
        m_bShortcut = settings.getBoolean(pref_title_shortcut, false);			// 단축아이콘을 만들었는가?
        m_bGooglePlaySignin = settings.getBoolean(pref_title_googlePlay, false);		// 구글 플레이 자동로그인을 등록했는가?
		m_guestKey = settings.getString(pref_title_guestkey, "G");								// 비로그인키를 읽어둔다.

		m_bConfigChanged = false;
		m_bLoadedConfig = true;
		return true;
	}

	/**
	 * Returns true only when there were unsaved changes and commit succeeded; with nothing changed
	 * it writes nothing and returns false, and a failed commit leaves the dirty flag set so a
	 * later call tries again.
	 */
	public boolean savePref()
	{
		boolean  l_bConfigSaved = false;
		if(m_bConfigChanged)
		{
		    SharedPreferences.Editor prefEditor = settings.edit();
            prefEditor.putString(pref_title_pushKey, m_strPushKey);
            prefEditor.putBoolean(pref_title_shortcut, m_bShortcut);						// 단축아이콘을 만들었는가?
            prefEditor.putBoolean(pref_title_googlePlay, m_bGooglePlaySignin);     // 구글 플레이 자동로그인을 등록했는가?
            prefEditor.putString(pref_title_guestkey, m_guestKey);

			if(prefEditor.commit())
			{
				l_bConfigSaved = true;
				m_bConfigChanged = false;
			}
		}

		return l_bConfigSaved;
	}

	public void savePushKey(String pushkey)
	{
		// Marks a change only for a first or different key, so storing the same key twice leaves
		// the flag unset and savePref skips the write.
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
	      // Only marks the change; the key reaches storage on the next savePref.
	      m_guestKey = key;
	      m_bConfigChanged = true;
	}

	public boolean getGooglePlaySignin()
	{
		return m_bGooglePlaySignin;
	}

	public void setGooglePlaySignin(boolean signed)
	{
		// Saving only on a real change avoids a commit when the same value is set again.
		if(m_bGooglePlaySignin != signed)
		{
			m_bGooglePlaySignin = signed;
			m_bConfigChanged = true;
			savePref();
		}
	}

	public boolean getShortcutCreate()
	{
		return m_bShortcut;
	}

      /**
       * One-way: sets the flag and commits at once; nothing here resets it.
       */
      public void setShortcutCreate()
      {
		m_bShortcut = true;
		m_bConfigChanged = true;
		savePref();
      }

    /**
     * Keeps the purchase details in fields for getLastCashInfo; the savePref call commits any
     * pending preference changes.
     */
    public void saveLastCash(String target, int price, String txid, String appid, String receipt)
    {
        mCashTarget = target;
        mCashPrice = price;
        mCashTxid = txid;
        mCashAppid = appid;
        mCashReceipt	= receipt;

        m_bConfigChanged = true;
        savePref();
    }

    public String[] getLastCashInfo()
    {
        // Fixed layout: 0 target, 1 game name, 2 price as text, 3 txid, 4 app id, 5 receipt; a
        // price of 1200 becomes "1200", and after clearCashInfo the strings are empty and the
        // price "0".
        String[]	cashInfo = new String[6];
        cashInfo[0] = mCashTarget;
        cashInfo[1] = "cookieMania";
        cashInfo[2] = mCashPrice + "";
        cashInfo[3] = mCashTxid;
        cashInfo[4] = mCashAppid;
        cashInfo[5] = mCashReceipt;

        return cashInfo;
    }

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

	public String	getPlatform()
	{
		return game_platform;
	}

	public String	getVersion()
	{
		// Returned as is when the package lookup throws.
		String strVersion = "0.0.1";
		PackageManager pkgMgr = getPackageManager();
		try {
			strVersion = pkgMgr.getPackageInfo( this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strVersion;
	}

	public static final String AD_UNIT_ID_BANNER = "YOUR_AD_UNIT_ID_BANNER";
	public static final String AD_UNIT_ID_FULL  = "YOUR_AD_UNIT_ID_FULL";
	public static final String tapjoyAppID   = "YOUR_TAPJOY_APP_ID";
	public static final String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";


}
