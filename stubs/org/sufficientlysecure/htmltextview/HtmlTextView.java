// Stand-in for the HtmlTextView library (not served here): a TextView whose setHtml(int) shows a raw
// HTML resource through the platform's android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Scanner;

public class HtmlTextView extends TextView {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHtml(int resId) {
		Scanner scanner = new Scanner(getResources().openRawResource(resId), "UTF-8").useDelimiter("\\A");
		// Platform Html; library adds tag handling.
		setText(Html.fromHtml(scanner.hasNext() ? scanner.next() : ""));
		scanner.close();
	}
}
