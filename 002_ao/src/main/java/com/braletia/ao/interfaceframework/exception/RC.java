/*
 * Integer result codes shared by the exception classes: zero means success, the 100s are sync
 * states, 1000–2999 are request and resource errors, and 3000 and up are system-level.
 * ExceptionUtil reports any NbiException code from 3000 to 9999 as UNKNOWN_ERROR.
 */
package com.braletia.ao.interfaceframework.exception;

public class RC {

	/**
	 * Zero is the only code here meaning the call succeeded.
	 */
	public static final int SUCCESS = 0;

	/**
	 * The sync codes, 100 to 150, are the only values below 1000.
	 */
	public static final int SYNC_SOFTWARE_UPDATING = 100;

	public static final int SYNC_SYSTEM_DESTINATION = 101;

	public static final int SYNC_USER_DESTINATION = 130;

	public static final int SYNC_ERASE_LOGINFO = 140;

	public static final int SYNC_UPLOAD_STATUS = 150;

	/**
	 * Parameter errors start at 1080, in the same thousand range as the RcException constants.
	 */
	public static final int INVALID_PARAMETER = 1080;

	// Service
	public static final int SERVICE_UNKNOWN_EXCEPTION = 1100;

	public static final int SERVICE_NOT_AVAILABLE = 1103;

	// Authentication

	public static final int INVALID_DESTINATION_EXCEPTION = 1302;

	/**
	 * This sits beside the RcException codes 1000–1201 in the same numeric space, so new values
	 * must avoid both sets.
	 */
	public static final int AUTHENTICATION_FAILURE = 1303;

	public static final int INVALID_FILETYPE = 1330;

	public static final int FILESIZE_WAS_ZERO = 1331;

	public static final int FILESIZE_OVER_LIMIT = 1345;

	public static final int USER_UPLOAD_EXCEED_LIMIT = 1346;

	public static final int PHOTO_NOT_FOUND = 1352;

	public static final int GEO_ARGUMENT_INVALID = 1356;

	public static final int PARAM_STARTINDEX_LIMIT = 1360;

	public static final int PARAM_MAXRESULTS_LIMIT = 1361;

	public static final int MAXRESULT_LIMIT = 1362;

	public static final int ALBUM_IS_NOT_FOUND = 1370;

	public static final int ALBUM_PHOTO_IS_FULL = 1373;

	public static final int FRIENDS_ALBUM_NOT_SUPPORTED = 1374;

	public static final int USER_IS_NOT_FOUND = 1379;

	public static final int ALBUM_TITLE_INVALID = 1380;

	public static final int ALBUM_PHOTO_IS_NOT_NULL = 1381;

	public static final int ALBUM_NUM_REACHED_LIMITED = 1382;

	/**
	 * PHOTO_ID_INVALID and VIDEO_ID_INVALID share 1390, so a switch cannot use both as case
	 * labels.
	 */
	public static final int PHOTO_ID_INVALID = 1390;

	public static final int VIDEO_ID_INVALID = 1390;

	public static final int COMMENT_TEXT_BLANK = 1391;

	public static final int COMMENT_ID_INVALID = 1392;

	public static final int SEARCH_TITLE_NULL = 1393;

	public static final int NOT_SUPPORTED_FUNCTION = 1400;

	// Apply account
	public static final int TOO_MANY_UNAPPROVED = 2020;

	/**
	 * The account-request codes 2020–2022 are the last ones ExceptionUtil passes through unchanged
	 * from an NbiException.
	 */
	public static final int TOO_MANY_REQUEST = 2021;

	public static final int SESSIONKEY_TIMEOUT = 2022;

	/**
	 * This and the codes after it are 3000 or higher, so an NbiException carrying them is reported
	 * as 9000.
	 */
	public static final int FILE_NOT_FOUND = 3100;

	public static final int REQUIRED_ARGUMENT_IS_NULL = 3200;

	public static final int SMS_MESSAGE_TOO_LENGTH = 3900;

	// http
	public static final int HTTP_STATUS_EXCEPTION = 4000;

	// Unknown Error
	public static final int UNKNOWN_ERROR = 9000;

	/**
	 * UNKNOWN_ERROR's 9000 equals RcException.SYSTEM_ERROR, so both mean the same thing to a
	 * client.
	 */
	public static final int DATABASE_Exception = 9001;// 数据库异常

	/**
	 * invalided operate.
	 */
	public static final int INVALIDED_OPERATE = 9002;

}
