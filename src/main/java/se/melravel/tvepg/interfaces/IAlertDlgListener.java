package se.melravel.tvepg.interfaces;

/**
 * Single-method listener, so it can be implemented with a lambda.
 */
public interface IAlertDlgListener {
	/**
	 * Used to communicate result of an alert dialog.
	 */
	void onAlertFinished(boolean done);
}
