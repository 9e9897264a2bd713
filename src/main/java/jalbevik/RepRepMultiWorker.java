/*
 * Runs a request/reply broker in one process. A pool of five worker tasks and three client threads
 * share one ZeroMQ context, and a proxy thread forwards traffic between a ROUTER socket on TCP
 * port 5555 and a DEALER socket on an in-process endpoint. The main thread waits for every client
 * to finish. It then stops the proxy through a pair of linked control sockets, closes the sockets
 * and the context, and shuts down the worker pool.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

public class RepRepMultiWorker {
    private static final Logger LOG = LoggerFactory.getLogger(RepRepMultiWorker.class);
    public static void main(String[] args) throws Exception {
        // The context is closed when this block exits, even if an exception leaves it early.
        try (ZContext context = new ZContext()) {
            int workers = 5;
            ExecutorService pool = Executors.newFixedThreadPool(workers);
            for (int i = 0; i < workers; i++) {
                // Each worker task gets the shared context and its own index, 0 to 4.
                pool.submit(new ReplyWorkerTask(context, i));
            }
            
            Thread.sleep(100);
            ZMQ.Socket clients = context.createSocket(SocketType.ROUTER);
            ZMQ.Socket servers = context.createSocket(SocketType.DEALER);

            clients.bind("tcp://*:5555");
            servers.bind("inproc://workers");
            // The bound control end goes to the proxy thread, and the connected stop end stays
            // with the main thread, so each socket is used by only one thread.
            ZMQ.Socket control = context.createSocket(SocketType.PAIR);
            control.bind("inproc://proxy-control");
            ZMQ.Socket stop = context.createSocket(SocketType.PAIR);
            stop.connect("inproc://proxy-control");
            
            System.out.println("Broker ready: {} \u2192 {},tcp://*:5555,inproc://workers");
            List<Thread> clientThreads = new ArrayList<>();
            // Three client threads, named client-0 to client-2, are kept in a list so the main
            // thread can join them.
            for (int i = 0; i < 3; i++) {
                Thread clientThread = new Thread(new RequestClientTask(context, i), "client-" + i);
                clientThreads.add(clientThread);
                clientThread.start();
            }
            Thread proxyThread = new Thread(() -> {
                try {
                    // Blocks forwarding between ROUTER and DEALER until told to terminate on the control
                    // socket or the context terminates; ETERM is not reported.
                    ZMQ.proxy(clients, servers, null, control);
                } catch (ZMQException e) {
                    if (e.getErrorCode() != ZMQ.Error.ETERM.getCode()) {
                        System.out.println("Proxy error: {}" + e.getMessage());
                    }
                }
                System.out.println("Proxy stopped");
            }, "broker-proxy");
            proxyThread.start();

            // Shutdown starts only after every client thread has returned.
            for (Thread t : clientThreads) {
                t.join();
            }
            System.out.println("All clients finished. Shutting down.");

           // The proxy is stopped and joined before its sockets are closed, since a socket may not be
           // closed while another thread uses it; the join is bounded to 2000 ms.
            stop.send(ZMQ.PROXY_TERMINATE, 0);
            proxyThread.join(2000);
           clients.close();
           servers.close();
            context.close();
            // No new tasks are accepted after this, and the wait of up to 5 seconds has its result
            // ignored.
            pool.shutdown();
            pool.awaitTermination(5, TimeUnit.SECONDS);
        }
        System.out.println("Shutdown complete.");
    }

}
