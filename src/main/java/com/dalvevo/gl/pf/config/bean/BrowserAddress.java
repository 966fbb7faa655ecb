package com.dalvevo.gl.pf.config.bean;

/**
 * Every field below becomes a query parameter named exactly as the field when built with
 * buildAddress(BrowserAddress.class), private or not and with or without a getter. Renaming,
 * adding or removing a field changes the address.
 */
public class BrowserAddress extends BaseAddress {
	private String gameCode;
	private String serverCode;
	private String efunLevel;
	private String roleId;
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

	/**
	 * Arguments are all Strings in field order. Swapped arguments still compile and only show up
	 * as wrong parameter values. Null arguments become empty values in the address.
	 */
	public BrowserAddress(String gameCode, String serverCode, String efunLevel,
			String roleId, String creditId, String userId, String userName,
			String fromType, String payFrom, String payType, String time,
			String md5Str, String remark, String language,
			String simOperator, String phoneNumber, String phoneModel,
			String packageVersion) {
		super();
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.efunLevel = efunLevel;
		this.roleId = roleId;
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
