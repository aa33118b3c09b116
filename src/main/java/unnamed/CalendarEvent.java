package unnamed;

/**
 * A marked day of the calendar: its index, date (year, month, day) and point. hits and misses
 * are only set through their setters and start at zero.
 */
public class CalendarEvent {
	private int hits; // 击中数
	private int misses; // miss数
	private int index; // 序号
	private int month; // 月
	private int year; // 年
	private int day; // 日
	private int showPoint; // 显示点
	/**
	 * Leaves every field at zero.
	 */
	public CalendarEvent(){
		
	}
	/**
	 * Parameter order is index, year, month, day, showPoint, which differs from the field order,
	 * so callers must pass year before month.
	 */
	public CalendarEvent(int index, int year, int month, int day, int showPoint) {
		this.index = index;
		this.month = month;
		this.year = year;
		this.day = day;
		this.showPoint = showPoint;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getMisses() {
		return misses;
	}

	public void setMisses(int misses) {
		this.misses = misses;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getShowPoint() {
		return showPoint;
	}
	public void setShowPoint(int showPoint) {
		this.showPoint = showPoint;
	}
	
}
