/*
 * Final checked throwable whose only constructor hands its ErrorCause to WrappedCauseThrowable.
 */
package jalbevik;

final class InvalidCauseError extends WrappedCauseThrowable {
   public InvalidCauseError(ErrorCause cause) {
      super(cause);
   }
}
