/*
 * Serves as a launcher for a manual look at the app rather than as a check. It can log a seed user
 * in through the real login call, then starts MainActivity, can walk the side menu and can open a
 * named activity with typed extras. Finally it saves a picture and the visible texts of the last
 * screen. Each step replaces screen with the activity it opened, so the capture always shows the
 * newest one. settle runs after every launch, so data loaded from the backend appears in the
 * output.
 */
package com.syvatix.aphone.baseapp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.ui.LeftSlidingMenuFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the replacement backend, launches MainActivity under Robolectric,
 * writes target/start.png and the screen's visible text to target/start.txt. Options (system
 * properties): start.user = a seed user's mobile to log in as; start.menu = "open" to open the
 * menu, or an entry's name to choose it; start.activity = an activity to open (its class name,
 * full or after the app package) with start.extras = name=value,... (name:int, :long, :boolean or
 * :double for other types than text). Its name keeps it out of the normal test run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		String mobile = System.getProperty("start.user", "");
		if (!mobile.isEmpty()) {
			User user = new User();
			// Logs in with the seed user's stored password through User.login, so the token is
			// stored as a real login stores it. A failed reply stops the run before any screen
			// opens.
			if (!user.login(mobile, backend.require("users", "mobile", mobile, "no seed user " + mobile).getString("password")).isOk)
				throw new AssertionError("login failed for " + mobile);
		}
		// setup runs create, start, resume and making the activity visible, in that order.
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		settle();
		String menu = System.getProperty("start.menu", "");
		if (!menu.isEmpty()) {
			// openOrClose is called on the class, not on screen, and here it opens the menu.
			MainActivity.openOrClose();
			ListView entries = (ListView) screen.findViewById(R.id.left_menu_list);
			// A value not in ENTRIES gives -1, so nothing is clicked and the capture shows the
			// opened menu. This is how "open" works, unless an entry has that name.
			int entry = java.util.Arrays.asList(LeftSlidingMenuFragment.ENTRIES).indexOf(menu);
			if (entry >= 0)
				shadowOf(entries).performItemClick(entry);
			settle();
			// An entry that only swaps the content fragment starts no activity, so started is null
			// and screen stays MainActivity.
			Intent started = shadowOf(screen).getNextStartedActivity();
			if (started != null) // an entry that starts a screen
				screen = open(Class.forName(started.getComponent().getClassName()), started);
		}
		String name = System.getProperty("start.activity", "");
		if (!name.isEmpty()) {
			// A name beginning with "com." is taken as a full class name; any other name is
			// appended to the app package, so "activity.LoginActivity" becomes
			// com.syvatix.aphone.baseapp.activity.LoginActivity.
			Class<?> activity = Class.forName(name.startsWith("com.") ? name : "com.syvatix.aphone.baseapp." + name);
			Intent intent = new Intent(screen, activity);
			// Each item must contain '=' and is split at the first one. An empty property splits
			// into one empty string, which the check below skips.
			for (String extra : System.getProperty("start.extras", "").split(",")) {
				if (extra.isEmpty())
					continue;
				String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
				// The type follows the first ':' in the name. "count:int=3" puts the int 3 under
				// "count", and "title=Hi" puts the String "Hi" under "title". An unknown type such
				// as ":float" falls through to the String branch, and parseBoolean gives false for
				// anything but "true".
				String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "";
				key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
				if (type.equals("int"))
					intent.putExtra(key, Integer.parseInt(value));
				else if (type.equals("long"))
					intent.putExtra(key, Long.parseLong(value));
				else if (type.equals("boolean"))
					intent.putExtra(key, Boolean.parseBoolean(value));
				else if (type.equals("double"))
					intent.putExtra(key, Double.parseDouble(value));
				else
					intent.putExtra(key, value);
			}
			screen = open(activity, intent);
		}
		// Draws the whole decor view, so the bitmap has the window size set by the class
		// qualifiers, 360 by 640 dp at density 2.
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// Both paths are relative to the working directory of the test run, and the target
		// directory must already exist.
		FileOutputStream png = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		// The text is written as UTF-8 so non-ASCII labels survive. The file holds a header naming
		// the activity, one line per visible text, then one block per dialog still showing.
		PrintWriter text = new PrintWriter(new File("target/start.txt"), "UTF-8");
		text.println("== " + screen.getClass().getSimpleName());
		collectText(root, text);
		// getShownDialogs also lists dialogs that were dismissed since, so isShowing keeps only
		// the open ones.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				text.println("== dialog");
				collectText(dialog.getWindow().getDecorView(), text);
			}
		}
		text.close();
	}

	/** Starts the activity and gives its window the focus, as a device does once it is shown. */
	@SuppressWarnings("unchecked")
	private Activity open(Class<?> activity, Intent intent) {
		// The cast is unchecked, so a class that is not an Activity fails inside buildActivity
		// rather than here.
		Activity screen = Robolectric.buildActivity((Class<? extends Activity>) activity, intent).setup().windowFocusChanged(true).get();
		settle();
		return screen;
	}

	/** Writes the text of each TextView on the screen (an empty field's hint in brackets). */
	private static void collectText(View view, PrintWriter out) {
		// Skips views that are hidden or fully clipped, together with their children, so only what
		// a user could see is written.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		// EditText and Button extend TextView, so field contents and button labels are written
		// too; an empty field writes its hint as "[hint]".
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (textView.getText().length() > 0)
				out.println(textView.getText());
			else if (textView.getHint() != null)
				out.println("[" + textView.getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
