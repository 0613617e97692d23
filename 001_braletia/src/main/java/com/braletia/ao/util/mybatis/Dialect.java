/*
 * Declares two methods that map one SQL string to another, one also taking an offset and a limit.
 */
package com.braletia.ao.util.mybatis;

public interface Dialect {
	
	public String getLimitString(String sql, int offset, int limit);

	public String getTotalString(String sql);
	
}
