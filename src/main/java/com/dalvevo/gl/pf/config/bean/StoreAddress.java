package com.dalvevo.gl.pf.config.bean;

/**
 * Fields become query parameters named as declared when built with
 * buildAddress(StoreAddress.class), whether private or without getters. It carries serverName,
 * roleName and gameName, which BrowserAddress lacks. Renaming, adding or removing a field changes
 * the generated address.
 */
public class StoreAddress extends BaseAddress {
	private String gameCode;
	private String serverCode;
	private String serverName;
	private String efunLevel;
	private String roleId;
	private String roleName;
	private String creditId;
	private String userId;
	private String userName;
	private String fromType;
	private String payFrom;
	private String payType;
	private String time;
	private String md5Str;
	private String remark;
	private String language;
	private String simOperator;
	private String phoneNumber;
	private String phoneModel;
	private String packageVersion;// apk version
	private String gameName;

	/**
	 * Arguments are all Strings in field order, with gameName last. Swapped arguments still
	 * compile and go out as wrong values. Null arguments produce empty parameter values.
	 */
	public StoreAddress(String gameCode, String serverCode, String serverName,
			String efunLevel, String roleId, String roleName, String creditId,
			String userId, String userName, String fromType, String payFrom,
			String payType, String time, String md5Str, String remark,
			String language, String simOperator, String phoneNumber,
			String phoneModel, String packageVersion, String gameName) {
		super();
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.serverName = serverName;
		this.efunLevel = efunLevel;
		this.roleId = roleId;
		this.roleName = roleName;
		this.creditId = creditId;
		this.userId = userId;
		this.userName = userName;
		this.fromType = fromType;
		this.payFrom = payFrom;
		this.payType = payType;
		this.time = time;
		this.md5Str = md5Str;
		this.remark = remark;
		this.language = language;
		this.simOperator = simOperator;
		this.phoneNumber = phoneNumber;
		this.phoneModel = phoneModel;
		this.packageVersion = packageVersion;
		this.gameName = gameName;
	}

	/**
	 * Returns the level of the platform user.
	 * 
	 * @return String
	 */
	public String getEfunLevel() {
		return efunLevel;
	}

	/**
	 * Gets the game code.
	 * 
	 * @return String
	 */
	public String getGameCode() {
		return gameCode;
	}

	/**
	 * Gets the language.
	 * 
	 * @return String
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Gets the package version.
	 * 
	 * @return String
	 */
	public String getPackageVersion() {
		return packageVersion;
	}

	/**
	 * Gets the payFrom.
	 * 
	 * @return String
	 */
	public String getPayFrom() {
		return payFrom;
	}

	/**
	 * Get role ID.
	 * 
	 * @return Role ID
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * Gets the server code.
	 * 
	 * @return String
	 */
	public String getServerCode() {
		return serverCode;
	}

	/**
	 * Sets the level of the platform user.
	 * 
	 * @param efunLevel
	 *            String level of the platform user
	 */
	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	/**
	 * Sets the game code.
	 * 
	 * @param gameCode
	 */
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * Sets the language.
	 * 
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Sets the application's version.
	 * 
	 * @param packageVersion
	 */
	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	/**
	 * Sets the payFrom.
	 * 
	 * @param payFrom
	 */
	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}

	/**
	 * Sets role ID.
	 * 
	 * @param roleId
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * Sets the server code.
	 * 
	 * @param serverCode
	 */
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

}
