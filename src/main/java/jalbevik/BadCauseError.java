/*
 * Final checked throwable whose only constructor passes its ErrorCause up to
 * WrappedCauseThrowable.
 */
package jalbevik;

final class BadCauseError extends WrappedCauseThrowable {
   public BadCauseError(ErrorCause cause) {
      super(cause);
   }
}
