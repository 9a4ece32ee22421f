/*
 * Id and name pair with getters only; the no-argument constructor leaves id 0 and name null.
 */
package com.dormevo.finance.library.bean;

/** Field entity bean */
public final class Field {

	private long id;
	private String name;

	public Field() {
	}

	public Field(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Field [id=" + id + ", name=" + name + "]";
	}
}
