package jalbevik;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class MQProxy extends Thread {
	MQProxy() {
	}

	public void run() {

		try (ZContext context = new ZContext()) {
			ZMQ.Socket frontend = context.createSocket(SocketType.ROUTER);
			frontend.bind("tcp://127.0.0.1:5560");

			ZMQ.Socket backend = context.createSocket(SocketType.DEALER);
			// The workers connect to this endpoint, so it is bound before any of them start.
			backend.bind("inproc://workers");

			for (int i = 0; i < 5; i++) {
				Thread worker = new MQServer(context);
				worker.start();
			}

			Thread.sleep(100);
			ZMQ.proxy(frontend, backend, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
