package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Table;

/**
 * A forum tag read from table View_Tag (column = field name).
 */
@Table(name = "View_Tag")
public class TagItem {
	private String code;
	private String name;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
