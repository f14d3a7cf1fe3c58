/*
 * Tests SerExp by running it in a separate JVM inside an empty temporary folder and checking what
 * it prints. One test writes four identical 3 KiB .ckp files, with the last differing at one byte,
 * and the other writes no files.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerExpTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// Runs SerExp as a user does, in the temporary folder, and returns what it prints.
	private String run() throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "SerExp")
				.directory(dir.getRoot()).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	@Test
	public void reportsTheOneDifferingBlockWithAMarkerUnderTheByte() throws Exception {
		byte[] data = new byte[3 * 1024];
		Arrays.fill(data, (byte) 'a');
		for (int i = 0; i < 3; i++)
			Files.write(dir.getRoot().toPath().resolve(i + ".ckp"), data);
		// Offset 1029 is byte 5 of block 1, so the expected marker is 5 spaces, a caret and 1018
		// spaces, which makes 1024 characters.
		data[1024 + 5] = 'b';
		Files.write(dir.getRoot().toPath().resolve("3.ckp"), data);
		String[] lines = run().split("\n");
		assertEquals(7, lines.length);
		assertEquals("1", lines[1]);
		assertEquals("     ^" + " ".repeat(1018), lines[6]);
	}

	@Test
	public void aMissingFilePrintsTheErrorAndCounter() throws Exception {
		String out = run();
		assertTrue(out.contains("java.io.FileNotFoundException: 0.ckp"));
		assertTrue(out.contains("\n0\n"));
	}
}
