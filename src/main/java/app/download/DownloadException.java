/*
 * Abstract checked exception; every concrete subclass must implement seekTo(long).
 */
package app.download;

public abstract class DownloadException extends Exception {

	abstract public void seekTo(long l);

}
