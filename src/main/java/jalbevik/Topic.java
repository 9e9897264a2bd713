package jalbevik;

import com.jniwrapper.win32.automation.types.Variant;

public class Topic {
	private String handle;
	private String funcName;

	public Topic(String handle, String funcName) {
		this.handle = handle;
		this.funcName = funcName;
	}

	public Variant getValue() {
		return null;
	}

	public void refresh() {
	}
}
