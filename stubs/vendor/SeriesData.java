/* Stand-in for the vendor's data server (see VendorServer): series and forward curves from its data file,
 * series.csv beside this file (lines kind,name,field,date or contract,value). */
package vendor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SeriesData {
	private static final List<String[]> data = load();
	private static final Map<String, Integer> turns = new ConcurrentHashMap<>();

	/** Rows yyyy-MM-dd,value of the series args[0] (field args[1], its first field when empty) from args[2] to
	 * args[3] (each end open when empty). */
	static String series(String[] args) {
		return rows("series", args);
	}

	/** Rows contract,value of the forward curve args[0] (field args[1]) for the contracts args[2] to args[3]. */
	static String curve(String[] args) {
		return rows("curve", args);
	}

	/** The value of the latest point of the series named by the vector (name, or name@|+field); each later call
	 * moves on to the next point in turn, from the first, to stand in for live ticks. "" for an unknown series. */
	public static String latest(String vector) {
		String[] v = vector.split("\\@\\|\\+", -1);
		List<String[]> points = points("series", v[0], v.length > 1 ? v[1] : "", "", "");
		if (points.isEmpty()) {
			return "";
		}
		int turn = turns.merge(vector, 1, Integer::sum);
		return points.get((points.size() + turn - 2) % points.size())[4];
	}

	private static String rows(String kind, String[] args) {
		List<String> rows = new ArrayList<>();
		for (String[] p : points(kind, args[0], arg(args, 1), arg(args, 2), arg(args, 3))) {
			rows.add(p[3] + "," + p[4]);
		}
		return String.join("\n", rows);
	}

	private static String arg(String[] args, int i) {
		return args.length > i ? args[i].trim() : "";
	}

	private static List<String[]> points(String kind, String name, String field, String from, String to) {
		List<String[]> points = new ArrayList<>();
		for (String[] p : data) {
			if (p[0].equals(kind) && p[1].equalsIgnoreCase(name.trim())) {
				if (field.isEmpty()) {
					field = p[2];
				}
				if (p[2].equalsIgnoreCase(field) && (from.isEmpty() || p[3].compareTo(from) >= 0)
						&& (to.isEmpty() || p[3].compareTo(to) <= 0)) {
					points.add(p);
				}
			}
		}
		return points;
	}

	private static List<String[]> load() {
		List<String[]> data = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/vendor/series.csv"))) {
				if (!line.startsWith("#") && !line.isBlank()) {
					data.add(line.trim().split(","));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return data;
	}
}
