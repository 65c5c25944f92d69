package app.download;

import java.io.IOException;

/**
 * An {@link IOException} that carries the offset and URL it belongs to.
 */
public class StreamException extends IOException {
	private long offset;
	private String url;

	/**
	 * offset and url are stored exactly as given, with no null or range checks.
	 */
	public StreamException(String message, long offset, String url) {
		super(message);
		this.offset = offset;
		this.url = url;
	}
}
