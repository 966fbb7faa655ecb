package com.dalvevo.gl.pf.event.bean;

/**
 * Adds moduleId and traceId to the base fields. Both start null and are serialized along with the
 * base fields.
 */
public class PageEventEntity extends BaseEventEntity {
	private String moduleId;
	private String traceId;

	/**
	 * get module Id
	 * 
	 * @return module Id
	 */
	public String getModuleId() {
		return moduleId;
	}

	/**
	 * get trace Id
	 * 
	 * @return trace Id
	 */
	public String getTraceId() {
		return traceId;
	}

	/**
	 * set moduleId
	 * 
	 * @param moduleId
	 */
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * set trace Id
	 * 
	 * @param traceId
	 */
	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
