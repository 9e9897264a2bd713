/*
 * Final checked throwable; its constructor just forwards the ErrorCause to WrappedCauseThrowable.
 */
package jalbevik;

final class RejectedCauseError extends WrappedCauseThrowable {
   public RejectedCauseError(ErrorCause cause) {
      super(cause);
   }
}
