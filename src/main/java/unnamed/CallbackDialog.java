package unnamed;

import java.util.ArrayList;

/**
 * The last link of the permission chain: asks for nothing and calls the callback.
 */
public class CallbackDialog extends PermissionHandler {

	public interface Callback {
		void invoke();
	}

	private Callback callback;

	public CallbackDialog() {
		super(null, 0, new ArrayList<String>(), null);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void processRequest() {
		if (callback != null) {
			callback.invoke();
		}
	}
}
