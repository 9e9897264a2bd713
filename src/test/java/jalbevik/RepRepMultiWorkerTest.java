/*
 * Runs RepRepMultiWorker.main with System.out captured, then checks from the log that each of
 * three clients got exactly four replies and that shutdown was reported.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

public class RepRepMultiWorkerTest {
	@Test
	public void everyClientGetsFourReplies() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Uses autoflush so every println reaches the buffer; System.out is restored in finally.
		System.setOut(new PrintStream(bytes, true));
		try {
			RepRepMultiWorker.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = bytes.toString();
		for (int client = 0; client < 3; client++) {
			String prefix = "[Client-{}] reply: '{}' " + client + ",";
			// Splitting on the quoted prefix with limit -1 gives one more piece than there are
			// occurrences.
			assertEquals(text, 4, text.split(Pattern.quote(prefix), -1).length - 1);
		}
		assertTrue(text.contains("Shutdown complete."));
	}
}
