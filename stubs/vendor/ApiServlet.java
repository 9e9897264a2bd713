/* Stand-in for the vendor's web server (see VendorServer): its HTTP operations. */
package vendor;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class ApiServlet extends HttpServlet {
	/** GET /api/{op}?args=a@|+b...&token=t answers text; 4xx with a reason when refused. */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String op = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		String[] args = (req.getParameter("args") == null ? "" : req.getParameter("args")).split("\\@\\|\\+", -1);
		resp.setContentType("text/plain;charset=utf-8");
		resp.setStatus(404);
		resp.getWriter().print("unknown operation " + op);
	}
}
