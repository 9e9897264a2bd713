/*
 * Runnable that disconnects and releases the RTD_CS update-event object, if one is present.
 */
package jalbevik;

final class RtdDisconnectTask implements Runnable {
   private RTD_CS rtd;

   RtdDisconnectTask(RTD_CS cs) {
      this.rtd = cs;
   }

   @Override
   public final void run() {
      // Skips both a null reference and one whose isNull() reports true.
      if(this.rtd.rtdUpdateEvent != null && !this.rtd.rtdUpdateEvent.isNull()) {
         this.rtd.rtdUpdateEvent.disconnect();
         this.rtd.rtdUpdateEvent.setAutoDelete(false);
         this.rtd.rtdUpdateEvent.release();
      }

   }
}
