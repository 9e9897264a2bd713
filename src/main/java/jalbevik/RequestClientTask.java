/*
 * ZeroMQ client that connects a REQ socket to a local TCP port and runs four request-reply
 * exchanges, printing each reply. It stops early on a null reply or any ZMQException; ETERM from
 * context shutdown is not printed.
 */
package jalbevik;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQ.Error;
import org.zeromq.ZMQ.Socket;
import org.zeromq.ZMQException;

final class RequestClientTask implements Runnable {
   private final ZContext context;
   private final int clientId;

   RequestClientTask(ZContext context, int clientId) {
      this.context = context;
      this.clientId = clientId;
   }

   @Override
   public final void run() {
      try (Socket socket = this.context.createSocket(SocketType.REQ)) {
         // A REQ connect does not wait for a server; the first send is queued until the peer is
         // reachable.
         socket.connect("tcp://localhost:5555");

         // requestNbr runs 0 to 3, so client 2 sends Request-2-0 up to Request-2-3.
         for (int requestNbr = 0; requestNbr < 4; ++requestNbr) {
            // Send request
            String request = "Request-" + this.clientId + "-" + requestNbr;
            byte[] requestBytes = request.getBytes(ZMQ.CHARSET);
            // REQ sockets require strict send-then-receive alternation, so the recv below must
            // complete before the loop sends again.
            socket.send(requestBytes, 0);

            // Receive reply; no reply ends the exchange
            byte[] replyBytes = socket.recv(0);
            if(replyBytes == null) {
               break;
            }

            // Print result
            System.out.println("[Client-{}] reply: '{}' " + this.clientId + "," + new String(replyBytes, ZMQ.CHARSET));
         }
      } catch (ZMQException e) {
         // ETERM means the context was terminated while blocked, a normal shutdown, so only other
         // codes are logged.
         if(e.getErrorCode() != Error.ETERM.getCode()) {
            System.out.println("[Client-{}] ZMQ error: {} " + this.clientId + "," + e.getMessage());
         }
      }
      System.out.println("[Client-{}] done " + this.clientId);

   }
}
