package jalbevik;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQ.Error;
import org.zeromq.ZMQ.Socket;
import org.zeromq.ZMQException;

final class ReplyWorkerTask implements Runnable {
   private final ZContext context;
   private final int workerId;

   ReplyWorkerTask(ZContext context, int workerId) {
      this.context = context;
      this.workerId = workerId;
   }

   @Override
   public final void run() {
      // try-with-resources closes the socket on every exit path, including both catch branches.
      try (Socket socket = this.context.createSocket(SocketType.REP)) {
         socket.connect("inproc://workers");
         System.out.println("[Worker-{}] ready " + this.workerId);

         // Worker thread loop
         byte[] requestBytes;
         // The interrupt flag is checked only before each receive. The REP socket enforces
         // recv-then-send order, so each request gets exactly one reply before the next recv.
         while (!Thread.currentThread().isInterrupted() && (requestBytes = socket.recv(0)) != null) {
            // Print request
            String request = new String(requestBytes, ZMQ.CHARSET);
            System.out.println("[Worker-{}] received: '{}' " + this.workerId + "," + request);

            // Simulate work
            Thread.sleep(5000L);

            // Send reply back to client
            byte[] reply = ("Worker-" + this.workerId + " handled [" + request + "]").getBytes(ZMQ.CHARSET);
            socket.send(reply, 0);
         }
      } catch (ZMQException e) {
         // ETERM signals the context shutting down, a normal exit, so only other error codes are
         // printed.
         if(e.getErrorCode() != Error.ETERM.getCode()) {
            System.out.println("[Worker-{}] ZMQ error: {} " + this.workerId + "," + e.getMessage());
         }
      } catch (InterruptedException e) {
         // Thread.sleep clears the interrupt status when it throws, so it is set again for code
         // above this task.
         Thread.currentThread().interrupt();
      }
      System.out.println("[Worker-{}] done " + this.workerId);

   }
}
