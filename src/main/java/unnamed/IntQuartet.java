/*
 * Plain mutable holder for four int values, each with its own getter and setter; every slot is 0
 * until set, and no value is checked or limited.
 */
package unnamed;

/**
 * 带有固定四个元素储存空间的Int数据
 * 
 */
public class IntQuartet {
	private int first;
	private int second;
	private int third;
	private int fourth;

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getThird() {
		return third;
	}

	public void setThird(int third) {
		this.third = third;
	}

	public int getFourth() {
		return fourth;
	}

	public void setFourth(int fourth) {
		this.fourth = fourth;
	}

}
