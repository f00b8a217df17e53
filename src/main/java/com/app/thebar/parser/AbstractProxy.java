/*
 * Base for service request classes: a subclass stores its HTTP answer in response, and
 * getResponseBody reads that answer's entity into a String through
 * Developer.convertStreamToString. It returns null when no response was stored yet or the response
 * has no body.
 */
package com.app.thebar.parser;

import android.content.Context;

import com.app.thebar.utils.Developer;

import org.apache.http.HttpResponse;

/**
 * Base of the service requests: holds the last response and reads its body.
 */
public abstract class AbstractProxy {

	protected Context context;
	protected HttpResponse response;

	public AbstractProxy(Context context) {
		this.context = context;
	}

	/** The text of the response's body, or null when there is none. */
	protected String getResponseBody() throws Exception {
		if (response == null || response.getEntity() == null)
			return null;
		return Developer.convertStreamToString(response.getEntity().getContent());
	}
}
