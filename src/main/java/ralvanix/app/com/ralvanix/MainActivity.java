/*
 * Builds a scrollable column of thirteen numbered buttons entirely in code, with no layout file.
 * Pressing a button stores its number in the default shared preferences and then starts Main_sub.
 */
package ralvanix.app.com.ralvanix;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// One button a page, 1 to 13; Main_sub reads the pressed number from "Button".
		for (int i = 1; i <= 13; i++) {
			// The anonymous listener cannot capture the changing loop variable, so each button
			// gets its own final copy of its number.
			final int page = i;
			Button button = new Button(this);
			button.setText(String.valueOf(page));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// commit writes the value before it returns, so the number is stored before
					// startActivity runs.
					PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putInt("Button", page).commit();
					startActivity(new Intent(getApplicationContext(), Main_sub.class));
				}

			});
			list.addView(button);
		}
		// The scroll view wraps the button list so all thirteen buttons stay reachable on short
		// screens; PagesTest.pages relies on this content, scroll view, list nesting.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

}
