/*
 * Shared constants with no logic: integer status codes for several record kinds, category levels,
 * separators, request parameter names, JSON ret values, memcached keys, session keys and default
 * locations. Everything is public static final and is read elsewhere. The numeric codes are mostly
 * boxed Integer or Long, while the state and admin values are plain int.
 */
package com.braletia.util;

public class AoConstants {

	/**
	 * These are boxed Integer values; comparing them to other Integers with == only works because
	 * of the small-value cache, so equals is the reliable comparison.
	 */
	public static final Integer SSTATUS_0 = 0;

	public static final Integer SSTATUS_1 = 1;

	public static final Integer SSTATUS_2 = 2;

	/**
	 * A double underscore marks a negative value, so SSTATUS__1 is -1.
	 */
	public static final Integer SSTATUS__1 = -1;

	public static final Integer INFOUSER_SSTATUS_0 = 0;

	public static final Integer INFOUSER_SSTATUS_1 = 1;

	public static final Integer INFOUSER_SSTATUS_2 = 2;

	public static final Integer INFOUSER_SSOURCE_1 = 1;

	/**
	 * 订单信息
	 */
	public static final Integer LOGORDER_SSTATUS_0 = 0;

	/**
	 * Order log statuses run from -2 to 3, with the negatives named by the double-underscore form.
	 */
	public static final Integer LOGORDER_SSTATUS_1 = 1;

	public static final Integer LOGORDER_SSTATUS_2 = 2;

	public static final Integer LOGORDER_SSTATUS_3 = 3;

	public static final Integer LOGORDER_SSTATUS__1 = -1;

	public static final Integer LOGORDER_SSTATUS__2 = -2;

	/**
	 * 类型级数
	 */
	public static final Integer CATEGORY_SLEVEL_1 = 1;

	/**
	 * Category levels run from 1 to 3.
	 */
	public static final Integer CATEGORY_SLEVEL_2 = 2;

	public static final Integer CATEGORY_SLEVEL_3 = 3;

	/****
	 * 常用符号
	 */
	public static final String COMMA = ",";

	/**
	 * The separator used when joining URL parts.
	 */
	public static final String JOIN_URL = "/";

	public static final String APPKEY_HEAD = "LM";

	public static final String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * 上线， 业务/地区媒体对象关联的状态
	 */
	public static final int STATE_UP = 0;

	/**
	 * 下线
	 */
	public static final int STATE_DOWN = 1;

	/**
	 * 删除
	 */
	public static final int STATE_DELETE = -1;

	/**
	 * 不分终端（账户、商品、广告位、渠道、计费方式）时，取默认值
	 */
	public static final Long PARAM_ALL = -1L;

	/**
	 * json的ret字段的值：返回正常
	 */
	public static final String RET_TRUE = "0";

	/**
	 * json的ret字段的值：返回异常
	 */
	public static final String RET_FALSE = "1";

	/**
	 * key: appKey
	 * 有效值：由大小写字母，数字组成
	 */
	public static final String PARAM_APPKEY = "appKey";

	/**
	 * key: SDK
	 * 有效值：或0 (int型)
	 */
	public static final String PARAM_SDK = "SDK";

	/**
	 * app
	 * 有效值：数字
	 */
	public static final String PARAM_APPID = "appId";

	/**
	 * key:groupId
	 * 有效值：Long型
	 */
	public static final String PARAM_GROUPID = "groupId";

	/**
	 * key:adpostId （tb_ad-posting表的Id）
	 * 有效值：数字(Long型)
	 */
	public static final String PARAM_ADPOSTID = "adpostId";

	/**
	 * 顺序号
	 * 有效值：数字，(int型，上限99，必填)
	 */
	public static final String PARAM_SEQADPOST = "seqAdpost";

	/**
	 * key:advertId
	 * 有效值：Long型
	 */
	public static final String PARAM_ADVERTID = "advertId";

	/**
	 * key:channelId
	 * 有效值：数字(Long型)
	 */
	public static final String PARAM_CHANNELID = "channelId";

	/**
	 * key:ability
	 * 有效值：数字(Long型,";"分隔)
	 */
	public static final String PARAM_ABILITY = "ability";

	/**
	 * key: inter
	 * 有效值：接口地址
	 */
	public static final String PARAM_INTER = "inter";

	/**
	 * key: status
	 * 有效值： 0代表上线，1代表下线
	 */
	public static final String PARAM_STATUS = "status";

	/**
	 * 下划线
	 */
	public static final String UNDERLINE = "_";

	/**
	 * 在用memcached做刷新内存时，memcacherd对象中的一个属性，值为（成功/失败）
	 */
	public static final String MEMCACHED_FLAG = "flag";

	/**
	 * memcached 值前缀 key分流服务
	 */
	public static final String KEY_FITER = "fiter";
	

	/**
	 * memcached 值前缀 地区分流服务
	 */
	public static final String PARAM_SHUNT = "shunt";
	
	

	/**
	 * Ends with a slash, as does the file directory below, so any path appended to it should not
	 * start with one.
	 */
	public static final String DEFAULT_URL_HTTP = "http://192.168.16.174:8090/";

	public static final String DEFAULT_FILE_DIRECTORY ="/usr/local/fileUpload/lib/";

	public static final int INFO_CONFIG_URL_PATH = 2000;

	/**
	 * These hold key names to look up, not the values themselves.
	 */
	public static final String AUTH_SKIP_NS = "skip_namespace";

	public static final String LOGIN_URL = "login_url";

	/**
	 * Session attribute name under which the user object is stored.
	 */
	public static final String SESSION_USER_KEY = "_USER_";
	
	/**
	 * A plain int, unlike the boxed status codes above, so == compares the value directly.
	 */
	public static final int ADMIN_SUPER = 2;

	public static final String SESSION_ALL_RES = "ALL_RES";

	public static final String SESSION_USER_RES = "USER_RES";
	
	/**
	 * The L suffix is needed so the literal boxes to Long; a bare 13 would not compile for a Long
	 * field.
	 */
	public static final Long DEFAULT_APP = 13L;
	
	/**
	 * 常量
	 * 最近投放广告位地区分流
	 */
	public static final String ADPOST_SHUNT_AREA_TABLE="ADPOST_SHUNT_AREA_TABLE";
	/**
	 * 常量，infoconfig表中的一个key值
	 */
	public static final String INFO_LIVE_SOURCE = "info_live_source";
}
