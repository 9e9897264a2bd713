/*
 * Fires updateNotify on the RTD_CS update event, then clears rtd.updating; rtdUpdateEvent must be
 * non-null.
 */
package jalbevik;

final class RtdUpdateTask implements Runnable {
   private RTD_CS rtd;

   RtdUpdateTask(RTD_CS cs) {
      this.rtd = cs;
   }

   @Override
   public final void run() {
      this.rtd.rtdUpdateEvent.updateNotify();
      rtd.updating = false;
   }
}
