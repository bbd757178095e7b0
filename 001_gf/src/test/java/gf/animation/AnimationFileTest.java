/*
 * Tests AnimationFile on the sample output: five timesteps, row lookup by a column value, and
 * per-column minimum and maximum. On a small temporary table it checks how rows group into
 * timesteps and that comment and blank lines are skipped.
 */
package gf.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimationFileTest {

	@Test
	void readsRowsIntoTimestepsAndMatchesByColumn() throws Exception {
		AnimationFile file = new AnimationFile("sampledata/animation/wb_gis.out.nhru");
		assertEquals(5, file.getTimestepCount());
		AnimationFile.Timestep last = file.getTimestep(4);
		assertEquals("1990-10-05:00:00:00", last.timestamp);
		assertEquals(4, last.data.size());
		assertEquals("1.30", last.match(1, "3")[3]);
		// No row of the last timestep holds 9 in column 1, so match gives null.
		assertNull(last.match(1, "9"));
		assertEquals(0.8, file.getMinDouble(3));
		assertEquals(3.6, file.getMaxDouble(3));
	}

	@Test
	void timestampSeenAgainLaterStartsNewTimestepAndBlankLinesAreSkipped(@TempDir Path dir) throws Exception {
		Path table = dir.resolve("table.nhru");
		Files.write(table, List.of("# comment", "timestamp nhru value", "10d 4n 10n",
				"t1 1 -5", "t1 2 -7", "t2 1 -3", "t1 1 -9", ""));
		AnimationFile file = new AnimationFile(table.toString());
		assertEquals(3, file.getTimestepCount());
		assertEquals(2, file.getTimestep(0).data.size());
		assertEquals(-9.0, file.getMinDouble(2));
		assertEquals(-3.0, file.getMaxDouble(2));
	}
}
