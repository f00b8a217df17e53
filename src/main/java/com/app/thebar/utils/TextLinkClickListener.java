/*
 * Callback for a tap on linked text, giving the tapped view and the clicked string.
 */
package com.app.thebar.utils;

import android.view.View;

public interface TextLinkClickListener {
    public void onTextLinkClick(View textView, final String clickedString);
}
