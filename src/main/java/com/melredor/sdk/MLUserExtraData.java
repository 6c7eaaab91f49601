/*
 * Holds data submitted about a user or game role: a sorted map of free-form string parameters,
 * filled by setParam and read by getMapUserExtraData, plus deprecated typed fields for role,
 * server and money values, with TYPE_ constants for the data type. The typed fields and the map
 * are independent, and setting one does not fill the other.
 */
package com.melredor.sdk;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户数据提交类
 *
 */
public class MLUserExtraData {

	/**
	 * 数据类型
	 */
	private int dataType;

	/**
	 * 剩余数额
	 */
	private int moneyNum;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 角色等级
	 */
	private String roleLevel;

	/**
	 * 服务器ID
	 */
	private String serverId;

	/**
	 * 服务器名称
	 */
	private String serverName;

	/**
	 * 角色创建时间
	 */
	private String roleCTime;

	/**
	 * 角色ID
	 */
	private String roleId;

	/**
	 * 选择服务器
	 */
	public static final int TYPE_SELECT_SERVER = 1;

	/**
	 * 创建角色
	 */
	public static final int TYPE_CREATE_ROLE = 2;

	/**
	 * 进入游戏
	 */
	public static final int TYPE_ENTER_GAME = 3;

	/**
	 * 升级
	 */
	public static final int TYPE_LEVEL_UP = 4;

	/**
	 * 退出游戏
	 */
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * A TreeMap keeps parameters ordered by key, so eventName comes before roleId when read back;
	 * a repeated tag overwrites the earlier value.
	 */
	private Map params = new TreeMap();

	/**
	 * 获取当前数据类型
	 */
	@Deprecated
	public int getDataType() {
		return this.dataType;
	}

	/**
	 * 获取map集合提交数据
	 */
	public Map getMapUserExtraData() {
		// An empty map is only logged and still returned, and it is the same map that setParam
		// fills, so changes by the caller reach this object.
		if (this.params == null || this.params.size() <= 0) {
			Log.e("UserExtraData", "addParam is null");
		}

		return this.params;
	}

	/**
	 * 获取剩余数额
	 */
	@Deprecated
	public int getMoneyNum() {
		return this.moneyNum;
	}

	/**
	 * 获取角色创建时间
	 */
	@Deprecated
	public String getRoleCTime() {
		return this.roleCTime;
	}

	@Deprecated
	public String getRoleID() {
		return this.roleId;
	}

	/**
	 * 获取角色等级
	 */
	@Deprecated
	public String getRoleLevel() {
		return this.roleLevel;
	}

	/**
	 * 获取角色名称
	 */
	@Deprecated
	public String getRoleName() {
		return this.roleName;
	}

	/**
	 * 获取服务器ID
	 */
	@Deprecated
	public String getServerID() {
		return this.serverId;
	}

	/**
	 * 获取服务器名称
	 */
	@Deprecated
	public String getServerName() {
		return this.serverName;
	}

	/**
	 * 设置当前数据类型
	 */
	@Deprecated
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * 设置剩余数额
	 * 
	 * @param moneyNum
	 *            剩余数额
	 */
	@Deprecated
	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setParam(String tag, String value) {
		// Null tags are dropped because the TreeMap's natural ordering cannot compare a null key;
		// null values are stored.
		if (tag != null)
			this.params.put(tag, value);
	}

	/**
	 * 设置角色创建时间
	 */
	@Deprecated
	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	/**
	 * 设置角色ID
	 */
	@Deprecated
	public void setRoleID(String roleID) {
		this.roleId = roleID;
	}

	/**
	 * 设置角色等级
	 * 
	 * @param roleLevel
	 *            角色等级
	 */
	@Deprecated
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * 设置角色名称
	 */
	@Deprecated
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 设置服务器ID
	 */
	@Deprecated
	public void setServerID(String serverID) {
		this.serverId = serverID;
	}

	/**
	 * 设置服务器名称
	 */
	@Deprecated
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
