/*
 * Holds the two parts of an ajax reply message: the type is fixed when it is built, while the text
 * stays null until setMsg is called.
 */
package com.braletia.ao.model;

/**
 * The message an ajax request gets back: its kind, such as AjaxResultUtil.ERROR, and its text.
 */
public class AjaxResultMsg {
	private String type;
	private String msg;

	public AjaxResultMsg(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
