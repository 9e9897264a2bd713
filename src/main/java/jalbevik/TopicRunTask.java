/*
 * Refreshes the entry stored under its topic id in the static RTD_CS.topics; the id must be
 * present there.
 */
package jalbevik;

final class TopicRunTask implements Runnable {
   private final Long topicId;

   TopicRunTask(RTD_CS rtd, Long topicId) {
      this.topicId = topicId;
   }

   @Override
   public final void run() {
      RTD_CS.topics.get(this.topicId).refresh();
   }
}
