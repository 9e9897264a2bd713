/*
 * Checked Throwable base that BadCauseError, InvalidCauseError, MissingCauseError and
 * RejectedCauseError extend.
 */
package jalbevik;

class WrappedCauseThrowable extends Throwable {
   public WrappedCauseThrowable(ErrorCause cause) {
   }
}
