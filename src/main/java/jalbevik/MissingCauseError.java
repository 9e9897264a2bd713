/*
 * Final checked throwable that forwards its ErrorCause argument to the WrappedCauseThrowable
 * constructor.
 */
package jalbevik;

final class MissingCauseError extends WrappedCauseThrowable {
   public MissingCauseError(ErrorCause cause) {
      super(cause);
   }
}
