package unnamed;

/**
 * Time spans in ms, shared by the list adapters.
 */
public interface TimeConstants {
	long SECOND = 1000L;
	long MINUTE = 60 * SECOND;
	long HOUR = 60 * MINUTE;
	long DAY = 24 * HOUR;
}
