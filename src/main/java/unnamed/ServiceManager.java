package unnamed;

import cn.branolix.app.StoneApp;

/**
 * Holds the app services: the config service (AppConfigManager), the tab/order service and the
 * config checker, and the "show the newbie guide" flag.
 */
public class ServiceManager {
	private static ServiceManager instance;
	private static boolean showGuide;

	private AppConfigManager userService;
	private final OrderService orderService = new OrderService();
	private final Checker checker = new Checker();

	public static synchronized ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	/** true on a first start: the guide shows */
	public static void setDebugMode(boolean debug) {
		showGuide = debug;
	}

	public static boolean shouldShowGuide() {
		return showGuide;
	}

	public synchronized AppConfigManager getUserService() {
		if (userService == null) {
			userService = new AppConfigManager(StoneApp.getAppContext());
		}
		return userService;
	}

	public OrderService getOrderService() {
		return orderService;
	}

	public Checker getChecker() {
		return checker;
	}

	/** the tab skin service */
	public static class OrderService {
		private final TabResources tabResources = new TabResources();
		private boolean enabled = true;

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public TabResources getTabResources() {
			return tabResources;
		}

		public void refresh(boolean force) {
			if (enabled || force) {
				tabResources.refresh();
			}
		}
	}

	/** reloads the app config when forced or not loaded yet */
	public class Checker {
		public void check(boolean force) {
			AppConfigManager config = getUserService();
			if (force || !config.isConfigLoaded()) {
				config.fetchConfig(new AsyncRequest<cn.branolix.app.bean.AppConfigBean>(StoneApp.getAppContext()), null);
			}
		}
	}
}
