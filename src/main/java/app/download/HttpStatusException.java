/*
 * IOException that stores the offset, URL and HTTP status code passed to its constructor,
 * alongside its message.
 */
package app.download;

import java.io.IOException;

public class HttpStatusException extends IOException {

	private long offset;
	private String url;
	private int statusCode;

	public HttpStatusException(String message, long offset, String url, int statusCode) {
		super(message);
		this.offset = offset;
		this.url = url;
		this.statusCode = statusCode;
	}
}
