package jalbevik;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

public class Desktop {
	public static JFrame mainFrame;
	public static JFrame dashboardMenuFrame;
	public static List dashboards = new ArrayList();

	public static void minimiseAll() {
	}

	public static String getAllDashboard() {
		return "";
	}

	public static int getDbNumber(String name) {
		return -1;
	}

	public static int getDbNumber2(String name) {
		return -1;
	}

	public static void setChart(int db, int id, String type, Vector v, String a, String b, String c, boolean d,
			boolean e, int f, int g, int h, boolean i) {
	}

	public static void setLiveChart(int db, int id, String type, Vector v, Object a, Object b, String title, boolean c) {
	}

	public static void selectDashboard(String name) {
	}

	public static void bringFramesToFront(int db) {
	}

	public static void setServerUpdates(String[] symbols, String[] fields, String mindate) {
	}

	public static void serverUpdateShareexcel(String foldername, String tablename, String tablearray) {
	}

	public static void ServerUpdateLiveCharts(String rtdVector, String mindate, String last) {
	}

	public static void openDashboard(String path, String content) {
	}

	public static void saveDashboard(int index, String path) {
	}
}
