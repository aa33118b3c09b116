package unnamed;

/**
 * Plain holder of game stats. hits and misses are only set through their setters and start at
 * zero.
 */
public class CalendarEvent {
	private int hits; // 击中数
	private int misses; // miss数
	private int level; // 关卡
	private int damage; // 攻击力
	private int range; // 攻击范围
	private int speed; // 攻击频率
	private int armor; // 防御力
	/**
	 * Leaves every field at zero.
	 */
	public CalendarEvent(){
		
	}
	/**
	 * Parameter order is level, range, damage, speed, armor, which differs from the field order,
	 * so callers must pass range before damage.
	 */
	public CalendarEvent(int level, int range, int damage, int speed, int armor) {
		this.level = level;
		this.damage = damage;
		this.range = range;
		this.speed = speed;
		this.armor = armor;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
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
	public int getDamage() {
		return damage;
	}
	public void setDamage(int damage) {
		this.damage = damage;
	}
	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getArmor() {
		return armor;
	}
	public void setArmor(int armor) {
		this.armor = armor;
	}
	
}
