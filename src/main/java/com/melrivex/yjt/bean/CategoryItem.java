package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Table;

/**
 * A forum category read from table View_Category (column = field name). A blank parentCode marks
 * a group head.
 */
@Table(name = "View_Category")
public class CategoryItem {
	private String type;
	private String code;
	private String name;
	private String parentCode;
	private String tags;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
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
	public String getParentCode() {
		return parentCode;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
}
