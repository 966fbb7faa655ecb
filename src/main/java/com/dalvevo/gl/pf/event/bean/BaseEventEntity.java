package com.dalvevo.gl.pf.event.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the id is computed from the class shape.
 * Adding, removing or renaming fields here or in subclasses breaks reading previously serialized
 * objects. All fields start null.
 */
public class BaseEventEntity implements Serializable {
	private String gameCode;
	private String platarea;
	private String from;
	private String deviceId;
	private String phoneModel;
	private String osVersion;

	/**
	 * get device's ID
	 * 
	 * @return device's ID
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * get event's origin
	 * 
	 * @return event's origin
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * get game code
	 * 
	 * @return game code
	 */
	public String getGameCode() {
		return gameCode;
	}

	/**
	 * get device's operation system version
	 * 
	 * @return device's operation system version
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * get device's phone model
	 * 
	 * @return device's phone model
	 */
	public String getPhoneModel() {
		return phoneModel;
	}

	/**
	 * get platform area
	 * 
	 * @return platform area
	 */
	public String getPlatarea() {
		return platarea;
	}

	/**
	 * set main key information
	 * 
	 * @param gameCode
	 * @param platarea
	 * @param from
	 * @param deviceId
	 * @param phoneModel
	 * @param osVersion
	 */
	public void setBaseInfo(String gameCode, String platarea, String from,
			String deviceId, String phoneModel, String osVersion) {
		// Replaces all six fields together, including with null. Values set earlier through single
		// setters are lost.
		this.gameCode = gameCode;
		this.platarea = platarea;
		this.from = from;
		this.deviceId = deviceId;
		this.phoneModel = phoneModel;
		this.osVersion = osVersion;
	}

	/**
	 * set device's Id
	 * 
	 * @param deviceId
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * set origin
	 * 
	 * @param from
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 *  set game code
	 * 
	 * @param gameCode
	 */
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * set device's operation system version
	 * 
	 * @param osVersion
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * set device's phone model
	 * 
	 * @param phoneModel
	 */
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	/**
	 * set platform area
	 * 
	 * @param platarea
	 */
	public void setPlatarea(String platarea) {
		this.platarea = platarea;
	}
}
