/*
 * Checked exception that query builders throw with a localized message when a date or SSN is
 * malformed or a field is blank.
 */
package org.brinorel.qms.search.util;

public class SearchException extends Exception {

	private static final long serialVersionUID = 1L;

	public SearchException() {
		super();
	}

	public SearchException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public SearchException(String msg) {
		super(msg);
	}

	public SearchException(Throwable cause) {
		super(cause);
	}

}
