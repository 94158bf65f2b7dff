/*
 * Checks, under Robolectric, how the application object keeps its settings: push key, guest key,
 * Google Play sign-in and shortcut flags live in a private SharedPreferences file, while the last
 * purchase stays in memory. Each test takes the app from RuntimeEnvironment and opens a second
 * handle on the same preferences file to see what was really written. Most setters only mark a
 * pending change, which savePref or onTerminate then writes out, and loadPref is expected to drop
 * such changes.
 */
package com.welmevex.cookieCookie;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class cookieManiaAppTest
{
	cookieManiaApp app;
	SharedPreferences stored;		// read apart from app.settings, as the next start would

	@Before
	public void setUp()
	{
		// The cast holds only while the test application class is cookieManiaApp.
		app = (cookieManiaApp) RuntimeEnvironment.getApplication();
		stored = app.getSharedPreferences(cookieManiaApp.pref_name, Context.MODE_PRIVATE);
	}

	@Test
	public void startLoadsStoredSettings()
	{
		// Nothing is stored yet, so these are the built-in defaults.
		assertNull(app.getPushKey());
		assertEquals("G", app.getGuestKey());
		assertFalse(app.getGooglePlaySignin());
		assertFalse(app.getShortcutCreate());

		stored.edit().putString(cookieManiaApp.pref_title_pushKey, "push1")
				.putString(cookieManiaApp.pref_title_guestkey, "guest1")
				.putBoolean(cookieManiaApp.pref_title_googlePlay, true)
				.putBoolean(cookieManiaApp.pref_title_shortcut, true).commit();
		// This unsaved value must be replaced by the stored one, and its pending save dropped, as
		// the last assertion checks.
		app.setGuestKey("unsaved");
		assertTrue(app.loadPref());
		assertEquals("push1", app.getPushKey());
		assertEquals("guest1", app.getGuestKey());
		assertTrue(app.getGooglePlaySignin());
		assertTrue(app.getShortcutCreate());
		assertFalse("loading clears pending changes", app.savePref());
	}

	@Test
	public void terminateSavesPendingChanges()
	{
		app.savePushKey("push1");
		app.setGuestKey("guest1");
		// Termination alone has to flush both pending keys, with no savePref call.
		app.onTerminate();
		assertEquals("push1", stored.getString(cookieManiaApp.pref_title_pushKey, null));
		assertEquals("guest1", stored.getString(cookieManiaApp.pref_title_guestkey, null));
	}

	@Test
	public void pushKeySavedOnlyWhenChanged()
	{
		app.savePushKey("push1");
		assertTrue(app.savePref());
		assertEquals("push1", stored.getString(cookieManiaApp.pref_title_pushKey, null));
		// Saving the same value again is not a change, so savePref reports nothing written.
		app.savePushKey("push1");
		assertFalse(app.savePref());
		app.savePushKey("push2");
		assertTrue(app.savePref());
		assertEquals("push2", stored.getString(cookieManiaApp.pref_title_pushKey, null));
	}

	@Test
	public void guestKeySaved()
	{
		app.setGuestKey("guest1");
		assertTrue(app.savePref());
		assertEquals("guest1", stored.getString(cookieManiaApp.pref_title_guestkey, null));
	}

	@Test
	public void googlePlaySigninStoredOnlyWhenFlipped()
	{
		// This setter writes straight to storage and leaves nothing pending.
		app.setGooglePlaySignin(true);
		assertTrue(stored.getBoolean(cookieManiaApp.pref_title_googlePlay, false));
		assertFalse("nothing left to save", app.savePref());

		// Storage is reset behind the app's back, so setting true again is no flip of the
		// in-memory value and writes nothing.
		stored.edit().putBoolean(cookieManiaApp.pref_title_googlePlay, false).commit();
		app.setGooglePlaySignin(true);
		assertFalse(stored.getBoolean(cookieManiaApp.pref_title_googlePlay, false));
	}

	@Test
	public void shortcutStoredAtOnce()
	{
		app.setShortcutCreate();
		assertTrue(stored.getBoolean(cookieManiaApp.pref_title_shortcut, false));
	}

	@Test
	public void lastCashKeptInMemoryOnly()
	{
		// Six fields: store, the fixed "cookieMania", amount as text, transaction id, app id and
		// receipt.
		assertArrayEquals(new String[] {null, "cookieMania", "0", null, null, null}, app.getLastCashInfo());

		app.saveLastCash("Google_PlayStore", 1200, "tx1", "app1", "receipt1");
		assertArrayEquals(new String[] {"Google_PlayStore", "cookieMania", "1200", "tx1", "app1", "receipt1"},
				app.getLastCashInfo());
		// Purchase details must never reach the preferences file.
		assertTrue("only the four settings are stored", Arrays.asList(cookieManiaApp.pref_title_pushKey,
				cookieManiaApp.pref_title_guestkey, cookieManiaApp.pref_title_googlePlay,
				cookieManiaApp.pref_title_shortcut).containsAll(stored.getAll().keySet()));

		// Clearing blanks the fields to empty strings, not null, and resets the amount to "0".
		app.clearCashInfo("tx1");
		assertArrayEquals(new String[] {"", "cookieMania", "0", "", "", ""}, app.getLastCashInfo());
	}

	@Test
	public void platformAndVersion()
	{
		assertEquals("com.welmevex.cookieCookie", app.getPackageName());
		assertEquals("Android", app.getPlatform());
		assertEquals("1.0", app.getVersion());
	}
}
