package jalbevik;

/**
 * The cause handed to the *CauseError throwables.
 */
enum ErrorCause {
	/**
	 * Reordering these changes their ordinal() values and the order of values().
	 */
	BAD, INVALID, MISSING, REJECTED
}
