/*
 * Shows one of thirteen bundled HTML pages in a WebView and lets the user zoom the text, pick a
 * background, share the page text or go back home. onCreate reads the zoom, page number and
 * background from the default shared preferences into static fields, then calls loadHtml, which
 * applies them and loads the matching asset. The menu handlers change the same statics, save them,
 * and then either set the zoom on the current WebView or call loadHtml again. The share items read
 * a separate "_share.html" asset for the current page, convert it to plain text and pass it to the
 * system share chooser.
 */
package ralvanix.app.com.ralvanix;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Main_sub extends AppCompatActivity{
	WebView webView;
	/**
	 * Text zoom as a percentage, passed to setTextZoom; the size menu items keep it between 100
	 * and 300 in steps of 20.
	 */
	public static int size=150;
	public SharedPreferences prefs;
	public TextView one;
	/**
	 * Buttonclicked is the page number, 1 to 13, that picks the asset. Lang must be 0 or loadHtml
	 * loads nothing. Backgroundcolor 0 or 1 means white, 2 means cream and 3 means black with the
	 * "_black" assets.
	 */
	public static int Buttonclicked = 1, Lang, Backgroundcolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_sub);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Saved values replace the static defaults; the page number is stored under the key
		// "Button".
		size = prefs.getInt("SIZE", 150);
		Buttonclicked = prefs.getInt("Button", 1);
		Backgroundcolor = prefs.getInt("Backgroundcolor", 0);

		// Called after the preferences are read so the saved zoom and colour are used for the
		// first load.
		loadHtml();


	}

	/**
	 * Looks up the WebView on each call, so the colour buttons can call it again to reload.
	 * Example: Backgroundcolor 3 with Buttonclicked 7 loads page07_black.html. A page number
	 * outside 1 to 13, or a colour outside 0 to 3, sets the zoom and colour but loads no new page.
	 */
	public void loadHtml() {
		webView = findViewById(R.id.webview);
		webView.getSettings().setTextZoom(size);
		// White is set first as the default; the checks below override it for cream or black.
		webView.setBackgroundColor(Color.parseColor("#ffffff"));

		if (Backgroundcolor == 0 || Backgroundcolor == 1) {
			webView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (Backgroundcolor == 2) {
			webView.setBackgroundColor(Color.parseColor("#FDF8DF"));
		}
		if (Backgroundcolor == 3) {
			webView.setBackgroundColor(Color.parseColor("#000000"));
		}
		// White and cream load the same plain assets and differ only in background colour; only
		// black uses the "_black" files.
		if (Backgroundcolor == 0 || Backgroundcolor == 1) {
			webView.setBackgroundColor(Color.parseColor("#ffffff"));
			if (Lang == 0) {
				switch (Buttonclicked) {
					case 1:
						webView.loadUrl("file:///android_asset/page01.html");
						break;
					case 2:
						webView.loadUrl("file:///android_asset/page02.html");
						break;
					case 3:
						webView.loadUrl("file:///android_asset/page03.html");
						break;
					case 4:
						webView.loadUrl("file:///android_asset/page04.html");
						break;
					case 5:
						webView.loadUrl("file:///android_asset/page05.html");
						break;
					case 6:
						webView.loadUrl("file:///android_asset/page06.html");
						break;
					case 7:
						webView.loadUrl("file:///android_asset/page07.html");
						break;
					case 8:
						webView.loadUrl("file:///android_asset/page08.html");
						break;
					case 9:
						webView.loadUrl("file:///android_asset/page09.html");
						break;
					case 10:
						webView.loadUrl("file:///android_asset/page10.html");
						break;
					case 11:
						webView.loadUrl("file:///android_asset/page11.html");
						break;
					case 12:
						webView.loadUrl("file:///android_asset/page12.html");
						break;
					case 13:
						webView.loadUrl("file:///android_asset/page13.html");
						break;

				}

			}
		} else if (Backgroundcolor == 2) {
			webView.setBackgroundColor(Color.parseColor("#FDF8DF"));
			if (Lang == 0) {
				switch (Buttonclicked) {
					case 1:
						webView.loadUrl("file:///android_asset/page01.html");
						break;
					case 2:
						webView.loadUrl("file:///android_asset/page02.html");
						break;
					case 3:
						webView.loadUrl("file:///android_asset/page03.html");
						break;
					case 4:
						webView.loadUrl("file:///android_asset/page04.html");
						break;
					case 5:
						webView.loadUrl("file:///android_asset/page05.html");
						break;
					case 6:
						webView.loadUrl("file:///android_asset/page06.html");
						break;
					case 7:
						webView.loadUrl("file:///android_asset/page07.html");
						break;
					case 8:
						webView.loadUrl("file:///android_asset/page08.html");
						break;
					case 9:
						webView.loadUrl("file:///android_asset/page09.html");
						break;
					case 10:
						webView.loadUrl("file:///android_asset/page10.html");
						break;
					case 11:
						webView.loadUrl("file:///android_asset/page11.html");
						break;
					case 12:
						webView.loadUrl("file:///android_asset/page12.html");
						break;
					case 13:
						webView.loadUrl("file:///android_asset/page13.html");
						break;
				}

			}
		} else if (Backgroundcolor == 3) {
			webView.setBackgroundColor(Color.parseColor("#000000"));
			if (Lang == 0) {
				switch (Buttonclicked) {
					case 1:
						webView.loadUrl("file:///android_asset/page01_black.html");
						break;
					case 2:
						webView.loadUrl("file:///android_asset/page02_black.html");
						break;
					case 3:
						webView.loadUrl("file:///android_asset/page03_black.html");
						break;
					case 4:
						webView.loadUrl("file:///android_asset/page04_black.html");
						break;
					case 5:
						webView.loadUrl("file:///android_asset/page05_black.html");
						break;
					case 6:
						webView.loadUrl("file:///android_asset/page06_black.html");
						break;
					case 7:
						webView.loadUrl("file:///android_asset/page07_black.html");
						break;
					case 8:
						webView.loadUrl("file:///android_asset/page08_black.html");
						break;
					case 9:
						webView.loadUrl("file:///android_asset/page09_black.html");
						break;
					case 10:
						webView.loadUrl("file:///android_asset/page10_black.html");
						break;
					case 11:
						webView.loadUrl("file:///android_asset/page11_black.html");
						break;
					case 12:
						webView.loadUrl("file:///android_asset/page12_black.html");
						break;
					case 13:
						webView.loadUrl("file:///android_asset/page13_black.html");
						break;
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar up arrow only closes this screen and returns to whatever is below it.
			case android.R.id.home:
				finish();
				return true;

		}
		int id = item.getItemId();
		if (id == R.id.homebutton) {
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and removes the
			// activities above it instead of stacking a new copy.
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		if (id == R.id.shareText) {

			String mystring = new String();
			try {
				InputStream is = null;
				StringBuilder buf = new StringBuilder();
				// Zero-pads single digits to match the asset names: 5 opens page05_share.html and
				// 12 opens page12_share.html. If the open fails, the IOException is caught and an
				// empty string is shared.
				if (Buttonclicked >= 10) {
					is = getAssets().open("page" + Buttonclicked + "_share.html");
				} else if (Buttonclicked <= 9) {
					is = getAssets().open("page0" + Buttonclicked + "_share.html");
				}
				BufferedReader bif = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String str;
				while ((str = bif.readLine()) != null) {
					buf.append(str);
				}
				// Lines are joined with no separator, so line breaks come only from HTML markup;
				// fromHtml removes the tags and trim drops whitespace at the ends.
				mystring = Html.fromHtml(buf.toString()).toString().trim();
				bif.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "(Full Version) الصحيفة السجادية الكاملة");
			sendIntent.putExtra(Intent.EXTRA_TEXT, mystring);
			startActivity(Intent.createChooser(sendIntent, "Select"));
		}

		if (id == R.id.changecolour) {
			final Dialog dialog = new Dialog(this);
			//set content view
			dialog.setContentView(R.layout.dialog_colour);
			dialog.setTitle("حول البرنامج");

			// Cancellability is switched back to true after show, so in effect the dialog can be
			// dismissed with back or an outside tap.
			dialog.setCancelable(false);

			//declare widgets reference
			Button white = dialog.findViewById(R.id.Button01);
			Button yellow = dialog.findViewById(R.id.Button02);
			Button black = dialog.findViewById(R.id.Button03);

			TextView tv = dialog.findViewById(R.id.TextView1);
			tv.setText("اختر لون الخلفية");


			white.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each colour button saves its choice synchronously with commit and reloads
					// the page at once. The dialog stays open, so the user can try several
					// colours.
					Backgroundcolor = 1;
					prefs.edit().putInt("Backgroundcolor", Backgroundcolor).commit();

					loadHtml();
				}

			});
			yellow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Backgroundcolor = 2;
					prefs.edit().putInt("Backgroundcolor", Backgroundcolor).commit();

					loadHtml();
				}

			});
			black.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Backgroundcolor = 3;
					prefs.edit().putInt("Backgroundcolor", Backgroundcolor).commit();

					loadHtml();
				}

			});

			dialog.show();
			dialog.setCancelable(true);


		}

		if (id == R.id.sizeup) {
			// Example: 290 plus 20 is 310, which is capped to 300. The zoom is applied to the
			// loaded page without reloading it.
			size = size + 20;
			if (size >= 300) {
				size = 300;
			}
			webView.getSettings().setTextZoom(size);
		}

		if (id == R.id.sizedown) {
			// Example: 110 minus 20 is 90, which is raised to 100.
			size = size - 20;
			if (size <= 100) {
				size = 100;
			}
			webView.getSettings().setTextZoom(size);
		}

		// Runs for every item that reaches this point, not only the size items, so the current
		// zoom is saved even when it is unchanged.
		prefs.edit().putInt("SIZE", size).commit();
		if (id == R.id.share) {

			String mystring = new String();
			try {
				InputStream is = null;
				StringBuilder buf = new StringBuilder();

				is = getAssets().open((Buttonclicked <= 9 ? "page0" : "page") + Buttonclicked + "_share.html");
				BufferedReader bif = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String str;
				while ((str = bif.readLine()) != null) {
					buf.append(str);
				}
				mystring = Html.fromHtml(buf.toString()).toString().trim();
				bif.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Uses the same page text as shareText but a different subject line.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "فضائل الصلاة على النبي وآله");
			sendIntent.putExtra(Intent.EXTRA_TEXT, mystring);
			startActivity(Intent.createChooser(sendIntent, "Select"));
		}

		// Every item except the up arrow also reaches the superclass handler after its own work
		// here.
		return super.onOptionsItemSelected(item);
	}

}
