/*
 * TextView that turns every occurrence of two fixed phrases into tap targets. gatherLinksForText
 * sets the text with a ClickableSpan over each match, and a tap passes the matched phrase to the
 * listener given to setOnTextLinkClickListener. The listener is read at tap time, so it may be set
 * before or after the text. Taps reach the spans only when the view's movement method handles
 * links, such as LinkMovementMethod.
 */
package com.app.thebar.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose link phrases, "Terms & Conditions" and "Privacy & Cookies Notice", are
 * clickable; a tap hands the phrase to the TextLinkClickListener.
 */
public class LinkEnabledTextView extends TextView {

	private static final String[] LINKS = { "Terms & Conditions",
			"Privacy & Cookies Notice" };

	private TextLinkClickListener listener;

	public LinkEnabledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTextLinkClickListener(TextLinkClickListener listener) {
		this.listener = listener;
	}

	public void gatherLinksForText(String text) {
		SpannableString spannable = new SpannableString(text);
		for (final String link : LINKS) {
			int start = text.indexOf(link);
			// indexOf returns -1 when the phrase is absent. Each next search starts past the
			// previous match, so a phrase that appears twice gets two separate spans.
			while (start >= 0) {
				spannable.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (listener != null)
							listener.onTextLinkClick(widget, link);
					}
				}, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = text.indexOf(link, start + link.length());
			}
		}
		setText(spannable);
	}
}
