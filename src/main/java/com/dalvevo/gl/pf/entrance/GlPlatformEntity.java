package com.dalvevo.gl.pf.entrance;

/**
 * Plain holder of platform settings with no validation. Every String field is null until its
 * setter is called, and setters accept null and empty values unchanged.
 */
public class GlPlatformEntity {
	private String gameCode;
	private String moduleName;
	private String serverCode;
	private String serverName;
	private String roleId;
	private String roleName;
	private String uid;
	private String creditId;
	private String sign;
	private String timestamp;
	private String efunLevel;
	private String remark;
	private String area;
	private String payFrom;
	private String language;
	/**
	 * Starts at -1 rather than 0, so getFloatIconLocation returns -1 until a location is set.
	 */
	private float floatIconLocation = -1;
	private String loginType;
	private String appKey;
	/**
	 * Starts false until setIconRight is called.
	 */
	private boolean isIconRight;
	private String platformType;

	/**
	 * get the appKey
	 * 
	 * @return appKey
	 */
	public String getAppKey() {
		return appKey;
	}

	/**
	 * get the user's area
	 * 
	 * @return area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * get user's credit Id
	 * 
	 * @return credit Id
	 */
	public String getCreditId() {
		return creditId;
	}

	/**
	 * get user's efunLevel
	 * 
	 * @return efunLevel
	 */
	public String getEfunLevel() {
		return efunLevel;
	}

	/**
	 * get the location of floating icon
	 * 
	 * @return location of floating icon
	 */
	public float getFloatIconLocation() {
		// Returns -1 when no location has been set.
		return floatIconLocation;
	}

	/**
	 * get the game code
	 * 
	 * @return game code
	 */
	public String getGameCode() {
		return gameCode;
	}

	/**
	 * get user's language
	 * 
	 * @return language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * get user's login type
	 * 
	 * @return login type
	 */
	public String getLoginType() {
		return loginType;
	}

	/**
	 * get module name
	 * 
	 * @return module name
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * get payFrom
	 * 
	 * @return payFrom
	 */
	public String getPayFrom() {
		return payFrom;
	}

	/**
	 * get platform type
	 * 
	 * @return platform type
	 */
	public String getPlatformType() {
		return platformType;
	}

	/**
	 * get custom extra parameters
	 * 
	 * @return custom extra parameters
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * get role ID
	 * 
	 * @return role ID
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 *  get the user's role name
	 * 
	 * @return role name
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * get server code
	 * 
	 * @return server code
	 */
	public String getServerCode() {
		return serverCode;
	}

	/**
	 * get server name
	 * 
	 * @return server name
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * get user's sign
	 * 
	 * @return sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * get timestamp
	 * 
	 * @return timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * get user's uid
	 * 
	 * @return uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * whether display in the right of the screen
	 * 
	 * @return whether display in the right
	 */
	public boolean isIconRight() {
		// The getter is isIconRight while the setter is setIconRight, so the bean property is
		// iconRight. Renaming either side changes what bean-style tools match.
		return isIconRight;
	}

	/**
	 * set appKey
	 * 
	 * @param appKey
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * set area
	 * 
	 * @param area
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * set credit ID
	 * 
	 * @param creditId
	 */
	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	/**
	 * set efun level
	 * 
	 * @param efunLevel
	 */
	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	/**
	 * set float icon location
	 * 
	 * @param floatIconLocation
	 */
	public void setFloatIconLocation(float floatIconLocation) {
		// Stored without range checks, so any float, including -1 or negative values, is kept as
		// given.
		this.floatIconLocation = floatIconLocation;
	}

	/**
	 * set gameCode
	 * 
	 * @param gameCode
	 */
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * set is icon on right
	 * 
	 * @param isRight
	 */
	public void setIconRight(boolean isRight) {
		// Overwrites the previous side each call, so the last caller wins.
		this.isIconRight = isRight;
	}

	/**
	 * set language
	 * 
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * set login type
	 * 
	 * @param loginType
	 */
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/**
	 * set module name
	 * 
	 * @param moduleName
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * set payFrom
	 * 
	 * @param payFrom
	 */
	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}

	/**
	 * set platform type
	 * 
	 * @param platformType
	 */
	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	/**
	 * set custom extra parameters
	 * 
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * set role ID
	 * 
	 * @param roleId
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * set role name
	 * 
	 * @param roleName
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * set server code
	 * 
	 * @param serverCode
	 */
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	/**
	 * set server name
	 * 
	 * @param serverName
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * set sign
	 * 
	 * @param sign
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * set timestamp
	 * 
	 * @param timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set uid
	 * 
	 * @param uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
}
